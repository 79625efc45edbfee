package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code set,<session>,<object>,<attr>[[index]]} with the value: sets the value in the cached
 * object (saved by save); the text is converted to the attribute's type. Collections are read-only.
 */
public class SetHandler extends AbstractMethodHandler
{
    @Override
    public boolean set(ApiContext apiContext, String method, CommandTokenizer args, String value) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = writableObject(context, args);
        String spec = required(args.nextToken(), "attribute");
        object.setRepeatingString(attrName(spec), attrIndex(spec, 0), value);
        return true;
    }
}
