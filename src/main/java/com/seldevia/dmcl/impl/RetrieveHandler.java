package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code retrieve,<session>,<type> [where <condition>]}: as id, and the object is read into the
 * cache and becomes the last object.
 */
public class RetrieveHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        return context.getObject(Qualification.find(context, args.getRemainingCommand())).getObjectId().getId();
    }
}
