/*
 * Resolves the session, then the work item from the next token, then hands the item to the user
 * named by the following token.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfWorkitem;
import com.seldevia.fc.common.DfException;

/**
 * {@code delegate,<session>,<work item>,<user>}: gives the work item to another user.
 */
public class DelegateHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfWorkitem item = workitem(context, args);
        item.delegate(required(args.nextToken(), "user"));
        return true;
    }
}
