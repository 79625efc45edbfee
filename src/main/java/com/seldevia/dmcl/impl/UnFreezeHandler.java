/*
 * Handles unfreeze: unfreezes the cached sysobject and, when the optional flag asks for it
 * (default false), also its assembly components.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code unfreeze,<session>,<object>[,<thaw components>]}: undoes freeze.
 */
public class UnFreezeHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        boolean components = flag(args.nextToken(), false, "thaw components");
        object.unfreeze(components);
        // Thawing changes the components on the server, so their cached copies are dropped and are
        // read again on next use.
        if (components)
            invalidate(context, assemblyComponents(context, object));
        return true;
    }
}
