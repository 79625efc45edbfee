/*
 * Wraps the value map of one registry key as a checked-out object. getFilePath reads its filename
 * value, and getSharedDocuments splits its shareddocuments value at commas into a list of trimmed
 * ids.
 */
package com.seldevia.registry;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfList;

import java.util.Map;

/**
 * A checked-out object's registry entry, over the values of its key.
 */
class DfCheckedOutObject implements IDfCheckedOutObject
{
    DfCheckedOutObject(Map<String, String> values)
    {
        m_values = values;
    }

    public String getFilePath()
    {
        return m_values.get("filename");
    }

    public IDfList getSharedDocuments() throws DfException
    {
        String sharedDocuments = m_values.get("shareddocuments");
        // A missing or empty value gives null, not an empty list; setCheckedOutObject writes ""
        // when given no documents, so such entries read back as null.
        if (sharedDocuments == null || sharedDocuments.length() == 0)
            return null;
        IDfList ids = new DfList();
        for (String id : sharedDocuments.split(","))
            ids.append(new DfId(id.trim()));
        return ids;
    }

    private final Map<String, String> m_values;
}
