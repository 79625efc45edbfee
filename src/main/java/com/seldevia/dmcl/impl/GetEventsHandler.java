package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfCollection;
import com.seldevia.fc.common.DfException;

/**
 * {@code getevents,<session>}: a collection of the user's inbox items not reported before
 * (r_object_id, item_id, item_name, event, sent_by, date_sent, message, priority); they count as
 * reported from now on.
 */
public class GetEventsHandler extends WorkflowHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        return context.addCollection(new DfCollection(docbaseApi(context).getEvents()), false);
    }
}
