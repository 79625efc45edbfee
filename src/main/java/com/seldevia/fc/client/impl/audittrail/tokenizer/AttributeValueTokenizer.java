package com.seldevia.fc.client.impl.audittrail.tokenizer;

import com.seldevia.fc.client.impl.audittrail.common.INameValue;
import com.seldevia.fc.client.impl.audittrail.common.NameValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits an audit attribute list (format in AuditTrailUtil) into its "name=value" pairs, and a
 * pair into name and value.
 */
public class AttributeValueTokenizer
{
    public AttributeValueTokenizer()
    {
    }

    /**
     * The trimmed pieces between the commas that are neither inside quotes nor inside brackets;
     * none for a blank text.
     */
    public List<String> getAttributeValueTokens(String text)
    {
        List<String> tokens = new ArrayList<String>();
        if (text.trim().length() == 0)
            return tokens;
        boolean quoted = false;
        int depth = 0;
        int start = 0;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '\'')
                quoted = !quoted;
            else if (!quoted && c == '[')
                depth++;
            else if (!quoted && c == ']')
                depth--;
            else if (!quoted && depth == 0 && c == ',')
            {
                tokens.add(text.substring(start, i).trim());
                start = i + 1;
            }
        }
        tokens.add(text.substring(start).trim());
        return tokens;
    }

    /** Name and value around the first '='; without one, the token is a name with an empty value. */
    public INameValue getNameValueObject(String token)
    {
        int equals = token.indexOf('=');
        if (equals < 0)
            return new NameValue(token.trim(), "");
        return new NameValue(token.substring(0, equals).trim(), token.substring(equals + 1).trim());
    }
}
