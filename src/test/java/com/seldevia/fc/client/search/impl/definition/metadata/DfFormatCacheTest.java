/*
 * Checks DfFormatCache, a process-wide cache that maps between MIME types and repository format
 * names read from dm_format objects. Each test creates its formats first and only then calls
 * access, so the cache is filled from them. The cache is reset before and after each test, so a
 * cache filled by another test cannot carry over. The session is opened lazily and disconnected in
 * stop only if one was opened.
 */
package com.seldevia.fc.client.search.impl.definition.metadata;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.DfSearchException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DfFormatCacheTest
{
    private RepositoryFixture m_fixture;
    private IDfSession m_session;

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        // The cache is static, so it is reset here as well as in stop.
        DfFormatCache.reset();
    }

    @After
    public void stop() throws Exception
    {
        if (m_session != null)
            m_session.disconnect();
        m_fixture.close();
        DfFormatCache.reset();
    }

    /** MIME types and format names map both ways; unknowns get the defaults. */
    @Test
    public void mapsMimeTypesAndFormats() throws Exception
    {
        // Two formats share text/plain; the first assertion shows which name is returned for it.
        format("crtext", "text/plain", false);
        format("text", "text/plain", false);
        format("pdf", "application/pdf", false);
        DfFormatCache cache = DfFormatCache.access();
        assertEquals("text", cache.convertMimeToDocbaseFormat(session(), "text/plain"));
        assertEquals("application/pdf", cache.convertDocbaseToMimeFormat(session(), "pdf"));
        // A MIME type with no format falls back to "binary", and a format name with no MIME type
        // falls back to "unknown".
        assertEquals("binary", cache.convertMimeToDocbaseFormat(session(), "image/x-none"));
        assertEquals("unknown", cache.convertDocbaseToMimeFormat(session(), "nosuch"));
    }

    /** Hidden formats and formats without a MIME type are left out; among several names the first contained one wins. */
    @Test
    public void readsOnlyVisibleFormatsWithMimeTypes() throws Exception
    {
        format("html", "text/html", false);
        format("htm", "text/html", false);
        format("xhtml", "application/xhtml+xml", true);
        format("raw", "", false);
        DfFormatCache cache = DfFormatCache.access();
        assertEquals("htm", cache.convertMimeToDocbaseFormat(session(), "text/html"));
        // The hidden format is not read, so its MIME type falls back to the default like an
        // unknown one.
        assertEquals("binary", cache.convertMimeToDocbaseFormat(session(), "application/xhtml+xml"));
        // An empty mime_type counts as none, so "raw" is not mapped.
        assertEquals("unknown", cache.convertDocbaseToMimeFormat(session(), "raw"));
    }

    @Test
    public void noFormatIsAnError() throws Exception
    {
        // With the only format hidden, nothing is loaded, and conversion throws
        // UNABLE_TO_LOAD_FORMATS instead of returning a default.
        format("xhtml", "application/xhtml+xml", true);
        try
        {
            DfFormatCache.access().convertDocbaseToMimeFormat(session(), "xhtml");
            fail();
        }
        catch (DfSearchException e)
        {
            assertEquals("UNABLE_TO_LOAD_FORMATS", e.getMessageId());
        }
    }

    private void format(String name, String mimeType, boolean hidden)
    {
        // Creates one dm_format in the fixture repository with the three attributes the cache
        // reads.
        m_fixture.m_repository.create("dm_format", values("name", name, "mime_type", mimeType, "is_hidden", hidden));
    }

    private IDfSession session() throws Exception
    {
        if (m_session == null)
            m_session = m_fixture.newSession();
        return m_session;
    }
}
