/*
 * Checks the XQuery predicate text that PathNodeVisitorFactory writes for hand-built dmftdoc
 * trees. Paths fold into a/b or a/descendant::b, but a constraint that needs its element keeps
 * that element and is tested inside brackets. Literal values are quoted with doubled quotes and
 * XML-escaped, and wildcard values become regular-expression patterns. An unknown operation and a
 * date not in its format each raise DfSearchException with its own message id.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNodeUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;

import java.util.Arrays;

import org.junit.Test;

public class PathNodeVisitorFactoryTest
{
    /**
     * Passes the tree as both node and root, as generate in FulltextTreeGeneratorFactoryTest does.
     */
    private static String render(ParentNode root) throws Exception
    {
        return PathNodeVisitorFactory.getStringValue(root, root);
    }

    @Test
    public void phraseIsMatchedWithoutStemmingOnTheDocument() throws Exception
    {
        ParentNode doc = new ParentNode("dmftdoc");
        // The trailing true on the constraint gives "without stemming". An OR set holding a single
        // constraint adds no operator.
        doc.getSetNode().addSetNode(SetNode.OPERATOR_SET.OR).addValueNodeConstraint(Arrays.asList("q r"), 8, 2, true);
        assertEquals("dmftdoc[. ftcontains \"q r\" without stemming]", render(doc));
    }

    @Test
    public void pathsFoldUnlessConstraintsNeedTheirElement() throws Exception
    {
        ParentNode doc = new ParentNode("dmftdoc");
        SetNode restrictions = doc.getSetNode().addSetNode(SetNode.OPERATOR_SET.AND);
        // Renders as dmftmetadata/descendant::a_is_hidden and is compared with =, not with
        // ftcontains.
        restrictions.addParentNode("dmftmetadata").getSetNode().addParentNode("a_is_hidden", false).getSetNode()
                .addValueNodeConstraint(Arrays.asList("false"), 1, 0);
        // The meta>size range folds into meta/size, with both bounds in one predicate.
        restrictions.addParentNode(PathNodeUtils.createValuedNodeBranch("meta>size", Arrays.asList("10", "20"), 13, 1));
        SetNode terms = doc.getSetNode().addSetNode(SetNode.OPERATOR_SET.AND);
        // Constraints placed directly on a set merge into one ftcontains, and the constraint added
        // with 9 becomes ftand ftnot.
        terms.addValueNodeConstraint(Arrays.asList("a"), 8, 2);
        terms.addValueNodeConstraint(Arrays.asList("b"), 9, 2);
        // The keywords constraint has an empty value and 14, so meta stays the element and
        // not(keywords) is tested inside its brackets instead of folding to meta/keywords.
        terms.addParentNode(PathNodeUtils.createValuedNodeBranch("meta>keywords", Arrays.asList(""), 14, 2));
        assertEquals("dmftdoc[(dmftmetadata/descendant::a_is_hidden = \"false\") and (meta/size[(. >= 10 and . <= 20)])"
                + " and (. ftcontains \"a\" with stemming ftand ftnot \"b\" with stemming) and (meta[(not(keywords))])]",
                render(doc));
    }

    @Test
    public void valuesStayLiteralAndWildcardsAreTranslated() throws Exception
    {
        ParentNode doc = new ParentNode("dmftdoc");
        // The value is written literally: ?PATHNAME and $1 are not replaced, each embedded quote
        // is doubled, and & becomes &amp;.
        doc.getSetNode().addParentNode("t").getSetNode().addValueNodeConstraint(Arrays.asList("?PATHNAME $1 \"a\"&"), 1, 3);
        // With wildcards on, ? becomes ., * becomes .*, and the literal dot is escaped as \.; the
        // clause uses "with wildcards" instead of stemming.
        doc.getSetNode().addValueNodeConstraint(Arrays.asList("te?t*.x"), 8, 2).setAreWildcardsContained(true);
        assertEquals("dmftdoc[(t = \"?PATHNAME $1 \"\"a\"\"&amp;\") and (. ftcontains \"te.t.*\\.x\" with wildcards)]", render(doc));
    }

    @Test
    public void rejectsUnknownOperation() throws Exception
    {
        try
        {
            // 16 is not an operation the renderer accepts.
            render(PathNodeUtils.createValuedNodeBranch("t", Arrays.asList("x"), 16, 2));
            fail();
        }
        catch (DfSearchException e)
        {
            assertEquals("INVALID_SEARCH_OPERATION", e.getMessageId());
        }
    }

    @Test
    public void rejectsDateNotInItsFormat() throws Exception
    {
        ParentNode doc = new ParentNode("dmftdoc");
        // The date format travels with the constraint, and a value that does not parse in it is
        // refused.
        doc.getSetNode().addParentNode("d").getSetNode().addValueNodeConstraint(Arrays.asList("someday"), 3, 4)
                .setDateFormat("yyyy-MM-dd");
        try
        {
            render(doc);
            fail();
        }
        catch (DfSearchException e)
        {
            assertEquals("INVALID_VALUE_DATA_TYPE", e.getMessageId());
        }
    }
}
