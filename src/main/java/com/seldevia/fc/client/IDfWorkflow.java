package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfTime;

/**
 * A running instance of a process (dm_workflow): its packages, attachments, performers,
 * supervisor, alias set and task instructions.
 */
public interface IDfWorkflow extends IDfPersistentObject
{
    /** Puts an item for the workflow into the user's inbox; the queue item's id. */
    IDfId queue(String supervisor, String eventType, int priority, boolean sendMail, IDfTime dueDate, String message)
        throws DfException;

    IDfId addPackage(String startActivityName, String inputPortName, String packageName, String packageType,
                     String noteText, boolean persistentNote, IDfList componentIds) throws DfException;

    IDfId addPackage(String startActivityName, String inputPortName, String packageName, String packageType,
                     String noteText, boolean persistentNote, IDfList componentIds, IDfList componentNames)
        throws DfException;

    /** As addPackage, with a skill level; needs a 5.3 SP1 or later server. */
    IDfId addPackageEx(String startActivityName, String inputPortName, String packageName, String packageType,
                       String noteText, boolean persistentNote, IDfList componentIds, int skillLevel)
        throws DfException;

    IDfId addPackageEx(String startActivityName, String inputPortName, String packageName, String packageType,
                       String noteText, boolean persistentNote, IDfList componentIds, IDfList componentNames,
                       int skillLevel) throws DfException;

    void removePackage(String activityName, String portName, String packageName) throws DfException;

    void setPackageSkillLevel(String packageName, int skillLevel) throws DfException;

    IDfId getAliasSetId() throws DfException;

    int getInstructionsCount() throws DfException;

    String getInstructions(int index) throws DfException;

    void setInstructions(int index, String instr) throws DfException;

    /** Replaces the performers of the activity. */
    void setPerformers(String actName, IDfList userGroupList) throws DfException;

    IDfList getPerformerActivityNames() throws DfException;

    IDfList getPerformers(String actName) throws DfException;

    void updateSupervisorName(String supervisorName) throws DfException;

    /** Attaches the component; the attachment's id. */
    IDfId addAttachment(String componentType, IDfId componentId) throws DfException;

    void removeAttachment(IDfId attachmentId) throws DfException;

    /** r_object_id, r_component_id, r_component_name, r_component_type, r_creator_name, r_creation_date of each attachment. */
    IDfCollection getAttachments() throws DfException;

    IDfWorkflowAttachment getAttachment(IDfId attachmentId) throws DfException;
}
