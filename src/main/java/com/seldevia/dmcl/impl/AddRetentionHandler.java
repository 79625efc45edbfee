package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfRetentionService;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code addretention,<session>,<object>,<retainer>}: adds the dm_retainer to the cached object (saved
 * by save); an active retainer keeps the object from being destroyed.
 */
public class AddRetentionHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject object = object(context, args);
        new DfRetentionService().addRetention(object, id(context, args, "retainer"));
        return true;
    }
}
