/*
 * Builds "select r_object_id from" plus the qualification, runs it as a read query on the session,
 * and returns the id in the first row; further rows are ignored.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * Finds an object by a DQL qualification ({@code <type> [where <condition>]}), as id and retrieve take it.
 */
final class Qualification
{
    private Qualification()
    {
    }

    static IDfId find(AApiSessionContext context, String qualification) throws DfException
    {
        DfQuery query = new DfQuery();
        query.setDQL("select r_object_id from " + qualification);
        IDfCollection rows = query.execute(context.getSession(), IDfQuery.DF_READ_QUERY);
        try
        {
            // A qualification that selects nothing fails with DM_API_E_NOMATCH, naming the
            // qualification.
            if (!rows.next())
                throw new DfException("DM_API_E_NOMATCH", new Object[] { qualification });
            return rows.getId("r_object_id");
        }
        finally
        {
            // The collection is closed on every path, including the no-match exception.
            rows.close();
        }
    }
}
