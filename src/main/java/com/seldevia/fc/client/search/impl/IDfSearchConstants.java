package com.seldevia.fc.client.search.impl;

/**
 * Attribute names that search results always carry.
 */
public interface IDfSearchConstants
{
    String ATTR_OBJECT_ID = "r_object_id";
}
