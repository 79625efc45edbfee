/*
 * Detaches an attachment, given by id, from a workflow for the removeattachment command. The
 * workflow token is read before the attachment id.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.common.DfException;

/**
 * {@code removeattachment,<session>,<workflow>,<attachment>}.
 */
public class RemoveAttachmentHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfWorkflow workflow = workflow(context, args);
        // id reads the next token and turns it into an object id for the session.
        workflow.removeAttachment(id(context, args, "attachment"));
        return true;
    }
}
