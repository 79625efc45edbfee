package com.seldevia.operations.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.operations.IDfCheckoutOperation;
import com.seldevia.operations.IDfOperationManager;

import org.junit.Test;

public class DfOperationManagerTest
{
    /** The client makes the manager registered in the shipped dbor; it makes a new checkout each time. */
    @Test
    public void clientMakesRegisteredManager() throws Exception
    {
        IDfOperationManager manager = DfClient.getLocalClient().newOperationManager();
        assertTrue(manager instanceof DfOperationManager);
        IDfCheckoutOperation checkout = manager.newCheckoutOperation();
        assertEquals("Checkout", checkout.getName());
        assertNotSame(checkout, manager.newCheckoutOperation());
    }

    /** An operation the manager gives has its definition before it runs: a description, an abort that does nothing. */
    @Test
    public void newOperationHasItsDefinition() throws Exception
    {
        IDfOperationManager manager = DfClient.getLocalClient().newOperationManager();
        assertEquals("Locks objects and copies their content into a local folder", manager.newCheckoutOperation().getDescription());
        DfDeleteOperation delete = manager.newDeleteOperation();
        delete.abort();
        assertTrue(delete.isAborted());
        assertEquals(0, delete.getErrors().getCount());
    }
}
