package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple;

import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfRelativeDateExpression;
import com.seldevia.fc.client.search.IDfSimpleAttrExpression;
import com.seldevia.fc.client.search.IDfValueListAttrExpression;
import com.seldevia.fc.client.search.IDfValueRangeAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.PathNodeGenerator;
import com.seldevia.fc.common.DfException;

/**
 * Adds an expression of a search definition to the path-node tree of an XQuery, through the
 * generator of its kind. A set holding only full-text terms goes to the full-text set generator, and
 * a full-text term that is not atomic is added as the expression it parses to.
 */
public final class FulltextTreeGeneratorFactory
{
    private FulltextTreeGeneratorFactory()
    {
    }

    /**
     * @param parentSetNode the set node receiving the expression; null only for an expression set,
     *            which then gets a new set node
     * @return the node built for the expression
     */
    public static PathNode generatePathNode(IDfExpression expression, SetNode parentSetNode, QueryContext context)
            throws DfException
    {
        return getGenerator(expression).getPathNodeTree(parentSetNode, context);
    }

    private static PathNodeGenerator getGenerator(IDfExpression expression) throws DfException
    {
        if (expression instanceof IDfExpressionSet)
        {
            FulltextSubtreeAnalyzer analyzer = new FulltextSubtreeAnalyzer();
            expression.acceptVisitor(analyzer);
            if (analyzer.isFullTextOnly())
                return new DfFulltextExpressionSetGenerator((IDfExpressionSet) expression);
            return new DfExpressionSetGenerator((IDfExpressionSet) expression);
        }
        if (expression instanceof DfFullTextExpression)
        {
            DfFullTextExpression fullText = (DfFullTextExpression) expression;
            if (fullText.isAtomic())
                return new DfFullTextExpressionGenerator(fullText);
            return getGenerator(fullText.getExpression());
        }
        if (expression instanceof IDfSimpleAttrExpression)
            return new DfSimpleAttrExpressionGenerator((IDfSimpleAttrExpression) expression);
        if (expression instanceof IDfValueListAttrExpression)
            return new DfValueListAttrExpressionGenerator((IDfValueListAttrExpression) expression);
        if (expression instanceof IDfValueRangeAttrExpression)
            return new DfValueRangeAttrExpressionGenerator((IDfValueRangeAttrExpression) expression);
        if (expression instanceof IDfRelativeDateExpression)
            return new DfRelativeDateAttrExpressionGenerator((IDfRelativeDateExpression) expression);
        throw new IllegalArgumentException("Unsupported expression: " + expression);
    }
}
