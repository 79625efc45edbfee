/*
 * Exec handler that reads the session, a process that must be a DfProcess (else
 * DM_API_E_BADOBJTYPE), the activity name and the definition id in that order, then adds the
 * activity to the process.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfProcess;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code addactivity,<session>,<process>,<name>,<activity definition>,<type>}: type 0 step, 1 start,
 * 2 end; changes the cached draft process (saved by save).
 */
public class AddActivityHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfProcess process = object(context, args, DfProcess.class);
        String name = required(args.nextToken(), "activity");
        IDfId definition = id(context, args, "activity definition");
        // An empty type fails with DM_API_E_MISSINGARG, and a non-number such as "x" fails with
        // DM_API_E_BADARG.
        process.addActivity(name, definition, toInt(required(args.nextToken(), "type"), "type"));
        return true;
    }
}
