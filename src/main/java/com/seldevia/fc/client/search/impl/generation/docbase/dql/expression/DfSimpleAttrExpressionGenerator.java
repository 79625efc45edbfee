/*
 * Builds the DQL text for one attribute-versus-value condition. getDocbaseExpression validates the
 * expression, rejects repeated attributes of unsupported data types under FTDQL, then fills a
 * single buffer with the attribute name, the operator and the value. The operator step can insert
 * NOT at the front of the buffer, so it must run after appendAttrName. The value gets % wildcards
 * for the LIKE-style operation codes, and an ESCAPE clause follows whenever the value was
 * LIKE-escaped.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.expression;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.definition.expression.DfSimpleAttrExpression;
import com.seldevia.fc.client.search.impl.generation.common.DfDocExprStatus;
import com.seldevia.fc.client.search.impl.generation.common.DfQueryGenerationUtil;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.FullTextSettings;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;

class DfSimpleAttrExpressionGenerator
  extends DfAttrExpressionGenerator
  implements ExpressionGenerator
{
  public static final String DQL_PREDICATE_EQUAL = "=";
  public static final String DQL_PREDICATE_NOT_EQUAL = "<>";
  public static final String DQL_PREDICATE_GREATER_THAN = ">";
  public static final String DQL_PREDICATE_LESS_THAN = "<";
  public static final String DQL_PREDICATE_GREATER_EQUAL = ">=";
  public static final String DQL_PREDICATE_LESS_EQUAL = "<=";
  public static final String DQL_PREDICATE_CONTAINS = "CONTAINS";
  public static final String DQL_PREDICATE_LIKE = "LIKE";
  public static final String DQL_PREDICATE_IS = "IS ";
  public static final String DQL_PREDICATE_NOT = "NOT ";
  public static final String DQL_PREDICATE_NULL = "NULL";
  public static final String DQL_PREDICATE_NULLSTRING = "NULLSTRING";
  public static final String DQL_PREDICATE_NULLDATE = "NULLDATE";
  public static final String DQL_PREDICATE_NULLINT = "NULLINT";
  /**
   * Declares backslash as the LIKE escape character; it is appended only for the wildcard
   * operation codes.
   */
  public static final String ESCAPE_CLAUSE = " ESCAPE '\\'";
  private DfSimpleAttrExpression m_simpleAttrExpression;
  
  public DfSimpleAttrExpressionGenerator(DfSimpleAttrExpression simpleAttrExpression)
  {
    super(simpleAttrExpression);
    m_simpleAttrExpression = simpleAttrExpression;
  }
  
  public DfDocExprStatus getDocbaseExpression(boolean root, QueryContext queryContext)
    throws DfSearchException
  {
    // Validation runs first, so an invalid expression throws before any DQL text is built.
    m_simpleAttrExpression.validate();
    FullTextSettings fullTextSettings = queryContext.getFullTextSettings();
    boolean ftDQLEnabled = fullTextSettings.isFTDQLEnabled();
    // With FTDQL, repeated attributes are only supported for data types 2 and 3
    if ((ftDQLEnabled) && (m_simpleAttrExpression.isRepeated())) {
      // Only data types 2 and 3 pass here; every other type, including unknown ones, throws
      // through throwInvalidDataType.
      switch (m_simpleAttrExpression.getValueDataType())
      {
      case 3: 
      case 2: 
        break;
      case 1: 
      case 4: 
      case 5: 
      default: 
        m_simpleAttrExpression.throwInvalidDataType();
      }
    }
    StringBuffer attrExprBuffer = new StringBuffer(50);
    // The name must already be in the buffer, because addDqlPredicate may insert NOT at index 0 to
    // negate the whole condition.
    appendAttrName(attrExprBuffer, ftDQLEnabled);
    appendDqlPredicateAndValue(attrExprBuffer, queryContext);
    DfDocExprStatus status = new DfDocExprStatus(attrExprBuffer.toString(), null);
    return status;
  }
  
  private void appendDqlPredicateAndValue(StringBuffer attrExprBuffer, QueryContext queryContext)
    throws DfSearchException
  {
    FullTextSettings fullTextSettings = queryContext.getFullTextSettings();
    boolean ftDQLEnabled = fullTextSettings.isFTDQLEnabled();
    addDqlPredicate(attrExprBuffer, ftDQLEnabled);
    String value = m_simpleAttrExpression.getValue();
    boolean isEscapeRequired = false;
    // Worked cases: with code 7 and value ab the value becomes the escaped ab followed by %, so it
    // matches a prefix. Code 10 puts % in front, and codes 8 and 9 wrap the value on both sides.
    // Codes 14 and 15 clear the value because the null predicate stands alone.
    switch (m_simpleAttrExpression.getSearchOperationCode())
    {
    case 7: 
      value = DfQueryGenerationUtil.escapeLike(value) + "%";
      isEscapeRequired = true;
      break;
    case 8: 
    case 9: 
      value = "%" + DfQueryGenerationUtil.escapeLike(value) + "%";
      isEscapeRequired = true;
      break;
    case 10: 
      value = "%" + DfQueryGenerationUtil.escapeLike(value);
      isEscapeRequired = true;
      break;
    case 14: 
    case 15: 
      value = "";
      break;
    default: 
      // Non-wildcard codes only get their quotes escaped and no ESCAPE clause.
      value = DfQueryGenerationUtil.escapeQuote(m_simpleAttrExpression.getValue());
    }
    // An empty value appends nothing, so null tests end right after the predicate with no trailing
    // space.
    if (value.length() > 0)
    {
      attrExprBuffer.append(' ');
      appendDqlValue(value, attrExprBuffer, queryContext);
    }
    if (isEscapeRequired) {
      attrExprBuffer.append(ESCAPE_CLAUSE);
    }
  }
  
  private void addDqlPredicate(StringBuffer attrExprBuffer, boolean ftDQLEnabled)
    throws DfSearchException
  {
    // The operation code picks the operator; unknown codes throw.
    switch (m_simpleAttrExpression.getSearchOperationCode())
    {
    case 1: 
      attrExprBuffer.append(' ').append(DQL_PREDICATE_EQUAL);
      break;
    case 2: 
      if (m_simpleAttrExpression.isRepeated()) {
        if (ftDQLEnabled) {
          throwInvalidSearchOpFTDQL();
        } else {
          // For a repeated attribute, not-equal becomes NOT before the whole condition followed by
          // =, instead of <>. FTDQL rejects this form.
          attrExprBuffer.insert(0, DQL_PREDICATE_NOT).append(' ').append(DQL_PREDICATE_EQUAL);
        }
      } else {
        attrExprBuffer.append(' ').append(DQL_PREDICATE_NOT_EQUAL);
      }
      break;
    case 3: 
      attrExprBuffer.append(' ').append(DQL_PREDICATE_GREATER_THAN);
      break;
    case 4: 
      attrExprBuffer.append(' ').append(DQL_PREDICATE_LESS_THAN);
      break;
    case 5: 
      attrExprBuffer.append(' ').append(DQL_PREDICATE_GREATER_EQUAL);
      break;
    case 6: 
      attrExprBuffer.append(' ').append(DQL_PREDICATE_LESS_EQUAL);
      break;
    case 8: 
    case 10: 
    case 7: 
      attrExprBuffer.append(' ').append(DQL_PREDICATE_LIKE);
      break;
    case 9: 
      if (ftDQLEnabled) {
        throwInvalidSearchOpFTDQL();
      } else if (m_simpleAttrExpression.isRepeated()) {
        attrExprBuffer.insert(0, DQL_PREDICATE_NOT).append(' ').append(DQL_PREDICATE_LIKE);
      } else {
        // DQL_PREDICATE_NOT carries a trailing space, which gives the text NOT LIKE.
        attrExprBuffer.append(' ').append(DQL_PREDICATE_NOT).append(DQL_PREDICATE_LIKE);
      }
      break;
    case 11: 
    case 12: 
    case 13: 
    // Codes 11 to 13 and any unlisted code throw an invalid search operation error.
    default: 
      m_simpleAttrExpression.throwInvalidSearchOp();
      break;
    case 14: 
      if (ftDQLEnabled) {
        throwInvalidSearchOpFTDQL();
      } else if (m_simpleAttrExpression.isRepeated()) {
        // A repeated attribute's null test becomes NOT in front, then IS NOT NULL, always using
        // plain NULL whatever the data type.
        attrExprBuffer.insert(0, DQL_PREDICATE_NOT).append(' ').append(DQL_PREDICATE_IS).append(DQL_PREDICATE_NOT).append(DQL_PREDICATE_NULL);
      } else {
        attrExprBuffer.append(' ').append(getNullPredicate(true));
      }
      break;
    case 15: 
      if (ftDQLEnabled) {
        throwInvalidSearchOpFTDQL();
      } else {
        // Code 15 has no repeated-attribute branch and always uses the typed not-null predicate.
        attrExprBuffer.append(' ').append(getNullPredicate(false));
      }
      break;
    }
  }
  
  /**
   * Example: data type 2 with isNull true yields IS NULLSTRING, and with false yields IS NOT
   * NULLSTRING. Types 3, 5 and unknown types fall back to plain NULL.
   */
  private String getNullPredicate(boolean isNull)
  {
    StringBuffer result = new StringBuffer(256);
    result.append(DQL_PREDICATE_IS);
    if (!isNull) {
      result.append(DQL_PREDICATE_NOT);
    }
    switch (m_simpleAttrExpression.getValueDataType())
    {
    case 2: 
      result.append(DQL_PREDICATE_NULLSTRING);
      break;
    case 4: 
      result.append(DQL_PREDICATE_NULLDATE);
      break;
    case 1: 
      result.append(DQL_PREDICATE_NULLINT);
      break;
    case 5: 
    case 3: 
    default: 
      result.append(DQL_PREDICATE_NULL);
    }
    return result.toString();
  }
}
