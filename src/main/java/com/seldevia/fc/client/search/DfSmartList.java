package com.seldevia.fc.client.search;

import com.seldevia.fc.client.DfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * A dm_smart_list object. Its definition, results and query status are held with the object.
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
        m_smartListDefinition = smartListDefinition;
    }

    public void setResultsSet(IDfResultsSet resultsSet)
    {
        m_resultsSet = resultsSet;
    }

    public void setQueryStatus(IDfQueryStatus queryStatus)
    {
        m_queryStatus = queryStatus;
    }

    private IDfSmartListDefinition m_smartListDefinition;
    private IDfResultsSet m_resultsSet;
    private IDfQueryStatus m_queryStatus;
}
