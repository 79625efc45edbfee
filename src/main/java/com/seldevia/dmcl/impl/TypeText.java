/*
 * Static helpers that turn a numeric data type into its name from a shared registered list and
 * append one attribute line to a type description; the private constructor keeps the class from
 * being instantiated.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.search.impl.definition.metadata.RegisteredTableAssistant;
import com.seldevia.fc.common.IDfAttr;

import java.util.List;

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
        List<String> names = RegisteredTableAssistant.DATA_TYPES;
        // A code outside the list, negative or too large, yields "undefined" instead of an index
        // error.
        return dataType >= 0 && dataType < names.size() ? names.get(dataType) : "undefined";
    }

    static void appendAttr(StringBuilder text, IDfAttr attr)
    {
        // Each attribute starts a new line with its name and type name, plus " repeating" for a
        // repeating one.
        text.append('\n').append(attr.getName()).append(' ').append(dataTypeName(attr.getDataType()));
        if (attr.isRepeating())
            text.append(" repeating");
    }
}
