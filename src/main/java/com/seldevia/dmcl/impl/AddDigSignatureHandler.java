package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code adddigsignature,<session>,<object>[,<user>[,<reason>]]}: a digital signature of the
 * sysobject by the user (default: the session's); the id of its dm_adddigsignature audit-trail
 * record. The object is read again (a_is_signed).
 */
public class AddDigSignatureHandler extends WorkflowHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfId objectId = id(context, args, "object");
        String user = args.nextToken();
        IDfId audit = docbaseApi(context).addDigitalSignature(objectId, user, args.nextToken());
        context.fetch(objectId);
        return audit.getId();
    }
}
