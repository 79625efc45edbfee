package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code addesignature,<session>,<object>,<user>,<password>[,<reason>]}: an electronic signature
 * of the sysobject, the user's password checked; the id of its dm_addesignature audit-trail record.
 * The object is read again (a_is_signed).
 */
public class AddEsignatureHandler extends WorkflowHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfId objectId = id(context, args, "object");
        String user = required(args.nextToken(), "user");
        String password = args.nextToken();
        IDfId audit = docbaseApi(context).addESignature(objectId, user, password, args.nextToken());
        context.fetch(objectId);
        return audit.getId();
    }
}
