package com.seldevia.fc.client.search.impl.execution.adapter.remoteeci;

import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.execution.data.ServerQuery;
import com.seldevia.fc.client.search.impl.result.DfResultEntry;
import com.seldevia.fc.client.search.impl.util.DateUtil;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfValue;
import com.seldevia.fc.common.IDfAttr;

import java.util.ArrayList;
import java.util.Iterator;

import xtrim.data.EditableQuery;
import xtrim.data.Result;

/**
 * Converts between a search and its external form. Query values: dates go to the external
 * yyyy-MM-dd form, other values stay as they are; the attribute names are the external sources'
 * own. A result becomes an entry with one string attribute per value, the query terms as
 * matching terms and its index among its source's results as sequence number. An external
 * result does not name its source, so the entry has no DfSearchSource; its source is the one
 * the results are reported for.
 */
public class ECISFilter
{
    public ECISFilter(ServerQuery serverQuery)
    {
        m_serverQuery = serverQuery;
    }

    public EditableQuery transformQuery(EditableQuery query)
    {
        return query;
    }

    /** The external form of a value of the data type (IDfAttr codes) written in the date format. */
    public String transformValue(String value, int dataType, String dateFormat) throws DfSearchException
    {
        return dataType == IDfAttr.DM_TIME ? DateUtil.convertToExternalDate(value, dateFormat) : value;
    }

    public DfResultEntry transformResult(Result result, int index) throws DfException
    {
        DfResultEntry entry = new DfResultEntry(null);
        for (Iterator<String> names = result.getNames().iterator(); names.hasNext();)
        {
            String name = names.next();
            entry.addAttribute(new Attribute(entry.getAttrCount(), name, false, IDfAttr.DM_STRING, 0),
                    new DfValue(result.getValue(name), IDfAttr.DM_STRING));
        }
        entry.setMatchingTerms(new ArrayList(m_serverQuery.getQueryTerms()));
        entry.setSeqNumber(index);
        return entry;
    }

    private final ServerQuery m_serverQuery;
}
