/*
 * Renders one SetNode as a query string by turning each child into text through
 * PathNodeVisitorFactory, skipping null or empty results and joining the rest with the set's
 * operator keyword. A ParentNode child is parenthesized when the set has several elements, unless
 * a ParentNodeVisitor finds it holds only one value-node constraint.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.translation;

import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.IPathNodeLanguageGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.common.DfException;

/**
 * Generator of String representation for a single node - <b>SetNode</b>
 * 
 * 
 */
class SetNodeGenerator implements IPathNodeLanguageGenerator {
    
    /**
     * The node is stored as given and read again on every getStringValue call.
     */
    public SetNodeGenerator(SetNode pSetNode) {
        m_setNode = pSetNode;
    }
    
    /**
     * @see com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.IPathNodeLanguageGenerator#getStringValue()
     */
    public String getStringValue() throws DfException {
        StringBuilder aSubTreeStringRepresentation = new StringBuilder();
        for (PathNode aChildNode : m_setNode.getElements()) {
            String aChildNodeAsString = PathNodeVisitorFactory.getStringValue(aChildNode);
            // Skipping empty children keeps stray operators out: children "", "a", "b" under OR
            // build "a<OR>b<OR>" before trimming.
            if ((aChildNodeAsString != null) && (!aChildNodeAsString.equals(""))) {
                ParentNodeVisitor aParentNodeVisitor = new ParentNodeVisitor();
                aChildNode.acceptVisitor(aParentNodeVisitor);
                // The count covers all elements, including ones that rendered empty, as does the
                // outer wrap below.
                if (m_setNode.getElements().size() > 1 && aChildNode instanceof ParentNode && !aParentNodeVisitor.hasOnlyOneChildWhichIsValueNodeConstraint()) {
                    aSubTreeStringRepresentation.append("(");
                }
                aSubTreeStringRepresentation.append(aChildNodeAsString);
                if (m_setNode.getElements().size() > 1 && aChildNode instanceof ParentNode && !aParentNodeVisitor.hasOnlyOneChildWhichIsValueNodeConstraint()) {
                    aSubTreeStringRepresentation.append(")");
                }
                aSubTreeStringRepresentation.append(getLogicalOp());
            }
        }
        // An empty builder means no child produced text, so "" is returned without parentheses.
        if(aSubTreeStringRepresentation.length() > 0) {
            // drop the trailing operator
            aSubTreeStringRepresentation.delete(aSubTreeStringRepresentation.length()-getLogicalOp().length(), aSubTreeStringRepresentation.length());
            // For the example above this yields "(a<OR>b)".
            if (m_setNode.getElements().size() > 1) {
                aSubTreeStringRepresentation.insert(0, "(").append(")");
            }
        }
        return aSubTreeStringRepresentation.toString();
    }
    
    
    //helpers
    private String getLogicalOp() {
        // Any operator other than AND or OR falls back to "<AND>".
        String anOpKeyword = "<AND>";
        
        switch(m_setNode.getOperator()) {
            case AND : {
                anOpKeyword = "<AND>";
                break;
            }
            case OR : {
                anOpKeyword = "<OR>";
                break;
            }
        }
        return anOpKeyword;
    }
    
    private SetNode m_setNode;
    
}
