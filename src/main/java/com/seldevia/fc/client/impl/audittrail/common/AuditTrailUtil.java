package com.seldevia.fc.client.impl.audittrail.common;

import com.seldevia.fc.client.impl.audittrail.tokenizer.AttributeValueTokenizer;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.IDfList;

import java.util.regex.Pattern;

/**
 * The format of an audit record's attribute lists (attribute_list with the new values,
 * attribute_list_old with the old ones), which the repository writes and the populators read:
 * <pre>
 *   list  := [pair (',' pair)*]
 *   pair  := name '=' value              name: letters, digits and '_', not starting with a digit
 *   value := nothing | item | '[' [item (',' item)*] ']'
 *   item  := '\'' text '\''              a quote in the text is doubled
 *          | bare                        text without , ' [ ] =
 * </pre>
 * A single-valued attribute is written as one item, a repeating one as a bracketed list; an empty
 * value means no value. Spaces around the separators are ignored. Example:
 * {@code title='it''s', keywords=['a','b'], r_page_cnt=2, subject=}.
 */
public final class AuditTrailUtil
{
    private AuditTrailUtil()
    {
    }

    public static boolean isValidAuditDataFormat(String auditData)
    {
        if (auditData == null)
            return false;
        AttributeValueTokenizer tokenizer = new AttributeValueTokenizer();
        for (String token : tokenizer.getAttributeValueTokens(auditData))
        {
            INameValue pair = tokenizer.getNameValueObject(token);
            if (!NAME.matcher(pair.getName()).matches() || !isValidValue(pair.getValue(), tokenizer))
                return false;
        }
        return true;
    }

    /** A list of count empty strings. */
    public static IDfList buildEmptyValues(int count)
    {
        DfList values = new DfList();
        for (int i = 0; i < count; i++)
            values.append("");
        return values;
    }

    /** A quoted item without its quotes and with its doubled quotes made single; a bare item as it is. */
    public static String unquote(String item)
    {
        return DfUtil.fromQuotedString(item.trim());
    }

    private static boolean isValidValue(String value, AttributeValueTokenizer tokenizer)
    {
        if (value.length() == 0)
            return true;
        if (!value.startsWith("["))
            return isValidItem(value);
        if (!value.endsWith("]"))
            return false;
        for (String item : tokenizer.getAttributeValueTokens(value.substring(1, value.length() - 1)))
        {
            if (!isValidItem(item))
                return false;
        }
        return true;
    }

    private static boolean isValidItem(String item)
    {
        if (item.startsWith("'"))
            return item.length() > 1 && item.endsWith("'")
                   && item.substring(1, item.length() - 1).replace("''", "").indexOf('\'') < 0;
        return BARE.matcher(item).matches();
    }

    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    private static final Pattern BARE = Pattern.compile("[^,'\\[\\]=]+");
}
