package com.seldevia.fc.client.search;

/**
 * A date attribute compared with the current time shifted by a number of time units.
 */
public interface IDfRelativeDateExpression extends IDfAttrExpression
{
    /** The shifted current time, written in the expression's date format. */
    String getValue();
}
