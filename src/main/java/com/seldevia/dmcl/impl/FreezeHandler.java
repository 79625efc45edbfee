package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code freeze,<session>,<object>[,<freeze components>]}: makes the object immutable; with freeze
 * components (default F) also the components of its assembly.
 */
public class FreezeHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        boolean components = flag(args.nextToken(), false, "freeze components");
        object.freeze(components);
        if (components)
            invalidate(context, assemblyComponents(context, object));
        return true;
    }
}
