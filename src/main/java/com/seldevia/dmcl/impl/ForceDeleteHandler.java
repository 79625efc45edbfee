package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code forcedelete,<session>,<object>}: destroys the stored object whatever the cached copy
 * holds (also when another session changed it since) and drops it from the cache.
 */
public class ForceDeleteHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfId id = context.toObjectId(args.nextToken());
        context.invalidate(id);
        context.fetch(id).destroy();
        context.invalidate(id);
        return true;
    }
}
