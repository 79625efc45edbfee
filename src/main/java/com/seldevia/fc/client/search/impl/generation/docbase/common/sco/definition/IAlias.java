package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition;

/**
 * A name of a search interface that stands for an attribute of one of its mapped types.
 */
public interface IAlias
{
    RepositoryType getMappedTable();

    String getMappedAttribute();

    /** The '>'-delimited path of the attribute in the full-text index (null or empty: none). */
    String getXMLMapping();

    String getFtWhereMapping();

    boolean isDefaultXmlMapping();

    /** True when the alias can only be searched in the full-text index. */
    boolean isOnlyFullText();
}
