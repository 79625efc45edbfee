package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code anyevents,<session>}: true when the user's inbox has items getevents has not reported yet.
 */
public class AnyEventsHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        return docbaseApi(context).anyEvents();
    }
}
