package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.IDfAttr;

/**
 * The names of the data types, as datatype and describe give them.
 */
final class TypeText
{
    private TypeText()
    {
    }

    static String dataTypeName(int dataType)
    {
        return dataType >= 0 && dataType < NAMES.length ? NAMES[dataType] : "undefined";
    }

    static void appendAttr(StringBuilder text, IDfAttr attr)
    {
        text.append('\n').append(attr.getName()).append(' ').append(dataTypeName(attr.getDataType()));
        if (attr.isRepeating())
            text.append(" repeating");
    }

    private static final String[] NAMES = { "boolean", "integer", "string", "id", "time", "double" };
}
