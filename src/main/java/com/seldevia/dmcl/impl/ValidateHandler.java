/*
 * Handles validate: the object token must resolve to a process or an activity definition, and the
 * matching validate call asks the server to check it; any other type is rejected.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfActivity;
import com.seldevia.fc.client.DfProcess;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code validate,<session>,<process or activity>}: has the server check the saved definition, which
 * then is validated (r_definition_state 1).
 */
public class ValidateHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject object = object(context, args);
        if (object instanceof DfProcess)
            ((DfProcess) object).validate();
        else if (object instanceof DfActivity)
            ((DfActivity) object).validate();
        else
            throw badObjectType(object, "DfProcess");
        return true;
    }
}
