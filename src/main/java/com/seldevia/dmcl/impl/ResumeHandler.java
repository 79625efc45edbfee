/*
 * Resumes either a paused work item or a halted workflow or activity for the resume command. The
 * object's runtime type picks the path: work items resume directly, workflows go through the
 * repository API, and any other type is rejected.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfWorkitem;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.common.DfException;

/**
 * {@code resume,<session>,<workflow or work item>[,<activity number>]}: resumes a halted workflow or
 * activity, or a paused work item.
 */
public class ResumeHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject object = object(context, args);
        // A work item needs no activity number, and any further token is left unread.
        if (object instanceof DfWorkitem)
        {
            ((DfWorkitem) object).resume();
            return true;
        }
        // Anything that is neither a work item nor a workflow is an error.
        if (!(object instanceof IDfWorkflow))
            throw badObjectType(object, "IDfWorkflow");
        // With no activity number, -1 is passed to wflowResume.
        docbaseApi(context).wflowResume(object.getObjectId(), number(args.nextToken(), -1, "activity number"));
        // Reads the workflow again, so the cached copy shows the state the server changed.
        context.fetch(object.getObjectId());
        return true;
    }
}
