package com.seldevia.fc.client.impl;

import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;

/**
 * Puts the changed values of an object into the data sent for it.
 */
public final class ModifiedDataEncoder
{
    private ModifiedDataEncoder()
    {
    }

    /**
     * Copies every attribute of source marked modified, with all its values, into target (which
     * must have the attribute or be data made without a type).
     */
    public static void encode(ITypedData source, ITypedData target) throws DfException
    {
        ILiteType type = source.getType();
        for (int i = 0; i < type.getAttrCount(); i++)
        {
            Attribute attr = type.getAttr(i);
            String name = attr.getName();
            if (!source.isModified(name))
                continue;
            target.addAttr(name, attr.isRepeating(), attr.getDataType(), attr.getLength());
            if (attr.isRepeating())
            {
                for (int v = target.getValueCount(name) - 1; v >= 0; v--)
                    target.removeValue(name, v);
            }
            for (int v = 0; v < source.getValueCount(name); v++)
                target.setValue(name, v, source.getValue(name, v));
        }
    }
}
