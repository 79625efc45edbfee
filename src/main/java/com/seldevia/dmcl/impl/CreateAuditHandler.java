package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfId;

/**
 * {@code createaudit,<session>,<object>,<event>[,<text>...]}: writes an audit-trail record of the
 * event on the object, with up to five texts (string_1..string_5); its id.
 */
public class CreateAuditHandler extends WorkflowHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfId objectId = id(context, args, "object");
        String event = required(args.nextToken(), "event");
        DfList texts = new DfList(2);
        for (String token = args.nextToken(); token.length() > 0; token = args.nextToken())
            texts.appendString(token);
        return docbaseApi(context).createAudit(objectId, event, texts).getId();
    }
}
