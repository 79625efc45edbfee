package com.seldevia.fc.client.search;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * A saved search: a dm_smart_list object with its definition and, optionally, its results and the
 * status of the query that produced them.
 */
public interface IDfSmartList extends IDfSysObject
{
    void setTitle(String title) throws DfException;

    void setContentType(String contentType) throws DfException;

    void setSmartListDefinition(IDfSmartListDefinition smartListDefinition) throws DfException;

    void setResultsSet(IDfResultsSet resultsSet) throws DfException;

    void setQueryStatus(IDfQueryStatus queryStatus) throws DfException;
}
