package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;

/**
 * {@code dump,<session>,<object>}: every attribute with its values as text, one "<name> : <value>"
 * line per value ("<name>[<index>] : <value>" for repeating ones, "<name>[] :" when a repeating
 * one has none).
 */
public class DumpHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject object = typedObject(context, args);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < object.getAttrCount(); i++)
        {
            IDfAttr attr = object.getAttr(i);
            String name = attr.getName();
            if (!attr.isRepeating())
                text.append(name).append(" : ").append(object.getString(name)).append('\n');
            else if (object.getValueCount(name) == 0)
                text.append(name).append("[] :\n");
            for (int j = 0; attr.isRepeating() && j < object.getValueCount(name); j++)
                text.append(name).append('[').append(j).append("] : ").append(object.getRepeatingString(name, j)).append('\n');
        }
        return text.toString();
    }
}
