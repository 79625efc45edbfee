package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code revert,<session>,<object>}: drops the changes not saved by reading the stored object
 * again; a new object, never stored, has nothing to revert to.
 */
public class RevertHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject object = object(context, args);
        if (object.isNew())
            throw new DfException("DM_API_E_NEWOBJECT", new Object[] { object.getObjectId().getId() });
        context.fetch(object.getObjectId());
        return true;
    }
}
