/*
 * Checks the tree that FulltextTreeGeneratorFactory builds from a DfExpressionSet by placing it
 * under a dmftdoc root and rendering it with the XQuery PathNodeVisitorFactory. The asserted
 * strings show full-text terms merged into one ftcontains joined with ftand, and negated terms
 * written as ftnot. Quoted phrases are matched without stemming, and attributes under
 * dmftmetadata/descendant. An unknown logical operator is refused with INVALID_LOGICAL_OPERATOR,
 * both for attribute sets and for full-text sets.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpressionSet;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.FullTextSettings;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.PathNodeVisitorFactory;
import com.seldevia.fc.common.IDfLoginInfo;

import java.util.ArrayList;

import org.junit.Test;

public class FulltextTreeGeneratorFactoryTest
{
    /**
     * The date format given both to the query context and to every expression set.
     */
    private static final String FORMAT = "MM/dd/yyyy";

    /** Lends no session: the attribute paths are known without one. */
    private static final IDfSessionManager NO_SESSIONS = new IDfSessionManager()
    {
        public void setIdentity(String docbaseName, IDfLoginInfo loginInfo)
        {
        }

        public IDfLoginInfo getIdentity(String docbaseName)
        {
            return null;
        }

        public IDfSession getSession(String docbaseName)
        {
            return null;
        }

        public IDfSession newSession(String docbaseName)
        {
            return null;
        }

        public void release(IDfSession session)
        {
        }
    };

    /**
     * Wraps the generated tree in a dmftdoc ParentNode, so every expected string starts with
     * dmftdoc[...]. The renderer gets doc as both the node and the root. The cast requires the
     * factory to return a SetNode for these sets.
     */
    private static String generate(DfExpressionSet set) throws Exception
    {
        // The metadata argument is null and sessions come from NO_SESSIONS, so the output depends
        // only on the expression set.
        QueryContext context = new QueryContext(new ArrayList(), false, false, null, null, NO_SESSIONS, null, "repo1",
                new FullTextSettings(true, false, true), FORMAT);
        ParentNode doc = new ParentNode("dmftdoc");
        doc.getSetNode().addSetNode((SetNode) FulltextTreeGeneratorFactory.generatePathNode(set, null, context));
        return PathNodeVisitorFactory.getStringValue(doc, doc);
    }

    @Test
    public void fullTextTermsBecomeOneMatchWithNegatedTermsAsFtnot() throws Exception
    {
        // With 0 as the set's operator, the terms are joined with ftand in the expected output.
        DfExpressionSet set = new DfExpressionSet(FORMAT, 0);
        // "report NOT draft" splits into a stemmed term and an ftnot term, and the quoted phrase
        // on the next line is matched without stemming.
        set.addFullTextExpression("report NOT draft");
        set.addFullTextExpression("\"quarterly report\"");
        assertEquals("dmftdoc[. ftcontains \"report\" with stemming ftand ftnot \"draft\" with stemming"
                + " ftand \"quarterly report\" without stemming]", generate(set));
    }

    @Test
    public void attributesAreMatchedOnTheirMetadataElements() throws Exception
    {
        // With 1 as the set's operator, the three clauses are joined by or, each in its own
        // parentheses.
        DfExpressionSet set = new DfExpressionSet(FORMAT, 1);
        set.addSimpleAttrExpression("title", 2, 8, false, false, "report");
        // The range renders as a predicate on r_content_size with >= 10 and <= 20, not as an
        // ftcontains.
        set.addValueRangeAttrExpression("r_content_size", 1, 13, false, false, "10", "20");
        // A full-text term in a set of attributes becomes ". ftcontains" on the document, beside
        // the attribute clauses.
        set.addFullTextExpression("budget");
        assertEquals("dmftdoc[((dmftmetadata/descendant::title ftcontains \"report\" with stemming)"
                + " or (dmftmetadata/descendant::r_content_size[(. >= 10 and . <= 20)])"
                + " or (. ftcontains \"budget\" with stemming))]", generate(set));
    }

    @Test
    public void rejectsUnknownLogicalOperator() throws Exception
    {
        // 7 is not accepted as a set operator. The loop shows the refusal both for a set of
        // attributes and for a set of full-text terms.
        DfExpressionSet attributes = new DfExpressionSet(FORMAT, 7);
        attributes.addSimpleAttrExpression("title", 2, 1, false, false, "x");
        DfExpressionSet fullText = new DfExpressionSet(FORMAT, 7);
        fullText.addFullTextExpression("x");
        for (DfExpressionSet set : new DfExpressionSet[] {attributes, fullText})
        {
            try
            {
                generate(set);
                fail();
            }
            catch (DfSearchException e)
            {
                assertEquals("INVALID_LOGICAL_OPERATOR", e.getMessageId());
            }
        }
    }
}
