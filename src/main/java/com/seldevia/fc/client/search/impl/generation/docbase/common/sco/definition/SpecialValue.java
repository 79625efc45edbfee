package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A condition the rows of a mapped type must meet for an alias to apply: the attribute of another
 * alias (of the same type) is one of (IN) or contains (CONTAINS) the values. A value holding "."
 * names a column ("type.attribute") rather than a literal.
 */
public class SpecialValue
{
    public enum Type
    {
        STRING, NUMERIC
    }

    public enum OP
    {
        IN, CONTAINS
    }

    public SpecialValue(IAlias alias, Type type, OP operator, List<String> values)
    {
        m_alias = alias;
        m_type = type;
        m_operator = operator;
        m_values = Collections.unmodifiableList(new ArrayList<String>(values));
    }

    public IAlias getAlias()
    {
        return m_alias;
    }

    /** The type whose rows the condition restricts. */
    public RepositoryType getImpactedRepositoryType()
    {
        return m_alias.getMappedTable();
    }

    public OP getOperator()
    {
        return m_operator;
    }

    public Type getType()
    {
        return m_type;
    }

    public List<String> getValue()
    {
        return m_values;
    }

    private final IAlias m_alias;
    private final Type m_type;
    private final OP m_operator;
    private final List<String> m_values;
}
