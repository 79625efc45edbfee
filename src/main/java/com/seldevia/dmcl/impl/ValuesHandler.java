package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code values,<session>,<object>,<attr>}: the number of values of the attribute (1 for a single
 * one).
 */
public class ValuesHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = typedObject(context, args);
        return String.valueOf(object.getValueCount(attrName(required(args.nextToken(), "attribute"))));
    }
}
