package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code destroy,<session>,<object>}: destroys the stored object (it must not have changed since
 * it was read) and drops it from the cache.
 */
public class DestroyHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject object = object(context, args);
        object.destroy();
        context.invalidate(object.getObjectId());
        return true;
    }
}
