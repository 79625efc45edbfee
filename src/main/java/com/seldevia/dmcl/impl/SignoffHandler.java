package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code signoff,<session>,<object>,<user>,<password>[,<reason>]}: the user signs off the object; the
 * server checks the password and writes a dm_signoff audit-trail record.
 */
public class SignoffHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfId objectId = id(context, args, "object");
        String user = required(args.nextToken(), "user");
        String password = args.nextToken();
        docbaseApi(context).signoff(objectId, user, password, args.nextToken());
        return true;
    }
}
