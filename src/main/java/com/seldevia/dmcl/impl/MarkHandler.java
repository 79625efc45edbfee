/*
 * Marks a sysobject with version labels, then drops the session's cached copies of its other
 * versions, whose labels the mark may have taken away.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.List;

/**
 * {@code mark,<session>,<object>,<label>[,<label>...]}: gives the object the symbolic version labels,
 * taking them from its other versions.
 */
public class MarkHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        // The other versions are looked up before mark so that their cached copies can be
        // invalidated after it.
        List<IDfId> versions = otherVersions(context, object);
        // Every remaining token is a label, with empty tokens skipped.
        object.mark(required(args.getRemainingCommandIgnoringEmptyTokens(), "version label"));
        invalidate(context, versions);
        return true;
    }
}
