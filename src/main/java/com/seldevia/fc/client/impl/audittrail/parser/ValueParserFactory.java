package com.seldevia.fc.client.impl.audittrail.parser;

import com.seldevia.fc.client.impl.audittrail.common.AuditTrailUtil;
import com.seldevia.fc.client.impl.audittrail.tokenizer.AttributeValueTokenizer;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfList;

/**
 * Chooses the parser for a written value (format in AuditTrailUtil): a bracketed list is the value
 * of a repeating attribute, anything else the single value of a single-valued one.
 */
public final class ValueParserFactory
{
    private ValueParserFactory()
    {
    }

    /**
     * With unquote, the parser returns the values themselves; without it, the items as written
     * (quotes kept).
     */
    public static IValueParser getParser(String value, boolean unquote)
    {
        return new ValueParser(value.trim().startsWith("["), unquote);
    }

    private static final class ValueParser implements IValueParser
    {
        ValueParser(boolean repeating, boolean unquote)
        {
            m_repeating = repeating;
            m_unquote = unquote;
        }

        public IDfList parse(String value)
        {
            DfList values = new DfList();
            value = value.trim();
            if (!m_repeating)
                values.append(item(value));
            else
            {
                String items = value.substring(1, value.endsWith("]") ? value.length() - 1 : value.length());
                for (String item : new AttributeValueTokenizer().getAttributeValueTokens(items))
                    values.append(item(item));
            }
            return values;
        }

        private String item(String item)
        {
            return m_unquote ? AuditTrailUtil.unquote(item) : item;
        }

        private final boolean m_repeating;
        private final boolean m_unquote;
    }
}
