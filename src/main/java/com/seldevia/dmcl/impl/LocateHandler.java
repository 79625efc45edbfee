package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code locate,<session>,<object>,<attr>,<value>}: the index of the first value of the attribute
 * that reads as the value, -1 when none does.
 */
public class LocateHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = typedObject(context, args);
        String name = attrName(required(args.nextToken(), "attribute"));
        String value = args.nextToken();
        for (int i = 0; i < object.getValueCount(name); i++)
        {
            if (object.getRepeatingString(name, i).equals(value))
                return String.valueOf(i);
        }
        return "-1";
    }
}
