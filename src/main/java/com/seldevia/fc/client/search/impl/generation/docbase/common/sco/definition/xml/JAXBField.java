package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A key of a relation: its attribute "name" holds the values of attribute "referenced-field" of the
 * relation "references". "xml-reference-key" is the element path of the referenced objects in the
 * indexed document of the owning one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JAXBField")
public class JAXBField
{
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute(required = true)
    protected String references;
    @XmlAttribute(name = "referenced-field", required = true)
    protected String referencedField;
    @XmlAttribute(name = "xml-reference-key")
    protected String xmlReferenceKey;

    public String getName()
    {
        return name;
    }

    public String getReferences()
    {
        return references;
    }

    public String getReferencedField()
    {
        return referencedField;
    }

    public String getXmlReferenceKey()
    {
        return xmlReferenceKey;
    }
}
