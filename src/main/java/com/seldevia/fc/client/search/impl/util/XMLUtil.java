package com.seldevia.fc.client.search.impl.util;

import com.seldevia.fc.client.search.DfSearchException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helpers for the XML form of search definitions.
 */
public final class XMLUtil
{
    private XMLUtil()
    {
    }

    /** Reports XML that a search definition cannot contain; always throws. */
    public static void throwXMLFormatError(String found) throws DfSearchException
    {
        throw new DfSearchException("INVALID_XML_FORMAT", found);
    }

    /**
     * The value of an attribute of an element, or null when the attribute is absent and not
     * required.
     */
    public static String getAttribute(Node node, String name, boolean required) throws DfSearchException
    {
        Element element = (Element) node;
        if (element.hasAttribute(name))
            return element.getAttribute(name);
        if (required)
            throwXMLFormatError("<" + node.getNodeName() + "> without " + name);
        return null;
    }

    /**
     * The children of a node: all of them when name is null, else the elements of that name. An
     * empty result is an error when required.
     */
    public static Node[] getChildNodes(Node node, String name, boolean required) throws DfSearchException
    {
        List<Node> children = new ArrayList<Node>();
        NodeList list = node.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node child = list.item(i);
            if (name == null || (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())))
                children.add(child);
        }
        if (required && children.isEmpty())
            throwXMLFormatError("<" + node.getNodeName() + "> without " + (name == null ? "content" : "<" + name + ">"));
        return children.toArray(new Node[children.size()]);
    }

    /** The text of a node; an empty text is an error when required. */
    public static String getValue(Node node, boolean required) throws DfSearchException
    {
        String value = node.getTextContent();
        if (required && (value == null || value.length() == 0))
            throwXMLFormatError("<" + node.getNodeName() + "> without a value");
        return value == null ? "" : value;
    }
}
