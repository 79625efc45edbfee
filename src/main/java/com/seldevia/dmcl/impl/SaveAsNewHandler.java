package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfAttributeValues;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code saveasnew,<session>,<object>}: stores a new object of the same type with the values of
 * the object's user attributes (those not named r_* or i_*) and the aspects their copy policy
 * keeps; returns the new id, which becomes the last object.
 */
public class SaveAsNewHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject source = object(context, args);
        IDfPersistentObject copy = context.getSession().newObject(source.getType().getName());
        DfAttributeValues.copyUserAttributes(source, copy);
        copy.save();
        context.putObject(copy);
        return copy.getObjectId().getId();
    }
}
