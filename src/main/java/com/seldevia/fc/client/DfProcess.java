package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * A process definition (dm_process): its activities (act_name, act_def_id, act_type: 0 step, 1
 * start, 2 end) and the links between their ports. The edits change this object, to be saved;
 * they are allowed only while the definition is a draft (r_definition_state 0), and validate
 * makes the server check the saved definition.
 */
public class DfProcess extends DfSysObject
{
    public DfProcess()
    {
    }

    public void addActivity(String activityName, IDfId activityDefinitionId, int activityType) throws DfException
    {
        checkDraft(this);
        if (activityType < 0 || activityType > 2)
            throw new IllegalArgumentException("activity type is not 0, 1 or 2");
        if (findString("act_name", activityName) >= 0)
            throw new DfException("DM_WORKFLOW_E_DUPLICATE_ACTIVITY", new Object[] { activityName, getObjectName() });
        appendString("act_name", activityName);
        appendId("act_def_id", activityDefinitionId);
        appendInt("act_type", activityType);
    }

    /** Removes the activity and the links from or to it. */
    public void removeActivity(String activityName) throws DfException
    {
        checkDraft(this);
        int index = activityIndex(activityName);
        remove("act_name", index);
        remove("act_def_id", index);
        remove("act_type", index);
        for (int i = getValueCount("link_name") - 1; i >= 0; i--)
        {
            if (activityName.equals(getRepeatingString("link_src_activity", i))
                || activityName.equals(getRepeatingString("link_dest_activity", i)))
                removeLink(i);
        }
    }

    /** Links an output port of one activity to an input port of another. */
    public void addLink(String linkName, String sourceActivity, String sourcePort, String destinationActivity,
                        String destinationPort) throws DfException
    {
        checkDraft(this);
        activityIndex(sourceActivity);
        activityIndex(destinationActivity);
        if (findString("link_name", linkName) >= 0)
            throw new DfException("DM_WORKFLOW_E_DUPLICATE_LINK", new Object[] { linkName, getObjectName() });
        appendString("link_name", linkName);
        appendString("link_src_activity", sourceActivity);
        appendString("link_src_port", sourcePort);
        appendString("link_dest_activity", destinationActivity);
        appendString("link_dest_port", destinationPort);
    }

    public void removeLink(String linkName) throws DfException
    {
        checkDraft(this);
        int index = findString("link_name", linkName);
        if (index < 0)
            throw new DfException("DM_WORKFLOW_E_NO_LINK", new Object[] { linkName, getObjectName() });
        removeLink(index);
    }

    /** Has the server check the saved definition, which it marks validated (r_definition_state 1). */
    public void validate() throws DfException
    {
        getDocbaseApi().validate(getObjectId());
        requestDelayedDataRefresh();
    }

    private void removeLink(int index) throws DfException
    {
        for (String attr : LINK_ATTRS)
            remove(attr, index);
    }

    private int activityIndex(String activityName) throws DfException
    {
        int index = findString("act_name", activityName);
        if (index < 0)
            throw new DfException("DM_WORKFLOW_E_NO_ACTIVITY", new Object[] { activityName, getObjectName() });
        return index;
    }

    static void checkDraft(DfSysObject definition) throws DfException
    {
        if (definition.getInt("r_definition_state") != 0)
            throw new DfException("DM_WORKFLOW_E_NOT_DRAFT", new Object[] { definition.getObjectName() });
    }

    private static final String[] LINK_ATTRS = {
        "link_name", "link_src_activity", "link_src_port", "link_dest_activity", "link_dest_port" };
}
