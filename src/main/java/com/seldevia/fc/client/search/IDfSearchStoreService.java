/*
 * Declares the saved-search operations of one repository: listing searches as collections, for the
 * current user or for everyone, testing whether a search of a given object name exists, creating
 * and loading smart lists, and asking whether results can be stored.
 */
package com.seldevia.fc.client.search;

import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.common.DfException;

/**
 * Saved searches (dm_smart_list objects) of one repository.
 */
public interface IDfSearchStoreService
{
    IDfCollection getCurrentUserSearches() throws DfException;

    IDfCollection getAllSearches() throws DfException;

    boolean existsSearch(String objectName, boolean inMySearches, String folderId) throws DfException;

    IDfSmartList createSearch() throws DfException;

    IDfSmartList createSearch(String name, String description, IDfSmartListDefinition smartListDef,
            IDfResultsSet resultSet, IDfQueryStatus queryStatus) throws DfException;

    IDfSmartList loadSearch(String objectId) throws DfException;

    boolean supportsResultsStorage() throws DfException;
}
