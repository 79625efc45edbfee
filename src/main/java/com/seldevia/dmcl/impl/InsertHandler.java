/*
 * Inserts a value into a repeating attribute of a writable cached object. Existing values from the
 * index on are shifted one slot up, then the value is written at the freed slot.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfAttributeValues;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code insert,<session>,<object>,<attr>[index]} with the value: inserts the value of the
 * repeating attribute at the index (default 0); the later values move down.
 */
public class InsertHandler extends AbstractMethodHandler
{
    @Override
    public boolean set(ApiContext apiContext, String method, CommandTokenizer args, String value) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = writableObject(context, args);
        String spec = required(args.nextToken(), "attribute");
        String name = attrName(spec);
        int index = attrIndex(spec, 0);
        int count = object.getValueCount(name);
        // An index equal to the count appends: with 3 values and index 3, the loop is skipped and
        // position 3 is set; a negative or larger index fails.
        if (index < 0 || index > count)
            throw new DfException("DM_API_E_BADINDEX", new Object[] { name, index });
        // Copying runs from the top down so no value is overwritten before it moves: with count 3
        // and index 1, slot 2 goes to 3, then slot 1 to 2.
        for (int i = count; i > index; i--)
            DfAttributeValues.copyValue(object, i - 1, object, i, name);
        object.setRepeatingString(name, index, value);
        return true;
    }
}
