package com.seldevia.fc.client.search;

import com.seldevia.fc.client.IDfEnumeration;

/**
 * An attribute compared with a list of values.
 */
public interface IDfValueListAttrExpression extends IDfAttrExpression
{
    /** The values, as Strings. */
    IDfEnumeration getValues();
}
