/*
 * Handles truncate: attrName and attrIndex split the attribute token into a name and an optional
 * index suffix, and every value at or above that index is removed from the writable object.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code truncate,<session>,<object>,<attr>[index]}: removes the values of the repeating attribute
 * from the index (default 0, all) on.
 */
public class TruncateHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = writableObject(context, args);
        String spec = required(args.nextToken(), "attribute");
        String name = attrName(spec);
        int index = attrIndex(spec, 0);
        // Removes from the last value downward so a removal never shifts an index still to visit;
        // with 5 values and index 2 it removes 4, 3 and 2 and keeps 0 and 1, and an index at or
        // past the count removes nothing.
        for (int i = object.getValueCount(name) - 1; i >= index; i--)
            object.remove(name, i);
        return true;
    }
}
