/*
 * Maps the XML description of a search interface onto Java objects through JAXB field access: the
 * required name and root-type attributes, then the alias elements followed by the specialvalue
 * elements, in that order.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The attributes a search on the complex object may use (aliases) and the named conditions
 * (special values) some of them need.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JAXBSearchInterface", propOrder = {"alias", "specialvalue"})
public class JAXBSearchInterface
{
    @XmlElement(name = "alias")
    protected List<JAXBAlias> alias;
    @XmlElement(name = "specialvalue")
    protected List<JAXBSpecialValue> specialvalue;
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute(name = "root-type", required = true)
    protected String rootType;

    // The list is created on first use, so callers never see null. The live field is returned, so
    // adding to it changes the interface's aliases.
    public List<JAXBAlias> getAlias()
    {
        if (alias == null)
            alias = new ArrayList<JAXBAlias>();
        return alias;
    }

    public List<JAXBSpecialValue> getSpecialvalue()
    {
        if (specialvalue == null)
            specialvalue = new ArrayList<JAXBSpecialValue>();
        return specialvalue;
    }

    public String getName()
    {
        return name;
    }

    // The root type's name as written in the "root-type" attribute, not a resolved type.
    public String getRootType()
    {
        return rootType;
    }
}
