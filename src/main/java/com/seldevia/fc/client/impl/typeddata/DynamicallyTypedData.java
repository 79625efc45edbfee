package com.seldevia.fc.client.impl.typeddata;

/**
 * Typed data whose attributes are added as it is filled (addAttr or a typed setter), e.g. the
 * identifying values of an object serialized for a lookup.
 */
public class DynamicallyTypedData extends TypedData
{
    public DynamicallyTypedData()
    {
    }

    @Override
    public Object clone()
    {
        return copyInto(new DynamicallyTypedData());
    }
}
