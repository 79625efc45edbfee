package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code get,<session>,<object>,<attr>[[index]]}: the value as text (of an object, a collection's
 * current row or a docbroker map). Without an index, a repeating attribute gives its first value
 * ("" when it has none).
 */
public class GetHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = typedObject(context, args);
        String spec = required(args.nextToken(), "attribute");
        int index = attrIndex(spec, -1);
        if (index < 0)
            return object.getString(attrName(spec));
        return object.getRepeatingString(attrName(spec), index);
    }
}
