package com.seldevia.fc.client;

import com.seldevia.fc.client.distributed.replica.ReplicaClassInfo;
import com.seldevia.fc.client.impl.IAliasResolution;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.objectmanager.IntrinsicObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.impl.util.StringUtil;

@IntrinsicObject
@ReplicaClassInfo(allowForwarding = false)
public class DfWorkflow extends DfPersistentObject implements IPersistentObject, IAliasResolution, IDfWorkflow {
    public IDfId getAliasSetId() throws DfException {
        return getId("r_alias_set_id");
    }

    public int getInstructionsCount() throws DfException {
        return getValueCount("instructions");
    }

    public String getInstructions(int index) throws DfException {
        return getRepeatingString("instructions", index);
    }

    public void setInstructions(int index, String instr) throws DfException {
        setRepeatingString("instructions", index, instr);
    }

    public void setPerformers(String actName, IDfList userGroupList) throws DfException {
        if (StringUtil.isEmptyOrNull(actName))
            throw new IllegalArgumentException("act name is null or empty");
        getDocbaseApi().wflowSetPerformers(getObjectId(), actName, userGroupList);
        // The server has changed this workflow's performers, so the locally cached attribute
        // values are flagged for a later reload.
        requestDelayedDataRefresh();
    }

    public IDfList getPerformerActivityNames() throws DfException {
        int actCount = getValueCount("r_perf_act_name");
        // Each activity name is listed once, in order of first appearance.
        IDfList uniqueActList = new DfList(2);
        for (int i = 0; i < actCount; i++) {
            String actName = getRepeatingString("r_perf_act_name", i);
            // The linear lookup keeps the first occurrence and drops later duplicates.
            if (uniqueActList.findStringIndex(actName) < 0)
                uniqueActList.appendString(actName);
        }
        return uniqueActList;
    }

    public IDfList getPerformers(String actName) throws DfException {
        int actCount = getValueCount("r_perf_act_name");
        IDfList perfList = new DfList(2);
        for (int i = 0; i < actCount; i++) {
            String name = getRepeatingString("r_perf_act_name", i);
            // r_perf_act_name and r_performers are parallel repeating attributes, so index i of
            // one pairs with index i of the other. An activity listed several times yields one
            // performer per listing. With no match, an empty list is returned, and a null actName
            // throws NullPointerException here.
            if (actName.equals(name))
                perfList.appendString(getRepeatingString("r_performers", i));
        }
        return perfList;
    }

    public void updateSupervisorName(String supervisorName) throws DfException {
        if (StringUtil.isEmptyOrNull(supervisorName))
            throw new IllegalArgumentException("supervisor name is null or empty");
        getDocbaseApi().wflowSetSupervisor(getObjectId(), DfUtil.fromQuotedString(supervisorName));
        // The supervisor is changed on the server, so the cached attributes are flagged for
        // reload, as with setPerformers.
        requestDelayedDataRefresh();
    }

    public IDfId addAttachment(String componentType, IDfId componentId) throws DfException {
        if (StringUtil.isEmptyOrNull(componentType))
            throw new IllegalArgumentException("component type is null or empty");
        if (componentId == null || componentId.isNull())
            throw new IllegalArgumentException("component id is null or is null id");
        IDfSession session = getObjectSession();
        // The component's name is looked up first and sent along with its id.
        String compName = getComponentName(session, componentId);
        return getDocbaseApi().wflowAddAttachment(getObjectId(), componentType, componentId, compName);
    }

    public void removeAttachment(IDfId attachmentId) throws DfException {
        if (attachmentId == null || attachmentId.isNull())
            throw new IllegalArgumentException("attachment id is null or is null id");
        getDocbaseApi().wflowRemoveAttachment(getObjectId(), attachmentId);
    }

    public IDfCollection getAttachments() throws DfException {
        IDfQuery query = new DfQuery();
        query.setDQL("select r_object_id, r_component_id, r_component_name, r_component_type, r_creator_name" +
                ", r_creation_date from dmi_wf_attachment" +
                " where r_workflow_id = '" + getObjectId().toString() + "'");
        return query.execute(getObjectSession(), 0);
    }

    public IDfWorkflowAttachment getAttachment(IDfId attachmentId) throws DfException {
        IDfWorkflowAttachment rv = (IDfWorkflowAttachment) getObjectSession().getObject(attachmentId);
        // An id that names no object, or an attachment of some other workflow, is reported as a
        // bad id. An id of a non-attachment object fails earlier, at the cast.
        if (rv == null || !rv.getWorkflowId().equals(getObjectId()))
            throw new DfException("DM_API_E_BADID", new String[] {
                attachmentId.toString()
            });
        return rv;
    }

    public void setPackageSkillLevel(String packageName, int skillLevel) throws DfException {
        if (StringUtil.isEmptyOrNull(packageName))
            throw new IllegalArgumentException("package name is null or empty");
        IDfSession session = getObjectSession();
        // Skill levels need a 5.3 SP1 or later server.
        if (!DfWorkflow.isServer53SP1Above(session))
            throw new DfException(519, "setPackageSkillLevel", "5.3.SP1", null);
        // The version check comes first, so an older server gets no skill-level request at all.
        getDocbaseApi().wflowSetSkillLevel(getObjectId(), packageName, skillLevel);
    }
}
