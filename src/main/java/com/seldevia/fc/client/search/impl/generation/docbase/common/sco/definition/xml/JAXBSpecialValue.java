package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A condition on the alias "alias": its value is one of (operator IN) or contains (operator CONTAINS)
 * the listed values, of type STRING or NUMERIC. Named when aliases refer to it by their
 * special_value attribute; unnamed when written inside the alias it belongs to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JAXBSpecialValue", propOrder = {"value"})
public class JAXBSpecialValue
{
    @XmlElement(name = "value")
    protected List<String> value;
    @XmlAttribute
    protected String name;
    @XmlAttribute(required = true)
    protected String alias;
    @XmlAttribute(required = true)
    protected String type;
    @XmlAttribute(required = true)
    protected String operator;

    public List<String> getValue()
    {
        if (value == null)
            value = new ArrayList<String>();
        return value;
    }

    public String getName()
    {
        return name;
    }

    public String getAlias()
    {
        return alias;
    }

    public String getType()
    {
        return type;
    }

    public String getOperator()
    {
        return operator;
    }
}
