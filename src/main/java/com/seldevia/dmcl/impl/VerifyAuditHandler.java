package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code verifyaudit,<session>,<audit-trail record>}: true when the record is as written.
 */
public class VerifyAuditHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        docbaseApi(context).verifyAudit(id(context, args, "audit trail"));
        return true;
    }
}
