package com.seldevia.fc.client.search.impl.generation.docbase;

import com.seldevia.fc.client.DfIteratorWrapper;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfSearchMetadataManager;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpressionSet;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSource;
import com.seldevia.fc.client.search.impl.definition.query.DfQueryDefinition;

import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ComplexMappingDefinitionManager;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ComplexObjectMappingDefImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.Repository;

/**
 * Query builders on repo1 for the search tests, and a repository whose full-text index ("ftindex")
 * answers XQueries.
 */
public final class SearchFixture
{
    public static final DfSearchSource SOURCE = new DfSearchSource(RepositoryFixture.DOCBASE, "", "6.5.0.200");
    public static final IDfSearchMetadataManager METADATA = () -> name -> name.equals(SOURCE.getName()) ? SOURCE : null;

    private SearchFixture()
    {
    }

    /** Turns on the XML full-text index (ESS, with security filtering) of the repository: index ftindex. */
    public static void enableIndex(Repository repository)
    {
        Map<String, Object> config = repository.get(repository.getConfigId()).m_values;
        config.put("ess_enabled", true);
        config.put("ess_security_enabled", true);
        repository.create("dm_fulltext_index", Map.of("index_name", "ftindex"));
    }

    /** A stored document with the attributes (pairs of names and values) and, when given, text content. */
    public static String document(Repository repository, String content, Object... values)
    {
        String id = repository.create("dm_document", RepositoryFixture.values(values));
        if (content != null)
            repository.setContent(id, "text", 0, content.getBytes());
        return id;
    }

    /**
     * Registers the mapping files of complex type "book" (root dm_document, indexed; authors in the
     * type t_author, whose doc_id holds the document id; indexed when authorsIndexed): aliases
     * booktitle (object_name) and author (t_author.name, many), at the element paths of the
     * full-text mapping when given (null: none).
     */
    public static void registerBook(Repository repository, File folder, boolean authorsIndexed, String fullTextAliases)
            throws Exception
    {
        if (repository != null)
            repository.defineType("t_author - 00 doc_id:s name:s");
        String mapping = "<s:mapping xmlns:s=\"http://www.seldevia.com\"><relation name=\"dm_document\" root=\"true\" indexed=\"true\">"
                + "<field name=\"r_object_id\" references=\"t_author\" referenced-field=\"doc_id\" xml-reference-key=\"dmftmetadata>dm_document>r_object_id\"/>"
                + "</relation><relation name=\"t_author\" indexed=\"" + authorsIndexed + "\"/><searchinterface name=\"book\" root-type=\"dm_document\">";
        File dql = new File(folder, "book.xml");
        Files.write(dql.toPath(), (mapping + "<alias name=\"booktitle\" map-to=\"dm_document.object_name\"/>"
                + "<alias name=\"author\" map-to=\"t_author.name\" cardinality=\"MANY\"/></searchinterface></s:mapping>").getBytes());
        File ft = new File(folder, "book-ft.xml");
        Files.write(ft.toPath(), (mapping + (fullTextAliases == null ? "" : fullTextAliases) + "</searchinterface></s:mapping>").getBytes());
        ComplexMappingDefinitionManager.getInstance().registerComplexMappingDefinition(null,
                new ComplexObjectMappingDefImpl(dql.getPath(), fullTextAliases == null ? null : ft.getPath(), "book"));
    }

    public static class Builder extends DfQueryDefinition implements IDfQueryBuilder
    {
        public final DfExpressionSet m_root = new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT, 0);
        public final List<Object> m_scopes = new ArrayList<Object>();
        public final List<DfFacetDefinition> m_facets = new ArrayList<DfFacetDefinition>();

        public Builder(String objectType, String... resultAttributes)
        {
            super(METADATA);
            m_objectType = objectType;
            m_resultAttributes = Arrays.asList(resultAttributes);
        }

        public boolean isQueryBuilder()
        {
            return true;
        }

        public String getObjectType()
        {
            return m_objectType;
        }

        public IDfEnumeration getResultAttributes()
        {
            return new DfIteratorWrapper(m_resultAttributes.iterator());
        }

        public IDfEnumeration getOrderByAttributes()
        {
            return new DfIteratorWrapper(new ArrayList<Object>().iterator());
        }

        public IDfExpressionSet getRootExpressionSet()
        {
            return m_root;
        }

        public IDfExpressionSet newExpressionSet()
        {
            return new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT);
        }

        public IDfEnumeration getScopes()
        {
            return new DfIteratorWrapper(m_scopes.iterator());
        }

        public Iterable<DfFacetDefinition> getFacetsDefinition()
        {
            return m_facets;
        }

        public Integer getMaxResultsForFacets()
        {
            return null;
        }

        public boolean isDatabaseSearchRequested()
        {
            return false;
        }

        public boolean isIncludeAllVersions()
        {
            return false;
        }

        public boolean isIncludeHiddenObjects()
        {
            return false;
        }

        private final String m_objectType;
        private final List<String> m_resultAttributes;
    }
}
