package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code repeating,<session>,<object>,<attr>}: T for a repeating attribute, F for a single one.
 */
public class RepeatingHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = typedObject(context, args);
        return toText(object.isAttrRepeating(attrName(required(args.nextToken(), "attribute"))));
    }
}
