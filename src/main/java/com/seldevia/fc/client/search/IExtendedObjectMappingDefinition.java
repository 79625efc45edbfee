package com.seldevia.fc.client.search;

import java.io.InputStream;

/**
 * The mapping files of an object type's search interface: the relational (DQL) mapping and the
 * full-text mapping, each a new stream per call (null when there is none).
 */
public interface IExtendedObjectMappingDefinition
{
    InputStream getDQLMapping();

    InputStream getFullTextMapping();

    String getObjectTypeName();
}
