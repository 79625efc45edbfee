package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml;

/**
 * The mapping files of a complex object type, read.
 */
public interface IComplexObjectMappingWrapper
{
    String getObjectTypeName();

    /**
     * The mapping onto repository types and tables; null when the type has none.
     */
    JAXBMapping getDQLMapping();

    /**
     * The mapping onto the indexed XML document; null when the type has none.
     */
    JAXBMapping getFullTextMapping();
}
