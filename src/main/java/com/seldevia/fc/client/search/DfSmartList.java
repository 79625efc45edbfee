package com.seldevia.fc.client.search;

import com.seldevia.fc.client.DfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * A dm_smart_list object. The definition, results and query status set on it are not kept.
 */
public class DfSmartList extends DfSysObject implements IDfSmartList
{
    public DfSmartList()
    {
    }

    public void setTitle(String title) throws DfException
    {
        setString("title", title);
    }

    public void setContentType(String contentType) throws DfException
    {
        setString("a_content_type", contentType);
    }

    public void setSmartListDefinition(IDfSmartListDefinition smartListDefinition)
    {
    }

    public void setResultsSet(IDfResultsSet resultsSet)
    {
    }

    public void setQueryStatus(IDfQueryStatus queryStatus)
    {
    }
}
