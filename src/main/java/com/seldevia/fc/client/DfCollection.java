/*
 * Steps through the rows of a query result. The current row is installed as this object's typed
 * data, so the inherited getters read whichever row next last reached. Before the first next,
 * after the last row and after close, an empty row is current. That row has the result's columns
 * but no values, so attribute lookups still find the columns. next and close are synchronized
 * because both swap the iterator and the current data.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.TypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfValue;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfValue;

import java.util.Collections;
import java.util.Iterator;

/**
 * The rows of a query result; the typed-object methods read the current row.
 */
public class DfCollection extends DfTypedObject implements IDfCollection
{
    public DfCollection(DocbaseApi.QueryResult result)
    {
        // Built from the result's columns with null values, so attribute metadata stays available
        // while no row is current.
        m_emptyRow = new TypedData(result.getColumns(), null);
        m_rows = result.getRows().iterator();
        setTypedData(m_emptyRow);
    }

    public synchronized boolean next()
    {
        if (m_rows.hasNext())
        {
            setTypedData(m_rows.next());
            return true;
        }
        // Once the rows run out, the empty row becomes current again, so values from the last row
        // can no longer be read.
        setTypedData(m_emptyRow);
        return false;
    }

    public synchronized void close()
    {
        // An empty iterator replaces the rows, so any later next returns false.
        m_rows = Collections.<ITypedData>emptyList().iterator();
        setTypedData(m_emptyRow);
    }

    public IDfValue getValue(String attrName) throws DfException
    {
        IDfAttr attr = getAttr(findAttrIndex(attrName));
        // A single-valued attribute returns its value at index 0. A repeating one gathers all its
        // values into a DfList, wrapped as one DfValue of the attribute's data type.
        if (!attr.isRepeating())
            return getRepeatingValue(attrName, 0);
        DfList values = new DfList();
        for (int i = 0; i < getValueCount(attrName); i++)
            values.append(getTypedData().getValue(attrName, i));
        return new DfValue(values, attr.getDataType());
    }

    public IDfValue getValueAt(int attrIndex) throws DfException
    {
        return getValue(getAttr(attrIndex).getName());
    }

    public IDfValue getRepeatingValue(String attrName, int valueIndex) throws DfException
    {
        return new DfValue(getTypedData().getValue(attrName, valueIndex), getAttrDataType(attrName));
    }

    private final ITypedData m_emptyRow;
    private Iterator<ITypedData> m_rows;
}
