/*
 * Runs a full-text XQuery against the fixture's index, which holds two documents named a and b. It
 * checks the execution plan, the XML result, and the XQueryOps counters of open results and close
 * requests. A second run checks that closing twice sends one close request, and that a boolean
 * setter rejects a non-boolean option. Last, the same query runs through the DmclApiNativeAdapter
 * string calls.
 */
package com.seldevia.xml.xquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.dmcl.impl.DmclApiNativeAdapter;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.impl.generation.docbase.SearchFixture;
import com.seldevia.fc.common.DfException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.XQueryOps;

public class DfXQueryTest
{
    /**
     * Matches only the document whose object_name is 'a' and returns its name wrapped in an n
     * element, giving "<n>a</n>".
     */
    private static final String QUERY = "for $d in collection('ftindex')/dmftdoc[dmftmetadata//object_name = 'a']"
            + " return <n>{string($d/dmftmetadata//object_name)}</n>";
    private RepositoryFixture m_fixture;
    private IDfSession m_session;

    @Before
    public void setUp() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        SearchFixture.enableIndex(m_fixture.m_repository);
        SearchFixture.document(m_fixture.m_repository, null, "object_name", "a");
        SearchFixture.document(m_fixture.m_repository, null, "object_name", "b");
        m_session = m_fixture.newSession();
    }

    @After
    public void tearDown() throws Exception
    {
        // The session is disconnected before the fixture it connects to is closed.
        m_session.disconnect();
        m_fixture.close();
    }

    private DfXQuery execute() throws DfException
    {
        DfXQuery xquery = new DfXQuery();
        xquery.setXQueryString(QUERY);
        xquery.setBooleanOption(IDfXQuery.FtQueryOptions.SAVE_EXECUTION_PLAN, true);
        xquery.execute(m_session, new DfFullTextXQueryTargets());
        return xquery;
    }

    @Test
    public void readsTheResultsOnceAndClosesThemOnce() throws Exception
    {
        // Baseline count, so the later checks compare against it rather than against zero.
        int open = XQueryOps.openResults();
        DfXQuery xquery = execute();
        // The plan reports both indexed documents read, though only one matches.
        assertTrue(xquery.getExecutionPlan(m_session).contains("2 documents read"));
        assertEquals("<n>a</n>", xquery.getXMLString());
        // The open count is back at its baseline after the results are read, so reading them
        // released them.
        assertEquals(open, XQueryOps.openResults());
        xquery.close(m_session);
        xquery = execute();
        // Counts close requests after the second run, so only the requests from the calls below
        // are compared.
        int closes = XQueryOps.closeRequests();
        xquery.close(m_session);
        assertEquals(open, XQueryOps.openResults());
        xquery.close(m_session);
        // Two close calls send just one close request.
        assertEquals(closes + 1, XQueryOps.closeRequests());
        try
        {
            // BATCH_SIZE is not a boolean option, so the boolean setter throws with the message
            // checked below.
            xquery.setBooleanOption(IDfXQuery.FtQueryOptions.BATCH_SIZE, true);
            fail();
        }
        catch (DfException e)
        {
            assertEquals("Option type is not a boolean", e.getMessage());
        }
        DmclApiNativeAdapter api = DmclApiNativeAdapter.getInstance();
        // The connect call returns a session handle string, used in the xquery and disconnect
        // calls that follow.
        String session = api.get("connect,repo1,user1,secret");
        // The same query through the "xquery,<session>,fulltext,<query>" call gives the same XML
        // as DfXQuery.
        assertEquals("<n>a</n>", api.get("xquery," + session + ",fulltext," + QUERY));
        api.exec("disconnect," + session);
    }
}
