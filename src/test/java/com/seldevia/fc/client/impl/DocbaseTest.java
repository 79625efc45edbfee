/*
 * Checks Docbase, the per-repository capability object got through Docbase.getInstance from a
 * connection and a server description. Capabilities come from the types the repository holds and
 * from the server version string. Instances are cached by repository name until Docbase.flush, so
 * a test must flush before it expects changed answers. The fixture, and a connection for user1 on
 * repo1, are made before each test and closed after it.
 */
package com.seldevia.fc.client.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.impl.connection.docbase.ClientInfo;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection;
import com.seldevia.fc.client.impl.connection.docbase.netwise.NetwiseDocbaseConnectionFactory;
import com.seldevia.fc.client.impl.docbase.DocbaseSpec;
import com.seldevia.fc.common.DfLoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DocbaseTest
{
    private RepositoryFixture m_fixture;
    private IDocbaseConnection m_connection;

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        // Connects through the netwise factory as user1 to repo1 of the fixture; the connection's
        // server is what the later getInstance calls pass in.
        m_connection = new NetwiseDocbaseConnectionFactory().newDocbaseConnection(new DocbaseSpec("repo1"),
                new DfLoginInfo("user1", "secret"), new ClientInfo());
    }

    @After
    public void stop()
    {
        m_connection.close();
        m_fixture.close();
    }

    /** The dmc_* types give BOF 2; the answer is cached until flush. */
    @Test
    public void capabilitiesComeFromTypesAndAreCachedUntilFlush() throws Exception
    {
        Docbase docbase = Docbase.getInstance(m_connection, m_connection.getServer());
        assertTrue(docbase.isBof2Supported());
        assertTrue(docbase.isAspectSupported());
        assertEquals(1, docbase.getId());
        assertEquals("repo1", docbase.getName());
        assertEquals("user1", docbase.getOwnerName());
        // Removing dmc_jar changes the types, yet the same cached instance comes back, since
        // nothing reads them again before flush.
        m_fixture.m_repository.removeType("dmc_jar");
        assertSame(docbase, Docbase.getInstance(m_connection, m_connection.getServer()));
        Docbase.flush("repo1");
        Docbase flushed = Docbase.getInstance(m_connection, m_connection.getServer());
        assertNotSame(docbase, flushed);
        // After the flush, with dmc_jar gone, both BOF 2 and aspect support read false.
        assertFalse(flushed.isBof2Supported());
        assertFalse(flushed.isAspectSupported());
    }

    /** The version flags follow the server version. */
    @Test
    public void versionFlags() throws Exception
    {
        Docbase docbase = Docbase.getInstance(m_connection, new Server("repo1", "6.0.0.100", "", 1));
        assertTrue(docbase.isNextIdListSupported());
        assertFalse(docbase.isLightweightTypeTagSameAsSharedParentType());
        assertFalse(docbase.is64BitSeekSupported());
        assertTrue(docbase.isAcs53Supported());
        Docbase.flush("repo1");
        // Back to the fixture's own server after a flush; its version turns those two flags true.
        docbase = Docbase.getInstance(m_connection, m_connection.getServer());
        assertTrue(docbase.isLightweightTypeTagSameAsSharedParentType());
        assertTrue(docbase.is64BitSeekSupported());
        assertFalse(docbase.isDefaultFolderRequiredForRestrictedUser());
    }
}
