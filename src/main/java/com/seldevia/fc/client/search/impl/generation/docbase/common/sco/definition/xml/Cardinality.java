package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * How many values an alias has per object.
 */
@XmlType(name = "Cardinality")
@XmlEnum
public enum Cardinality
{
    ONE, MANY
}
