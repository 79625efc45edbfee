/*
 * Removes a containment part from a parent sysobject for the removepart command. The parent token
 * is read first, then the containment id.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code removepart,<session>,<parent>,<containment>}: removes the part.
 */
public class RemovePartHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject parent = sysObject(context, args);
        // The containment is given by object id, not by the child's id or name.
        parent.removePart(id(context, args, "containment"));
        return true;
    }
}
