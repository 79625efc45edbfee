package com.seldevia.fc.client.search.impl.generation.docbase.dql;

import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.ComputedAttributes;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.IQueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.translation.PathNodeVisitorFactory;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.sco.MappedQueryStructure;
import com.seldevia.fc.common.DfException;

/**
 * Writes the DQL statement of a structure with full-text conditions: as DQLQueryGenerator, with
 * the search clause after the types: {@code SEARCH DOCUMENT CONTAINS '<terms>'} for the full-text
 * terms (words and "phrases" joined by AND, OR, NOT), or, for a mapped structure with a topic tree,
 * {@code SEARCH TOPIC '<topic>'} (its terms, if any, ANDed to it). The server's score of a result,
 * r_full_score, may be selected (also as "score").
 */
public class FTQueryGenerator extends DQLQueryGenerator
{
    private static final FTQueryGenerator s_instance = new FTQueryGenerator();

    private FTQueryGenerator()
    {
    }

    public static FTQueryGenerator getInstance()
    {
        return s_instance;
    }

    @Override
    protected void appendSearchClause(StringBuilder dql, IQueryStructure queryStructure, String fullTextCondition,
            QueryContext queryContext) throws DfException
    {
        if (queryStructure instanceof MappedQueryStructure && ((MappedQueryStructure) queryStructure).containsVql())
        {
            String topic = PathNodeVisitorFactory.getStringValue(((MappedQueryStructure) queryStructure).getVqlRoot());
            if (fullTextCondition != null)
                topic = "(" + topic + ") <AND> (" + fullTextCondition + ")";
            dql.append(" SEARCH TOPIC '").append(topic.replace("'", "''")).append('\'');
        }
        else if (fullTextCondition != null)
            dql.append(" SEARCH DOCUMENT CONTAINS '").append(fullTextCondition.replace("'", "''")).append('\'');
    }

    @Override
    protected String getSelectItem(SelectAttribute attribute)
    {
        String name = attribute.getAttribute();
        return name.equals("score") || ComputedAttributes.isContentServerComputedAttribute(name) ? "r_full_score"
                : super.getSelectItem(attribute);
    }
}
