package com.seldevia.operations.impl;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.IDfList;
import com.seldevia.operations.IDfVDMPlatformUtils;
import com.seldevia.operations.nodes.inbound.impl.DfInboundOperationNode;

/**
 * Repository look-ups and platform facilities the operations share.
 */
public final class DfOpUtils
{
    private DfOpUtils()
    {
    }

    /**
     * The names of the formats whose DOS extension is the given one (in any case),
     * hidden ones only if asked for; null when there is none.
     */
    public static IDfList queryFormatNamesByExtension(String extension, IDfSession session, boolean includeHidden)
        throws DfException
    {
        DfQuery query = new DfQuery();
        query.setDQL("select name, is_hidden from dm_format where LOWER(dos_extension) = "
                     + DfUtil.toQuotedString(extension.toLowerCase()));
        IDfList names = new DfList();
        IDfCollection rows = query.execute(session, IDfQuery.DF_READ_QUERY);
        try
        {
            while (rows.next())
            {
                if (includeHidden || !rows.getBoolean("is_hidden"))
                    names.appendString(rows.getString("name"));
            }
        }
        finally
        {
            rows.close();
        }
        return names.getCount() == 0 ? null : names;
    }

    /**
     * The ids of the relations of the given name whose parent is the node's object (the one the
     * operation works on, e.g. the new version of a check-in); null when the node has none.
     */
    public static IDfList getRelationIds(String relationName, DfInboundOperationNode node) throws DfException
    {
        IDfSysObject parent = node.getEffectiveObject();
        if (parent == null)
            return null;
        DfQuery query = new DfQuery();
        query.setDQL("select r_object_id from dm_relation where relation_name = " + DfUtil.toQuotedString(relationName)
                     + " and parent_id = " + DfUtil.toQuotedString(parent.getObjectId().getId()));
        IDfList ids = new DfList();
        IDfCollection rows = query.execute(node.getSession(), IDfQuery.DF_READ_QUERY);
        try
        {
            while (rows.next())
                ids.append(rows.getId("r_object_id"));
        }
        finally
        {
            rows.close();
        }
        return ids;
    }

    /**
     * The desktop platform's facilities (the COM class ids of files); this client runs on no such
     * platform, so there are none.
     */
    public static IDfVDMPlatformUtils getPlatformUtils()
    {
        return null;
    }
}
