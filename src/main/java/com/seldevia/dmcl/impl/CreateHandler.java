package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code create,<session>,<type>}: a new object of the type, cached and not stored until save;
 * returns its id, which becomes the last object.
 */
public class CreateHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject object = context.getSession().newObject(required(args.nextToken(), "type"));
        context.putObject(object);
        return object.getObjectId().getId();
    }
}
