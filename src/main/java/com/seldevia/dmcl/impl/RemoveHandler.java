package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code remove,<session>,<object>,<attr>[index]}: removes the value of the repeating attribute at
 * the index (default 0); the later values move up.
 */
public class RemoveHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = writableObject(context, args);
        String spec = required(args.nextToken(), "attribute");
        object.remove(attrName(spec), attrIndex(spec, 0));
        return true;
    }
}
