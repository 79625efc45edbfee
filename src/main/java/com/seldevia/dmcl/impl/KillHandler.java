package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.HashMap;
import java.util.Map;

/**
 * {@code kill,<session>,<server session number>}: ends another session on the server (the number
 * getconnection gives; superuser); its next request fails.
 */
public class KillHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        Map<String, Object> arguments = new HashMap<String, Object>();
        arguments.put("SESSION_ID", toInt(args.nextToken(), "session number"));
        docbaseApi(context).apply(DfId.DF_NULLID, "KILL", arguments);
        return true;
    }
}
