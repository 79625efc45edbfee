package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * An attachment of a workflow (dmi_wf_attachment), made by the server on DfWorkflow.addAttachment.
 */
public class DfWorkflowAttachment extends DfPersistentObject implements IDfWorkflowAttachment
{
    public DfWorkflowAttachment()
    {
    }

    public IDfId getWorkflowId() throws DfException
    {
        return getId("r_workflow_id");
    }
}
