/*
 * Checks the services the local client makes: a search service from a session manager and a
 * repository name, refusal of a null session manager with a message naming the type, a retention
 * service, and the same transaction manager on each call.
 */
package com.seldevia.fc.client.search.impl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfClient;

import org.junit.Test;

public class DfSearchServiceTest
{
    /** A search service needs a session manager; the transaction manager is one for all. */
    @Test
    public void makesServices() throws Exception
    {
        IDfClient client = DfClient.getLocalClient();
        assertTrue(client.newSearchService(client.newSessionManager(), "repo1") instanceof DfSearchService);
        try
        {
            client.newSearchService(null);
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("IDfSessionManager must not be null"));
        }
        assertNotNull(client.newRetentionService());
        assertSame(client.getTransactionManager(), client.getTransactionManager());
    }
}
