/*
 * Turns one QueryPart into full-text query content, either as a node branch attached to a parent
 * path-node tree or as a plain attribute condition copied into the parent expression set.
 * getPathNodeTree hands the work to generateFullTextExpression. That method walks the part's join
 * path to decide whether a DQL pre-query is needed, then picks one of four alias-driven branches.
 * When a pre-query is needed, createVqlWithPreQueryResults runs it through executePreQuery and
 * turns the returned first-column values into a valued node branch; otherwise createParentNode
 * builds the branch straight from the part's initial expression. The only instance state is the
 * query part given to the constructor, and each member except the static rethrow helper is wrapped
 * by TracingAspect advice that runs before, after a normal return and after a throw whenever the
 * tracing guard returns true.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco;

import com.seldevia.fc.client.DfServiceException;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.search.DfSearchLoginException;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfSimpleAttrExpression;
import com.seldevia.fc.client.search.IDfValueListAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfSimpleAttrExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.FullTextSettings;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNodeUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.SCOPathNodeUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RepositoryType;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.IAlias;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.PreQueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.QueryPart;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.DQLQueryGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.sco.IPreQueryDqlExecutor;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Package-private PathNodeGenerator holding a single QueryPart; getPathNodeTree is its only
 * non-private instance method, so callers construct it and then call that method.
 */
class QueryPartVqlGenerator implements PathNodeGenerator {

    static {
        // Builds one static join-point descriptor per traced member: the constructor, the
        // PathNodeGenerator initialization and the five instance methods. Each signature string
        // lists parameter types, parameter names, declared exceptions and return type, so the
        // tracing advice can report the member it wraps.
        try {
            Factory factory = new Factory("QueryPartVqlGenerator.java", Class.forName ("com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.QueryPartVqlGenerator"));
            tjpInitPathNodeGenerator = factory.makeSJP ("initialization", factory.makeConstructorSig("1", "com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.PathNodeGenerator", "", "", ""), 42);
            tjpGetPathNodeTree = factory.makeSJP ("method-execution", factory.makeMethodSig("1", "getPathNodeTree", "com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.QueryPartVqlGenerator", "com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode:com.seldevia.fc.client.search.IDfExpressionSet:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:com.seldevia.fc.client.search.impl.generation.docbase.dql.sco.IPreQueryDqlExecutor:", "pParentPathNode:pParentExpressionSet:context:preQueryExecutor:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.PathNodeGenerator$VqlGenerationResult"), 48);
            tjpGenerateFullTextExpression = factory.makeSJP ("method-execution", factory.makeMethodSig("2", "generateFullTextExpression", "com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.QueryPartVqlGenerator", "com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode:com.seldevia.fc.client.search.IDfExpressionSet:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:com.seldevia.fc.client.search.impl.generation.docbase.dql.sco.IPreQueryDqlExecutor:", "pParentPathNode:pParentExpressionSet:context:preQueryExecutor:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.PathNodeGenerator$VqlGenerationResult"), 54);
            tjpCreateParentNode = factory.makeSJP ("method-execution", factory.makeMethodSig("2", "createParentNode", "com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.QueryPartVqlGenerator", "java.lang.String:com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression:", "xmlMapping:originalExpression:", "", "com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode"), 159);
            tjpCreateVqlWithPreQueryResults = factory.makeSJP ("method-execution", factory.makeMethodSig("2", "createVqlWithPreQueryResults", "com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.QueryPartVqlGenerator", "java.lang.String:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryStructure:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:com.seldevia.fc.client.search.impl.generation.docbase.dql.sco.IPreQueryDqlExecutor:com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode:", "pMapping:pDQLQueryStructure:pContext:pPreQueryExecutor:pParentSetNode:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode"), 188);
            tjpExecutePreQuery = factory.makeSJP ("method-execution", factory.makeMethodSig("2", "executePreQuery", "com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.QueryPartVqlGenerator", "com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryStructure:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:com.seldevia.fc.client.search.impl.generation.docbase.dql.sco.IPreQueryDqlExecutor:", "preQuery:context:preQueryExecutor:", "com.seldevia.fc.common.DfException:", "java.util.Collection"), 209);
            tjpInitQueryPart = factory.makeSJP ("initialization", factory.makeConstructorSig("0", "com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.QueryPartVqlGenerator", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.QueryPart:", "pQueryPart:", ""), 42);
        }
        catch(Throwable throwable) {
            // rethrow never returns normally; the throw keyword only satisfies Java's
            // definite-termination rules, and the throwable from Class.forName or the factory
            // leaves the initializer as the same object.
            throw rethrow(throwable);
        }
    }

    QueryPartVqlGenerator(QueryPart pQueryPart) {
        // The join point is created lazily and at most once per call, and only when the tracing
        // guard BaseTracingAspect.ajc$if_0() returns true, so untraced calls build no JoinPoint.
        JoinPoint joinpoint = null;
        try {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpInitQueryPart, this, this, pQueryPart);
                tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
            }
            // Nested block traces the PathNodeGenerator interface initialization before the field
            // is assigned; its before and afterReturning advice fire back to back with nothing
            // between them.
            JoinPoint joinpoint1 = null;
            try {
                if(BaseTracingAspect.ajc$if_0()) {
                    TracingAspect tracingaspect1 = TracingAspect.aspectOf();
                    if(joinpoint1 == null)
                        joinpoint1 = Factory.makeJP(tjpInitPathNodeGenerator, this, this);
                    tracingaspect1.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint1);
                }
                if(BaseTracingAspect.ajc$if_0()) {
                    TracingAspect tracingaspect2 = TracingAspect.aspectOf();
                    if(joinpoint1 == null)
                        joinpoint1 = Factory.makeJP(tjpInitPathNodeGenerator, this, this);
                    tracingaspect2.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinpoint1);
                }
            }
            catch(Throwable throwable) {
                if(BaseTracingAspect.ajc$if_0()) {
                    TracingAspect tracingaspect3 = TracingAspect.aspectOf();
                    if(joinpoint1 == null)
                        joinpoint1 = Factory.makeJP(tjpInitPathNodeGenerator, this, this);
                    tracingaspect3.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint1);
                }
                // Advice may observe the throwable but does not replace it: the same object is
                // rethrown to the caller.
                throw throwable;
            }
            // The query part is stored as given, with no null check, so a null part surfaces later
            // as a NullPointerException at the first m_queryPart call in
            // generateFullTextExpression.
            m_queryPart = null;
            m_queryPart = pQueryPart;
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect4 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpInitQueryPart, this, this, pQueryPart);
                tracingaspect4.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinpoint);
            }
            return;
        }
        catch(Throwable throwable1) {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect5 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpInitQueryPart, this, this, pQueryPart);
                tracingaspect5.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable1, joinpoint);
            }
            throw throwable1;
        }
    }

    /**
     * Delegates all work to generateFullTextExpression and returns its result unchanged. The only
     * addition is tracing, whose afterReturning advice also receives that result.
     */
    public com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.PathNodeGenerator.VqlGenerationResult getPathNodeTree(PathNode pParentPathNode, IDfExpressionSet pParentExpressionSet, QueryContext context, IPreQueryDqlExecutor preQueryExecutor)
        throws DfException {
        JoinPoint joinpoint = null;
        try {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpGetPathNodeTree, this, this, new Object[] {
                        pParentPathNode, pParentExpressionSet, context, preQueryExecutor
                    });
                tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
            }
            com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.PathNodeGenerator.VqlGenerationResult vqlgenerationresult = generateFullTextExpression(pParentPathNode, pParentExpressionSet, context, preQueryExecutor);
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect1 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpGetPathNodeTree, this, this, new Object[] {
                        pParentPathNode, pParentExpressionSet, context, preQueryExecutor
                    });
                tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(vqlgenerationresult, joinpoint);
            }
            return vqlgenerationresult;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect2 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpGetPathNodeTree, this, this, new Object[] {
                        pParentPathNode, pParentExpressionSet, context, preQueryExecutor
                    });
                tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
            }
            throw throwable;
        }
    }

    /**
     * Mutates pParentPathNode and pParentExpressionSet in place and returns them wrapped in a
     * VqlGenerationResult. The path taken depends on which join-path segments are indexed and on
     * the query part's alias.
     */
    private PathNodeGenerator.VqlGenerationResult generateFullTextExpression(PathNode pParentPathNode, IDfExpressionSet pParentExpressionSet, QueryContext context, IPreQueryDqlExecutor preQueryExecutor)
        throws DfException {
        JoinPoint joinpoint = null;
        try {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpGenerateFullTextExpression, this, this, new Object[] {
                        pParentPathNode, pParentExpressionSet, context, preQueryExecutor
                    });
                tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
            }
            // Join-path state: the flag turns true at the first reference key with exactly one
            // unindexed end, aDQLQueryStructure is the pre-query started from that key, and
            // aMapping names the field its results are later matched on. With no join path, all
            // three keep these defaults.
            boolean aIsPartOfThePathNotIndexed = false;
            PreQueryStructure aDQLQueryStructure = null;
            ParentNode aRootParentNode = null;
            String aMapping = "";
            if(m_queryPart.getJoinPath() != null) {
                // Example: for a path A(indexed) to B(unindexed) to C(unindexed) to D(indexed),
                // key A-B starts the pre-query, sets the flag and sets the mapping. Key B-C has
                // both ends unindexed and is added to that pre-query. Key C-D is ignored because
                // the flag is already set. A key with both ends indexed is always skipped.
                for(RepositoryType.ReferenceKey aReferenceKey : m_queryPart.getJoinPath().getReferenceKeys()) {
                    if(!aReferenceKey.m_OwnerType.isIndexed() || !aReferenceKey.m_ReferencedType.isIndexed()) {
                        if(!aReferenceKey.m_OwnerType.isIndexed() && !aReferenceKey.m_ReferencedType.isIndexed()) {
                            // A key with both ends unindexed extends an existing pre-query, so it
                            // has to come after a mixed key that created one; with assertions
                            // enabled a null structure raises AssertionError.
                            if(!assertionsOff && aDQLQueryStructure == null)
                                throw new AssertionError();
                            aDQLQueryStructure.addReferenceKey(aReferenceKey);
                        } else
                        if(!aIsPartOfThePathNotIndexed) {
                            // Only the first mixed key starts a pre-query; the current structure
                            // is passed in so DQLUtils can build from it.
                            aDQLQueryStructure = DQLUtils.createPreDQLQueryStructure(aDQLQueryStructure, aReferenceKey);
                            aIsPartOfThePathNotIndexed = true;
                            // The mapping is the referenced field name when the referenced type is
                            // a root type, otherwise the key's XML reference key.
                            aMapping = aReferenceKey.m_ReferencedType.isRootType() ? aReferenceKey.m_ReferencedField : aReferenceKey.m_XMLReferenceKey;
                        }
                    }
                }

            }
            // Exactly one of four branches runs, tested in this order: an FT-where mapping, a
            // non-root mapped table, a non-default XML mapping, and finally a plain attribute
            // copy, which is also the path taken when there is no alias.
            IAlias anAlias = m_queryPart.getAlias();
            if(anAlias != null && anAlias.getFtWhereMapping() != null) {
                // The initial expression is copied into the parent expression set under the
                // FT-where name. Whether it is repeating is asked of the query part for this
                // context, not of the expression.
                String anAttributeName = anAlias.getFtWhereMapping();
                com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression expression = m_queryPart.getInitialExpression();
                DQLUtils.copyExpressionIn(pParentExpressionSet, expression, anAttributeName, m_queryPart.isRepeatingAttribute(context, true));
            } else
            if(anAlias != null && !anAlias.getMappedTable().isRootType()) {
                // Second branch, for an alias on a non-root mapped table. An unindexed join
                // segment sends the condition through the pre-query; otherwise it becomes a direct
                // node branch.
                if(aIsPartOfThePathNotIndexed) {
                    // The attribute is qualified with its table; for example, table T and
                    // attribute a give "T.a", so the pre-query condition names the mapped table's
                    // column.
                    String aMappedAttributeName = (new StringBuilder()).append(anAlias.getMappedTable().getName()).append(".").append(anAlias.getMappedAttribute()).toString();
                    DQLUtils.copyExpressionIn(aDQLQueryStructure.getRootExpressionSet(), m_queryPart.getInitialExpression(), aMappedAttributeName, m_queryPart.getInitialExpression().isRepeated());
                    DQLUtils.addDqlSpecialConstraints(aDQLQueryStructure.getRootExpressionSet(), m_queryPart);
                    // The parent node is cast to SetNode. The call returns null when the pre-query
                    // finds nothing, after marking that set node with a FALSE constraint.
                    aRootParentNode = createVqlWithPreQueryResults(aMapping, aDQLQueryStructure, context, preQueryExecutor, (SetNode)pParentPathNode);
                } else {
                    // With every join segment indexed, the expression becomes a node branch under
                    // the alias's XML mapping.
                    aRootParentNode = createParentNode(anAlias.getXMLMapping(), m_queryPart.getInitialExpression());
                }
                // Runs in both sub-cases, so aRootParentNode can be null here when the pre-query
                // returned no rows.
                SCOPathNodeUtils.addSpecialConstraints(aRootParentNode, m_queryPart);
            } else
            if(anAlias != null && !anAlias.isDefaultXmlMapping()) {
                // Third branch: a root-type alias with a non-default XML mapping gets a node
                // branch under that mapping, built the same way as in the second branch.
                aRootParentNode = createParentNode(anAlias.getXMLMapping(), m_queryPart.getInitialExpression());
                // If the join path started a pre-query, its root expression set also receives the
                // DQL special constraints; no pre-query is executed in this branch.
                if(aDQLQueryStructure != null)
                    DQLUtils.addDqlSpecialConstraints(aDQLQueryStructure.getRootExpressionSet(), m_queryPart);
                SCOPathNodeUtils.addSpecialConstraints(aRootParentNode, m_queryPart);
            } else {
                // Last branch: the condition stays a plain attribute condition. It is named by the
                // alias's mapped attribute, or by the expression's own attribute name when there
                // is no alias, and repetition comes from the expression itself.
                String anAttributeName = anAlias != null ? anAlias.getMappedAttribute() : m_queryPart.getInitialExpression().getAttrName();
                com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression expression = m_queryPart.getInitialExpression();
                DQLUtils.copyExpressionIn(pParentExpressionSet, expression, anAttributeName, expression.isRepeated());
            }
            // Only the second and third branches can produce a node. Appending it needs the parent
            // path node to be a SetNode; any other type makes the cast throw ClassCastException.
            if(aRootParentNode != null)
                ((SetNode)pParentPathNode).addParentNode(aRootParentNode);
            // The result wraps the same parent node and expression set that were passed in, now
            // carrying any node added or expression copied above.
            com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.PathNodeGenerator.VqlGenerationResult vqlgenerationresult = new com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco.PathNodeGenerator.VqlGenerationResult(pParentPathNode, pParentExpressionSet);
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect1 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpGenerateFullTextExpression, this, this, new Object[] {
                        pParentPathNode, pParentExpressionSet, context, preQueryExecutor
                    });
                tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(vqlgenerationresult, joinpoint);
            }
            return vqlgenerationresult;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect2 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpGenerateFullTextExpression, this, this, new Object[] {
                        pParentPathNode, pParentExpressionSet, context, preQueryExecutor
                    });
                tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
            }
            throw throwable;
        }
    }

    /**
     * Collects the expression's values as a list of values and hands them to
     * PathNodeUtils.createValuedNodeBranch, together with xmlMapping, the expression's search
     * operation code and its value data type.
     */
    private ParentNode createParentNode(String xmlMapping, DfAttrExpression originalExpression) {
        JoinPoint joinpoint = null;
        try {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpCreateParentNode, this, this, xmlMapping, originalExpression);
                tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
            }
            List aListOfValues;
            // A simple expression contributes its single value exactly as getValue returns it; for
            // example, a value "x" gives the list ["x"].
            if(originalExpression instanceof IDfSimpleAttrExpression) {
                DfSimpleAttrExpression expression = (DfSimpleAttrExpression)originalExpression;
                aListOfValues = new ArrayList();
                ((List) (aListOfValues)).add(expression.getValue());
            } else
            if(originalExpression instanceof IDfValueListAttrExpression) {
                // A value-list expression contributes each enumerated value converted with
                // toString, in enumeration order; an empty enumeration gives an empty list.
                IDfValueListAttrExpression expression = (IDfValueListAttrExpression)originalExpression;
                aListOfValues = new ArrayList();
                IDfEnumeration i = expression.getValues();
                Object nextValue;
                // The add sits in the loop's update clause and runs right after each nextElement
                // call in the body, so every element is added once.
                for(; i.hasMoreElements(); ((List) (aListOfValues)).add(nextValue.toString()))
                    nextValue = i.nextElement();

            } else {
                // Any other expression type, null included since instanceof fails on null, is
                // rejected with IllegalArgumentException before a node is built.
                throw new IllegalArgumentException((new StringBuilder()).append("Current limitation: can not add full-text VQL statement for expression other than IDfSimmpleAttrExpression and IDfValueListExpression : ").append(originalExpression).toString());
            }
            ParentNode node = PathNodeUtils.createValuedNodeBranch(xmlMapping, aListOfValues, originalExpression.getSearchOperationCode(), originalExpression.getValueDataType());
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect1 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpCreateParentNode, this, this, xmlMapping, originalExpression);
                tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(node, joinpoint);
            }
            return node;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect2 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpCreateParentNode, this, this, xmlMapping, originalExpression);
                tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
            }
            throw throwable;
        }
    }

    /**
     * Runs the pre-query and builds a branch under pMapping from its result values; returns null
     * when there are none.
     */
    private ParentNode createVqlWithPreQueryResults(String pMapping, QueryStructure pDQLQueryStructure, QueryContext pContext, IPreQueryDqlExecutor pPreQueryExecutor, SetNode pParentSetNode)
        throws DfException {
        JoinPoint joinpoint = null;
        try {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpCreateVqlWithPreQueryResults, this, this, new Object[] {
                        pMapping, pDQLQueryStructure, pContext, pPreQueryExecutor, pParentSetNode
                    });
                tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
            }
            Collection aSetOfPreQueryResults = executePreQuery(pDQLQueryStructure, pContext, pPreQueryExecutor);
            ParentNode aParentNode = null;
            if(!aSetOfPreQueryResults.isEmpty()) {
                // Operator code 1 is used for a single result and 11 for two or more. For example,
                // results ["a","b","c"] give code 11 with a three-value list, while ["a"] gives
                // code 1; the data type passed is always 2.
                int anOperator = aSetOfPreQueryResults.size() <= 1 ? 1 : 11;
                // The results are copied into a new ArrayList, so the branch does not share the
                // list returned by executePreQuery.
                aParentNode = PathNodeUtils.createValuedNodeBranch(pMapping, new ArrayList(aSetOfPreQueryResults), anOperator, 2);
            } else {
                // no pre-query match: constrain the parent set so that it matches nothing
                pParentSetNode.addValueNodeConstraint(Arrays.asList(new String[] {
                    "FALSE"
                }), 1, 0);
            }
            // A null return means the caller adds no branch; the parent set node keeps the FALSE
            // constraint added above.
            ParentNode parentnode = aParentNode;
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect1 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpCreateVqlWithPreQueryResults, this, this, new Object[] {
                        pMapping, pDQLQueryStructure, pContext, pPreQueryExecutor, pParentSetNode
                    });
                tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(parentnode, joinpoint);
            }
            return parentnode;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect2 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpCreateVqlWithPreQueryResults, this, this, new Object[] {
                        pMapping, pDQLQueryStructure, pContext, pPreQueryExecutor, pParentSetNode
                    });
                tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
            }
            throw throwable;
        }
    }

    /**
     * Generates a DQL statement from preQuery and runs it with preQueryExecutor on the context's
     * managed session. Returns the first column of every row as a string, in row order, with
     * duplicates kept.
     */
    private Collection<String> executePreQuery(QueryStructure preQuery, QueryContext context, IPreQueryDqlExecutor preQueryExecutor)
        throws DfException {
        JoinPoint joinpoint = null;
        try {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpExecutePreQuery, this, this, new Object[] {
                        preQuery, context, preQueryExecutor
                    });
                tracingaspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinpoint);
            }
            IDfCollection aSetOfResults = null;
            ArrayList aSetOfSelectionAttributes = new ArrayList();
            // With assertions enabled, a null context is rejected with AssertionError before any
            // of its getters is called.
            if(!assertionsOff && context == null)
                throw new AssertionError("No connexion informations available to execute a prequery");
            // A separate QueryContext is built for the pre-query. It copies the hidden-object and
            // all-versions flags, both hints, both managers, the source name and the date format
            // from the caller's context, but starts with a new empty list and a FullTextSettings
            // whose three flags are false, so the caller's context is left untouched.
            QueryContext aQueryContextDQL = new QueryContext(new ArrayList(), context.isIncludeHiddenObjects(), context.isIncludeAllVersions(), context.getSelectHint(), context.getDQLHint(), context.getSessionManager(), context.getSearchMetadataManager(), context.getSourceName(), new FullTextSettings(false, false, false), context.getDateFormat());
            IDfSession session;
            try {
                // A service failure while obtaining the session is reported as a
                // DfSearchLoginException wrapping the original exception.
                session = context.getManagedSession();
            }
            catch(DfServiceException ex) {
                throw new DfSearchLoginException(ex);
            }
            try {
                // The statement text comes from the shared DQLQueryGenerator instance and is
                // logged only when DfLogger has debug enabled for this object.
                String aDQLQuery = DQLQueryGenerator.getInstance().getQueryStatement(preQuery, aQueryContextDQL);
                if(DfLogger.isDebugEnabled(this))
                    DfLogger.debug(this, (new StringBuilder()).append("Pre Query = ").append(aDQLQuery).toString(), null, null);
                aSetOfResults = preQueryExecutor.executeQuery(session, aDQLQuery);
                // Each next() advances one row. The body then checks the row; with assertions
                // enabled, a repeating column 0 raises AssertionError. Finally the update clause
                // stores column 0 as a string.
                for(; aSetOfResults.next(); aSetOfSelectionAttributes.add(aSetOfResults.getValueAt(0).asString()))
                    if(!assertionsOff && aSetOfResults.getAttr(0).isRepeating())
                        throw new AssertionError("Failure to execute a prequery to do a join : join attribute can't be repeating");

            }
            finally {
                // Closing runs whether the loop finishes or throws, and is skipped when
                // executeQuery itself failed. A close failure is only logged, so it cannot replace
                // an exception already on its way out.
                try {
                    if(aSetOfResults != null)
                        aSetOfResults.close();
                }
                catch(DfException e) {
                    DfLogger.error(this, "can't close collection", null, e);
                }
            }
            // An empty list is returned when the query yields no rows, which is the case
            // createVqlWithPreQueryResults answers with its FALSE constraint.
            ArrayList arraylist = aSetOfSelectionAttributes;
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect1 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpExecutePreQuery, this, this, new Object[] {
                        preQuery, context, preQueryExecutor
                    });
                tracingaspect1.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(arraylist, joinpoint);
            }
            return arraylist;
        }
        catch(Throwable throwable) {
            if(BaseTracingAspect.ajc$if_0()) {
                TracingAspect tracingaspect2 = TracingAspect.aspectOf();
                if(joinpoint == null)
                    joinpoint = Factory.makeJP(tjpExecutePreQuery, this, this, new Object[] {
                        preQuery, context, preQueryExecutor
                    });
                tracingaspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(throwable, joinpoint);
            }
            throw throwable;
        }
    }

    // rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable T is unchecked and erased, so the original throwable is
        // thrown unchanged even when it is a checked exception. The RuntimeException return type
        // lets callers write throw rethrow(...), although the method never returns normally.
        throw (T) thrown;
    }

    /**
     * The part this generator renders; assigned once by the constructor and read only by
     * generateFullTextExpression, for its join path, alias, initial expression and constraints.
     */
    private QueryPart m_queryPart;
    /**
     * True when assertions are disabled for this class; the explicit AssertionError checks in
     * generateFullTextExpression and executePreQuery run only when it is false.
     */
    private static final boolean assertionsOff;
    /**
     * Static join-point descriptors, filled in by the first static initializer with one per traced
     * member and shared by the tracing advice of every instance.
     */
    private static final JoinPoint.StaticPart tjpInitPathNodeGenerator;
    private static final JoinPoint.StaticPart tjpGetPathNodeTree;
    private static final JoinPoint.StaticPart tjpGenerateFullTextExpression;
    private static final JoinPoint.StaticPart tjpCreateParentNode;
    private static final JoinPoint.StaticPart tjpCreateVqlWithPreQueryResults;
    private static final JoinPoint.StaticPart tjpExecutePreQuery;
    private static final JoinPoint.StaticPart tjpInitQueryPart;

    static  {
        // This initializer runs after the one that builds the join-point descriptors, following
        // textual order, and before any instance can exist.
        assertionsOff = !QueryPartVqlGenerator.class.desiredAssertionStatus();
    }
}
