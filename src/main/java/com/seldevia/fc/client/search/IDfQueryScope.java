package com.seldevia.fc.client.search;

/**
 * A restriction of a query builder to part of one source. Scope type 1 is a location
 * (IDfLocationQueryScope).
 */
public interface IDfQueryScope
{
    int getScopeType();

    /** The name of the source the scope belongs to. */
    String getSource();
}
