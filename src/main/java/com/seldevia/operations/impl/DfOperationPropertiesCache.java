package com.seldevia.operations.impl;

/**
 * An operation's cache of object ids and their properties; nothing is kept in it yet.
 */
public class DfOperationPropertiesCache
{
}
