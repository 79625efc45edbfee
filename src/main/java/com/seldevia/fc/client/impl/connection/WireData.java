package com.seldevia.fc.client.impl.connection;

import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.LiteType;
import com.seldevia.fc.client.impl.typeddata.TypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between the wire shapes of the protocol (see RpcChannel) and typed data. Wire
 * attribute: [name, data type, repeating]; wire object: {r_object_id, type, attrs, values}; wire
 * values: Boolean, Integer, String (strings and ids), Long (times, ms; null for no date), Double,
 * and a list for a repeating attribute.
 */
public final class WireData
{
    private WireData()
    {
    }

    public static List<Attribute> toAttributes(List<?> wireAttrs)
    {
        List<Attribute> attributes = new ArrayList<Attribute>();
        for (Object a : wireAttrs)
        {
            List<?> attr = (List<?>) a;
            attributes.add(new Attribute(attributes.size(), (String) attr.get(0), (Boolean) attr.get(2),
                                         (Integer) attr.get(1), 0));
        }
        return attributes;
    }

    /** A wire type {name, super_name, attrs}. */
    public static LiteType toLiteType(Map<?, ?> wireType)
    {
        LiteType type = new LiteType((String) wireType.get("name"), (String) wireType.get("super_name"),
                                     toAttributes((List<?>) wireType.get("attrs")));
        type.setObjectId((String) wireType.get("r_object_id"));
        return type;
    }

    /** A wire object; its type carries only the object's attributes (no super type). */
    public static ITypedData toTypedData(Map<?, ?> wireObject) throws DfException
    {
        LiteType type = new LiteType((String) wireObject.get("type"), "",
                                     toAttributes((List<?>) wireObject.get("attrs")));
        ITypedData data = new TypedData(type, new DfId((String) wireObject.get("r_object_id")));
        setValues(data, (Map<?, ?>) wireObject.get("values"));
        data.setModified(false);
        return data;
    }

    /** Sets every value of the map whose attribute the data has. */
    public static void setValues(ITypedData data, Map<?, ?> values) throws DfException
    {
        for (int i = 0; i < data.getType().getAttrCount(); i++)
        {
            Attribute attr = data.getType().getAttr(i);
            if (values.containsKey(attr.getName()))
                setValue(data, attr, values.get(attr.getName()));
        }
    }

    /** Sets the attribute's value; for a repeating attribute the value is the list of its values. */
    public static void setValue(ITypedData data, Attribute attr, Object value) throws DfException
    {
        if (!attr.isRepeating())
        {
            data.setValue(attr.getName(), 0, value);
            return;
        }
        List<?> list = (List<?>) value;
        for (int j = 0; j < list.size(); j++)
            data.setValue(attr.getName(), j, list.get(j));
    }

    /** The wire object of typed data: {r_object_id, type, values}. */
    public static HashMap<String, Object> toWire(ITypedData data) throws DfException
    {
        HashMap<String, Object> values = new HashMap<String, Object>();
        for (int i = 0; i < data.getType().getAttrCount(); i++)
        {
            Attribute attr = data.getType().getAttr(i);
            if (!attr.isRepeating())
            {
                values.put(attr.getName(), toWireValue(data.getValue(attr.getName(), 0)));
                continue;
            }
            ArrayList<Object> list = new ArrayList<Object>();
            for (int j = 0; j < data.getValueCount(attr.getName()); j++)
                list.add(toWireValue(data.getValue(attr.getName(), j)));
            values.put(attr.getName(), list);
        }
        HashMap<String, Object> object = new HashMap<String, Object>();
        object.put("r_object_id", data.getObjectId().getId());
        object.put("type", data.getType().getName());
        object.put("values", values);
        return object;
    }

    public static Object toWireValue(Object value)
    {
        if (value instanceof IDfId)
            return ((IDfId) value).getId();
        if (value instanceof IDfTime)
        {
            Date date = ((IDfTime) value).getDate();
            return date == null ? null : date.getTime();
        }
        return value;
    }
}
