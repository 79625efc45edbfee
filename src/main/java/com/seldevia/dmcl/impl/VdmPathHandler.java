package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code vdmpath,<session>,<root>,<component>[,<late binding label>]}: the ids of the virtual document's
 * nodes from the root to the first node that selects the component, joined by "/".
 */
public class VdmPathHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject root = sysObject(context, args);
        IDfId component = id(context, args, "component");
        String path = path(root.asVirtualDocument(orNull(args.nextToken()), false), component);
        if (path == null)
            throw new DfException("DM_SYSOBJECT_E_NOT_IN_VDM", new Object[] { component.getId(), root.getObjectId().getId() });
        return path;
    }
}
