/*
 * Handles unregister: resolves the session and the object id, then ends the session user's
 * registration for the named event through the repository API, returning true once that call
 * succeeds.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code unregister,<session>,<object>,<event>}: ends the user's registration for the event.
 */
public class UnRegisterHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfId objectId = id(context, args, "object");
        docbaseApi(context).unregisterEvent(objectId, required(args.nextToken(), "event"));
        return true;
    }
}
