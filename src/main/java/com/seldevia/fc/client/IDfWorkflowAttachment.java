package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * An object attached to a workflow (dmi_wf_attachment).
 */
public interface IDfWorkflowAttachment extends IDfPersistentObject
{
    IDfId getWorkflowId() throws DfException;
}
