/*
 * Handles vdmpathdql: runs the DQL as a read query, opens each selected object as a virtual
 * document bound by the optional label, and returns the component's node path from the first
 * document that contains it.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code vdmpathdql,<session>,<component>,<late binding label>,<dql>}: as vdmpath, in the first of the
 * virtual documents the DQL selects (its r_object_id column) that has the component.
 */
public class VdmPathDqlHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfId component = id(context, args, "component");
        String label = orNull(args.nextToken());
        IDfQuery query = new DfQuery();
        // The DQL is the rest of the command, so commas inside the query stay part of it.
        query.setDQL(required(args.getRemainingCommand(), "dql"));
        IDfCollection roots = query.execute(context.getSession(), IDfQuery.DF_READ_QUERY);
        try
        {
            while (roots.next())
            {
                // Each row's r_object_id is fetched and cast to a sysobject so it can be opened as
                // a virtual document.
                IDfSysObject root = (IDfSysObject) context.getSession().getObject(roots.getId("r_object_id"));
                String path = path(root.asVirtualDocument(label, false), component);
                if (path != null)
                    return path;
            }
        }
        finally
        {
            // The collection is closed on every exit, including the early return of a found path
            // and any error.
            roots.close();
        }
        // Reached only when no selected document holds the component; the error carries the
        // component id and the query text.
        throw new DfException("DM_SYSOBJECT_E_NOT_IN_VDM", new Object[] { component.getId(), query.getDQL() });
    }
}
