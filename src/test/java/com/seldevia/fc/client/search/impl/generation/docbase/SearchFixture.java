package com.seldevia.fc.client.search.impl.generation.docbase;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.IDfPassThroughQuery;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfSearchMetadataManager;
import com.seldevia.fc.client.search.IDfSearchService;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ComplexMappingDefinitionManager;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ComplexObjectMappingDefImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import standin.Repository;

/**
 * Query builders and pass-through queries of the search service for the search tests, and a
 * repository whose full-text index ("ftindex") answers XQueries.
 */
public final class SearchFixture
{
    /** The metadata manager of the search service's queries: the sources of the source cache. */
    public static final IDfSearchMetadataManager METADATA = builder("dm_document").getMetadataMgr();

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
            repository.defineType("t_author - 00 doc_id:s name:s rank:i");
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

    /** A query builder of the local client's search service on the type, with the result attributes. */
    public static IDfQueryBuilder builder(String objectType, String... resultAttributes)
    {
        IDfQueryBuilder builder = service().newQueryBuilder(objectType);
        for (String attribute : resultAttributes)
            builder.addResultAttribute(attribute);
        return builder;
    }

    /** A pass-through query of the local client's search service. */
    public static IDfPassThroughQuery passThrough(String queryString)
    {
        return service().newPassThroughQuery(queryString);
    }

    private static IDfSearchService service()
    {
        return DfClient.getInstance().newSearchService(DfClient.getInstance().newSessionManager());
    }
}
