package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code append,<session>,<object>,<attr>} with the value: adds the value at the end of the
 * repeating attribute of the cached object.
 */
public class AppendHandler extends AbstractMethodHandler
{
    @Override
    public boolean set(ApiContext apiContext, String method, CommandTokenizer args, String value) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = writableObject(context, args);
        object.appendString(required(args.nextToken(), "attribute"), value);
        return true;
    }
}
