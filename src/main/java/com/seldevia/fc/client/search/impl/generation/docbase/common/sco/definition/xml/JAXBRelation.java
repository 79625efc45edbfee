package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A repository type or registered table taking part in a complex object; its fields are the keys
 * referencing other relations. "root" marks the type of the complex object itself, "indexed" a type
 * whose objects are in the full-text index.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JAXBRelation", propOrder = {"field"})
public class JAXBRelation
{
    @XmlElement(name = "field")
    protected List<JAXBField> field;
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected Boolean root;
    @XmlAttribute
    protected Boolean indexed;

    public List<JAXBField> getField()
    {
        if (field == null)
            field = new ArrayList<JAXBField>();
        return field;
    }

    public String getName()
    {
        return name;
    }

    public boolean isRoot()
    {
        return root != null && root.booleanValue();
    }

    public boolean isIndexed()
    {
        return indexed != null && indexed.booleanValue();
    }
}
