package com.seldevia.fc.client.search.impl.generation.docbase.common.definition;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfUtil;

/**
 * Type metadata questions of search.
 */
public final class TypeUtil
{
    private TypeUtil()
    {
    }

    /** True when the repository has registered a table of that name (a dm_registered object). */
    public static boolean isRegisteredTable(String name, IDfSessionManager sessionMgr, String docbase)
            throws DfException
    {
        IDfSession session = sessionMgr.getSession(docbase);
        try
        {
            DfQuery query = new DfQuery();
            query.setDQL("select r_object_id from dm_registered where object_name = " + DfUtil.toQuotedString(name));
            IDfCollection rows = query.execute(session, DfQuery.DF_READ_QUERY);
            try
            {
                return rows.next();
            }
            finally
            {
                rows.close();
            }
        }
        finally
        {
            sessionMgr.release(session);
        }
    }
}
