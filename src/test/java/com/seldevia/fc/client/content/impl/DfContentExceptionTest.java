/*
 * Checks the DfContentException factories. Each one sets a message id, and the message is that id
 * in brackets followed by text with the given content id or store name filled in.
 */
package com.seldevia.fc.client.content.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.common.DfId;

import org.junit.Test;

public class DfContentExceptionTest
{
    /** The message id and the bundle text filled with the content id. */
    @Test
    public void buildsContentErrors()
    {
        DfContentException e = DfContentException.newContentOfflineException(new DfId("0600000180000101"));
        assertEquals("DM_CONTENT_E_CONTENT_OFFLINE", e.getMessageId());
        assertEquals("[DM_CONTENT_E_CONTENT_OFFLINE] The content 0600000180000101 is offline.", e.getMessage());
        assertEquals("DM_API_E_BAD_PAGE_MODIFIER", DfContentException.newBadPageModifier().getMessageId());
        assertTrue(DfContentException.externalStoreClientPluginUnsupported("s1").getMessage().contains("s1"));
    }
}
