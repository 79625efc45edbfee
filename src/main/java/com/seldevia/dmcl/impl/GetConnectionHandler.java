package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfCollection;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.Collections;

/**
 * {@code getconnection,<session>}: the number the repository server gives the session's connection
 * (the one kill takes).
 */
public class GetConnectionHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfCollection result = new DfCollection(docbaseApi(context).apply(DfId.DF_NULLID, "GET_SESSION_ID",
                Collections.<String, Object>emptyMap()));
        result.next();
        return result.getString("session_id");
    }
}
