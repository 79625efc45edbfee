/*
 * Turns one ValueNodeConstraint leaf into an XQuery predicate fragment, leaving the path
 * placeholders ?PATHNAME and ?REALPATHNAME for the caller to fill. getStringValue first runs every
 * value of the leaf through the list formatValue, which validates, quotes or converts each value
 * by the leaf's type code. It then picks a template by operator code and substitutes ?ATTRVALUE,
 * either inline or through an append helper that chooses a stemming, wildcard or phrase variant.
 * The leaf node is the only instance state: the constructor sets it and every instance method
 * reads it. Each method other than rethrowUnchecked reports entry, normal return and thrown
 * exceptions to TracingAspect whenever BaseTracingAspect.ajc$if_0() is true, using join point
 * descriptions built once in the static initializer.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.IPathNodeLanguageGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.XQueryUtils;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.text.StrBuilder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Generates the XQuery predicate for a ValueNodeConstraint. This is an internal class, so please do not reference it.
 *
 */

class ValueNodeConstraintGenerator implements IPathNodeLanguageGenerator {

	/*
	 * List of XQuery predicates; the strings starting with a question mark
	 * represent parameters that will be replaced later on.
	 */
    public static final String XQUERY_PREDICATE_EQUAL 				   	   	      = "?PATHNAME = ?ATTRVALUE";
    /**
     * The negated templates (not equal, is null, not in) use ?REALPATHNAME where the others use
     * ?PATHNAME, so a caller that replaces only ?PATHNAME leaves these three with an unresolved
     * placeholder.
     */
    public static final String XQUERY_PREDICATE_NOT_EQUAL				          = "not(?REALPATHNAME = ?ATTRVALUE)";
    /**
     * Chosen instead of XQUERY_PREDICATE_EQUAL when the leaf's type code is 2; the fuzzy
     * not-equal, begins-with and ends-with templates are chosen by the same test.
     */
    public static final String XQUERY_PREDICATE_FUZZY_EQUAL				          = "?PATHNAME ftcontains ?ATTRVALUE with stemming entire content";
    public static final String XQUERY_PREDICATE_FUZZY_NOT_EQUAL					  = "?PATHNAME ftcontains ftnot ?ATTRVALUE with stemming entire content";
    /**
     * The four comparison templates are filled inline in getStringValue, with no type-dependent
     * variant, so the formatted value must already be a valid XQuery literal for the path's type,
     * such as the xs:dateTime(...) constructor built for type 4.
     */
    public static final String XQUERY_PREDICATE_GREATER_THAN					      = "?PATHNAME > ?ATTRVALUE";
    public static final String XQUERY_PREDICATE_LESS_THAN						      = "?PATHNAME < ?ATTRVALUE";
    public static final String XQUERY_PREDICATE_GREATER_EQUAL					  = "?PATHNAME >= ?ATTRVALUE";
    public static final String XQUERY_PREDICATE_LESS_EQUAL						      = "?PATHNAME <= ?ATTRVALUE";
    /**
     * The unary templates contain no ?ATTRVALUE, so they are appended as they stand and the value
     * list built for them is never read.
     */
    public static final String XQUERY_PREDICATE_IS_NULL						        = "not(?REALPATHNAME)";
    /**
     * A bare path used as a predicate is true in XQuery when it selects at least one node, which
     * is what makes this an existence test.
     */
    public static final String XQUERY_PREDICATE_IS_NOT_NULL					        = "?PATHNAME";
    public static final String XQUERY_PREDICATE_CONTAINS						      = "?PATHNAME ftcontains ?ATTRVALUE";
    public static final String XQUERY_PREDICATE_NOT_CONTAIN						      = "?PATHNAME ftcontains ftnot ?ATTRVALUE";
   
    /**
     * Template for the quantified begins-with and ends-with forms: ?CONSTRAINT is replaced once,
     * when the class loads, and ?PATHNAME and ?ATTRVALUE stay for later replacement.
     */
    public static final String XQUERY_SEQUENCE_ITERATOR_STATEMENT			          = "some $x in ?PATHNAME satisfies ?CONSTRAINT";
    /**
     * String.replaceAll treats its replacement as a regex replacement string, so the dollar sign
     * is escaped to make "$x" appear literally; the pattern is quoted because "?" is a regex
     * metacharacter. The result is "some $x in ?PATHNAME satisfies starts-with($x, ?ATTRVALUE)".
     */
    public static final String XQUERY_PREDICATE_BEGINS_WITH 					      = XQUERY_SEQUENCE_ITERATOR_STATEMENT.replaceAll(
    																										Pattern.quote("?CONSTRAINT"),
    																										"starts-with(\\$x, ?ATTRVALUE)");
    public static final String XQUERY_PREDICATE_ENDS_WITH						      = XQUERY_SEQUENCE_ITERATOR_STATEMENT.replaceAll(
    																										Pattern.quote("?CONSTRAINT"), 
    																										"ends-with(\\$x, ?ATTRVALUE)");
    /**
     * Full-text variants of begins-with and ends-with that anchor the match to the start or end of
     * the content instead of quantifying over the sequence.
     */
    public static final String XQUERY_PREDICATE_FUZZY_BEGINS_WITH				   	  = "?PATHNAME ftcontains ?ATTRVALUE with stemming at start";
    public static final String XQUERY_PREDICATE_FUZZY_ENDS_WITH						  = "?PATHNAME ftcontains ?ATTRVALUE with stemming at end";
    /**
     * A general comparison against a parenthesised sequence is true when any item matches. For
     * example, formatted values A and B give "?PATHNAME = (A,B)".
     */
    public static final String XQUERY_PREDICATE_IN      							  = "?PATHNAME = (?ATTRVALUE)";
    /**
     * Negating the whole comparison makes the predicate true only when no item of the path equals
     * any listed value; nodes without the path also satisfy it.
     */
    public static final String XQUERY_PREDICATE_NOT_IN							      = "not(?REALPATHNAME = (?ATTRVALUE))";

    /**
     * Set once in the constructor and read by getStringValue, the helpers and formatValue for the
     * operator, type, flags, name and date format; a null node therefore fails on first use rather
     * than here.
     */
    private ValueNodeConstraint m_leafNode;
    
    /**
     * Target pattern for type 4 values; the result is wrapped in xs:dateTime(...) by formatValue.
     * No zone designator is written.
     */
    private static final String ISO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * @param pLeafNode the value node constraint to translate
	 */
	ValueNodeConstraintGenerator(ValueNodeConstraint pLeafNode) {
		// The join point is created lazily, at most once per call, and reused by the before,
		// after-returning and after-throwing notifications, so no object is built when tracing is
		// off.
		JoinPoint joinPoint = null;
		try {
			// Every notification is guarded by the same check, so switching tracing on or off
			// between the before and after points can report an after without a before, or the
			// reverse.
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpConstructor, this, this, pLeafNode);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// The only statement with an effect beyond tracing; the node is kept by reference, so
			// changes to it made before getStringValue runs are seen by the generated predicate.
			m_leafNode = pLeafNode;
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpConstructor, this, this, pLeafNode);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinPoint);
			}
		} catch (Throwable e) {
			// Any throwable is reported and then rethrown unchanged, so tracing never swallows or
			// wraps an exception.
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpConstructor, this, this, pLeafNode);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			// Rethrowing the caught Throwable compiles because Java's precise rethrow sees that
			// the try block can throw only unchecked exceptions here, and in the methods below
			// only the declared checked types.
			throw e;
		}
	}
	
	/**
	 * Note that this method returns just a portion of a full XQuery
	 * expression! The caller has to wrap it with other portions of an XQuery expression
	 * to generate the entire XQuery statement.
	 * 
	 * @return A representation of the received object using the query syntax, where
	 * ?PATHNAME and ?REALPATHNAME are still to be replaced by the caller
	 * 
	 * @throws DfException if the operator or the value data type is not supported
	 */
	public String getStringValue() throws DfException {
		// The public entry point repeats the tracing pattern used by the constructor, with the
		// resulting string passed to the after-returning notification.
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpGetStringValue, this, this);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// The helpers append into this builder rather than return strings, so each switch
			// branch writes exactly one predicate into it.
			StrBuilder leafRepresentation = new StrBuilder();

			// The leaf must carry at least one value whenever assertions are enabled, including
			// for the unary operators whose value is never used.
			assert !m_leafNode.getValue().isEmpty ();
			
			// All values are formatted before the operator is examined, so a value that fails type
			// validation raises DfSearchException even for an operator that would ignore it.
			List<String> aListOfValues = formatValue(m_leafNode.getValue(), m_leafNode.getType());
			// For the unary operators the list is a single empty string, so this read succeeds.
			// For any other operator with an empty value collection the list is empty and get(0)
			// throws IndexOutOfBoundsException.
			String aValue = aListOfValues.get(0);

			// Non-unary predicate (most of them)
			switch (m_leafNode.getOperator()) {
			
			// Only operators 11, 12 and 13 use the whole value list; every other branch uses only
			// the first formatted value and ignores any further values.
			case 1: // equals
				appendEqualPredicate(leafRepresentation,aValue);
			    break;
			case 2: // not equal
				appendNotEqualPredicate(leafRepresentation, aValue);
				break;
					
			case 3: // greater than
				 
				// StrBuilder.replaceAll replaces literally, unlike String.replaceAll, so dollar
				// signs or backslashes in the value need no escaping here. For example, formatted
				// value 10 gives "?PATHNAME > 10".
				leafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_GREATER_THAN)
				 								.replaceAll("?ATTRVALUE", aValue));
				break;
			case 4: // less than
				leafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_LESS_THAN)
				 								.replaceAll("?ATTRVALUE", aValue));
				break;
			case 5: // greater or equal
				leafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_GREATER_EQUAL)
				 								.replaceAll("?ATTRVALUE", aValue));
				break;
			case 6: // less or equal
				leafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_LESS_EQUAL)
				 								.replaceAll("?ATTRVALUE", aValue));
				break;
			
			case 7: // begins with
			    appendBeginsWithPredicate(leafRepresentation, aValue);
				break;
			case 8: // contains
				appendContainsPredicate(leafRepresentation, aValue);
				break;
			case 9: // does not contain
				appendNotContainsPredicate(leafRepresentation, aValue);
				break;
			case 10: // ends with
			    appendEndsWithPredicate(leafRepresentation, aValue);
				break;
				
			case 11: // in
				appendInPredicate(leafRepresentation,aListOfValues);
				break;
			
			case 12: // not in
				appendNotInPredicate(leafRepresentation, aListOfValues);
				break;

			case 13: // between
				appendBetweenPredicate(leafRepresentation, aListOfValues);
				break;
				
			// Unary predicates
			case 14: // is null
				// Appended with both placeholders still in the template, since the unary forms
				// take no value.
				leafRepresentation.append(XQUERY_PREDICATE_IS_NULL); 
				break;
			case 15: // is not null
				leafRepresentation.append(XQUERY_PREDICATE_IS_NOT_NULL);
				break;
			
			default:
				// Any operator code outside 1 to 15 reaches this branch; the message carries the
				// code as text and the leaf's name.
				throw new DfSearchException(
						"INVALID_SEARCH_OPERATION",
						Integer.toString(m_leafNode.getOperator()),
						m_leafNode.getName());
			}
			// The result still contains ?PATHNAME or ?REALPATHNAME, and for full-text forms it can
			// be passed to getFTRepresentationPart or addFTConstraintParenthseses.
			String result = leafRepresentation.toString();
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpGetStringValue, this, this);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, joinPoint);
			}
			return result;
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpGetStringValue, this, this);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}

	/**
	 * Generates the XQuery 1.0/2.0 representation of a predicate of the following form EXPRESSION_1 "begins with" EXPRESSION_2		
	 */
	private void appendBeginsWithPredicate(StrBuilder aLeafRepresentation, String aValue) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendBeginsWithPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// Type code 2 selects the full-text "with stemming at start" form; every other type
			// uses the quantified starts-with form, which tests each item of the path separately.
			if (m_leafNode.getType() == 2) {
				aLeafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_FUZZY_BEGINS_WITH)
											.replaceAll("?ATTRVALUE", aValue));
			} else {
				// Produces "some $x in ?PATHNAME satisfies starts-with($x, V)" for a formatted
				// value V.
				aLeafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_BEGINS_WITH)
											.replaceAll("?ATTRVALUE", aValue));
			}
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendBeginsWithPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
			}
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendBeginsWithPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}
	
	/**
	 * Generates the XQuery 1.0/2.0 representation of a predicate of the following form EXPRESSION_1 "between" EXPRESSION_2 "and" EXPRESSION_3	
	 */
	private void appendBetweenPredicate(StrBuilder aLeafRepresentation, List<String> aListOfValues) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendBetweenPredicate, this, this, aLeafRepresentation, aListOfValues);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			String quotedAttrValue;
			// Between is emitted as two inclusive comparisons joined by "and". For example,
			// formatted values 10 and 20 give "?PATHNAME >= 10 and ?PATHNAME <= 20". The first two
			// values are used, a third or later value is ignored, and fewer than two values throw
			// IndexOutOfBoundsException.
			String aLeftOperandValue = XQUERY_PREDICATE_GREATER_EQUAL.replaceAll(
					quotedAttrValue = Pattern.quote("?ATTRVALUE"),
					aListOfValues.get(0));
			// The quoted pattern is assigned inside the first call's argument list and reused
			// here, so it is built once for both replacements.
			String aRightOperandValue = XQUERY_PREDICATE_LESS_EQUAL.replaceAll(
					quotedAttrValue,
					aListOfValues.get(1));
			// The fragment is appended without surrounding parentheses, so a caller that combines
			// it with other predicates by "or" needs to group it.
			aLeafRepresentation.append(aLeftOperandValue).
					append(" ").
					append("and").
					append(" ").
					append(aRightOperandValue);
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendBetweenPredicate, this, this, aLeafRepresentation, aListOfValues);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
			}
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendBetweenPredicate, this, this, aLeafRepresentation, aListOfValues);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}
	
	/**
	 * Generates the XQuery 1.0/2.0 representation of a predicate of the following form EXPRESSION_1 "contains" EXPRESSION_2		
	 */
	private void appendContainsPredicate(StrBuilder aLeafRepresentation, String aValue) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendContainsPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			StrBuilder strExpressionPredicate;
			// Wildcards search take precedence over stemming 
			strExpressionPredicate = new StrBuilder(XQUERY_PREDICATE_CONTAINS);

			StrBuilder attributeExpression;
			
			attributeExpression = new StrBuilder();
			
			// Wildcards are checked first, so a phrase that also contains wildcards gets "with
			// wildcards" and no stemming option.
			if (m_leafNode.containsWildcards()) {
				attributeExpression.append(XQueryUtils.transformWildcards(aValue, false));
				attributeExpression.append(" ").append("with wildcards");
			} else {
				// A phrase is matched "without stemming", while a non-phrase value is matched
				// "with stemming". For example, formatted value V gives "?PATHNAME ftcontains V
				// with stemming".
				if (m_leafNode.isPhrase()) {
					attributeExpression.append(aValue);
					attributeExpression.append(" ").append("without stemming");
				} else {
					attributeExpression.append(aValue);
					attributeExpression.append(" ").append("with stemming");
				}
			}
			
			// The whole option string replaces ?ATTRVALUE, so the match options sit after the
			// value inside the ftcontains clause.
			strExpressionPredicate.replaceAll(
					"?ATTRVALUE", 
					attributeExpression.toString());		
			
			// The finished predicate begins with "?PATHNAME ftcontains ", which is the prefix
			// getFTRepresentationPart removes.
			aLeafRepresentation.append(strExpressionPredicate);
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendContainsPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
			}
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendContainsPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}
	
	/**
	 * Generates the XQuery 1.0/2.0 representation of a predicate of the following form EXPRESSION_1 "=" EXPRESSION_2		
	 */
	private void appendEqualPredicate(StrBuilder aLeafRepresentation, String aValue) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendEqualPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// Type code 2 maps equality to a full-text match with stemming over the entire
			// content; any other type uses the general comparison "=".
			if (m_leafNode.getType() == 2) {
				aLeafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_FUZZY_EQUAL)
											.replaceAll("?ATTRVALUE", aValue));
			} else {
				aLeafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_EQUAL)
										    .replaceAll("?ATTRVALUE", aValue));
			}
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendEqualPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
			}
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendEqualPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}
	
	/**
	 * Generates the XQuery 1.0/2.0 representation of a predicate of the following form EXPRESSION_1 "ends with" EXPRESSION_2		
	 */
	private void appendEndsWithPredicate(StrBuilder aLeafRepresentation, String aValue) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendEndsWithPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// Same choice as begins-with: type code 2 gives the "at end" full-text form and any
			// other type gives the quantified ends-with form.
			if (m_leafNode.getType() == 2) {
				aLeafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_FUZZY_ENDS_WITH)
				 							.replaceAll("?ATTRVALUE", aValue));
			} else {
				aLeafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_ENDS_WITH)
				 							.replaceAll("?ATTRVALUE", aValue));
			}
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendEndsWithPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
			}
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendEndsWithPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}
	
	/**
	 * Generates the XQuery 1.0/2.0 representation of a predicate of the following form EXPRESSION_1 "in" EXPRESSION_2		
	 */
	private void appendInPredicate(StrBuilder aLeafRepresentation, List<String> aListOfValues) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendInPredicate, this, this, aLeafRepresentation, aListOfValues);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// Formatted values are joined with commas into the sequence body. For example, A, B
			// and C give "A,B,C" and the predicate "?PATHNAME = (A,B,C)".
			StringBuilder aFunctionParameters = new StringBuilder();
			for (String anIndividualValue : aListOfValues) {
				// Use the comma separated XQuery 1.0/2.0 function parameter syntax
				aFunctionParameters.append(anIndividualValue).append(",");
			}
			
			// Removes the trailing comma left by the loop; the length check keeps an empty list
			// from failing here, giving "?PATHNAME = ()".
			if (aFunctionParameters.length() > 0) {
				aFunctionParameters.delete(aFunctionParameters.length() - 1, aFunctionParameters.length());
			}

			// The values are already escaped by formatValue, so they are inserted without further
			// escaping.
			aLeafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_IN)
				 													.replaceAll("?ATTRVALUE", aFunctionParameters.toString()));
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendInPredicate, this, this, aLeafRepresentation, aListOfValues);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
			}
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendInPredicate, this, this, aLeafRepresentation, aListOfValues);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}
	
	/**
	 * Generates the XQuery 1.0/2.0 representation of a predicate of the following form EXPRESSION_1 "does not contain" EXPRESSION_2		
	 */
	private void appendNotContainsPredicate(StrBuilder aLeafRepresentation, String aValue) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendNotContainsPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			StrBuilder strExpressionPredicate;
			strExpressionPredicate = new StrBuilder(XQUERY_PREDICATE_NOT_CONTAIN);
			
			StrBuilder attributeExpression;
			attributeExpression = new StrBuilder();
			
			// Same option order as the contains helper (wildcards, then the phrase test, then
			// stemming), but the template adds ftnot, so "?PATHNAME ftcontains ftnot V with
			// stemming" is produced for a non-phrase value V.
			if (m_leafNode.containsWildcards()) {
				attributeExpression.append(XQueryUtils.transformWildcards(aValue, false));
				attributeExpression.append(" ").append("with wildcards");
			} else if (!(m_leafNode.isPhrase())) {
				attributeExpression.append(aValue);
				attributeExpression.append(" ").append("with stemming");
			} else {
				attributeExpression.append(aValue);
				attributeExpression.append(" ").append("without stemming");
			}
			
			strExpressionPredicate.replaceAll("?ATTRVALUE", attributeExpression.toString());		
			
			aLeafRepresentation.append(strExpressionPredicate);
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendNotContainsPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
			}
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendNotContainsPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}
	
	/**
	 * Generates the XQuery 1.0/2.0 representation of a predicate of the following form EXPRESSION_1 "not in" EXPRESSION_2		
	 */
	private void appendNotInPredicate(StrBuilder aLeafRepresentation, List<String> aListOfValues) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendNotInPredicate, this, this, aLeafRepresentation, aListOfValues);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// Builds the same comma-separated sequence as the in helper, but inside the negated
			// template that uses ?REALPATHNAME.
			StringBuilder aFunctionParameters = new StringBuilder();
			for (String anIndividualValue : aListOfValues) {
				// Use the comma separated XQuery 1.0/2.0 function parameter syntax
				aFunctionParameters.
						append(anIndividualValue).
						append(",");
			}
			if (aFunctionParameters.length() > 0) {
				aFunctionParameters.delete(aFunctionParameters.length() - 1, aFunctionParameters.length());
			}
			// For example, formatted values A and B give "not(?REALPATHNAME = (A,B))".
			aLeafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_NOT_IN)
				 							.replaceAll("?ATTRVALUE", aFunctionParameters.toString()));
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendNotInPredicate, this, this, aLeafRepresentation, aListOfValues);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
			}
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendNotInPredicate, this, this, aLeafRepresentation, aListOfValues);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}
	
	/**
	 * Generates the XQuery 1.0/2.0 representation of a predicate of the following form EXPRESSION_1 "!=" EXPRESSION_2		
	 */
	private void appendNotEqualPredicate(StrBuilder aLeafRepresentation, String aValue) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendNotEqualPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// Type code 2 gives "?PATHNAME ftcontains ftnot V with stemming entire content"; other
			// types wrap a general comparison in not(...).
			if (m_leafNode.getType() == 2) {
				aLeafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_FUZZY_NOT_EQUAL)
											.replaceAll("?ATTRVALUE", aValue));
			} else {
				// Uses ?REALPATHNAME like the other negated forms, so nodes without the path also
				// satisfy the predicate.
				aLeafRepresentation.append(new StrBuilder(XQUERY_PREDICATE_NOT_EQUAL)
											.replaceAll("?ATTRVALUE", aValue));
			}
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendNotEqualPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
			}
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAppendNotEqualPredicate, this, this, aLeafRepresentation, aValue);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}
	
	/*
	 * Formats the list of received values according to the value node constraint's
	 * value data type
	 */
	private List<String> formatValue(Iterable<String> pSetOfValues, int pType) throws DfSearchException {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpFormatValueList, this, this, pSetOfValues, Conversions.intObject(pType));
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// Returns a new list in the iteration order of the input, with one formatted entry per
			// value; the operator test reads the leaf itself, not a parameter.
			List<String> aSetOfValues = new ArrayList<String>();
			
			// The unary "is null" / "is not null" operators have no value
			if (m_leafNode.getOperator() != 14 && m_leafNode.getOperator() != 15) {
				// Each value goes through the single-value formatValue, and the first value that
				// fails validation aborts the whole list with its DfSearchException.
				for (String aValue : pSetOfValues) {
					aSetOfValues.add(formatValue(aValue, pType));
				}
			} else {
				// The placeholder entry lets getStringValue read index 0 for unary operators
				// without special-casing them, and keeps their values from being validated.
				aSetOfValues.add("");
			}
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpFormatValueList, this, this, pSetOfValues, Conversions.intObject(pType));
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(aSetOfValues, joinPoint);
			}
			return aSetOfValues;
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpFormatValueList, this, this, pSetOfValues, Conversions.intObject(pType));
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}
	
	/**
	 * Validates, escapes and transforms a single value of the ValueNodeConstraint
	 * according to the given value data type
	 * 
	 * @return the transformed value
	 */
	private String formatValue(String pValue, int pType) throws DfSearchException {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpFormatValueString, this, this, pValue, Conversions.intObject(pType));
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// A null value becomes "" for the unquoted types. That makes types 1, 4 and 5 fail
			// validation.
			String anEscapedValue = pValue == null ? "" : pValue;

			// Types 0, 2 and 3 are escaped by XQueryUtils.escapeValue and wrapped in double quotes
			// to form an XQuery string literal.
			if (pType == 2 || pType == 3 || pType == 0) {
				anEscapedValue = '"' + XQueryUtils.escapeValue(pValue) + '"';

			} else if (pType == 4)
			{
				// The leaf's own date format drives parsing, so the same text can be accepted or
				// refused depending on that format.
				String anISODate = formatDateTimeISO_6801(anEscapedValue, m_leafNode.getDateFormat());
				// A null result means the text did not parse in the leaf's format; it is reported
				// as an invalid value of type 4 for the leaf's name.
				if (anISODate == null) {
					throw new DfSearchException(
							"INVALID_VALUE_DATA_TYPE",
							Integer.toString(pType),
							m_leafNode.getName());
				}
				// For example, an ISO string S becomes xs:dateTime("S"), so date comparisons are
				// typed rather than string comparisons.
				anEscapedValue = "xs:dateTime(\"" + anISODate + "\")";
			} else if (pType == 1)
			{
				try {
					// Parsing only validates, and the original text is kept. For example, "007" is
					// accepted and emitted as "007", "+5" is accepted, " 5" is refused, and
					// "3000000000" is refused because it exceeds the int range.
					Integer.parseInt(anEscapedValue);
				} catch (NumberFormatException e) {
					throw new DfSearchException(
							"INVALID_VALUE_DATA_TYPE",
							Integer.toString(pType),
							m_leafNode.getName());				
				}
			} else if (pType == 5)
			{
				try {
					// Double.parseDouble trims surrounding whitespace and accepts exponent forms,
					// so " 1e3 " passes and is emitted with its original spacing and exponent.
					Double.parseDouble(anEscapedValue);
				} catch (NumberFormatException e) {
					throw new DfSearchException(
							"INVALID_VALUE_DATA_TYPE",
							Integer.toString(pType),
							m_leafNode.getName());				
				}
			} else if (pType == 6)	
			{	
				// Type 6 is refused for every value; type codes not handled by any branch pass
				// through with no validation or quoting.
				throw new DfSearchException(
						"INVALID_VALUE_DATA_TYPE",
						Integer.toString(pType),
						m_leafNode.getName());
			}

			// Escape the value for use inside the predicate template
			anEscapedValue = Constants.escapeFromTemplateString(anEscapedValue);
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpFormatValueString, this, this, pValue, Conversions.intObject(pType));
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(anEscapedValue, joinPoint);
			}
			return anEscapedValue;
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpFormatValueString, this, this, pValue, Conversions.intObject(pType));
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}

	/**
	 * Transforms the specified value from the user-supplied date format into the ISO 8601
	 * date-time format yyyy-MM-dd'T'HH:mm:ss. A value that cannot be parsed is logged
	 * and gives null.
	 */
	private String formatDateTimeISO_6801(String pValue, String pOriginalDateFormat) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpFormatDateTimeISO_6801, this, this, pValue, pOriginalDateFormat);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			SimpleDateFormat anOriginalDateFormat;
			SimpleDateFormat anISO6801DateFormat;
			Date anOriginalDate;
	        
			// Both formats are created on each call, so no SimpleDateFormat instance is shared
			// between calls or threads; a null format string makes this constructor throw
			// NullPointerException, which the outer catch reports and rethrows.
			anOriginalDateFormat = new SimpleDateFormat(pOriginalDateFormat);
			// Both formats use the default time zone, so the parsed instant is rewritten without
			// any zone shift.
			anISO6801DateFormat = new SimpleDateFormat(ISO_DATE_FORMAT);
			
			try {
				// parse(String) reads from the start of the text and need not consume all of it,
				// so trailing text after a valid date is ignored; fields absent from the source
				// format take their defaults, for example a time of 00:00:00.
				anOriginalDate = anOriginalDateFormat.parse(pValue);
			} catch (ParseException e) {
				// An unparsable date is logged, and null is returned for the caller to refuse.
				anOriginalDate = null;
				// The exception goes to the log as well as the message, and the method carries on
				// to return null instead of throwing.
				DfLogger.warn(this, "the date specified " + pValue + " is not valid", null, e);
			}
			
			// The parsed date is formatted with ISO_DATE_FORMAT, so any fraction of a second is
			// dropped.
			String result = anOriginalDate == null ? null : anISO6801DateFormat.format(anOriginalDate);
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpFormatDateTimeISO_6801, this, this, pValue, pOriginalDateFormat);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, joinPoint);
			}
			return result;
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpFormatDateTimeISO_6801, this, this, pValue, pOriginalDateFormat);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}

	/**
	 * Strips the leading "?PATHNAME ftcontains " from a full-text predicate.
	 */
	public static String getFTRepresentationPart(String childNodeAsString) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpGetFTRepresentationPart, null, null, childNodeAsString);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// Only the first literal occurrence is removed. For example, "?PATHNAME ftcontains V
			// with stemming" becomes "V with stemming", and a string without that prefix is
			// returned unchanged.
			String result = childNodeAsString.replaceFirst(Pattern.quote("?PATHNAME ftcontains "), "");
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpGetFTRepresentationPart, null, null, childNodeAsString);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, joinPoint);
			}
			return result;
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpGetFTRepresentationPart, null, null, childNodeAsString);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}

	/**
	 * Wraps everything after the first "ftcontains " in parentheses.
	 */
	public static String addFTConstraintParenthseses(String s) {
		JoinPoint joinPoint = null;
		try {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAddFTConstraintParenthseses, null, null, s);
				}
				aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
			}
			// Only the first "ftcontains " is changed, and ")" is always appended. For example, "P
			// ftcontains V with stemming" becomes "P ftcontains (V with stemming)", while a string
			// without "ftcontains " just gains a trailing parenthesis.
			String result = s.replaceFirst(Pattern.quote("ftcontains "), "ftcontains (") + ")";
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAddFTConstraintParenthseses, null, null, s);
				}
				aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, joinPoint);
			}
			return result;
		} catch (Throwable e) {
			if (BaseTracingAspect.ajc$if_0()) {
				TracingAspect aspect = TracingAspect.aspectOf();
				if (joinPoint == null) {
					joinPoint = Factory.makeJP(jpAddFTConstraintParenthseses, null, null, s);
				}
				aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, joinPoint);
			}
			throw e;
		}
	}

	/**
	 * One static join point description per traced method or constructor; each is assigned exactly
	 * once in the static initializer below and passed to Factory.makeJP at run time.
	 */
	private static final StaticPart jpGetStringValue;
	private static final StaticPart jpAppendBeginsWithPredicate;
	private static final StaticPart jpAppendBetweenPredicate;
	private static final StaticPart jpAppendContainsPredicate;
	private static final StaticPart jpAppendEqualPredicate;
	private static final StaticPart jpAppendEndsWithPredicate;
	private static final StaticPart jpAppendInPredicate;
	private static final StaticPart jpAppendNotContainsPredicate;
	private static final StaticPart jpAppendNotInPredicate;
	private static final StaticPart jpAppendNotEqualPredicate;
	private static final StaticPart jpFormatValueList;
	private static final StaticPart jpFormatValueString;
	private static final StaticPart jpFormatDateTimeISO_6801;
	private static final StaticPart jpGetFTRepresentationPart;
	private static final StaticPart jpAddFTConstraintParenthseses;
	private static final StaticPart jpConstructor;
    
	// Tracing join point descriptions
	static {
		// The static initializer must complete before any traced call can build a join point,
		// because Factory.makeJP is given these descriptions.
		try {
	    	// Class.forName can throw the checked ClassNotFoundException, which a static
	    	// initializer cannot declare; the catch below handles that case.
	    	Factory factory = new Factory("ValueNodeConstraintGenerator.java", Class.forName("com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator"));
	    	jpGetStringValue = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getStringValue", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "", "", "com.seldevia.fc.common.DfException:", "java.lang.String"), 42);
	    	jpAppendBeginsWithPredicate = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "appendBeginsWithPredicate", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "org.apache.commons.lang.text.StrBuilder:java.lang.String:", "aLeafRepresentation:aValue:", "", "void"), 119);
	    	jpFormatValueList = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "formatValue", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "java.lang.Iterable:int:", "pSetOfValues:pType:", "com.seldevia.fc.client.search.DfSearchException:", "java.util.List"), 268);
	    	jpFormatValueString = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "formatValue", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "java.lang.String:int:", "pValue:pType:", "com.seldevia.fc.client.search.DfSearchException:", "java.lang.String"), 287);
	    	jpFormatDateTimeISO_6801 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "formatDateTimeISO_6801", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "java.lang.String:java.lang.String:", "pValue:pOriginalDateFormat:", "", "java.lang.String"), 337);
	    	jpGetFTRepresentationPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "getFTRepresentationPart", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "java.lang.String:", "childNodeAsString:", "", "java.lang.String"), 361);
	    	jpAddFTConstraintParenthseses = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "addFTConstraintParenthseses", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "java.lang.String:", "s:", "", "java.lang.String"), 367);
	    	jpConstructor  = factory.makeSJP(JoinPoint.INITIALIZATION, factory.makeConstructorSig("0", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint:", "pLeafNode:", ""), 37);
	    	jpAppendBetweenPredicate = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "appendBetweenPredicate", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "org.apache.commons.lang.text.StrBuilder:java.util.List:", "aLeafRepresentation:aListOfValues:", "", "void"), 133);
	    	jpAppendContainsPredicate = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "appendContainsPredicate", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "org.apache.commons.lang.text.StrBuilder:java.lang.String:", "aLeafRepresentation:aValue:", "", "void"), 142);
	    	jpAppendEqualPredicate = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "appendEqualPredicate", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "org.apache.commons.lang.text.StrBuilder:java.lang.String:", "aLeafRepresentation:aValue:", "", "void"), 167);
	    	jpAppendEndsWithPredicate = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "appendEndsWithPredicate", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "org.apache.commons.lang.text.StrBuilder:java.lang.String:", "aLeafRepresentation:aValue:", "", "void"), 181);
	    	jpAppendInPredicate = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "appendInPredicate", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "org.apache.commons.lang.text.StrBuilder:java.util.List:", "aLeafRepresentation:aListOfValues:", "", "void"), 195);
	    	jpAppendNotContainsPredicate = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "appendNotContainsPredicate", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "org.apache.commons.lang.text.StrBuilder:java.lang.String:", "aLeafRepresentation:aValue:", "", "void"), 212);
	    	jpAppendNotInPredicate = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "appendNotInPredicate", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "org.apache.commons.lang.text.StrBuilder:java.util.List:", "aLeafRepresentation:aListOfValues:", "", "void"), 237);
	    	jpAppendNotEqualPredicate = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "appendNotEqualPredicate", "com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.ValueNodeConstraintGenerator", "org.apache.commons.lang.text.StrBuilder:java.lang.String:", "aLeafRepresentation:aValue:", "", "void"), 254);
		} catch (Throwable e) {
			// The throwable leaves the initializer unwrapped; the JVM then reports any non-Error
			// throwable as ExceptionInInitializerError, and the class cannot be used afterwards.
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows any throwable, including checked ones, from the static initializer
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The unchecked cast is erased at run time, so the original checked or unchecked throwable
		// is thrown as it is, and the declared RuntimeException return is never produced.
		throw (T) thrown;
	}
}
