/*
 * Handles unmark: all remaining tokens, with empty ones skipped, are passed as the version labels
 * to take from the cached sysobject.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code unmark,<session>,<object>,<label>[,<label>...]}: takes the symbolic version labels from the object.
 */
public class UnMarkHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        // The rest of the command is taken whole so that several comma-separated labels are passed
        // together; required checks that at least one label remains.
        object.unmark(required(args.getRemainingCommandIgnoringEmptyTokens(), "version label"));
        return true;
    }
}
