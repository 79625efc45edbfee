/*
 * Checks EcisQueryGenerator.getExternalQuery, which turns a query definition into an EditableQuery
 * of AND-joined constraints with numbered operators. The generate helper wraps the definition in a
 * ServerQuery and an ECISFilter, checks how the uid packs the two ids, and returns the query's
 * text. The tests cover operator mapping, the date and range forms, the joining of full-text
 * terms, and the DfQueryGenerationException message ids for what constraints cannot express.
 */
package com.seldevia.fc.client.search.impl.generation.ecis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfQueryDefinition;
import com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression;
import com.seldevia.fc.client.search.impl.definition.query.DfQueryDefinition;
import com.seldevia.fc.client.search.impl.execution.adapter.remoteeci.ECISFilter;
import com.seldevia.fc.client.search.impl.execution.data.ServerQuery;
import com.seldevia.fc.client.search.impl.generation.docbase.SearchFixture;

import java.util.Collections;

import org.junit.Test;

import xtrim.data.EditableQuery;

public class EcisQueryGeneratorTest
{
    /**
     * The ServerQuery gets the definition, a maximum of 10, -1 for both range bounds and an empty
     * list.
     */
    private static String generate(IDfQueryDefinition query) throws Exception
    {
        ServerQuery serverQuery = new ServerQuery((DfQueryDefinition) query, null, 10, -1, -1, Collections.emptyList());
        EditableQuery external = EcisQueryGenerator.getExternalQuery(query, 3, 4, new ECISFilter(serverQuery));
        // The uid puts the first id in the high 32 bits and the second in the low bits: 3 << 32 |
        // 4 is 12884901892.
        assertEquals((3L << 32) | 4, external.getUid());
        return external.toString();
    }

    /** =, > and contains become the external operators 2, 7 and 1. */
    @Test
    public void translatesTheBuilderIntoConstraints() throws Exception
    {
        IDfQueryBuilder builder = SearchFixture.builder("dm_document");
        IDfExpressionSet root = builder.getRootExpressionSet();
        root.addSimpleAttrExpression("subject", 2, 1, false, false, "budget");
        root.addSimpleAttrExpression("pages", 1, 3, false, false, "5");
        root.addSimpleAttrExpression("title", 2, 8, false, false, "annual report");
        // Constraints keep the order they were added in and are joined by AND.
        assertEquals("subject op2 'budget' AND pages op7 '5' AND title op1 'annual report'", generate(builder));
    }

    /** Dates go to yyyy-MM-dd, a range to "from,to"; full-text terms add up, negated ones are left out. */
    @Test
    public void writesValuesInTheExternalForm() throws Exception
    {
        IDfQueryBuilder builder = SearchFixture.builder("dm_document");
        IDfExpressionSet root = builder.getRootExpressionSet();
        // The times are dropped: 03/01/2024 00:00:00 to 03/31/2024 12:00:00 becomes op10
        // '2024-03-01,2024-03-31'.
        root.addValueRangeAttrExpression("created", 4, 13, false, false, "03/01/2024 00:00:00", "03/31/2024 12:00:00");
        // A single date added with 5 becomes op8 with only the day, 2024-02-29.
        root.addSimpleAttrExpression("modified", 4, 5, false, false, "02/29/2024 10:00:00");
        root.addFullTextExpression("red");
        // red and the phrase from the nested set are joined with a space into one fulltext op1
        // constraint, and the phrase keeps its quotes.
        root.addExpression(new DfFullTextExpression("blue", true));
        root.addExpressionSet(0).addFullTextExpression("\"big car\"");
        assertEquals("created op10 '2024-03-01,2024-03-31' AND modified op8 '2024-02-29' AND fulltext op1 'red \"big car\"'",
                generate(builder));
    }

    /** What a conjunction of external constraints cannot express is refused. */
    @Test
    public void refusesWhatConstraintsCannotExpress() throws Exception
    {
        // A pass-through DQL statement cannot be turned into constraints at all.
        assertRefused(SearchFixture.passThrough("select r_object_id from dm_document"), "ECI_UNSUPPORTED_PASSTHROUGH_QUERY");

        IDfQueryBuilder negated = SearchFixture.builder("dm_document");
        // When the only expression is a negated term, the query is refused with the all-negated
        // message id.
        negated.getRootExpressionSet().addExpression(new DfFullTextExpression("blue", true));
        assertRefused(negated, "ECI_UNSUPPORTED_EXPR_ALL_OP_NEG");

        IDfQueryBuilder or = SearchFixture.builder("dm_document");
        // The nested set created with 1 mixes a full-text term and an attribute, and it is refused
        // as an OR expression.
        IDfExpressionSet set = or.getRootExpressionSet().addExpressionSet(1);
        set.addFullTextExpression("red");
        set.addSimpleAttrExpression("title", 2, 8, false, false, "car");
        assertRefused(or, "ECI_UNSUPPORTED_OR_EXPR");

        IDfQueryBuilder twice = SearchFixture.builder("dm_document");
        // Two constraints on the same attribute, pages, are refused as a combination.
        twice.getRootExpressionSet().addSimpleAttrExpression("pages", 1, 3, false, false, "5");
        twice.getRootExpressionSet().addSimpleAttrExpression("pages", 1, 4, false, false, "9");
        assertRefused(twice, "ECI_UNSUPPORTED_ATTR_COMBINATION");

        IDfQueryBuilder notEqual = SearchFixture.builder("dm_document");
        // Operation 2 on a string attribute has no external operator and is refused.
        notEqual.getRootExpressionSet().addSimpleAttrExpression("title", 2, 2, false, false, "car");
        assertRefused(notEqual, "ECI_UNSUPPORTED_SEARCH_OP");
    }

    /**
     * fail is given the expected id, so a case that is not refused names itself in the failure.
     */
    private static void assertRefused(IDfQueryDefinition query, String messageId) throws Exception
    {
        try
        {
            generate(query);
            fail(messageId);
        }
        catch (DfQueryGenerationException e)
        {
            assertEquals(messageId, e.getMessageId());
        }
    }
}
