package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation;

import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.IPathNodeLanguageGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.common.DfException;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes a named element as an XPath step. In the text of its children, ?PATHNAME and ?REALPATHNAME
 * (the latter inside negations) stand for the path to this element, and "?PATHNAME?LINK" (or
 * "?PATHNAME?INDLINK" inside negations) stands for that path followed by '/'.
 * <ul>
 * <li>the element to return is written "name[children]", with every path taken from the element;</li>
 * <li>when the children form a simple expression the step is folded into their paths, which stay
 * open for the elements above: "?PATHNAME?LINKname/child = 1";</li>
 * <li>otherwise the children become a predicate of the step: "?PATHNAME?LINKname[(a = 1) and (b = 2)]"
 * (the set generator has already taken out the links of the children);</li>
 * <li>an element without children is a test of its existence.</li>
 * </ul>
 * An element that may sit at any depth under the one above is written "descendant::name". An
 * element above the one to return is a step of the path to it: "name[other children]/path".
 */
class ParentNodeGenerator implements IPathNodeLanguageGenerator
{
    private static final String LINK = "?PATHNAME?LINK";
    private static final String INDLINK = "?PATHNAME?INDLINK";
    private static final Pattern MARKERS = Pattern.compile(Pattern.quote(LINK) + "|" + Pattern.quote(INDLINK)
            + "|\\?REALPATHNAME|\\?PATHNAME");

    private final ParentNode m_parentNode;
    private ParentNode m_parentNodeToReturn;

    ParentNodeGenerator(ParentNode parentNode)
    {
        m_parentNode = parentNode;
    }

    @Override
    public void setParentNodeToReturn(ParentNode parentNodeToReturn)
    {
        m_parentNodeToReturn = parentNodeToReturn;
    }

    public String getStringValue() throws DfException
    {
        String step = m_parentNode.isDirectChild() ? m_parentNode.getName() : "descendant::" + m_parentNode.getName();
        if (m_parentNode != m_parentNodeToReturn && m_parentNodeToReturn != null && contains(m_parentNode, m_parentNodeToReturn))
            return getPathToReturn(step);
        String children = PathNodeVisitorFactory.getStringValue(m_parentNode.getSetNode(), m_parentNodeToReturn);
        if (m_parentNode == m_parentNodeToReturn)
        {
            if (children.length() == 0)
                return Constants.unescapeTemplateString(step);
            return Constants.unescapeTemplateString(step + "[" + replaceMarkers(children, "", "", ".", ".") + "]");
        }
        if (children.length() == 0)
            return LINK + step;
        SetNodeVisitor visitor = new SetNodeVisitor();
        visitor.visit(m_parentNode.getSetNode());
        if (visitor.isSimpleExpression())
            return replaceMarkers(children, LINK + step + "/", INDLINK + step + "/", INDLINK + step, LINK + step);
        return LINK + step + "[" + replaceMarkers(children, "", "", ".", ".") + "]";
    }

    /**
     * The step, the other children as its predicate, then the path of the child leading to the
     * element to return.
     */
    private String getPathToReturn(String step) throws DfException
    {
        String path = null;
        StringBuilder predicate = new StringBuilder();
        for (PathNode child : m_parentNode.getSetNode().getElements())
        {
            String text = PathNodeVisitorFactory.getStringValue(child, m_parentNodeToReturn);
            if (contains(child, m_parentNodeToReturn))
                path = text;
            else if (text.length() > 0)
                predicate.append(predicate.length() == 0 ? "" : " and ").append('(')
                        .append(Constants.unescapeTemplateString(replaceMarkers(text, "", "", ".", "."))).append(')');
        }
        return step + (predicate.length() == 0 ? "" : "[" + predicate + "]") + "/" + path;
    }

    private static boolean contains(PathNode node, ParentNode target)
    {
        if (node == target)
            return true;
        List<PathNode> children = node instanceof ParentNode ? ((ParentNode) node).getSetNode().getElements()
                : node instanceof SetNode ? ((SetNode) node).getElements() : Collections.<PathNode>emptyList();
        for (PathNode child : children)
            if (contains(child, target))
                return true;
        return false;
    }

    /**
     * Replaces in one pass each marker by the given text.
     */
    private static String replaceMarkers(String text, String link, String indirectLink, String realPath, String path)
    {
        Matcher matcher = MARKERS.matcher(text);
        StringBuffer result = new StringBuffer(text.length() + 32);
        while (matcher.find())
        {
            String marker = matcher.group();
            String replacement = marker.equals(LINK) ? link : marker.equals(INDLINK) ? indirectLink
                    : marker.equals("?REALPATHNAME") ? realPath : path;
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
