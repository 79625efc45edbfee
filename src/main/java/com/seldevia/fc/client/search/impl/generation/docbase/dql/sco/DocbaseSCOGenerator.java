/*
 * Builds a MappedQueryStructure from a complex query: the root type and its result columns,
 * post-queries for selected aliases reached through joins, ordering, facets and the where clause.
 * generateQueryStructure picks one of two where-clause paths. toDql turns the boolean tree into
 * expression sets with nested IN subqueries built by subquery. addFullTextConditions walks the
 * tree into a topic tree and an expression set in parallel. Subqueries are rendered to DQL text at
 * once, with a separate context, and each is embedded as the single value of an IN list.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.sco;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.search.IDfFullTextExpression;
import com.seldevia.fc.client.search.IDfOrderConstraint;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpressionSet;
import com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.FullTextSettings;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RepositoryType;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.SpecialValue;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.BooleanExpressionNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.ComplexQuery;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.IBooleanCondition;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.JoinPath;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.PostQuery;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.QueryPart;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.DQLQueryGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.VqlGeneratorFactory;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a complex query onto DQL. The main query reads the root type: r_object_id, the selected
 * attributes of the root type and the aliases mapped onto it (returned under the alias). Each
 * selected alias of a joined type is read by a post-query joining the types of its path. The
 * conditions:
 * <ul>
 * <li>in a DQL query, a condition on a joined type becomes "key IN (subquery)" along its join path
 * (conditions of one AND node on the same path share one subquery, see WhereClauseAnalyzer); the
 * full-text terms stay terms of the query;</li>
 * <li>in a full-text query, each condition goes where QueryPartVqlGenerator puts it: the topic tree
 * (indexed types, through pre-queries for types that are not indexed) or the DQL conditions.</li>
 * </ul>
 */
public class DocbaseSCOGenerator
{
    /**
     * Pre-queries run as plain read queries on whatever session the full-text part generator
     * supplies, and the collection goes back to that caller.
     */
    private static final IPreQueryDqlExecutor PRE_QUERY_EXECUTOR = (session, dql) -> {
        DfQuery query = new DfQuery();
        query.setDQL(dql);
        return query.execute(session, DfQuery.DF_READ_QUERY);
    };

    public DocbaseSCOGenerator(ComplexQuery complexQuery, QueryContext queryContext)
    {
        m_complexQuery = complexQuery;
        m_queryContext = queryContext;
    }

    public MappedQueryStructure generateQueryStructure(boolean fulltext) throws DfException
    {
        MappedQueryStructure structure = new MappedQueryStructure();
        RepositoryType root = m_complexQuery.getRootRepositoryType();
        structure.addObjectType(root.getName());
        // r_object_id is always the first result column, ahead of the requested attributes.
        structure.addResultAttribute(new SelectAttribute(root.getName(), "r_object_id"));
        for (SelectAttribute attribute : m_complexQuery.getSelectAttributes())
            structure.addResultAttribute(attribute);
        for (QueryPart part : m_complexQuery.getSelectQueryParts())
        {
            // An alias whose join path has reference keys cannot be read by the main query, so it
            // gets its own post-query. Any other alias is a column of the root type.
            if (isJoined(part))
                structure.addPostQuery(createPostQuery(part, structure));
            else
            {
                structure.addResultAttribute(new SelectAttribute(root.getName(), part.getMappedAttribute()));
                // Only parts with an alias are mapped, so the column comes back under the alias
                // name. A part without an alias is returned under its mapped attribute.
                if (part.getAlias() != null)
                    structure.mapAttribute(part.getMappedAttribute(), part.getAliasName(), part.isMany());
            }
        }
        for (IDfOrderConstraint orderBy : m_complexQuery.getOrderByConstraints())
            structure.addOrderByAttribute(orderBy);
        structure.addFacetsDefinition(m_complexQuery.getFacetsDefinitions());
        BooleanExpressionNode where = m_complexQuery.getRootBooleanExpressionNode();
        if (fulltext)
        {
            // The topic root and the DQL set both take the where node's operator, so the two trees
            // start aligned.
            SetNode topic = new SetNode(operator(where));
            DfExpressionSet conditions = new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT, where.getOperator());
            addFullTextConditions(where, topic, conditions);
            structure.setVqlRoot(topic);
            structure.setRootExpressionSet(conditions);
        }
        else
            structure.setRootExpressionSet(toDql(where));
        return structure;
    }

    private static boolean isJoined(QueryPart part)
    {
        return part.getJoinPath() != null && !part.getJoinPath().getReferenceKeys().isEmpty();
    }

    private static SetNode.OPERATOR_SET operator(BooleanExpressionNode node)
    {
        // Any operator code other than 1 becomes AND for the topic tree.
        return node.getOperator() == 1 ? SetNode.OPERATOR_SET.OR : SetNode.OPERATOR_SET.AND;
    }

    private void addFullTextConditions(BooleanExpressionNode node, SetNode topic, DfExpressionSet conditions)
            throws DfException
    {
        for (IBooleanCondition child : node.getChildren())
        {
            if (child instanceof BooleanExpressionNode)
            {
                BooleanExpressionNode childNode = (BooleanExpressionNode) child;
                // Each nested node adds a child to both the condition set and the topic tree
                // before recursing. This places a condition at the same depth in either tree.
                DfExpressionSet childConditions = new DfExpressionSet(conditions.getDateFormat(), childNode.getOperator());
                conditions.addExpression(childConditions);
                addFullTextConditions(childNode, topic.addSetNode(operator(childNode)), childConditions);
            }
            else
                VqlGeneratorFactory.newGenerator((QueryPart) child).getPathNodeTree(topic, conditions, m_queryContext,
                        PRE_QUERY_EXECUTOR);
        }
        for (IDfFullTextExpression term : node.getFulltextExpressions())
            conditions.addExpression(((DfFullTextExpression) term).copy());
    }

    private DfExpressionSet toDql(BooleanExpressionNode node) throws DfException
    {
        DfExpressionSet set = new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT, node.getOperator());
        for (IBooleanCondition child : node.getChildren())
        {
            if (child instanceof BooleanExpressionNode)
            {
                set.addExpression(toDql((BooleanExpressionNode) child));
                continue;
            }
            QueryPart part = (QueryPart) child;
            // Only the join leader of a group produces output. The other members of its group are
            // written inside the leader's subquery, so skipping them here avoids duplicates.
            if (part.getJoinLeader() != part)
                continue;
            if (!isJoined(part))
            {
                // A part whose path has no reference keys still carries its path's special
                // constraints. These are ANDed with the condition in a set of its own, so they
                // restrict only this condition.
                DfAttrExpression condition = mappedCondition(part);
                if (part.getJoinPath() == null)
                    set.addExpression(condition);
                else
                {
                    DfExpressionSet restricted = new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT, 0);
                    restricted.addExpression(condition);
                    addSpecialConstraints(restricted, part.getJoinPath().getSpecialConstraints(), null);
                    set.addExpression(restricted);
                }
                continue;
            }
            // The group is gathered only among this node's children, so parts sharing a leader
            // under different nodes are not merged. The leader is included, since its own leader
            // is itself.
            List<QueryPart> group = new ArrayList<QueryPart>();
            for (IBooleanCondition other : node.getChildren())
                if (other instanceof QueryPart && ((QueryPart) other).getJoinLeader() == part)
                    group.add((QueryPart) other);
            List<RepositoryType.ReferenceKey> keys = part.getJoinPath().getReferenceKeys();
            RepositoryType first = part.getRootType();
            // The root type's key column must be IN the values of the chained subqueries. For
            // example, keys k0 (root to A) and k1 (A to B) give root.col IN (select from A where
            // col IN (select from B where the group's conditions)).
            set.addValueListAttrExpression(column(keys.get(0), first), 507, 11, true, false,
                    new DfList(new Object[] {subquery(group, keys, 0, first)}));
        }
        for (IDfFullTextExpression term : node.getFulltextExpressions())
            set.addExpression(((DfFullTextExpression) term).copy());
        return set;
    }

    /**
     * The subquery selecting, in the type at the far end of key index, the values of that key:
     * with the conditions of the group on the last type of the path, the special values of the
     * group on its own type, and the next key's subquery.
     */
    private String subquery(List<QueryPart> group, List<RepositoryType.ReferenceKey> keys, int index, RepositoryType from)
            throws DfException
    {
        RepositoryType.ReferenceKey key = keys.get(index);
        // The next type is whichever end of the key is not the type we came from, so a key can be
        // walked in either direction.
        RepositoryType type = key.m_OwnerType == from ? key.m_ReferencedType : key.m_OwnerType;
        QueryStructure query = new QueryStructure();
        query.addObjectType(type.getName());
        // The selected column is this type's end of the key, which is the column the enclosing IN
        // compares against.
        query.addResultAttribute(new SelectAttribute(type.getName(), column(key, type)));
        DfExpressionSet conditions = new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT, 0);
        // The group's conditions sit only at the last type of the path; each earlier level holds
        // just the IN on the next key.
        if (index == keys.size() - 1)
        {
            for (QueryPart part : group)
                conditions.addExpression(mappedCondition(part));
        }
        else
            conditions.addValueListAttrExpression(column(keys.get(index + 1), type), 507, 11, true, false,
                    new DfList(new Object[] {subquery(group, keys, index + 1, type)}));
        // Special constraints are filtered to this level's type, so each one lands in the subquery
        // over the type it names.
        for (QueryPart part : group)
            addSpecialConstraints(conditions, part.getJoinPath().getSpecialConstraints(), type);
        query.setRootExpressionSet(conditions);
        // The subquery is rendered right away with the subquery context, so the caller receives
        // DQL text rather than a structure.
        return DQLQueryGenerator.getInstance().getQueryStatement(query, getSubqueryContext());
    }

    /** A copy of the part's condition, on the attribute its alias is mapped to. */
    private static DfAttrExpression mappedCondition(QueryPart part)
    {
        DfAttrExpression condition = part.getInitialExpression().copy();
        // Renaming the copy leaves the part's own expression with its alias name.
        condition.setAttrName(part.getMappedAttribute());
        return condition;
    }

    /**
     * The post-query of a selected alias of a joined type: the root object id and the alias,
     * over the types of its join path.
     */
    private PostQuery createPostQuery(QueryPart part, MappedQueryStructure structure)
    {
        RepositoryType root = part.getRootType();
        // The post-query is built around root.r_object_id, which it also selects and sorts by.
        PostQuery query = new PostQuery(root.getName() + ".r_object_id");
        query.addObjectType(root.getName());
        query.addResultAttribute(new SelectAttribute(root.getName(), root.getName(), "r_object_id", null));
        RepositoryType type = part.getAlias().getMappedTable();
        query.addResultAttribute(new SelectAttribute(type.getName(), type.getName(), part.getMappedAttribute(),
                part.getAliasName()));
        for (RepositoryType.ReferenceKey key : part.getJoinPath().getReferenceKeys())
            query.addReferenceKey(key);
        addSpecialConstraints(query.getRootExpressionSet(), part.getJoinPath().getSpecialConstraints(), null);
        query.addOrderByAttribute(new IDfOrderConstraint()
        {
            public String getAttrName()
            {
                return "r_object_id";
            }

            public boolean isAscending()
            {
                return true;
            }
        });
        // A multi-valued alias is also registered as a post-query attribute.
        if (part.isMany())
            query.addPostQueryAttribute(part.getAliasName());
        // The alias maps to itself because the post-query already returns it under the alias name.
        structure.mapAttribute(part.getAliasName(), part.getAliasName(), part.isMany());
        return query;
    }

    /**
     * Adds the special values (of the type only, when given) as conditions "type.attribute op
     * values", a value holding "." being a column.
     */
    private static void addSpecialConstraints(DfExpressionSet set, List<SpecialValue> specialValues, RepositoryType type)
    {
        for (SpecialValue value : specialValues)
        {
            // When a type is given, values impacting other types are skipped; with null, every
            // value is added.
            if (type != null && value.getImpactedRepositoryType() != type)
                continue;
            String attribute = value.getAlias().getMappedTable().getName() + "." + value.getAlias().getMappedAttribute();
            // A lone value containing a dot is written as a column reference. For example,
            // owner.name compares against that column instead of a literal.
            boolean column = value.getValue().size() == 1 && value.getValue().get(0).contains(".");
            // Columns, numeric values and all other values each get their own data type code.
            int dataType = column ? 507 : value.getType() == SpecialValue.Type.NUMERIC ? 1 : 2;
            // CONTAINS uses only the first value. Otherwise, a single value becomes a simple
            // condition and several values become an IN list (11).
            if (value.getOperator() == SpecialValue.OP.CONTAINS)
                set.addSimpleAttrExpression(attribute, dataType, 8, true, false, value.getValue().get(0));
            else if (value.getValue().size() == 1)
                set.addSimpleAttrExpression(attribute, dataType, 1, true, false, value.getValue().get(0));
            else
                set.addValueListAttrExpression(attribute, dataType, 11, true, false, new DfList(value.getValue()));
        }
    }

    /** The column of the key in the type (one of its two ends). */
    private static String column(RepositoryType.ReferenceKey key, RepositoryType type)
    {
        // For the owner type, this is the key's own column; for the other end, it is the
        // referenced field.
        return key.m_OwnerType == type ? key.m_ReferenceKey : key.m_ReferencedField;
    }

    private QueryContext getSubqueryContext()
    {
        // Subqueries get a fresh context with every full-text setting off, so they are written as
        // plain DQL. The context still shares the main context's session manager, metadata
        // manager, source name and date format.
        return new QueryContext(new ArrayList(), true, true, null, null, m_queryContext.getSessionManager(),
                m_queryContext.getSearchMetadataManager(), m_queryContext.getSourceName(), new FullTextSettings(false, false,
                        false), m_queryContext.getDateFormat());
    }

    private final ComplexQuery m_complexQuery;
    private final QueryContext m_queryContext;
}
