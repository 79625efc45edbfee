package com.seldevia.fc.client.search;

/**
 * One order-by element of a query builder.
 */
public interface IDfOrderConstraint
{
    String getAttrName();

    boolean isAscending();
}
