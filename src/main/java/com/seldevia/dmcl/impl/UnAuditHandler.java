/*
 * Handles unaudit: target resolves the first token, which is an object id, a type name or the
 * last-object marker, and auditing of the named event on it is ended.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code unaudit,<session>,<object or type>,<event>}: ends auditing the event.
 */
public class UnAuditHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String target = target(context, required(args.nextToken(), "object or type"));
        docbaseApi(context).unaudit(target, required(args.nextToken(), "event"));
        return true;
    }
}
