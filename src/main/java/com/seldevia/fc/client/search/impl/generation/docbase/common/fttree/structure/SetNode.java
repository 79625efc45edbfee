package com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure;

import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of nodes joined by one logical operator. Every node added to a set node hangs under the
 * named node owning the set (null for a free set); adding a node moves it there.
 */
public class SetNode extends PathNode
{
    public enum OPERATOR_SET
    {
        AND, OR
    }

    private OPERATOR_SET m_operator;
    private final List<PathNode> m_elements = new ArrayList<PathNode>();
    private ParentNode m_parentNode;

    public SetNode()
    {
        this(OPERATOR_SET.AND);
    }

    public SetNode(OPERATOR_SET operator)
    {
        super("");
        m_operator = operator;
    }

    public OPERATOR_SET getOperator()
    {
        return m_operator;
    }

    public SetNode setOperator(OPERATOR_SET operator)
    {
        m_operator = operator;
        return this;
    }

    /**
     * The live list of the nodes of this set.
     */
    public List<PathNode> getElements()
    {
        return m_elements;
    }

    public ParentNode getParentNode()
    {
        return m_parentNode;
    }

    @Override
    public void setParentNode(ParentNode parentNode)
    {
        m_parentNode = parentNode;
        for (PathNode element : m_elements)
            element.setParentNode(parentNode);
    }

    public ParentNode addParentNode(String name)
    {
        return addParentNode(new ParentNode(name, true));
    }

    /**
     * @param isDirectChild false when the element may sit at any depth below the owner of this set
     */
    public ParentNode addParentNode(String name, boolean isDirectChild)
    {
        return addParentNode(new ParentNode(name, isDirectChild));
    }

    public ParentNode addParentNode(ParentNode parentNode)
    {
        add(parentNode);
        return parentNode;
    }

    public SetNode addSetNode(OPERATOR_SET operator)
    {
        return addSetNode(new SetNode(operator));
    }

    public SetNode addSetNode(SetNode setNode)
    {
        add(setNode);
        return setNode;
    }

    public ValueNodeConstraint addValueNodeConstraint(List<String> values, int operator, int type)
    {
        return addValueNodeConstraint(new ValueNodeConstraint(m_parentNode, values, operator, type));
    }

    public ValueNodeConstraint addValueNodeConstraint(List<String> values, int operator, int type, boolean isPhrase)
    {
        ValueNodeConstraint constraint = addValueNodeConstraint(values, operator, type);
        constraint.setIsPhrase(isPhrase);
        return constraint;
    }

    public ValueNodeConstraint addValueNodeConstraint(ValueNodeConstraint constraint)
    {
        add(constraint);
        return constraint;
    }

    public void addPathNodes(List<? extends PathNode> pathNodes)
    {
        for (PathNode pathNode : pathNodes)
            add(pathNode);
    }

    private void add(PathNode pathNode)
    {
        pathNode.setParentNode(m_parentNode);
        m_elements.add(pathNode);
    }

    @Override
    public void acceptVisitor(PathNodeVisitor visitor) throws DfException
    {
        visitor.visit(this);
    }
}
