package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code offset,<session>,<object>,<attr>}: the position of the attribute among the object's
 * attributes (0 for the first).
 */
public class OffsetHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = typedObject(context, args);
        String name = attrName(required(args.nextToken(), "attribute"));
        object.getAttrDataType(name);
        return String.valueOf(object.findAttrIndex(name));
    }
}
