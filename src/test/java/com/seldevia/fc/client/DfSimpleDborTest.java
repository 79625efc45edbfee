/*
 * Tests the registry that maps names to Java class names. It is read from a properties file whose
 * values hold a kind (type or service), a class and a version, separated by commas. Each test
 * writes its own file into a temporary folder and builds a registry on it. The tests cover
 * lookups, registration with observer notice and persistence, errors for an unreadable file, and
 * rereading after the file changes. Preferences are restored after each test.
 */
package com.seldevia.fc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.common.DfCriticalException;
import com.seldevia.fc.common.PreferencesFixture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DfSimpleDborTest
{
    /**
     * Gives each test its own empty folder, which JUnit deletes afterwards, so registry files
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @After
    public void defaults()
    {
        PreferencesFixture.restore();
    }

    /** A type entry is no service, an unknown name is no entry. */
    @Test
    public void looksUpServicesAndObjects() throws Exception
    {
        // The s1 line has padding around its fields, an upper-case kind and a comma inside its
        // version. The checks below show that the kind still matches, and that the rest of the
        // line after the class is kept as the version, trimmed at the front.
        DfSimpleDbor dbor = new DfSimpleDbor(write("dbor.properties", "t1=type,com.acme.T1,1.0\ns1= SERVICE ,com.acme.S1, 2.0, beta\n"));
        try
        {
            // A name registered as a type is refused by lookupService with a critical exception,
            // while an unknown name gives a not-found exception instead.
            dbor.lookupService("t1");
            fail();
        }
        catch (DfCriticalException e)
        {
            assertEquals("Bad service type: t1", e.getMessage());
        }
        try
        {
            dbor.lookupService("zz");
            fail();
        }
        catch (DfServiceNotFoundException e)
        {
            assertTrue(e.getMessage().contains("zz"));
        }
        assertEquals("com.acme.S1", dbor.lookupService("s1"));
        assertEquals("com.acme.T1", dbor.lookupObject("t1"));
        // The internal lookup reports an unknown name as null rather than throwing.
        assertEquals(null, dbor.lookupObjectInternal("zz"));
        IDfDborEntry s1 = find(dbor, "s1");
        assertTrue(s1.isServiceBased());
        assertEquals("2.0, beta", s1.getVersion());
    }

    @Test
    public void registeredEntriesArePersistedAndValidated() throws Exception
    {
        File file = write("dbor.properties", "t1=type,com.acme.T1,1.0\n");
        DfSimpleDbor dbor = new DfSimpleDbor(file);
        final List<Object> changes = new ArrayList<Object>();
        // The observer records every notice, so the test can check that register notifies at least
        // once.
        dbor.addObserver(new Observer()
        {
            public void update(Observable o, Object arg)
            {
                changes.add(o);
            }
        });
        DfDborEntry entry = entry("s2", true, "com.acme.S2", "1.1");
        dbor.register(entry);
        // Changing the entry after register leaves the stored one alone: a new registry reading
        // the same file still finds com.acme.S2.
        entry.setJavaClass("changed.Later");
        assertEquals("com.acme.S2", new DfSimpleDbor(file).lookupService("s2"));
        assertFalse(changes.isEmpty());
        try
        {
            // Registering a name that already exists is refused, even with a different class.
            dbor.register(entry("s2", true, "com.acme.Other", "1.0"));
            fail();
        }
        catch (DfCriticalException expected)
        {
        }
        try
        {
            // A version that is only blank makes the entry invalid.
            dbor.register(entry("s3", true, "com.acme.S3", " "));
            fail();
        }
        catch (DfServiceException e)
        {
            assertEquals("DM_VEL_DBOR_INVALID_ENTRY", e.getMessageId());
        }

        // Unregister rewrites the file, so a new registry reading it no longer finds t1, and a
        // second unregister of the same name fails.
        dbor.unregister("t1");
        try
        {
            new DfSimpleDbor(file).lookupObject("t1");
            fail();
        }
        catch (DfServiceNotFoundException expected)
        {
        }
        try
        {
            dbor.unregister("t1");
            fail();
        }
        catch (DfServiceException expected)
        {
        }
    }

    /** A bad line or a missing file leaves the registry unread: lookups say so instead of "no entry". */
    @Test
    public void unreadableRegistryIsReportedOnLookup() throws Exception
    {
        // There are two cases: a line with an empty version, and a path with no file. Both must
        // surface as a missing registry, not as a missing entry.
        for (File file : new File[] { write("bad.properties", "t1=type,com.acme.T1,\n"), new File(m_folder.getRoot(), "none") })
        {
            try
            {
                new DfSimpleDbor(file).lookupObject("t1");
                fail();
            }
            catch (DfDborNotFoundException e)
            {
                assertEquals("DM_VEL_DBOR_NOT_FOUND", e.getMessageId());
            }
        }
    }

    /**
     * A change to the registry file is read again. (The default registry is the dbor.properties
     * shipped on the class path, which wins over <data dir>/config/dbor.properties.)
     */
    @Test
    public void registryFileIsWatched() throws Exception
    {
        File file = write("dbor.properties", "s1=service,com.acme.S1,1.0\n");
        DfSimpleDbor dbor = new DfSimpleDbor(file);
        assertEquals("com.acme.S1", dbor.lookupService("s1"));

        // The same file is rewritten, and the registry picks up the change on its own. The loop
        // polls every 50 ms for up to 10 seconds, and a timeout shows up as a plain mismatch in
        // the final assert.
        write(file, "s1=service,com.acme.NewS1,1.0\n");
        long deadline = System.currentTimeMillis() + 10000;
        while (!"com.acme.NewS1".equals(dbor.lookupService("s1")) && System.currentTimeMillis() < deadline)
            Thread.sleep(50);
        assertEquals("com.acme.NewS1", dbor.lookupService("s1"));
    }

    /**
     * Walks getAll for the entry with the given name, and returns null when no entry has it.
     */
    private static IDfDborEntry find(DfSimpleDbor dbor, String name) throws DfServiceException
    {
        for (IDfEnumeration all = dbor.getAll(); all.hasMoreElements();)
        {
            IDfDborEntry entry = (IDfDborEntry) all.nextElement();
            if (entry.getName().equals(name))
                return entry;
        }
        return null;
    }

    private static DfDborEntry entry(String name, boolean service, String javaClass, String version)
    {
        DfDborEntry entry = new DfDborEntry();
        entry.setName(name);
        entry.setServiceBased(service);
        entry.setJavaClass(javaClass);
        entry.setVersion(version);
        return entry;
    }

    private File write(String name, String text) throws IOException
    {
        return write(new File(m_folder.getRoot(), name), text);
    }

    private static File write(File file, String text) throws IOException
    {
        try (OutputStream out = new FileOutputStream(file))
        {
            // Written as ISO 8859-1, the usual encoding of properties files, so the text is read
            // back unchanged.
            out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }
}
