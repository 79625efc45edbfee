/*
 * Turns a search query definition into an executor object that holds a generated query statement
 * for a repository source. The public entry point sends pass-through definitions straight to a
 * pass-through executor. For query builders it first builds a QueryContext, then picks one of
 * three routes: an XQuery statement, a DQL statement from a mapped complex query, or a plain or
 * full-text DQL statement built from a QueryStructure. That QueryContext is shared by every helper
 * and by the executor that is returned, and helpers that open a managed session release it before
 * they return. Every method repeats one tracing pattern: when the tracing aspect is active, it
 * receives before, after-returning and after-throwing advice through a join point built at most
 * once per call from static parts prepared in the static initializer.
 */
package com.seldevia.fc.client.search.impl.generation.docbase;

import com.seldevia.fc.client.DfAuthenticationException;
import com.seldevia.fc.client.DfServiceException;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.IDfTypeInfo;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.DfSearchLoginException;
import com.seldevia.fc.client.search.IDfOrderConstraint;
import com.seldevia.fc.client.search.IDfPassThroughQuery;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfQueryDefinition;
import com.seldevia.fc.client.search.impl.config.SearchConfigFactory;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpressionSet;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSource;
import com.seldevia.fc.client.search.impl.generation.common.DfExpressionScope;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.FullTextSettings;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.IQueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.TypeUtil;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.ComplexQuery;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.SCOGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.DQLQueryGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.FTQueryGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.execution.MappedQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.execution.PassThroughQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.execution.QueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.sco.DocbaseSCOGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.sco.MappedQueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.XQueryGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.XQueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.execution.XQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple.FulltextTreeGeneratorFactory;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.sco.XQuerySCOGenerator;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every method here is static and the constructor is private, so the class is used only through
 * its entry point and is never instantiated by callers.
 */
public final class DocbaseQueryGeneratorManager {

	/**
	 * @throws DfServiceException
	 *             if the ESS search security filtering support is required, but the
	 *             IQueryDefinition has no SearchSource set.
	 * @throws DfServiceException
	 *             if the facet generation requested, but ESS search security
	 *             filtering support is disabled
	 */
	public static IQueryStructureExecutor generateQueryExecutor(
			final IDfQueryDefinition query, final String sourceName,
			final IDfSessionManager sessionManager, final Integer maxResult,
			final int pRangeLowerBound, final int pRangeUpperBound)
			throws DfException {
		// Kept in a local variable rather than returned at once so that the after-returning advice
		// can receive the executor before it goes back to the caller.
		IQueryStructureExecutor result;
		JoinPoint joinPoint = null;
		try {
			// The tracing condition is checked again at each hook. The join point is built lazily
			// by the first hook that runs and reused by later hooks in the same call; with tracing
			// off, none is created at all.
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				// The int range bounds are boxed because the join point carries its arguments as
				// an Object array, in declaration order.
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryDefinitionExecutor,
						query, sourceName, sessionManager, maxResult,
						Conversions.intObject(pRangeLowerBound),
						Conversions.intObject(pRangeUpperBound));
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			try {
				// Only two kinds of definition are handled: a query builder goes through the full
				// generation routes, and anything else is cast to a pass-through query, so a
				// definition of some third kind fails here with a ClassCastException.
				if (query.isQueryBuilder()) {
					final IDfQueryBuilder builder = (IDfQueryBuilder) query;
					// The range and the facet result limit are stored on the context before
					// generation starts, because the same context object is handed on to every
					// helper and to whichever executor is finally built.
					final QueryContext queryContext = new QueryContext(builder, sessionManager, sourceName, maxResult);
					queryContext.setMaxResultsForFacets(builder.getMaxResultsForFacets());
					queryContext.setRange(pRangeLowerBound, pRangeUpperBound);
					result = generateQueryExecutor(builder, queryContext);
				} else {
					// A pass-through query needs no session manager, result limit or range; only
					// its text and the source name are passed on.
					result = generateQueryExecutor((IDfPassThroughQuery) query,
							sourceName);
				}
			} catch (DfAuthenticationException error) {
				// This throw sits inside the outer try, so the after-throwing advice records the
				// DfSearchLoginException and not the original authentication error.
				throw new DfSearchLoginException(error);
			}
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryDefinitionExecutor,
						query, sourceName, sessionManager, maxResult,
						Conversions.intObject(pRangeLowerBound),
						Conversions.intObject(pRangeUpperBound));
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
						result, joinPoint);
			}
			// Reached only when generation succeeded; a DfSearchLoginException or any other
			// failure leaves through the catch below instead.
			return result;
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryDefinitionExecutor,
						query, sourceName, sessionManager, maxResult,
						Conversions.intObject(pRangeLowerBound),
						Conversions.intObject(pRangeUpperBound));
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			// The exception is rethrown unchanged after tracing. Java's precise rethrow lets
			// catching Throwable here still fit the declared DfException, because the try block
			// can throw only checked DfException types and unchecked ones.
			throw error;
		}
	}

	/**
	 * Generate the executor based on the IDfPassThroughQuery definition
	 * 
	 * @param query
	 *            the definition of pass through type query
	 * @param sourceName
	 *            the name of the source on which it will be ran
	 * @return the executor with the DQL query
	 */
	private static IQueryStructureExecutor generateQueryExecutor(
			final IDfPassThroughQuery query, final String sourceName) {
		IQueryStructureExecutor result;
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpPassThroughExecutor,
						query, sourceName);
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// The executor receives the raw query string and the query's metadata manager as they
			// are; no session is opened, no ESS checks run and no facet validation happens on this
			// route.
			result = new PassThroughQueryStructureExecutor(
					query.getQueryString(), sourceName, query.getMetadataMgr());
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpPassThroughExecutor,
						query, sourceName);
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
						result, joinPoint);
			}
			return result;
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpPassThroughExecutor,
						query, sourceName);
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			throw error;
		}
	}

	/**
	 * Creates the executor for the IDfQueryBuilder query definition.
	 * 
	 * @pre query definition is analyzed for a Docbase query possibilities and
	 *      the appropriate generator is called
	 * @post if the generation is succeseful, an executor is created in order to
	 *       execute the query
	 * @param queryBuilder
	 *            the query builder definition
	 * @throws DfServiceException
	 *             if the ESS search security filtering support is required, but the
	 *             IQueryDefinition has no SearchSource set.
	 * @throws DfServiceException
	 *             if the facet generation requested, but ESS search security
	 *             filtering support is disabled
	 */
	private static IQueryStructureExecutor generateQueryExecutor(
			final IDfQueryBuilder queryBuilder, final QueryContext queryContext)
			throws DfException {
		IQueryStructureExecutor result;
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryBuilderExecutor,
						queryBuilder, queryContext);
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}

			// The search source comes from the context built by the caller. When it is null, both
			// ESS flags below are false, and short-circuiting means the isEss calls are never made
			// on a null source.
			final DfSearchSource searchSource = queryContext.getSearchSource();
			final boolean essEnabled = ((searchSource != null) && (searchSource
					.isEssEnabled(queryContext.getSessionManager())));
			final boolean essSecurityEnabled = ((searchSource != null) && (searchSource
					.isEssSecurityEnabled(queryContext.getSessionManager())));

			// In case of facets, it's required to have a source with the ESS search
			// security filtering support.

			final boolean facetRequested = queryBuilder.getFacetsDefinition()
					.iterator().hasNext();
			// A global configuration switch. On its own it does not select XQuery; it only counts
			// together with the ESS and full-text conditions further down.
			final boolean xQueryWished = SearchConfigFactory.getConfig()
					.isXQuerySearchEnabled();
			// Full text counts as wanted only when configuration enables it and the builder did
			// not ask for a database search. For example, configuration on plus a database-search
			// request gives false, which then also makes any facet request fail below.
			final boolean fullTextWished = (SearchConfigFactory.getConfig()
					.isFullTextSearchEnabled() && !queryBuilder
					.isDatabaseSearchRequested());

			// It's error, if facets are required but full text wasn't
			if (facetRequested && !fullTextWished) {
				// The full-text check runs before the ESS security check, so a facet request that
				// fails both reports the full-text message. Both checks run before SCO mapping, so
				// a rejected request never reaches the generators.
				throw new DfServiceException(
						"The facets can't be generated if the full text is disabled in config");
			}
			// It's error, if facets are required but ess security wasn't
			if (facetRequested && !essSecurityEnabled) {
				throw new DfServiceException(
						"The facets can't be generated if the ESS search security filtering is disabled");
			}

			// Null here means no executor has been chosen yet. It becomes non-null early only in
			// the lightweight-type fallback inside the XQuery route, and the ternary further down
			// depends on that.
			IQueryStructureExecutor queryDescription = null;
			// Mapping to a complex query is always attempted first. A null result means the
			// builder could not be mapped, and the builder-derived structures are used instead.
			final SCOGenerator scoGenerator = new SCOGenerator(queryBuilder,
					queryContext);
			final ComplexQuery aComplexQuery = scoGenerator.map();
			// XQuery is chosen only when a source exists with ESS and ESS security enabled, full
			// text is wanted, and either facets are requested or XQuery is enabled in
			// configuration. For example, all ESS flags on and full text on, but no facets and
			// XQuery off, still falls through to a DQL route.
			if ((searchSource != null)
					&& essEnabled
					&& essSecurityEnabled
					&& fullTextWished
					&& (facetRequested || xQueryWished)) {
				XQueryStructure aXQueryStructure = null;
				// Without a complex query, the searched object type decides the route. Lightweight
				// types need an extra look at their type description before XQuery can be used.
				if (aComplexQuery == null) {
					// isLightweightType and getTypeInfo each take and release their own managed
					// session, so this branch makes two separate session round trips.
					if (isLightweightType(queryBuilder.getObjectType(),
							queryContext)) {
						final IDfTypeInfo aTypeInfo = getTypeInfo(
								queryBuilder.getObjectType(), queryContext);
						// if type is not auto-materializable then the xquery
						// is never generated for it => generate the
						// common description
						if (aTypeInfo.isMaterializationAllowed()
								&& aTypeInfo.isAutoMaterializationAllowed()) {
							// False keeps every requested result attribute for the XQuery
							// structure, whereas the DQL routes pass true and drop the attributes
							// that TypeUtil reports as unsupported.
							aXQueryStructure = getXQueryStructure(queryBuilder,
									queryContext, false);
						} else {
							// Unsupported result attributes are removed here, because this route
							// yields a DQL statement rather than XQuery.
							queryDescription = createCommonQueryDescription(
									getQueryStructure(queryBuilder, queryContext,
											true), queryContext);
						}
					} else {
						// Types that are not lightweight go straight to XQuery without any
						// type-description lookup.
						aXQueryStructure = getXQueryStructure(queryBuilder,
								queryContext, false);
					}
				} else {
					// Build the xquery structure from the mapped complex query
					aXQueryStructure = new XQuerySCOGenerator(aComplexQuery,
							queryContext).generateQueryStructure();
				}

				// The ternary keeps the DQL executor from the non-materializable lightweight case.
				// Every other case in this branch has produced an XQuery structure, which becomes
				// an XQuery executor together with the builder's facet definitions.
				queryDescription = (queryDescription != null) ? queryDescription
						: createXQueryDescriptionExecutor(aXQueryStructure,
								queryContext, queryBuilder.getFacetsDefinition());
			} else if (aComplexQuery != null) {
				// The mapped structure is generated with a flag that says whether full text is
				// possible for this complex query under the current context, so the same mapped
				// query can come out with or without full-text parts.
				final MappedQueryStructure aMappedQueryStructure = new DocbaseSCOGenerator(
						aComplexQuery, queryContext)
						.generateQueryStructure(aComplexQuery
								.isFulltextQueryPossible(queryContext));
				queryDescription = createMappedQueryDescriptionExecutor(
						aMappedQueryStructure, queryContext);
			} else {
				// Last resort: no complex query could be mapped and the XQuery route was not
				// taken, so a DQL statement is built directly from the builder with unsupported
				// attributes removed.
				queryDescription = createCommonQueryDescription(
						getQueryStructure(queryBuilder, queryContext, true),
						queryContext);
			}
			result = queryDescription;
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryBuilderExecutor,
						queryBuilder, queryContext);
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
						result, joinPoint);
			}
			return result;
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryBuilderExecutor,
						queryBuilder, queryContext);
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			throw error;
		}
	}

	/**
	 * Get the type information from the Docbase and return them to the caller.
	 * 
	 * @param pTypeName
	 *            not null name of the type
	 * @param pContext
	 *            not null query context
	 * @return the typeInfo of the queried type
	 * @see {@link IDfType}
	 * @throws DfException
	 *             if the definition of the type can't be retrieved
	 */
	private static IDfTypeInfo getTypeInfo(final String pTypeName,
			final QueryContext pContext) throws DfException {
		IDfTypeInfo result;
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpTypeInfo, pTypeName,
						pContext);
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			try {
				// The session is borrowed from the context and handed back in the finally block.
				// That runs on success, on a null type description and on any exception, so no
				// session stays held after this method.
				final IDfSession aSession = pContext.getManagedSession();
				final IDfTypeInfo aTypeInfo = (IDfTypeInfo) aSession
						.getTypeDescription(pTypeName, null, null, null);

				// A null description becomes a DfException that names the type, so callers never
				// get null and can call methods on the result directly.
				if (aTypeInfo == null) {
					throw new DfException("the definition of the type '" + pTypeName + "' can't be retrieved");
				}
				// Assigned inside the inner try so the finally block releases the session before
				// the tracing advice and the return run.
				result = aTypeInfo;
			} finally {
				pContext.release();
			}
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpTypeInfo, pTypeName,
						pContext);
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
						result, joinPoint);
			}
			return result;
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpTypeInfo, pTypeName,
						pContext);
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			throw error;
		}
	}

	/**
	 * Check whether the type is lightweight.
	 * 
	 * @param pTypeName
	 *            not null name of the type
	 * @param pContext
	 *            not null query context
	 * @return <code>true</code> if type is lightweight or <code>false</code> in
	 *         the other case
	 * @see {@link IDfType}
	 * @throws DfException
	 *             if the definition of the type can't be retrieved
	 */
	private static boolean isLightweightType(final String pTypeName,
			final QueryContext pContext) throws DfException {
		boolean isLiteType = false;
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpLightweightType,
						pTypeName, pContext);
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			try {
				// The managed session is cast to the internal ISession because the lite type
				// lookup is only available there. The cast happens inside the try, so the session
				// is still released if it fails.
				final ISession aSession = (ISession) pContext.getManagedSession();
				final ILiteType aLiteType = aSession.getLiteType(pTypeName);
				// A missing lite type is reported the same way as a missing type description in
				// getTypeInfo, so callers see one error message for both lookups.
				if (aLiteType == null) {
					throw new DfException("the definition of the type '" + pTypeName + "' can't be retrieved");
				}
				// The initial false is always overwritten on a successful lookup; on failure an
				// exception leaves the method instead, so false is never returned by default.
				isLiteType = aLiteType.isLightObjectType();
			} finally {
				pContext.release();
			}
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				// The boolean result is boxed only when tracing is active, because the advice
				// takes its return value as an Object.
				final Object traced = Conversions.booleanObject(isLiteType);
				joinPoint = lazyJoinPoint(joinPoint, tjpLightweightType,
						pTypeName, pContext);
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
						traced, joinPoint);
			}
			return isLiteType;
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpLightweightType,
						pTypeName, pContext);
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			throw error;
		}
	}

	/**
	 * Get the information from the query structure and generate the ICommand
	 * with the xquery statement together with all required information in order
	 * to execute this ICommand.
	 * 
	 * @param queryStructure
	 *            the information about the executing query
	 * @param queryContext
	 *            information about the context of the Docbase query
	 * @param facetsDefinition
	 *            the definition of the facets requested by caller
	 * @return IQueryStructureExecutor with xquery statement
	 * @throws DfException
	 */
	private static IQueryStructureExecutor createXQueryDescriptionExecutor(
			final XQueryStructure queryStructure,
			final QueryContext queryContext,
			final Iterable<DfFacetDefinition> facetsDefinition)
			throws DfException {
		IQueryStructureExecutor result;
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpXQueryDescription,
						queryStructure, queryContext, facetsDefinition);
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// The statement is generated first through the shared generator instance. The executor
			// then keeps the statement, the context, the structure and the facet definitions
			// together, so execution needs nothing further from this class.
			final String queryStatement = XQueryGenerator.getInstance()
					.getQueryStatement(queryStructure, queryContext);
			result = new XQueryStructureExecutor(queryStatement, queryContext,
					queryStructure, facetsDefinition);
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpXQueryDescription,
						queryStructure, queryContext, facetsDefinition);
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
						result, joinPoint);
			}
			return result;
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpXQueryDescription,
						queryStructure, queryContext, facetsDefinition);
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			throw error;
		}
	}

	/**
	 * Prepare the query structure form the IDfQueryBuilder object and return it.
	 * 
	 * @pre queryBuilder must be not null
	 * @post get the information from the IDfQueryBuilder and create the
	 *       QueryStructure object
	 * @param queryBuilder
	 *            the query builder definition
	 * 
	 * @param removeUnsupportedResultsAttributes
	 *            indicates whether the result attributes which aren't
	 *            supported for the searched type should be left out
	 * @return IQueryStructure object
	 * @throws DfException
	 */
	private static IQueryStructure getQueryStructure(
			final IDfQueryBuilder queryBuilder, final QueryContext queryContext,
			final boolean removeUnsupportedResultsAttributes)
			throws DfException {
		QueryStructure result;
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryStructure,
						queryBuilder, queryContext,
						Conversions.booleanObject(removeUnsupportedResultsAttributes));
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// The structure always gets exactly one object type, the builder's searched type, and
			// that same type name is used to check each result attribute.
			final QueryStructure aQueryStructure = new QueryStructure();
			final IDfEnumeration anEnumerationOnResultAttrs = queryBuilder
					.getResultAttributes();
			final String typeName = queryBuilder.getObjectType();
			aQueryStructure.addObjectType(typeName);

			// Attributes are copied in the builder's order. With removal off, every attribute is
			// kept and TypeUtil is never called; with removal on, an attribute that TypeUtil
			// rejects for the type is skipped silently, so the result can end up with fewer
			// attributes or none.
			while (anEnumerationOnResultAttrs.hasMoreElements()) {
				final String attribute = (String) anEnumerationOnResultAttrs
						.nextElement();
				if (!removeUnsupportedResultsAttributes
						|| TypeUtil.isSupportedAttribute(typeName, attribute,
								queryContext)) {
					aQueryStructure.addResultAttribute(new SelectAttribute(
							typeName, attribute));
				}
			}
			// Order-by constraints are copied as they are, with no support check, unlike the
			// result attributes above.
			final IDfEnumeration anEnumerationOnOrderByAttrs = queryBuilder
					.getOrderByAttributes();
			while (anEnumerationOnOrderByAttrs.hasMoreElements()) {
				aQueryStructure
						.addOrderByAttribute((IDfOrderConstraint) anEnumerationOnOrderByAttrs
								.nextElement());
			}
			// modify the rootExpressionSet by including the expressionScopes from
			// queryContext
			final List expressionScopes = queryContext.getExpressionScopes();
			// Expression scopes from the context are merged by building a new expression set. For
			// example, with two scopes the new set holds three entries: first the builder's root
			// set, then the two scope expressions in list order.
			if (expressionScopes.size() > 0) {
				final DfExpressionSet expr = (DfExpressionSet) queryBuilder
						.newExpressionSet();
				// The builder's root set is added as one child of the new set, not changed in
				// place, so the builder's own definition is left as it was.
				expr.addExpression(queryBuilder.getRootExpressionSet());

	            for (final Object expressionScope : expressionScopes) {
	                final DfExpressionScope scope = (DfExpressionScope) expressionScope;
	                expr.addExpression(scope.getExpression());
	            }

				aQueryStructure.setRootExpressionSet(expr);
			} else {
				// With no scopes, the builder's root set is used directly and no extra set is
				// created.
				aQueryStructure.setRootExpressionSet(queryBuilder
						.getRootExpressionSet());
			}
			// Facet definitions are copied on every route, including the DQL ones that do not
			// check facets themselves.
			aQueryStructure.addFacetsDefinition(queryBuilder.getFacetsDefinition());
			result = aQueryStructure;
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryStructure,
						queryBuilder, queryContext,
						Conversions.booleanObject(removeUnsupportedResultsAttributes));
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
						result, joinPoint);
			}
			// Returns the same object that was stored in result and passed to the after-returning
			// advice.
			return aQueryStructure;
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryStructure,
						queryBuilder, queryContext,
						Conversions.booleanObject(removeUnsupportedResultsAttributes));
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			throw error;
		}
	}

	/**
	 * Generate the intermediate query structure, which includes information
	 * about data from the IDfQueryBuilder and can be further used in the
	 * construction of the xquery.
	 * 
	 * @pre <code>queryBuilder</code> must be not null
	 * @post XQueryStructure with related information is created and returned to
	 *       the caller
	 * @param queryBuilder
	 *            definition of the query
	 * @param queryContext
	 *            query context
	 * @param removeUnsupportedResultsAttributes
	 *            indicates whether result attributes which aren't supported for
	 *            the searched type should be left out
	 * @return XQueryStructure
	 * @throws DfException
	 */
	private static XQueryStructure getXQueryStructure(
			final IDfQueryBuilder queryBuilder, final QueryContext queryContext,
			final boolean removeUnsupportedResultsAttributes)
			throws DfException {
		XQueryStructure result;
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpXQueryStructure,
						queryBuilder, queryContext,
						Conversions.booleanObject(removeUnsupportedResultsAttributes));
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// Building on getQueryStructure means the XQuery route gets the same attribute
			// handling and the same scope merging as the DQL route.
			final IQueryStructure aQueryStructure = getQueryStructure(queryBuilder,
					queryContext, removeUnsupportedResultsAttributes);
			// The full-text path tree is generated from the merged root expression set, so the
			// context's expression scopes take part in the XQuery as well.
			final PathNode aRootPathNode = FulltextTreeGeneratorFactory
					.generatePathNode(aQueryStructure.getRootExpressionSet(), null,
							queryContext);
			// The XQuery structure is put together from the path tree plus the order-by
			// attributes, facets, searched type, result attributes and object types taken from the
			// intermediate structure.
			result = new XQueryStructure(aRootPathNode,
					aQueryStructure.getOrderByAttributes(),
					aQueryStructure.getFacetsDefinition(),
					aQueryStructure.getSearchedObjectType(),
					aQueryStructure.getResultAttributes(),
					aQueryStructure.getObjectTypes());
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpXQueryStructure,
						queryBuilder, queryContext,
						Conversions.booleanObject(removeUnsupportedResultsAttributes));
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
						result, joinPoint);
			}
			return result;
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpXQueryStructure,
						queryBuilder, queryContext,
						Conversions.booleanObject(removeUnsupportedResultsAttributes));
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			throw error;
		}
	}

	/**
	 * Private, so nothing outside the class can create an instance. It still carries the tracing
	 * hooks, with the new instance used as both this and target of its join point.
	 */
	private DocbaseQueryGeneratorManager() {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(tjpConstructor, this, this);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(tjpConstructor, this, this);
				}
				// Constructors return no value, so this after-returning advice takes only the join
				// point and not a result.
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinPoint);
			}
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(tjpConstructor, this, this);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			throw error;
		}
	}

	/**
	 * Analyse the query and if it's needed use full text predicates building
	 * block to generate it and otherwise use the DQL.
	 * @param queryStructure intermediate query structure
	 * @param queryContext query context work object
	 * 
	 * @return the DQL query as String object
	 * @throws DfException
	 */
	private static String getQueryStatement(
			final IQueryStructure queryStructure,
			final QueryContext queryContext) throws DfException {
		String result;
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryStatement,
						queryStructure, queryContext);
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			String dqlStatment;
			// The full-text generator is used only when the context's settings enable full-text
			// search and the structure actually contains full text. For example, settings on but
			// no full-text expression in the structure still gives plain DQL.
			if (queryContext.getFullTextSettings().isFullTextSearch()
					&& queryStructure.containsFullText()) {
				// generate full text predicates
				dqlStatment = FTQueryGenerator.getInstance().getQueryStatement(
						queryStructure, queryContext);
			} else {
				dqlStatment = DQLQueryGenerator.getInstance().getQueryStatement(
						queryStructure, queryContext);
			}
			result = dqlStatment;
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryStatement,
						queryStructure, queryContext);
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
						result, joinPoint);
			}
			return result;
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpQueryStatement,
						queryStructure, queryContext);
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			throw error;
		}
	}

	/**
	 * Returns the executor of the common query definition for the Docbase
	 * query.
	 * @param queryStructure intermediate query structure
	 * @param queryContext query context work object
	 * @return IQueryStructureExecutor with DQL query
	 */
	private static IQueryStructureExecutor createCommonQueryDescription(
			final IQueryStructure queryStructure,
			final QueryContext queryContext) throws DfException {
		QueryStructureExecutor result;
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpCommonDescription,
						queryStructure, queryContext);
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// The statement is generated up front, so any generation error surfaces here and no
			// executor is created.
			final String queryStatement = getQueryStatement(queryStructure,
					queryContext);
			// The executor receives only the statement and the context; the intermediate structure
			// is not kept.
			result = new QueryStructureExecutor(queryStatement, queryContext);
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpCommonDescription,
						queryStructure, queryContext);
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
						result, joinPoint);
			}
			return result;
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpCommonDescription,
						queryStructure, queryContext);
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			throw error;
		}
	}

	/**
	 * Generate the DQL statement using the generators and prepare the
	 * executable of DQL query.
	 * @param mappedQueryStructure structure created by the mapping builder
	 * @param queryContext context of the query work object
	 * @return MappedQueryStructureExecutor
	 */
	private static IQueryStructureExecutor createMappedQueryDescriptionExecutor(
			final MappedQueryStructure mappedQueryStructure,
			final QueryContext queryContext) throws DfException {
		MappedQueryStructureExecutor result;
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpMappedDescription,
						mappedQueryStructure, queryContext);
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// When the mapped structure contains VQL, the context's full-text settings are
			// replaced by new ones that keep the full-text search flag and set the other two flags
			// to false. Because the flag is kept, getQueryStatement still picks the same
			// generator. The change is made on the shared context, so it lasts into the executor
			// built below.
			if (mappedQueryStructure.containsVql()) {
				queryContext.setFullTextSettings(new FullTextSettings(queryContext
						.getFullTextSettings().isFullTextSearch(), false, false));
			}
			// The statement stays null when the mapped structure says no query can be generated;
			// the executor then gets the structure with a null statement.
			String queryStatment = null;
			// The settings replacement above has to happen before this call, so that the
			// generators read the adjusted settings.
			if (mappedQueryStructure.canQueryBeGenerated()) {
				queryStatment = getQueryStatement(mappedQueryStructure,
						queryContext);
			}
			result = new MappedQueryStructureExecutor(mappedQueryStructure,
					queryStatment, queryContext);
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpMappedDescription,
						mappedQueryStructure, queryContext);
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
						result, joinPoint);
			}
			return result;
		} catch (final Throwable error) {
			if (BaseTracingAspect.ajc$if_0()) {
				final TracingAspect aspect = TracingAspect.aspectOf();
				joinPoint = lazyJoinPoint(joinPoint, tjpMappedDescription,
						mappedQueryStructure, queryContext);
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
						error, joinPoint);
			}
			throw error;
		}
	}

	/**
	 * Returns the given join point, or creates a static one for the given
	 * arguments when it wasn't created yet.
	 */
	private static JoinPoint lazyJoinPoint(final JoinPoint current,
			final org.aspectj.lang.JoinPoint.StaticPart staticPart,
			final Object... args) {
		// At most one join point is created per traced call: an existing one is returned as it is.
		// This and target are null because every method traced this way is static.
		return (current != null) ? current : Factory.makeJP(staticPart,
				null, null, args);
	}

    /**
     * Each field holds the static part of one method's execution join point: the kind of join
     * point plus its signature. They are assigned exactly once in the static initializer below and
     * shared by every call.
     */
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpQueryDefinitionExecutor;
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpPassThroughExecutor;
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpQueryBuilderExecutor;
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpTypeInfo;
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpLightweightType;
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpXQueryDescription;
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpQueryStructure;
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpXQueryStructure;
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpQueryStatement;
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpCommonDescription;
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpMappedDescription;
    /**
     * Static part for the constructor, created as an initialization join point rather than a
     * method execution.
     */
    private final static org.aspectj.lang.JoinPoint.StaticPart tjpConstructor;
    static {
        try {
            // The factory is given the source file name and the class itself, loaded by name.
            // Every static part below is made from it, so a failure here leaves all the fields
            // unassigned.
            final Factory factory = new Factory("DocbaseQueryGeneratorManager.java",
                    Class.forName("com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager"));
            // Method signatures are written as colon-separated strings: declaring type, parameter
            // types, parameter names, exception types and return type, each matching the method
            // declarations above.
            tjpQueryDefinitionExecutor = factory.makeSJP("method-execution",
                    factory.makeMethodSig("9", "generateQueryExecutor",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager",
                    "com.seldevia.fc.client.search.IDfQueryDefinition:java.lang.String:com.seldevia.fc.client.IDfSessionManager:java.lang.Integer:int:int:",
                    "query:sourceName:sessionManager:maxResult:pRangeLowerBound:pRangeUpperBound:",
                    "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor"), 56);
            tjpPassThroughExecutor = factory.makeSJP("method-execution",
                    factory.makeMethodSig("a", "generateQueryExecutor",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager",
                    "com.seldevia.fc.client.search.IDfPassThroughQuery:java.lang.String:", "query:sourceName:", "",
                    "com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor"), 85);
            tjpMappedDescription = factory.makeSJP("method-execution",
                    factory.makeMethodSig("a", "createMappedQueryDescriptionExecutor",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager",
                    "com.seldevia.fc.client.search.impl.generation.docbase.dql.sco.MappedQueryStructure:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:",
                    "mappedQueryStructure:queryContext:", "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor"), 328);
            // The constructor's signature has empty parameter, name and exception lists because
            // the constructor takes no arguments.
            tjpConstructor = factory.makeSJP("initialization",
                    factory.makeConstructorSig("2",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager", "", "", ""),
                    281);
            tjpQueryBuilderExecutor = factory.makeSJP("method-execution",
                    factory.makeMethodSig("a", "generateQueryExecutor",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager",
                    "com.seldevia.fc.client.search.IDfQueryBuilder:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:",
                    "queryBuilder:queryContext:", "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor"), 94);
            tjpTypeInfo = factory.makeSJP("method-execution",
                    factory.makeMethodSig("a", "getTypeInfo",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager",
                    "java.lang.String:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:",
                    "pTypeName:pContext:", "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.IDfTypeInfo"), 181);
            tjpLightweightType = factory.makeSJP("method-execution",
                    factory.makeMethodSig("a", "isLightweightType",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager",
                    "java.lang.String:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:",
                    "pTypeName:pContext:", "com.seldevia.fc.common.DfException:", "boolean"), 195);
            tjpXQueryDescription = factory.makeSJP("method-execution",
                    factory.makeMethodSig("a", "createXQueryDescriptionExecutor",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager",
                    "com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.XQueryStructure:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:java.lang.Iterable:",
                    "queryStructure:queryContext:facetsDefinition:", "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor"), 213);
            tjpQueryStructure = factory.makeSJP("method-execution",
                    factory.makeMethodSig("a", "getQueryStructure",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager",
                    "com.seldevia.fc.client.search.IDfQueryBuilder:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:boolean:",
                    "queryBuilder:queryContext:removeUnsupportedResultsAttributes:",
                    "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.search.impl.generation.docbase.common.definition.IQueryStructure"), 226);
            tjpXQueryStructure = factory.makeSJP("method-execution",
                    factory.makeMethodSig("a", "getXQueryStructure",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager",
                    "com.seldevia.fc.client.search.IDfQueryBuilder:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:boolean:",
                    "queryBuilder:queryContext:removeUnsupportedResultsAttributes:",
                    "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.XQueryStructure"), 270);
            tjpQueryStatement = factory.makeSJP("method-execution",
                    factory.makeMethodSig("a", "getQueryStatement",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager",
                    "com.seldevia.fc.client.search.impl.generation.docbase.common.definition.IQueryStructure:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:",
                    "queryStructure:queryContext:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 298);
            tjpCommonDescription = factory.makeSJP("method-execution",
                    factory.makeMethodSig("a", "createCommonQueryDescription",
                    "com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager",
                    "com.seldevia.fc.client.search.impl.generation.docbase.common.definition.IQueryStructure:com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext:",
                    "queryStructure:queryContext:", "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor"), 312);
        } catch (final Throwable error) {
            // Any failure is rethrown without a checked-exception declaration. Because it comes
            // out of a static initializer, a failure that is not an Error surfaces as
            // ExceptionInInitializerError and the class cannot be used. The throw keyword only
            // tells the compiler that this path ends here.
            throw sneakyThrow(error);
        }
    }

    /**
     * The cast to T has no effect at run time, so the original Throwable, checked or not, is
     * thrown unchanged. The method never returns normally, and its RuntimeException return type
     * exists only so callers can write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable e) throws T {
        throw (T) e;
    }
}
