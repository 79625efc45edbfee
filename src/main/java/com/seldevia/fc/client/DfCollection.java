package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.TypedData;

import java.util.Collections;
import java.util.Iterator;

/**
 * The rows of a query result; the typed-object methods read the current row.
 */
public class DfCollection extends DfTypedObject implements IDfCollection
{
    public DfCollection(DocbaseApi.QueryResult result)
    {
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
        setTypedData(m_emptyRow);
        return false;
    }

    public synchronized void close()
    {
        m_rows = Collections.<ITypedData>emptyList().iterator();
        setTypedData(m_emptyRow);
    }

    private final ITypedData m_emptyRow;
    private Iterator<ITypedData> m_rows;
}
