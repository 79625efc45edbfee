/*
 * Removes a retainer from a cached persistent object for the removeretention command. The object
 * token is read before the retainer id.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfRetentionService;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code removeretention,<session>,<object>,<retainer>}: removes the retainer from the cached object.
 */
public class RemoveRetentionHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject object = object(context, args);
        // A new DfRetentionService is made for each call, so no service state is kept between
        // commands.
        new DfRetentionService().removeRetention(object, id(context, args, "retainer"));
        return true;
    }
}
