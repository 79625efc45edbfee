package com.seldevia.fc.client.search.impl.generation.docbase.dql.execution;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.DfServiceException;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.search.DfSearchLoginException;
import com.seldevia.fc.client.search.IDfResultEntry;
import com.seldevia.fc.client.search.impl.IDfSearchConstants;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSource;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IResultEntryIterator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.FullTextSettings;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.IQueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.ExecutionMonitor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.PostQuery;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.DQLQueryGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.sco.MappedQueryStructure;
import com.seldevia.fc.client.search.impl.result.DfResultEntry;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfValue;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfValue;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MappedQueryStructureExecutor extends QueryStructureExecutorBase {
	
	/**
	 * Implements an IResultEntryIterator on top of the running DQL query
	 */
	private class ResultEntryIteratorWrapper implements
			IResultEntryIterator {

		/**
		 * The datasource on which the query is executed
		 */
		private DfSearchSource m_source;

		/**
		 * The DQL query that is executed
		 */
		private String m_queryStatement;

		/**
		 * The current session on the docbase
		 */
		private IDfSession m_session;

		/**
		 * The running DQL query
		 */
		private IDfCollection m_resultCollection;

		/**
		 * Contains all metadata required for running the PostQueries related to
		 * this mapped query
		 */
		private MappedQueryStructureExecutor m_queryStructureExecutor;

		/**
		 * The batche sized used for executing DQL queries
		 */
		private int m_dqlBatchSize;
		
		
		/**
		 * The batche sized used for executing PostQueries
		 */
		private int m_postQueryBatchSize;

		/**
		 * Whether the running DQL query has a further row to read
		 */
		private boolean m_collectionHasNext;

		/**
		 * First result entry: used to manage score
		 */
		private boolean m_isFirst;

		/**
		 * Maximum expected result: a negative or zero value means no max value
		 */
		private Integer m_maxExpectedResults;

		/**
		 * Keeps track of the number of read results
		 */
		private int m_readResults;

		/**
		 * Contains all PostQueries (as DQL statements) that have been already
		 * generated
		 */
		private Map<IQueryStructure, String> m_setOfPostQueryStatements;

		/**
		 * Contains the indexes of all attributes that needs to be merged at
		 * once for a given batch of ResultEntry. This set is initialized in the
		 * initializeAttributeToMergeList() method
		 */
		private List<Integer> m_attributeToMergeIndexes;

		/**
		 * Contains the next batch of pull ResultEntries;
		 */
		private LinkedList<IDfResultEntry> m_setOfCachedResultEnties;

		/**
		 * The maximum score found on all ResultEntry
		 */
		private double m_maxScore;

		private static final String ATTRIBUTE_SCORE = "r_full_score";

		/**
		 * Constructor that initializes the wrapper on the running DQL query
		 */
		private ResultEntryIteratorWrapper(DfSearchSource source,
				int batchSize, Integer maxExpectedResults,
				String queryStatement) throws DfException {
			m_readResults = 0;
			m_setOfPostQueryStatements = new HashMap<IQueryStructure, String>();

			m_setOfCachedResultEnties = new LinkedList<IDfResultEntry>();

			m_source = source;
			m_queryStructureExecutor = MappedQueryStructureExecutor.this;

			m_dqlBatchSize = batchSize;
			// Post-queries always use MAX_BATCH_SIZE, whatever batch size the caller asked for.
			m_postQueryBatchSize = MAX_BATCH_SIZE;
			m_queryStatement = queryStatement;
			m_maxExpectedResults = maxExpectedResults;

			// The session is only fetched when there is a statement to run. A service failure is
			// rethrown as DfSearchLoginException.
			if (m_queryStatement != null) {
				try {
					m_session = m_queryContext.getManagedSession();
				} catch (DfServiceException e) {
					throw new DfSearchLoginException(e);
				}
			}

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.seldevia.fc.client.search.impl.generation.docbase.common.
		 * IResultEntryIterator#hasNext()
		 */
		public boolean hasNext() throws DfException {
			// Initialization is lazy: the query only runs once iteration
			// is started on this object by the client.
			init();
			// The iterator has more only while cached entries remain or the main collection has
			// unread rows.
			return !m_setOfCachedResultEnties.isEmpty()
					|| m_collectionHasNext;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.seldevia.fc.client.search.impl.generation.docbase.common.
		 * IResultEntryIterator#next()
		 */
		public IDfResultEntry next() throws DfException {
			// Initialization is lazy: the query only runs once iteration
			// is started on this object by the client.
			init();

			// Calling hasNext here repeats init, which is a no-op once the collection exists.
			if (!hasNext()) {
				throw new NoSuchElementException(
						"No more IDfResultEntry");
			}

			/**
			 * If there is no Cached entries wait for the next batch of
			 * entries ...
			 */
			if (m_setOfCachedResultEnties.isEmpty()) {
				// The cache is refilled only when it is empty, so every batch is fully handed out
				// before the next one is read.
				buildNextResultEntriesBatch();
			}

			// ... extract the next IDfentry...
			IDfResultEntry dfResultEntry = m_setOfCachedResultEnties
					.removeFirst();

			// and returns it to the client
			return dfResultEntry;
		}

		/**
		 * This method is invoked internally for lazy initialization
		 */
		private void init() throws DfException {
			// The query runs at most once, when the collection does not exist yet. With a null
			// statement nothing ever runs: the cache stays empty, m_collectionHasNext stays false,
			// and hasNext returns false.
			if (m_resultCollection == null && m_queryStatement != null) {
				m_isFirst = true;
				IDfQuery query = new DfQuery();
				query.setDQL(m_queryStatement);
				query.setBatchSize(m_dqlBatchSize);
				if (DfLogger.isDebugEnabled(this)) {
					DfLogger.debug(this, "InternalProcess " + "dql="+  m_queryStatement ,null,null);
				}
				m_resultCollection = query.execute(m_session, 4);
				notifyExecution(m_dqlBatchSize);
				// The first row must be fetched before the merge list is built. Column indexes are
				// only collected when a row exists, so an empty result leaves the merge list
				// empty.
				m_collectionHasNext = m_resultCollection.next();
				notifyNext();
				initializeAttributeToMergeList();
				// The first batch is read during initialization, so hasNext can answer from the
				// cache right away.
				buildNextResultEntriesBatch();

			}

		}

		private void notifyNext() {
			if (s_executionMonitor != null) {
				// The monitor is static and shared by every iterator, so calls to it are
				// serialized on the monitor itself.
				synchronized (s_executionMonitor) {
					s_executionMonitor.callCollectionNext();
				}
			}
		}

		private void notifyExecution(int dqlBatchSize) {
			if (s_executionMonitor != null) {
				synchronized (s_executionMonitor) {
					s_executionMonitor.callExecute(dqlBatchSize);
				}
			}

		}

		/**
		 * Determine indexes of attributes that the wrapper needs to merge in
		 * order to build one IDfResultEntry for every object. Such attribute
		 * are known in the Mapped query structure
		 */
		private void initializeAttributeToMergeList() throws DfException {
			m_attributeToMergeIndexes = new ArrayList<Integer>();
			if (m_collectionHasNext) {
				for (int attrSearchIndex = 0, attrCount = m_resultCollection
						.getAttrCount(); attrSearchIndex < attrCount; attrSearchIndex++) {
					IDfAttr dfAttr = m_resultCollection
							.getAttr(attrSearchIndex);
					String attrName = dfAttr.getName();
					if (m_queryStructureExecutor.getQueryStructure()
							.isMappedCardinalityManyAttribute(attrName)) {
						m_attributeToMergeIndexes.add(attrSearchIndex);
					}
				}
			}
		}

		/**
		 * @see com.seldevia.fc.client.search.impl.generation.docbase.common.IResultEntryIterator#release()
		 */
		public void release() throws DfException {
			// This closes the main collection only if the query ever ran. The session is not
			// released here.
			if (m_resultCollection != null) {
				m_resultCollection.close();
			}

		}

		/**
		 * This method builds the next result entry batch.
		 * @throws DfException 
		 */
		private void buildNextResultEntriesBatch() throws DfException {
			int batchSize = getCurrentBatchSize();

			List<String> listOfResultsObjectId = new ArrayList<String>(batchSize);

			int currentNbOfEltInBatch = 0;
			while (m_collectionHasNext && currentNbOfEltInBatch < batchSize) {
				// create the main row ResultEntry
				int i = 0;
				int attrCount = m_resultCollection.getAttrCount();
				DfResultEntry currenEntry = new DfResultEntry(
						m_queryStructureExecutor
								.getSearchSource(m_source.getName()));
				// Copy every column of the current row into the entry
				while (i < attrCount) {
					IDfAttr attr = getAttribute(m_resultCollection, i);
					IDfValue attrValue = getAttributeValue(m_resultCollection,
							i);

					// Only the first score column read across all batches is passed with m_isFirst
					// set. The returned maximum is carried into every later call.
					if (ATTRIBUTE_SCORE.equals(attr.getName())) {
						m_maxScore = ResultEntryManipulationUtils
								.addAttributeScore(currenEntry, attrValue,
										m_isFirst, m_source
												.hasCapability("ftdql_support"),
										m_maxScore);
						m_isFirst = false;
					}

					ResultEntryManipulationUtils.addAttribute(currenEntry,
							attr, attrValue);

					i++;
				}

				// The cursor moves past the row just copied before any merging. mergeAttribute
				// then consumes the following rows with the same object id. It stops on the first
				// row of the next object, so the next loop pass starts on that row without calling
				// next() again.
				m_collectionHasNext = m_resultCollection.next();
				notifyNext();

				if (m_collectionHasNext) {
					// If the mapped query returns repeating value
					// (corresponding to related cardinality many table) ,
					// this loop fills the corresponding attributes
					// and stops when it meets the first row pertaining to
					// the next object.
					m_collectionHasNext = mergeAttribute(currenEntry,
							m_resultCollection, m_collectionHasNext,
							m_attributeToMergeIndexes, true);
				}
				// we add the prepared current DfResultEntry to the internal
				// resultset
				m_setOfCachedResultEnties.add(currenEntry);
				listOfResultsObjectId.add(currenEntry.getValue(IDfSearchConstants.ATTR_OBJECT_ID)
						.asString());
				currentNbOfEltInBatch++;
			}
			// This counts entries, not rows. Merged rows of one object count once.
			m_readResults += m_setOfCachedResultEnties.size();
			// Post-queries run only for a non-empty batch. This also keeps the object id list
			// passed to them non-empty.
			if (!m_setOfCachedResultEnties.isEmpty()) {
				executePostQueries(listOfResultsObjectId);
			}

		}

		/**
		 * This method returns the correct batch size depending on the client need and our configuration
		 * 
		 * @return the current batch size we should use
		 */
		private int getCurrentBatchSize() {
			int batchSize;
			// The cap is the remaining count minus one, bounded by the DQL batch size. With 100
			// expected results and a batch size of 50, the first batch takes min(99, 50) = 50 and
			// the second takes min(49, 50) = 49. After 99 reads, 100 - 100 is not above zero, so
			// the full DQL batch size applies again. A null, zero or negative maximum always gives
			// the DQL batch size.
			if (m_maxExpectedResults != null && m_maxExpectedResults > 0
					&& (m_maxExpectedResults - (m_readResults + 1) > 0)) {
				batchSize = Math.min(m_maxExpectedResults
						- (m_readResults + 1), m_dqlBatchSize);
			} else {
				batchSize = m_dqlBatchSize;
			}
			return batchSize;
		}

		/**
		 * This method executes the PostQueries and enriches the current batch of entries with the corresponding
		 * information.
		 * 
		 * @param listOfResultsObjectId contains the current batch of object ids.
		 * @throws DfException is thrown when any exception occurred during the excution.
		 */
		private void executePostQueries(List<String> listOfResultsObjectId)
				throws DfException {
			assert(!m_setOfCachedResultEnties.isEmpty()) : " m_setOfCachedResultEnties shouldn't be empty";
			Collection<PostQuery> aSetOfPostQueries = m_queryStructure.getPostQueries();			
			String anIncompletePostQueryStatement;
			IDfQuery dfQuery;
			int i;
			int attrCount;
			// For every post query we execute all queries and aggregate 
			// attributes that should be aggregated
			for (PostQuery aPostQuery : aSetOfPostQueries) {
				List<Integer> aSetOfAttributesToMerge = new ArrayList<Integer>(); 
				// We nedd to find the incomplete postQuery Statement
				anIncompletePostQueryStatement = getIncompletePostQueryStatement(aPostQuery);
				// replacing the joker by the building list of object ids
				String aCompletePostQueryStatement = anIncompletePostQueryStatement.replace("{0}", buildObjectIdsFormattedList(listOfResultsObjectId));
				if (DfLogger.isDebugEnabled(this)) {
					DfLogger.debug(this, "InternalProcess " + "PostQuery "+ "batchSize=" +m_postQueryBatchSize + " dql=" + aCompletePostQueryStatement,null,null);
				}
				IDfCollection postResultsCollection = null;
				try {
					dfQuery = new DfQuery();
					dfQuery.setDQL(aCompletePostQueryStatement);
					// Post-queries use the fixed MAX_BATCH_SIZE of 1000, not the batch size passed
					// to execute.
					dfQuery.setBatchSize(m_postQueryBatchSize);
					postResultsCollection = dfQuery.execute(m_session, 4);
					attrCount= postResultsCollection.getAttrCount();
					for (i = 0; i < attrCount; i++) {
						String aColumnName = postResultsCollection.getAttr(i).getName();
						if (aPostQuery.isPostQueryAttribute(aColumnName)) {
							aSetOfAttributesToMerge.add(i);
						}
					}
					
					updateBatchWithPostQueryResults(
							postResultsCollection,
							aSetOfAttributesToMerge);
				}
				finally {
					// The post-query collection is closed even when merging its rows throws.
					if (postResultsCollection != null) {
						postResultsCollection.close();
					}
				}
			}
		}
		
		private String getIncompletePostQueryStatement(
				IQueryStructure pMappedQueryStructure) throws DfException {
			// Statements are generated once per post-query structure and reused for all later
			// batches. Only the id list differs between runs.
			String aQueryStatement = m_setOfPostQueryStatements
					.get(pMappedQueryStructure);
			
			// if this postquery was not generated yet then generate it and keep it in the statements set for later reuse.
			if (aQueryStatement == null) {
				QueryContext executionContext = new QueryContext(new ArrayList(),true, false, null,
						null, m_queryContext.getSessionManager(),
						m_queryContext.getSearchMetadataManager(),m_queryContext.getSourceName(),
						new FullTextSettings(false,false,false), m_queryContext.getDateFormat());
				aQueryStatement = DQLQueryGenerator.getInstance()
				.getQueryStatement(pMappedQueryStructure,executionContext, new ArrayList(0));
				m_setOfPostQueryStatements
						.put(
								pMappedQueryStructure,
								aQueryStatement);
			}
			return aQueryStatement;
		}		
		private String buildObjectIdsFormattedList(List<String> listOfResultsObjectId) {
			StringBuilder aStringBuilder = new StringBuilder();
			for (String resultObjectId : listOfResultsObjectId) {
				aStringBuilder.append("'").append(resultObjectId).append("'").append(",");
			}
			// remove last comma 
			aStringBuilder.deleteCharAt(aStringBuilder.length()-1);
			return aStringBuilder.toString();
		}
		
		/**
		 * Updates a batch with the results of the given PostQuery
		 * 
		 * @param postResultsCollection the result of the executionof the PostQuery
		 * @param pSetOfAttributesToMerge the set of attributes to merge
		 * @throws DfException  in case of problem during querie execution
		 */
		private void updateBatchWithPostQueryResults(
				IDfCollection postResultsCollection,
				List<Integer> pSetOfAttributesToMerge) throws DfException {
			// Entries built from the PostQuery rows, keyed by object id
			Map<String, IDfResultEntry> aPostQueryResultsMap = generatePostQueryResultMap(
					postResultsCollection, pSetOfAttributesToMerge);

			// using this object Id we look for the corresponding id in our
			// cache and merge all attributes
			for (IDfResultEntry aCachedEntry : m_setOfCachedResultEnties) {

				IDfResultEntry aPostQueryResultEntry = aPostQueryResultsMap
						.get(aCachedEntry.getString(IDfSearchConstants.ATTR_OBJECT_ID)); 
				// An entry with no post-query row still gets every post-query column, holding a
				// typed empty value. This way all entries of the batch expose the same attributes.
				if (aPostQueryResultEntry == null) {
					// In case we do not have a result entry whose object id is key we add empty attributes.
					int attrCount = postResultsCollection.getAttrCount();
					for (int i = 0; i < attrCount; i++) {
						IDfAttr attr = getAttribute(postResultsCollection, i);
						IDfValue attrValue = getEmptyAttributeValue(
								postResultsCollection, i);

						ResultEntryManipulationUtils.addAttribute(
								(DfResultEntry) aCachedEntry, attr,
								attrValue);
					}
				}
				else {
					mergeEntries((DfResultEntry)aCachedEntry, aPostQueryResultEntry);
				}
			}
		}

		/**
		 * This method returns an EmptyIDfValue having the same type of the
		 * attribute specified by the parameter attributeIndex.
		 */
		private IDfValue getEmptyAttributeValue(IDfCollection resultCollection,
				int attributeIndex) throws DfException {
			IDfValue value;
			IDfAttr attribute = resultCollection.getAttr(attributeIndex);
			String attrName = attribute.getName();
			int dataType = attribute.getDataType();

			if (resultCollection.isAttrRepeating(attrName)
					|| m_queryStructureExecutor.getQueryStructure()
					.isMappedCardinalityManyAttribute(attrName)) {
				int repeatingAttrCount = resultCollection
						.getValueCount(attrName);
				// The list is created with the current value count as its size, but no values are
				// appended, so the value carries no elements.
				DfList aValuesList = new DfList(1025,
						repeatingAttrCount);
				value = new DfValue(aValuesList, dataType);
			} else {
				value = new DfValue((Object) null, dataType);
			}
			return value;

		}

		/**
		 * This method generates a Map containing all entries that have been
		 * generated from the PostQuery's result. We use a Map in order to be
		 * efficiently merge repeating attributes for an entry which object id
		 * has been detected in the previous batch.
		 */
		private Map<String, IDfResultEntry> generatePostQueryResultMap(
				IDfCollection postResultsCollection,
				List<Integer> pSetOfAttributesToMerge) throws DfException {

			Map<String, IDfResultEntry> aPostQueryResultsMap = new HashMap<String, IDfResultEntry>();
			boolean postQueryCollectionHasNext = postResultsCollection.next();

			int i = 0;
			int attrCount;
			while (postQueryCollectionHasNext) {
				i = 0;
				attrCount = postResultsCollection.getAttrCount();
				DfResultEntry currentEntry = new DfResultEntry(m_queryStructureExecutor.getSearchSource(m_source.getName()));
				while (i < attrCount) {
					IDfAttr attr = getAttribute(postResultsCollection,i);
					IDfValue attrValue = getAttributeValue(postResultsCollection,i);
					ResultEntryManipulationUtils.addAttribute(currentEntry, attr, attrValue);
					
					i++;
				}
				postQueryCollectionHasNext = postResultsCollection.next();
				if (postQueryCollectionHasNext && !pSetOfAttributesToMerge.isEmpty()) {
					postQueryCollectionHasNext = mergeAttribute(currentEntry, postResultsCollection, postQueryCollectionHasNext, pSetOfAttributesToMerge, false);
				}				
				// The map is keyed by object id. If an id shows up again after its merge run has
				// ended, or when nothing is merged, the later entry replaces the earlier one.
				aPostQueryResultsMap.put(currentEntry.getValue(IDfSearchConstants.ATTR_OBJECT_ID).asString(), currentEntry);
			}
			return aPostQueryResultsMap;
		}
		
		/**
		 * Merges the content of the result entry to merge into the main entry. This is used for merging
		 * the post queries results into the main result. 
		 * 
		 * @param mainEntry
		 * @param resultEntryToMerge
		 */
		private void mergeEntries(DfResultEntry mainEntry,
				IDfResultEntry resultEntryToMerge) {
			assert(mainEntry.getString(IDfSearchConstants.ATTR_OBJECT_ID).equals(resultEntryToMerge.getString(IDfSearchConstants.ATTR_OBJECT_ID))): "The two entries should have the same r_object_id value";
			for(IDfEnumeration attributesToMergeEnumeration = resultEntryToMerge.enumAttrs(); attributesToMergeEnumeration.hasMoreElements();) {
				IDfAttr attributeToMerge =(IDfAttr) attributesToMergeEnumeration.nextElement();
				String attributeToMergeName = attributeToMerge.getName();
				IDfValue valueToMerge = resultEntryToMerge.getValue(attributeToMergeName);
				ResultEntryManipulationUtils.addAttribute(mainEntry, attributeToMerge, valueToMerge);
			}
			
		}
		
		/**
		 * Returns the attribute at the given index of the collection. When the
		 * mapped query structure maps that attribute, a copy is returned that
		 * carries the attribute alias as its name and that is repeating if the
		 * attribute is repeating or a mapped cardinality many attribute.
		 */
		private IDfAttr getAttribute(IDfCollection resultCollection,
				int attributeIndex) throws DfException {
			// The cast assumes the collection hands back Attribute instances, and fails otherwise.
			Attribute attribute = (Attribute) resultCollection
					.getAttr(attributeIndex);
			String attrName = attribute.getName();
			if (m_queryStructureExecutor.getQueryStructure()
					.isAttributeMapped(attrName)
					|| m_queryStructureExecutor.getQueryStructure()
							.isMappedCardinalityManyAttribute(attrName)) {
				String mappedAttributeName = m_queryStructureExecutor
						.getQueryStructure().getAttributeAlias(attrName);
				boolean isRepeating = attribute.isRepeating() ||
				   m_queryStructureExecutor.getQueryStructure().isMappedCardinalityManyAttribute(attrName);
				// A mapped attribute is replaced by a copy named with its alias. The copy keeps
				// index, data type and length. It is marked repeating when it is a
				// cardinality-many attribute, so merged values land in a list.
				attribute = new Attribute(attribute.getIndex(),
						mappedAttributeName, 
						isRepeating,
						attribute.getDataType(), attribute.getLength());
			}

			return attribute;
		}

		
		
		
		
		private IDfValue getAttributeValue(
				IDfCollection resultCollection, int attributeIndex)
				throws DfException {
			
			IDfValue value;
			IDfAttr attr = resultCollection.getAttr(attributeIndex);
			String attrName = attr.getName();
			int dataType = attr.getDataType();

			// Repeating and cardinality-many attributes always yield a list of all values in the
			// current row. Other attributes yield the single value at the index.
			if (resultCollection.isAttrRepeating(attrName) ||
					m_queryStructureExecutor.getQueryStructure()
							.isMappedCardinalityManyAttribute(attrName)) {
				int repeatingAttrCount = resultCollection
						.getValueCount(attrName);
				DfList aValuesList = new DfList(1025,repeatingAttrCount);
				for (int valueIndex = 0; valueIndex < repeatingAttrCount; valueIndex++) {
					IDfValue aLoopValue = resultCollection
							.getRepeatingValue(attrName,valueIndex);
					aValuesList.appendValue(aLoopValue);
				}
				value = new DfValue(aValuesList, dataType);
			} else {
				value = resultCollection.getValueAt(attributeIndex);
			}
			return value;
		}

		/**
		 * This method aggregates repeating attributes values on the given
		 * DfResultEntry. This occurs for the current result entry and all
		 * entries that follow in the resultCollection having the same object_id
		 * as the entry passed in parameter. The resultCollection points on the
		 * next entry after the last entry for the given object id when method
		 * ends.
		 * 
		 * @param entry
		 *            The DfResultEntry on which the result should be aggregated
		 * @param resultCollection
		 *            the collection were to pick up attributes to aggregate.
		 *            That collection should have a position corresponding to
		 *            the entry param.
		 * @param hasNext the current
		 *            <code>resultCollection.next()</code> return value
		 * @param pSetOfAttributesToMerge the indexes of the attributes to merge
		 * @param isMainquery whether the collection is the main query
		 * @return we return a boolean that should be used to managed the next
		 *         query collection position
		 * @throws DfException
		 */
		private boolean mergeAttribute(DfResultEntry entry,
				IDfCollection resultCollection, boolean hasNext,
				List<Integer> pSetOfAttributesToMerge, boolean isMainquery)
				throws DfException {
			// aggregate other repeating value for the currentDfEntry
			boolean collectionHasNext = hasNext;
			// Rows are merged only while they carry the same object id as the entry. This relies
			// on all rows of one object being adjacent in the collection. On return the collection
			// sits on the first row of a different object, or is exhausted.
			while (collectionHasNext
					&& (entry.getValue(IDfSearchConstants.ATTR_OBJECT_ID)
							.equals(resultCollection.getValue(IDfSearchConstants.ATTR_OBJECT_ID)))) {

				for (Integer attributeIndex : pSetOfAttributesToMerge) {
					IDfAttr iDfAttrToMerge = getAttribute	(resultCollection,
							attributeIndex);
					IDfValue iDfValueToMerge = getAttributeValue(
							resultCollection, attributeIndex);
					assert (iDfAttrToMerge.isRepeating()) : "A merged attribute has to be repeating";

					// Look for this attribute on the main
					// entry
					if (entry
							.findAttrIndex(iDfAttrToMerge.getName()) != -1) {
						// if the attribute already exist,
						// we retrieve
						// old value and append the merged
						// attribute
						Vector<IDfValue> aSetOfMergedValues = new Vector<IDfValue>();
						int aValueCount = entry.getValueCount(iDfAttrToMerge
								.getName());
						// prepare set of merged values
						for (int anIndex = 0; anIndex < aValueCount; anIndex++) {
							IDfValue aLoopValue = entry
									.getRepeatingValue(iDfAttrToMerge
											.getName(), anIndex);
							aSetOfMergedValues.add(aLoopValue);
						}
						
						// The incoming value is added to a throwaway entry so it can be read back
						// one value at a time, the same way as the existing values.
						DfResultEntry aTempResultEntry = new DfResultEntry(entry.getSource());
						aTempResultEntry.addAttribute(iDfAttrToMerge, iDfValueToMerge);
						// adding new values
						aValueCount = aTempResultEntry.getValueCount(iDfAttrToMerge
								.getName());
						// prepare set of merged
						// values
						for (int anIndex = 0; anIndex < aValueCount; anIndex++) {
							IDfValue aLoopValue = aTempResultEntry
									.getRepeatingValue(iDfAttrToMerge
											.getName(), anIndex);
							aSetOfMergedValues.add(aLoopValue);
						}	
						// Existing values come first and the new row's values follow. An entry
						// holding [a] merged with a row holding [b, c] becomes [a, b, c].
						// Duplicates are kept.
						DfList valueList = new DfList(aSetOfMergedValues);
						DfValue dfListTypedValue = new DfValue(
								valueList, iDfAttrToMerge
								.getDataType());
						entry.setValue(iDfAttrToMerge
								.getName(),
								dfListTypedValue);
					} else {
						// if this attribute is
						// not present, we add it
						// to the entry
						entry.appendRepeatingValue(iDfAttrToMerge
								.getName(), iDfValueToMerge);
					}
				}
				collectionHasNext = resultCollection .next();
				// Only rows of the main query are reported to the execution monitor, never
				// post-query rows.
				if(isMainquery){
					notifyNext();
				}
			}
			return collectionHasNext;
		}

		


	}
	
	private static ExecutionMonitor s_executionMonitor = null;

	/**
	 * We sets the execution monitor
	 * 
	 * @param monitor
	 *            the monitor
	 */
	public static synchronized void setExecutionMonitor(ExecutionMonitor monitor) {
		s_executionMonitor = monitor;
	}

	/**
	 * Constructor for building the MappedQueryStructureExecutor
	 * 
	 * 
	 * @param queryStructure
	 *            The Mapped query structure containing all needed information
	 * @param queryString
	 *            the DQL query statement
	 * @param queryContext
	 *            The context environment for query execution
	 */
	public MappedQueryStructureExecutor(MappedQueryStructure queryStructure,
			String queryString, QueryContext queryContext) {
		super(queryString, queryContext);
		m_queryStructure = queryStructure;
	}

	/**
	 * @return the mapped query structure that holds required metadata for this
	 *         MappedQueryStructureExecutor
	 */
	public MappedQueryStructure getQueryStructure() {
		return m_queryStructure;
	}

	/**
	 * @see com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor#execute(int,
	 *      com.seldevia.fc.client.IDfSessionManager,
	 *      com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor.EventHandler)
	 */
	public IResultEntryIterator execute(int batchSize,
			IDfSessionManager sessionManager, IQueryStructureExecutor.EventHandler eventHandler)
			throws DfException {// NOPMD -- here we return a reference since we want to avoid collecting all entries into instead we provide an enumerator
		Integer maxExpectedResult = m_queryContext.getMaxResults();
		// No query runs here. The DQL executes on the first hasNext or next call on the returned
		// iterator.
		ResultEntryIteratorWrapper resultWrapper = new ResultEntryIteratorWrapper(
				m_queryContext.getSearchSource(), batchSize,
				maxExpectedResult, m_queryStatement);
		return resultWrapper;
	}

        /**
	 * @see com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor#release()
	 */
	public void release() throws DfException {
		// This releases the query context shared by the iterators built from this executor.
		m_queryContext.release();
	}


	private MappedQueryStructure m_queryStructure;

	private static final int MAX_BATCH_SIZE = 1000;

	
}
