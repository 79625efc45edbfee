/*
 * Renders one attribute expression as DQL text for a query being built. appendAttrName writes the
 * attribute reference, prefixed with ANY for repeated attributes and wrapped in UPPER for
 * case-insensitive string matches. appendDqlValue writes the matching literal, choosing its form
 * by the expression's value data type. Time values go through appendDateDqlValue, which may
 * convert them to UTC and wraps them in DATE(...). Both methods append to a caller-supplied buffer
 * and read only the wrapped expression, which is their single shared state.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.expression;

import com.seldevia.fc.client.impl.util.IllegalDateValueException;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.config.SearchConfigFactory;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.FullTextSettings;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.impl.util.ContentServerDateFormat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

abstract class DfAttrExpressionGenerator {
    DfAttrExpressionGenerator(DfAttrExpression attrExpression) {
        m_attrExpression = attrExpression;
    }

    /**
     * Writes the literal for the expression's data type onto the buffer; the case-insensitive
     * string path pairs with the UPPER(...) wrapping from appendAttrName.
     */
    public void appendDqlValue(String value, StringBuffer stringBuffer, QueryContext queryContext) {
        FullTextSettings fullTextSettings = queryContext.getFullTextSettings();
        boolean isFTDQL = fullTextSettings.isFTDQLEnabled();
        switch(m_attrExpression.getValueDataType()) {
            case 0: // boolean
                String valueDQL = parseBoolean(value) ? DQL_TRUE : DQL_FALSE;
                stringBuffer.append(valueDQL);
                break;
            case 1: // integer
            case 5: // double
                // The parsed result is discarded; the call only checks that the text is numeric,
                // throwing NumberFormatException before anything is appended.
                Double.parseDouble(value);
                stringBuffer.append(value);
                break;
            case 4: // time
                appendDateDqlValue(value, stringBuffer, queryContext);
                break;
            case 507:
                stringBuffer.append(value);
                break;
            default:
                stringBuffer.append('\'');
                if (isFTDQL) {
                    stringBuffer.append(escapeQuotes(value));
                } else {
                    if (m_attrExpression.isCaseSensitive()) {
                        stringBuffer.append(escapeQuotes(value));
                    } else {
                        // Uppercasing the value matches UPPER(attr), so "Smith" and "SMITH"
                        // compare equal.
                        stringBuffer.append(escapeQuotes(value.toUpperCase()));
                    }
                }
                stringBuffer.append('\'');
                break;
        }
    }

    /**
     * Emits DATE('value','format') and converts the value to UTC only when the source both meets
     * the minimum server version and is time-zone aware.
     */
    private void appendDateDqlValue(String value,
                                    StringBuffer stringBuffer,
                                    QueryContext queryContext) {
        boolean isUTCSupported;
        boolean isTimeZoneAware = false;
        try {
            isUTCSupported = queryContext.getSearchSource().
                    checkMinServerVersionCompatibility("6.0.0.53");
            isTimeZoneAware = queryContext.getSearchSource().
                    isTimeZoneAware(queryContext.getSessionManager());
        } catch (DfException ignore) {
            isUTCSupported = true;
        }

        stringBuffer.append("DATE(").append('\'');

        if (isUTCSupported && isTimeZoneAware) {
            DateFormat javaDateFormat =
                    new SimpleDateFormat(m_attrExpression.getJavaDateFormat());
            Date date;
            try {
                javaDateFormat.setTimeZone(TimeZone.getTimeZone(
                        SearchConfigFactory.getConfig().getDfcTimeZone()));
                // Non-lenient parsing rejects values such as month 13 instead of rolling them into
                // the next year.
                javaDateFormat.setLenient(false);
                date = javaDateFormat.parse(value);
            } catch (ParseException pe) {
                IllegalDateValueException iae =
                        new IllegalDateValueException(value);
                iae.initCause(pe);
                throw iae;
            }
            // Reuses the same pattern, so the reformatted text still matches the format written in
            // the second DATE argument.
            javaDateFormat.setTimeZone(TimeZone.getTimeZone("Z"));
            String utcFormattedDate = javaDateFormat.format(date);
            stringBuffer.append(utcFormattedDate).append(" utc");
        } else {
            stringBuffer.append(escapeQuotes(value));
        }

        stringBuffer.append('\'')
        .append(',')
        .append('\'')
        .append(getContentServerDateFormat())
        .append('\'')
        .append(')');
    }

    /**
     * Maps the Java date pattern to the server's pattern, falling back to the unmapped pattern
     * when no mapping exists.
     */
    private String getContentServerDateFormat() {
        String format = m_attrExpression.getDateFormat();
        String csDateFormat = ContentServerDateFormat.
                getContentServerPattern(format);
        if (csDateFormat == null) {
            csDateFormat = format;
        }
        return csDateFormat;
    }

    /**
     * Repeated attributes get the ANY prefix before any UPPER wrapping, giving e.g. "ANY
     * UPPER(keywords)".
     */
    public void appendAttrName(StringBuffer attrExprBuffer, boolean ftDQLEnabled) {
        if (m_attrExpression.isRepeated()) {
            attrExprBuffer.append(DQL_ANY);
        }
        switch(m_attrExpression.getValueDataType()) {
            case 0: // boolean
            case 1: // integer
            case 5: // double
            case 4: // time
                attrExprBuffer.append(m_attrExpression.getAttrName());
                break;
            default:
                int opcode = m_attrExpression.getSearchOperationCode();

                // Search operation codes 14 and 15 leave the attribute name's case unchanged
                if (ftDQLEnabled ||
                        m_attrExpression.isCaseSensitive() ||
                        (opcode == 14 ||
                                opcode == 15)) {
                    attrExprBuffer.append(m_attrExpression.getAttrName());
                } else {
                    attrExprBuffer.append("UPPER(").
                            append(m_attrExpression.getAttrName()).append(')');
                }
                break;
        }
    }

    /**
     * Any text other than "true" in any letter case, including null, yields false.
     */
    private static boolean parseBoolean(String booleanString) {
        return "TRUE".equalsIgnoreCase(booleanString);
    }

    /**
     * Doubling single quotes keeps the value inside the DQL string literal, e.g. O'Neil becomes
     * O''Neil.
     */
    private static String escapeQuotes(String value) {
        return value.replace("'", "''");
    }

    public void throwInvalidSearchOpFTDQL() throws DfSearchException {
        throw new DfSearchException("INVALID_SEARCH_OPERATION_FTDQL",
                m_attrExpression.getSearchOpString(),
                m_attrExpression.getAttrName());
    }

    public static final String DQL_ANY = "ANY ";
    public static final String DQL_TRUE = "TRUE";
    public static final String DQL_FALSE = "FALSE";

    private DfAttrExpression m_attrExpression;
}
