/*
 * Builds the text for a set node by joining the string forms of its children with the node's "and"
 * or "or" keyword. A SetNodeVisitor first inspects the whole set. Children it marks as merged are
 * folded into one full-text constraint, which grows in place through a "?FTCONSTRAINT" marker.
 * Other children have path markers stripped, are parenthesized where the visitor asks, and each is
 * followed by the operator. Afterwards the marker and the trailing operator are removed.
 * setParentNodeToReturn should be called before getStringValue, because every child is rendered
 * with that parent.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation;

import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.IPathNodeLanguageGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.common.DfException;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.text.StrBuilder;

/**
 * Generates set node.
 */
class SetNodeGenerator implements IPathNodeLanguageGenerator {

    SetNodeGenerator(SetNode pSetNode) {
        m_setNode = pSetNode;
    }

    @Override
    public void setParentNodeToReturn(ParentNode parentNodeToReturn) {
        m_parentNodeToReturn = parentNodeToReturn;
    }
    /**
     * Passed to every child's rendering; it stays null until the setter is called.
     */
    private ParentNode m_parentNodeToReturn;

    /**
     * Returns the value as a string.
     */
    @Override
    @SuppressWarnings("boxing")
    public String getStringValue() throws DfException {
        StrBuilder setNodeRepresentation = new StrBuilder();

        List childNodes = m_setNode.getElements();

        SetNodeVisitor setNodeVisitor = new SetNodeVisitor();

        // The visitor is given the whole set before any of its questions below are asked.
        setNodeVisitor.visit(m_setNode);

        // If the visitor reports the set as empty, the result is the empty string.
        if (!setNodeVisitor.isEmpty()) {
            boolean firstMerged = true;
            int generatedChildNodesCount = 0; // Nodes that have a string
                                              // representation

            for (PathNode childNode : (List<PathNode>) childNodes) {
                String childNodeAsString = PathNodeVisitorFactory.getStringValue(childNode, m_parentNodeToReturn);

                // A child that renders to null or "" is skipped entirely, so it adds no operator
                // and is not counted.
                if ((childNodeAsString == null) || "".equals(childNodeAsString)) {
                    continue;
                }

                generatedChildNodesCount++;

                if (setNodeVisitor.isMergedValueNode(childNode) || setNodeVisitor.isMergedSetNode(childNode)) {
                    addFTMergedNode(setNodeRepresentation, childNodeAsString, setNodeVisitor, firstMerged, childNode);

                    // The flag is cleared only after a merged child, so the first merged child
                    // opens the constraint and each later one is inserted at its marker.
                    firstMerged = false;
                } else {
                    // In a simple expression, children are appended back to back with no operator
                    // between them.
                    if (setNodeVisitor.isSimpleExpression()) {
                        setNodeRepresentation.append(childNodeAsString);
                    } else {
                        // The LINK marker is stripped from every such child, but INDLINK is
                        // stripped only when the visitor says the child is not a parent node.
                        childNodeAsString = childNodeAsString.replaceAll(Pattern.quote("?PATHNAME?LINK"), "");

                        if (setNodeVisitor.isNotParentNode(childNode)) {
                            childNodeAsString = childNodeAsString.replaceAll(Pattern
                                    .quote("?PATHNAME?INDLINK"), "");
                        }

                        if (setNodeVisitor.isParenthesesNeeded(childNode, m_setNode.getOperator())) {
                            childNodeAsString = Constants.addParentheses(childNodeAsString);
                        }

                        setNodeRepresentation.append(childNodeAsString);
                        // Every child here is followed by the operator, giving e.g. "a and b and
                        // ", and the last one is cut after the loop.
                        setNodeRepresentation.append(getLogicalOp());
                    }
                }
            }

            // Removes the full-text marker and the trailing 'and'/'or'

            if (generatedChildNodesCount > 0) {
                // Deletes the single marker left by the first merged child.
                setNodeRepresentation.deleteAll("?FTCONSTRAINT");

                if (!setNodeVisitor.isSimpleExpression()) {
                    // In this mode the builder always ends with an operator, because later merged
                    // children insert at the marker rather than at the end.
                    removeExtraOperator(setNodeRepresentation);
                }
            }
        }

        return setNodeRepresentation.toString();
    }

    private void removeExtraOperator(StrBuilder setNodeRepresentation) {
        assert (setNodeRepresentation.length() >= getLogicalOp().length());

        // Cuts exactly the operator's length from the end, e.g. 4 characters for " or ".
        setNodeRepresentation.delete(setNodeRepresentation.length() - getLogicalOp().length(), setNodeRepresentation
                .length());
    }

    /**
     * Adds a node that is merged into one full-text constraint. The first
     * merged node starts the constraint and leaves a marker behind it; each
     * later merged node is inserted at that marker, joined with "ftand" or
     * "ftor".
     */
    public void addFTMergedNode(StrBuilder setNodeRepresentation, String childNodeAsString,
            SetNodeVisitor setNodeVisitor, boolean firstMerged, PathNode pathNode) {

        if (firstMerged) {
            StrBuilder strBuilder = new StrBuilder(childNodeAsString);

            if (setNodeVisitor.isFTParenthesesNeeded(pathNode, m_setNode.getOperator())) {
                strBuilder = new StrBuilder(ValueNodeConstraintGenerator.addFTConstraintParenthseses(strBuilder
                        .toString()));
            }

            // The marker sits after the first merged child's text, inside the parentheses when the
            // expression is not simple.
            strBuilder.append("?FTCONSTRAINT");

            if (!setNodeVisitor.isSimpleExpression()) {
                strBuilder.insert(0, "(").append(")");

                setNodeRepresentation.append(strBuilder);
                setNodeRepresentation.append(getLogicalOp());
            } else {
                setNodeRepresentation.append(strBuilder);
            }
        } else {
            String expressionPart = ValueNodeConstraintGenerator.getFTRepresentationPart(childNodeAsString);

            if (setNodeVisitor.isFTParenthesesNeeded(pathNode, m_setNode.getOperator())) {
                expressionPart = "(" + expressionPart + ")";
            }

            // With OR, "(x?FTCONSTRAINT) or " plus part y becomes "(x ftor y?FTCONSTRAINT) or ",
            // so the marker keeps moving to the end of the constraint.
            setNodeRepresentation.replaceAll("?FTCONSTRAINT", getFTLogicalOp() + expressionPart
                    + "?FTCONSTRAINT");
        }
    }

    /**
     * Any operator other than OR yields "and"; the keyword is padded with a space on each side.
     */
    private String getLogicalOp() {
        StringBuilder anOpKeyword = new StringBuilder("and");

        switch (m_setNode.getOperator()) {
        case OR:
            anOpKeyword = new StringBuilder("or");
            break;
        case AND:
            anOpKeyword = new StringBuilder("and");
            break;
        }

        return anOpKeyword.insert(0, " ").append(" ").toString();
    }

    private String getFTLogicalOp() {
        // Any operator other than OR yields " ftand ".
        String anOpKeyword = " ftand ";
        switch (m_setNode.getOperator()) {
        case OR:
            anOpKeyword = " ftor ";
            break;
        }
        return anOpKeyword;
    }

    private SetNode m_setNode;
}
