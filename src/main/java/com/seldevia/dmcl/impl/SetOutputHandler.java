package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfWorkitem;
import com.seldevia.fc.common.DfException;

/**
 * {@code setoutput,<session>,<work item>,<port>[,<port>...]}: the output ports the workflow follows
 * when the acquired work item completes.
 */
public class SetOutputHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfWorkitem item = workitem(context, args);
        item.setOutput(strings(args, "port"));
        return true;
    }
}
