/*
 * Reads a docbase map row by row: each accessor takes the same index into the repeating
 * attributes, and getDocbaseCount bounds the indexes from 0 to count-1.
 */
package com.seldevia.fc.client.impl.docbroker;

import com.seldevia.fc.client.DfTypedObject;
import com.seldevia.fc.client.IDfDocbaseMap;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;

/**
 * A docbroker's dm_docbase_map.
 */
public class DfDocbaseMap extends DfTypedObject implements IDfDocbaseMap
{
    public DfDocbaseMap(ITypedData data)
    {
        super(data);
    }

    public int getDocbaseCount() throws DfException
    {
        // The count is that of r_docbase_name alone; the other attributes are read at the same
        // indexes without a check of their lengths.
        return getValueCount("r_docbase_name");
    }

    public String getDocbaseName(int index) throws DfException
    {
        return getRepeatingString("r_docbase_name", index);
    }

    public String getDocbaseId(int index) throws DfException
    {
        return getRepeatingString("r_docbase_id", index);
    }

    public String getDocbaseDescription(int index) throws DfException
    {
        return getRepeatingString("r_docbase_description", index);
    }

    public String getServerVersion(int index) throws DfException
    {
        return getRepeatingString("r_server_version", index);
    }
}
