package com.seldevia.fc.common;

/**
 * A typed value (data type codes of IDfAttr); a repeating value holds a list.
 */
public interface IDfValue
{
    String asString();

    int getDataType();
}
