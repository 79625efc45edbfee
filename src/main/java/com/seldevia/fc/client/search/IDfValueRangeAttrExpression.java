package com.seldevia.fc.client.search;

/**
 * An attribute compared with a range of values (operation 13, between).
 */
public interface IDfValueRangeAttrExpression extends IDfAttrExpression
{
    String getFromValue();

    String getToValue();
}
