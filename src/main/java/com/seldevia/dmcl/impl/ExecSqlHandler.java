package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfCollection;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.Collections;

/**
 * {@code execsql,<session>,<sql>}: has the server run the statement on its database (server method
 * EXEC_SQL); its result is read by getquerycoll.
 */
public class ExecSqlHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        context.addCollection(new DfCollection(docbaseApi(context).apply(DfId.DF_NULLID, "EXEC_SQL",
                Collections.singletonMap("QUERY", args.getRemainingCommand()))), true);
        return true;
    }
}
