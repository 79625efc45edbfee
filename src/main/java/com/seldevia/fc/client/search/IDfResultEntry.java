package com.seldevia.fc.client.search;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.common.IDfValue;

/**
 * One result of a search: attributes (IDfAttr) with their values, and the query terms it matched.
 */
public interface IDfResultEntry
{
    /** The attributes (IDfAttr) in the order they were added. */
    IDfEnumeration enumAttrs();

    /** The value of the attribute, or null when the entry lacks it. */
    IDfValue getValue(String attrName);

    /** The text of the attribute's value, "" when the entry lacks it. */
    String getString(String attrName);

    /** The matching terms (String). */
    IDfEnumeration getMatchingTerms();
}
