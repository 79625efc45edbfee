/*
 * Get handler that reads the session, workflow, component type and component id in order, and
 * returns the new attachment's id as text.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.common.DfException;

/**
 * {@code addattachment,<session>,<workflow>,<component type>,<component>}: the attachment's id.
 */
public class AddAttachmentHandler extends WorkflowHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfWorkflow workflow = workflow(context, args);
        String type = required(args.nextToken(), "component type");
        // The component token may be "l", the session's last object.
        return workflow.addAttachment(type, id(context, args, "component")).getId();
    }
}
