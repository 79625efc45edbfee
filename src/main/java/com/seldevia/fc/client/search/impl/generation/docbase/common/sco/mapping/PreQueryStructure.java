package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping;

import com.seldevia.fc.client.search.impl.definition.expression.DfExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpressionSet;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RepositoryType;

/**
 * The DQL query run while a mapped query is generated to read join keys through types that are
 * not in the full-text index: its conditions are ANDed, and each key added joins its two types.
 */
public class PreQueryStructure extends QueryStructure
{
    public PreQueryStructure()
    {
        setRootExpressionSet(new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT, 0));
    }

    @Override
    public DfExpressionSet getRootExpressionSet()
    {
        return (DfExpressionSet) super.getRootExpressionSet();
    }

    /** Joins the key's types: owner.key = referenced.field (value type 507: a column, written as is). */
    public void addReferenceKey(RepositoryType.ReferenceKey referenceKey)
    {
        addObjectType(referenceKey.m_OwnerType.getName());
        addObjectType(referenceKey.m_ReferencedType.getName());
        getRootExpressionSet().addSimpleAttrExpression(referenceKey.m_OwnerType.getName() + "." + referenceKey.m_ReferenceKey,
                507, 1, true, false,
                referenceKey.m_ReferencedType.getName() + "." + referenceKey.m_ReferencedField);
    }
}
