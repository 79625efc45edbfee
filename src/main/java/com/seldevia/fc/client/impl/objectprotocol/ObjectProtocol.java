package com.seldevia.fc.client.impl.objectprotocol;

import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.TypedValues;
import com.seldevia.fc.common.DfException;

/**
 * The object text: one line per attribute, {@code name dataType R|S count} followed by each value
 * as {@code length:text}, so equal data always gives equal text.
 */
public class ObjectProtocol implements IObjectProtocol
{
    public void serializeObject(StringBuilder target, ITypedData data) throws DfException
    {
        ILiteType type = data.getType();
        for (int i = 0; i < type.getAttrCount(); i++)
        {
            Attribute attr = type.getAttr(i);
            int count = data.getValueCount(attr.getName());
            target.append(attr.getName()).append(' ').append(attr.getDataType()).append(' ')
                  .append(attr.isRepeating() ? 'R' : 'S').append(' ').append(count);
            for (int v = 0; v < count; v++)
            {
                String text = TypedValues.asString(data.getValue(attr.getName(), v));
                target.append(' ').append(text.length()).append(':').append(text);
            }
            target.append('\n');
        }
    }
}
