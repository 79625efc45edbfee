package com.seldevia.fc.client.search.impl.generation.ecis;

import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfPassThroughQuery;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfQueryDefinition;
import com.seldevia.fc.client.search.impl.execution.adapter.remoteeci.ECISFilter;
import com.seldevia.fc.common.DfException;

import java.util.HashSet;
import java.util.Iterator;

import xtrim.data.Constraint;
import xtrim.data.DataException;
import xtrim.data.DataFactory;
import xtrim.data.EditableQuery;
import xtrim.rmiapi.QueryFactory;

/**
 * Converts a DM query definition to a query that applies on the external data
 * source.
 */
public class EcisQueryGenerator {
	private EcisQueryGenerator(IDfQueryBuilder queryBuilder, long sessionId,
			int queryIndex) throws DfSearchException, DataException {
		m_ecisQuery = QueryFactory.createQuery(sessionId, queryIndex);
		m_queryBuilder = queryBuilder;
	}

	/**
	 * Get external query corresponding to a DM query definition.
	 * @param query Query definition to be sent to external index server.
	 * @return Remote query that can be executed on the external index server.
	 */
	public static EditableQuery getExternalQuery(IDfQueryDefinition query,
			long sessionId, int queryIndex, ECISFilter eciToDFCFilter)
	throws DfException, DataException {
		// Pass-through queries cannot be converted.
		if (query instanceof IDfPassThroughQuery) {
			throw new DfQueryGenerationException("ECI_UNSUPPORTED_PASSTHROUGH_QUERY");
		}

		// Every definition that is not a pass-through query is cast to a query builder here, so
		// any other definition type fails with a ClassCastException rather than a generation
		// error.
		EcisQueryGenerator queryGen = new EcisQueryGenerator(
				(IDfQueryBuilder) query, sessionId, queryIndex);

		return queryGen.getExternalQuery(eciToDFCFilter);
	}

	/**
	 * Get external query object.
	 * @return External query object.
	 * @throws DfException if unable to generate query corresponding to the
	 * query definition.
	 * @throws DataException if the query cannot be passed to the external index
	 * server.
	 */
	private EditableQuery getExternalQuery(ECISFilter eciToDFCFilter)
	throws DfException, DataException {
		// Each generator is built for a single call, so constraints are added to the fresh query
		// exactly once.
		populateEcisQuery(eciToDFCFilter);
		return m_ecisQuery;
	}

	/**
	 * Generate query corresponding to the DM query definition.
	 * @throws DfException if the query cannot be generated.
	 * @throws DataException if the query cannot be sent to the server.
	 */
	private void populateEcisQuery(ECISFilter eciToDFCFilter)
	throws DfException, DataException {
		EcisExpressionGenerator exprGen =
			EcisExpressionGeneratorFactory.getGenerator(
					m_queryBuilder.getRootExpressionSet());
		ExternalExprAnalysisStatus analysisResult =
			new ExternalExprAnalysisStatus();
		exprGen.analyseExternalExpr(analysisResult,
				new HashSet<>(5));

		// Convert each attribute expression into an external constraint.
		for (Iterator exprIter = analysisResult.iterator(); exprIter.hasNext();) {
			ExternalExprAnalysisStatus.AttributeStatus attrStatus =
				(ExternalExprAnalysisStatus.AttributeStatus) exprIter.next();
			String attrName = attrStatus.getAttrName();
			// The op code is resolved before the expression, so an unsupported operator or value
			// type throws even for an attribute whose expression would be skipped.
			int ecisOpCode = getExternalOpCode(attrStatus.getSearchOpCode(),
					attrStatus.getValueType());

			// Generate external attribute expression.

				DfExtExprStatus extExprStatus =
					exprGen.getExternalExpression(attrName, attrStatus, eciToDFCFilter);

				// A null status adds no constraint for this attribute.
				if (extExprStatus != null)
				{
					// Negative expressions are rejected because the external query can only hold
					// positive constraints.
					if (!extExprStatus.isPositive()) {
						throw new DfQueryGenerationException("ECI_UNSUPPORTED_EXPR_ALL_OP_NEG");
					}
					try {
						String eciQueryExpr = extExprStatus.getExpression();
						Constraint eciConstraint = DataFactory.createConstraint(attrName,
								ecisOpCode, eciQueryExpr);
						m_ecisQuery.addConstraint(eciConstraint);
					} catch (DataException de) {
						// Constraint creation errors are rethrown as generation errors, so callers
						// see one failure type.
						throw new DfQueryGenerationException("ECI_UNSUPPORTED_EXPR", de);
					}
				}

		}

		// The filter runs only after every constraint is added, and its result replaces the query,
		// so callers get the transformed query rather than the raw one.
		m_ecisQuery = eciToDFCFilter.transformQuery(m_ecisQuery);
	}

	/**
	 * Get external op code for a Content Server search op code.
	 * @param searchOpCode Content Server specific search operation code.
	 * @param valueDataType Data type of the searched value.
	 * @return External operation code.
	 */
	private static int getExternalOpCode(int searchOpCode, int valueDataType)
	throws DfSearchException {
		// Different search ops can share an external code. For example, (3, 4) and (5, 4) both
		// give 8, and (1, 3) gives 2.
		switch (searchOpCode) {
				// Every inner branch returns or throws, so control never falls through into the
				// next case.
				case 1: {
					switch (valueDataType) {
							case 0:
							case 2:
							case 3:
							case 4: {
								return 2;
							}

							case 1:
							case 5: {
								return 5;
							}

							default:
								throw new DfQueryGenerationException(
										"ECI_UNSUPPORTED_SEARCH_OP",
										Integer.toString(searchOpCode),
										null, null);
					}
				}


			case 3: {
				switch (valueDataType) {
						case 4: {
							return 8;
						}
						case 1:
						case 5: {
							return 7;
						}

						default:
							throw new DfQueryGenerationException(
									"ECI_UNSUPPORTED_SEARCH_OP",
									Integer.toString(searchOpCode),
									null, null);
				}
			}

			case 4: {
				switch (valueDataType) {
						case 4: {
							return 9;
						}
						case 1:
						case 5: {
							return 3;
						}

						default:
							throw new DfQueryGenerationException(
									"ECI_UNSUPPORTED_SEARCH_OP",
									Integer.toString(searchOpCode),
									null, null);
				}
			}

			case 5: {
				switch (valueDataType) {
						case 4: {
							return 8;
						}
						case 1:
						case 5: {
							return 6;
						}

						default:
							throw new DfQueryGenerationException(
									"ECI_UNSUPPORTED_SEARCH_OP",
									Integer.toString(searchOpCode),
									null, null);
				}
			}

			case 6: {
				switch (valueDataType) {
						case 4: {
							return 9;
						}
						case 1:
						case 5: {
							return 4;
						}

						default:
							throw new DfQueryGenerationException(
									"ECI_UNSUPPORTED_SEARCH_OP",
									Integer.toString(searchOpCode),
									null, null);
				}
			}

			// The value type is never checked for this op.
			case 8:
				// Same external op code for every value data type.
				return 1;

			// Only value types 1, 4 and 5 are accepted.
			case 13:

						if (valueDataType == 1
								|| valueDataType == 4
								|| valueDataType == 5) {
							return 10;
						}

						throw new DfQueryGenerationException(
									"ECI_UNSUPPORTED_SEARCH_OP",
									Integer.toString(searchOpCode),
									null, null);


			default:
				throw new DfQueryGenerationException("ECI_UNSUPPORTED_SEARCH_OP",
						Integer.toString(searchOpCode), null, null);
		}
	}

	private EditableQuery m_ecisQuery;
	private IDfQueryBuilder m_queryBuilder;
}
