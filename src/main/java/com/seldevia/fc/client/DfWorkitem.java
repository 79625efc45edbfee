package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;

/**
 * A work item (dmi_workitem): the task of one performer at one activity of a workflow. Its actions
 * run on the server, which also moves the workflow on when an activity's last item completes;
 * the item's data is fetched again when next read.
 */
public class DfWorkitem extends DfPersistentObject
{
    public DfWorkitem()
    {
    }

    /**
     * Throws unless every component is an object of the package type or of one of its subtypes
     * (a null or empty list passes).
     */
    public static void checkComponentTypes(IDfSession session, String packageType, IDfList componentIds)
        throws DfException
    {
        for (int i = 0; componentIds != null && i < componentIds.getCount(); i++)
        {
            IDfId componentId = (IDfId) componentIds.get(i);
            String type = ((IPersistentObject) session.getObject(componentId)).getTypeName();
            if (!((ISession) session).getLiteType(type).isTypeOf(packageType))
                throw new DfException("DM_WORKFLOW_E_BAD_COMPONENT_TYPE", new Object[] { componentId.getId(), type, packageType });
        }
    }

    /** The performer takes the dormant item. */
    public void acquire() throws DfException
    {
        action("acquire", new DfList());
    }

    /** The performer finishes the acquired item. */
    public void complete() throws DfException
    {
        action("complete", new DfList());
    }

    public void pause() throws DfException
    {
        action("pause", new DfList());
    }

    /** A paused item becomes dormant again. */
    public void resume() throws DfException
    {
        getDocbaseApi().wflowResume(getObjectId(), -1);
        requestDelayedDataRefresh();
    }

    /** The item goes to another user. */
    public void delegate(String user) throws DfException
    {
        DfList arguments = new DfList();
        arguments.appendString(user);
        action("delegate", arguments);
    }

    /** The activity's task is given to these users as well, each with an item of their own. */
    public void repeat(IDfList users) throws DfException
    {
        action("repeat", users);
    }

    /** The output ports the workflow follows when the item completes (by default all of the activity's). */
    public void setOutput(IDfList ports) throws DfException
    {
        action("setOutput", ports);
    }

    public void setPriority(int priority) throws DfException
    {
        DfList arguments = new DfList();
        arguments.append(priority);
        action("setPriority", arguments);
    }

    private void action(String action, IDfList arguments) throws DfException
    {
        getDocbaseApi().workitemAction(getObjectId(), action, arguments);
        requestDelayedDataRefresh();
    }
}
