package com.seldevia.fc.client.fulltext.impl;

import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.TypedValues;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.DftxmlMappingUtils;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The attribute elements of the indexing document: {@code <name dmfttype="type">value</name>},
 * one per value, the type one of dmbool, dmint, dmstring, dmid, dmdate, dmdouble.
 */
public final class DfFtUtils
{
    private DfFtUtils()
    {
    }

    /** Appends one attribute element per value of the object's attribute (none for an empty repeating one). */
    public static void makeAttrElement(Document doc, Element parent, IPersistentObject object, IDfAttr attr)
        throws DfException
    {
        ITypedData data = object.getData(false);
        String[] types = DftxmlMappingUtils.DATA_TYPES;
        String type = attr.getDataType() >= 0 && attr.getDataType() < types.length ? types[attr.getDataType()] : "dmstring";
        for (int i = 0; i < data.getValueCount(attr.getName()); i++)
            getNewAttrElement(doc, parent, attr.getName(), type, TypedValues.asString(data.getValue(attr.getName(), i)));
    }

    /** Appends the attribute element and returns it. */
    public static Element getNewAttrElement(Document doc, Element parent, String name, String type, String value)
    {
        Element element = doc.createElement(name);
        element.setAttribute("dmfttype", type);
        element.setTextContent(value);
        parent.appendChild(element);
        return element;
    }

    /** Where the throwable was made: its top stack frame ("" when it has none). */
    public static String getTopLocation(Throwable t)
    {
        StackTraceElement[] trace = t.getStackTrace();
        return trace.length == 0 ? "" : trace[0].toString();
    }
}
