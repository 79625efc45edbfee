package com.seldevia.fc.client.search;

import com.seldevia.fc.common.DfException;

/**
 * The search sources by name.
 */
public interface IDfSearchSourceMap
{
    /** The source of that name, or null. */
    IDfSearchSource getSource(String sourceName) throws DfException;
}
