package com.seldevia.fc.client.impl;

import com.seldevia.fc.common.DfException;

/**
 * An object that resolves alias references ("%alias" or "%aliasSet.alias") in its own scope.
 */
public interface IAliasResolution
{
    /** The value the reference resolves to. */
    String resolveAlias(String scopeAlias) throws DfException;
}
