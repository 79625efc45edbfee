package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfWorkitem;
import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfList;

/**
 * Base of the handlers of the workflow, inbox, event, retention, signature and audit methods:
 * reading their arguments. An omitted optional argument is an empty token.
 */
abstract class WorkflowHandler extends AbstractMethodHandler
{
    static IDfWorkflow workflow(AApiSessionContext context, CommandTokenizer args) throws DfException
    {
        return object(context, args, IDfWorkflow.class);
    }

    static DfWorkitem workitem(AApiSessionContext context, CommandTokenizer args) throws DfException
    {
        return object(context, args, DfWorkitem.class);
    }

    /** An object or type argument: "l" names the last object; anything else goes on as written (an id or a type name). */
    static String target(AApiSessionContext context, String token) throws DfException
    {
        return AApiSessionContext.LAST_OBJECT.equals(token) ? context.toObjectId(token).getId() : token;
    }

    /** The remaining arguments up to the first empty one, at least one: a list of strings. */
    static IDfList strings(CommandTokenizer args, String what) throws DfException
    {
        DfList list = new DfList(2);
        list.appendString(required(args.nextToken(), what));
        for (String token = args.nextToken(); token.length() > 0; token = args.nextToken())
            list.appendString(token);
        return list;
    }
}
