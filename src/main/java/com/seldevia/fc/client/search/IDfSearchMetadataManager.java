package com.seldevia.fc.client.search;

import com.seldevia.fc.common.DfException;

/**
 * The search metadata of a search service: its sources.
 */
public interface IDfSearchMetadataManager
{
    IDfSearchSourceMap getSourceMap() throws DfException;
}
