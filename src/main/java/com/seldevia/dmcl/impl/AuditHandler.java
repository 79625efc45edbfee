package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code audit,<session>,<object or type>,<event>}: audits the event ("dm_all" = every event) on the
 * object, or on every object of the type and its subtypes: each then writes a dm_audittrail record
 * (a dm_save one with the changed attributes' new and old values).
 */
public class AuditHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String target = target(context, required(args.nextToken(), "object or type"));
        docbaseApi(context).audit(target, required(args.nextToken(), "event"));
        return true;
    }
}
