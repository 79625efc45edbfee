package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.List;

/**
 * {@code prune,<session>,<object>[,<keep labels>]}: destroys the object's older versions except CURRENT
 * and, with keep labels (default F), those with symbolic labels.
 */
public class PruneHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        List<IDfId> versions = otherVersions(context, object);
        object.prune(flag(args.nextToken(), false, "keep labels"));
        invalidate(context, versions);
        return true;
    }
}
