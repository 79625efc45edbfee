/*
 * Translates a query builder's result attributes, where-clause expression tree, order-by
 * attributes and facets into a ComplexQuery built on the search interface found for the query's
 * object type. The constructor resolves that interface and fixes whether full-text or DQL mapping
 * applies. map() then fills the select side, then the where side, then order and facets. Names
 * that resolve to aliases become QueryParts, with a join path found by a depth-first search over
 * reference keys between repository types. Expression sets are mapped recursively into
 * BooleanExpressionNode trees, and WhereClauseAnalyzer then computes joins on the finished tree.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfFullTextExpression;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpressionSet;
import com.seldevia.fc.client.search.impl.generation.common.DfExpressionScope;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.ComputedAttributes;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.TypeUtil;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RepositoryType;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.IAlias;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ISearchInterface;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RetrievedAliasInformation;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.SearchInterfaceManager;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SCOGenerator
{
    /**
     * Null when no interface is found for the object type; map() checks it and returns null, so no
     * other method runs without it.
     */
    private ISearchInterface m_searchInterface;

    private IDfQueryBuilder m_queryBuilder;

    private QueryContext m_queryContext;

    /**
     * Fixed at construction from the full-text settings; selects between full-text and DQL
     * handling of plain attributes and of aliases defined only in the full-text index.
     */
    private boolean m_isFTMapping;

    public SCOGenerator(IDfQueryBuilder query, QueryContext queryContext) throws DfException
    {
        super();
        m_queryBuilder = query;
        m_queryContext = queryContext;
        m_isFTMapping = queryContext.getFullTextSettings().isFullTextSearch();
        // The lookup key is the query's object type together with the session manager and source
        // name of the context.
        m_searchInterface = SearchInterfaceManager.getInstance().getInterface(query.getObjectType(),
                queryContext.getSessionManager(), queryContext.getSourceName());
    }

    /**
     * Maps the Documentum query into a complex query.
     * 
     * @return the mapped query, or null if no search interface is available.
     */
    public ComplexQuery map() throws DfException
    {
        ComplexQuery aComplexQuery;
        if (m_searchInterface == null)
        {
            aComplexQuery = null;
        }
        else
        {
            aComplexQuery = new ComplexQuery(m_searchInterface);
            mapSelectClause(aComplexQuery);
            mapWhereClause(aComplexQuery);
            aComplexQuery.setOrderBy(m_queryBuilder.getOrderByAttributes());
            aComplexQuery.setFacetsDefinition(m_queryBuilder.getFacetsDefinition());
        }
        return aComplexQuery;
    }

    /**
     * Maps the Documentum select clause into the given complex query.
     */
    private void mapSelectClause(ComplexQuery complexQuery) throws DfException
    {
        RepositoryType rootType = complexQuery.getRootRepositoryType();
        IDfEnumeration anEnum = m_queryBuilder.getResultAttributes();
        while (anEnum.hasMoreElements())
        {
            // Here, an alias or an attribute can be encounter
            String aliasName = (String) anEnum.nextElement();
            // A null result means the name is not an alias, so it is treated as a plain attribute
            // of the root repository type.
            RetrievedAliasInformation aliasInformation = m_searchInterface.retrieveAlias(aliasName);
            if (aliasInformation == null) // Attribute case
            {
                String typeName = rootType.getName();
                // Attributes the type does not support add no select entry, but the root type name
                // is still registered at the object-type step below.
                if (TypeUtil.isSupportedAttribute(typeName, aliasName, m_queryContext))
                {
                    // In full-text mapping, or for content-server computed attributes, the
                    // attribute is selected as is; otherwise non-indexer-computed attributes
                    // become condition-free QueryParts, and indexer-computed ones under DQL
                    // mapping add nothing.
                    if (m_isFTMapping || ComputedAttributes.isContentServerComputedAttribute(aliasName))
                    {
                        SelectAttribute selectAttribute = new SelectAttribute(typeName, aliasName);
                        complexQuery.addResultAttribute(selectAttribute);
                    }
                    else if (!ComputedAttributes.isIndexerComputedAttribute(aliasName))
                    {
                        QueryPart aQueryPart = new QueryPart(aliasName, null, complexQuery.getRootRepositoryType());
                        complexQuery.addSelectQueryPart(aQueryPart);
                    }
                }
                // Runs for every non-alias name, including unsupported ones, so repeated
                // attributes register the same root type name more than once unless addObjectType
                // filters duplicates.
                complexQuery.addObjectType(m_searchInterface.getRootType().getName());
            }
            else
            // Alias case
            {
                // An alias defined only in the full-text index cannot be retrieved as a result attribute
                if(aliasInformation.getAlias() != null && aliasInformation.getAlias().isOnlyFullText())
                {
                    if (!m_isFTMapping) // DQL mapping
                    {
                        throw new DfException(aliasName + " is only defined in FT so DQL query can't be generated");
                    }
                    else
                    // FT mapping
                    {
                        throw new DfException(aliasName + " is only defined in FT so the mapped information can't be retrieved as a result attribute");
                    }
                }
                // No attribute expression is passed because a select part carries no condition.
                QueryPart aQueryPart = createQueryPart(aliasInformation, null, rootType);
                complexQuery.addSelectQueryPart(aQueryPart);
                // The alias information is recorded under the name the caller asked for, which is
                // the name that arrived from the result attribute enumeration.
                complexQuery.addAlias(aliasInformation, aliasName);
            }
        }
    }

    /**
     * Maps simple attribute expression : Class, 'AddDate', Less Than, Date
     */
    private QueryPart mapSimpleAttrExpression(DfAttrExpression attrExpression, RepositoryType rootType)
            throws DfException
    {
        QueryPart aQueryPart;
        String anAliasName = attrExpression.getAttrName();
        RetrievedAliasInformation aliasInformation = m_searchInterface.retrieveAlias(anAliasName);
        // Names that are not aliases yield a QueryPart on the raw attribute name carrying the
        // expression, with no join path.
        if (aliasInformation == null)
        {
            aQueryPart = new QueryPart(anAliasName, attrExpression, rootType);
        }
        else
        {
            aQueryPart = createQueryPart(aliasInformation, attrExpression, rootType);
            // A user-defined suffix is copied onto the part only when the alias information has
            // one.
            if(aliasInformation.getUserDefinedSuffix()!= null)
            {
                aQueryPart.setUserDefinedSuffix(aliasInformation.getUserDefinedSuffix());
            }
            // Unlike the select clause, a full-text-only alias is accepted here under full-text
            // mapping and rejected only for DQL; the check follows part creation, so the exception
            // discards the part.
            if(aliasInformation.getAlias() != null && aliasInformation.getAlias().isOnlyFullText())
            {
                if (!m_isFTMapping) // DQL mapping
                {
                    throw new DfException(anAliasName + " is only defined in FT so DQL query can't be generated");
                }
            }
        }
        return aQueryPart;
    }

    private QueryPart createQueryPart(RetrievedAliasInformation aRetrievedAliasInformation,
            DfAttrExpression attrExpression, RepositoryType rootType)
    {
        QueryPart aQueryPart;
        IAlias anAlias = aRetrievedAliasInformation.getAlias();
        JoinPath aJoinPath = null;

        // A join path is needed when the alias maps to a table other than the root type or needs
        // special values; otherwise aJoinPath stays null in the QueryPart.
        if (anAlias.getMappedTable().isRootType() && aRetrievedAliasInformation.getNeededSpecialValues().isEmpty())
        {
            /* No join path */
        }
        else
        {
            aJoinPath = new JoinPath();

            List aDocumentumTypesPath = new ArrayList();
            // The search starts at the search interface's root type and targets the alias's mapped
            // table; keys found are added to aJoinPath before the special constraints.
            findJoinPath(m_searchInterface.getRootType(), anAlias.getMappedTable(), aJoinPath, aDocumentumTypesPath);
            aJoinPath.addSpecialConstraints(aRetrievedAliasInformation.getNeededSpecialValues());

            aDocumentumTypesPath.add(m_searchInterface.getRootType());
        }

        aQueryPart = new QueryPart(anAlias, aRetrievedAliasInformation.getAliasPath(), aJoinPath, attrExpression,
                aRetrievedAliasInformation.isMany(), rootType);
        return aQueryPart;
    }

    private IBooleanCondition mapExpressionSet(IDfExpression expression, ComplexQuery complexQuery) throws DfException
    {
        IBooleanCondition aBooleanCondition = null;

        // A QueryPart serves directly as a leaf condition of the boolean tree.
        if (expression instanceof DfAttrExpression)
        {
            aBooleanCondition = mapSimpleAttrExpression((DfAttrExpression) expression, complexQuery
                    .getRootRepositoryType());
        }
        else if (expression instanceof IDfExpressionSet)
        {
            IDfExpressionSet anExpressionSet = (IDfExpressionSet) expression;
            BooleanExpressionNode aBooleanExpressionNode = new BooleanExpressionNode(anExpressionSet
                    .getLogicalOperator());
            IDfEnumeration anEnumeration = anExpressionSet.getExpressions();

            while (anEnumeration.hasMoreElements())
            {
                // Full-text children return null and are skipped here; they are attached
                // afterwards by addFulltextExpressions, so the loop variable is overwritten by the
                // node below.
                aBooleanCondition = mapExpressionSet((IDfExpression) anEnumeration.nextElement(), complexQuery);
                if (aBooleanCondition != null)
                {
                    aBooleanExpressionNode.addChild(aBooleanCondition);
                }
            }
            aBooleanCondition = aBooleanExpressionNode;

            // Walks a fresh enumeration of the same set. For example, a set holding attribute a,
            // full-text f and nested set S gives a node with children [part a, node S] and
            // full-text list [f].
            addFulltextExpressions(aBooleanExpressionNode, anExpressionSet);
        }
        else if (expression instanceof IDfFullTextExpression)
        {
            // nothing to do here
        }
        else
        {
            // Any expression kind other than attribute, expression set or full-text stops the
            // mapping.
            throw new IllegalArgumentException("Unable to map expression of this type:" + expression);
        }
        return aBooleanCondition;
    }

    private void addFulltextExpressions(BooleanExpressionNode booleanExpressionNode, IDfExpressionSet expressionSet)
    {
        IDfEnumeration anEnumOnExpressions = expressionSet.getExpressions();
        while (anEnumOnExpressions.hasMoreElements())
        {
            IDfExpression anExpression = (IDfExpression) anEnumOnExpressions.nextElement();
            if (anExpression instanceof IDfFullTextExpression)
            {
                booleanExpressionNode.addFulltextExpression((IDfFullTextExpression) anExpression);
            }
        }
    }

    /**
     * Maps the Documentum where clause into the given complex query.
     */
    private void mapWhereClause(ComplexQuery complexQuery) throws DfException
    {
        IBooleanCondition aBooleanCondition;
        List expressionScopes = m_queryContext.getExpressionScopes();
        // With scopes present, the root set and every scope expression are wrapped as siblings in
        // a new set, combined by that set's default logical operator.
        if (expressionScopes.size() > 0)
        {
            DfExpressionSet expressionSet = (DfExpressionSet) m_queryBuilder.newExpressionSet();
            expressionSet.addExpression(m_queryBuilder.getRootExpressionSet());
            Iterator itScopes = expressionScopes.iterator();
            while (itScopes.hasNext())
            {
                DfExpressionScope anExpressionScope = (DfExpressionScope) itScopes.next();
                expressionSet.addExpression(anExpressionScope.getExpression());
            }
            aBooleanCondition = mapExpressionSet(expressionSet, complexQuery);
        }
        else
        {
            aBooleanCondition = mapExpressionSet(m_queryBuilder.getRootExpressionSet(), complexQuery);
        }
        // The mapped expression is always an expression set here, and mapExpressionSet returns a
        // BooleanExpressionNode for sets, which makes this cast hold.
        BooleanExpressionNode aBooleanExpressionNode = (BooleanExpressionNode) aBooleanCondition;
        complexQuery.setRootBooleanExpressionNode(aBooleanExpressionNode);

        // Analyze the where clause
        WhereClauseAnalyzer whereClauseAnalyzer = new WhereClauseAnalyzer();
        // Runs only after the root node is stored in the complex query, since it reads the tree
        // back from there.
        whereClauseAnalyzer.computeJoin(complexQuery.getRootExpression());
    }

    /**
     * Find a join path between two Documentum's types.
     * 
     * @param joinPath,
     *            the instance representing the join path.
     * @return true if a join path is found, false otherwise.
     */
    private boolean findJoinPath(RepositoryType firstDocumentumType, RepositoryType secondDocumentumType,
            JoinPath joinPath, List documentumTypesPath)
    {
        // Returns false without touching either list when both types are the same object.
        boolean aIsFoundFlag = false;

        if (firstDocumentumType != secondDocumentumType)
        {
            Iterator anIt = firstDocumentumType.getReferenceKeys().iterator();
            // Stops at the first key that leads to the target type, so the first path found in key
            // order is kept, not necessarily the shortest.
            while (anIt.hasNext() && aIsFoundFlag == false)
            {
                RepositoryType.ReferenceKey aReferenceKey = (RepositoryType.ReferenceKey) anIt.next();
                // A key is followed toward whichever end is not the current type, so keys are
                // traversed in both directions.
                RepositoryType aTargetType = (aReferenceKey.m_ReferencedType != firstDocumentumType) ? aReferenceKey.m_ReferencedType
                        : aReferenceKey.m_OwnerType;

                // The current type is pushed before each key is examined; the contains check below
                // stops the search from revisiting types already on the path.
                documentumTypesPath.add(firstDocumentumType);

                if (aTargetType == secondDocumentumType)
                {
                    joinPath.addReferenceKey(aReferenceKey);
                    aIsFoundFlag = true;
                    documentumTypesPath.add(secondDocumentumType);
                }
                else if (!documentumTypesPath.contains(aTargetType)
                        && findJoinPath(aTargetType, secondDocumentumType, joinPath, documentumTypesPath))
                {
                    // Keys are added while the recursion unwinds, so they arrive from the target
                    // back toward the start. For root A with keys A-B and B-C and target C, the
                    // keys arrive as B-C then A-B, and the type list ends as [A, B, C].
                    joinPath.addReferenceKey(aReferenceKey);
                    aIsFoundFlag = true;
                }
                else if (documentumTypesPath.contains(firstDocumentumType))
                {
                    // The condition holds here because the current type was just pushed, so the
                    // last entry is dropped before the next key is tried.
                    documentumTypesPath.remove(documentumTypesPath.size() - 1);
                }
            }
        }
        return aIsFoundFlag;
    }
}
