package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;

/**
 * {@code saveasnew,<session>,<object>}: stores a new object of the same type with the values of
 * the object's user attributes (those not named r_* or i_*); returns the new id, which becomes the
 * last object.
 */
public class SaveAsNewHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject source = object(context, args);
        IDfPersistentObject copy = context.getSession().newObject(source.getType().getName());
        for (int i = 0; i < source.getAttrCount(); i++)
        {
            IDfAttr attr = source.getAttr(i);
            String name = attr.getName();
            if (name.startsWith("r_") || name.startsWith("i_"))
                continue;
            for (int j = 0; j < source.getValueCount(name); j++)
                copyValue(source, j, copy, j, name);
        }
        copy.save();
        context.putObject(copy);
        return copy.getObjectId().getId();
    }
}
