/*
 * Drives the shared DmclApiNativeAdapter through its get, exec, set, eval and desc entry points,
 * using commands that need no repository. Errors queue as messages on the session named in the
 * command ("c" or apisession) and are read back with getmessage or listmessage. Because the
 * instance is shared, tearDown drains apisession and restores preferences, so that one test's
 * messages and settings do not leak into the next.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.PreferencesFixture;
import com.seldevia.fc.impl.util.holders.IntHolder;
import com.seldevia.fc.tracing.impl.Tracing;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The API commands that need no repository, as a native host sends them. */
public class DmclApiNativeAdapterTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * getInstance without arguments returns the same adapter that the other test classes use.
     */
    private final DmclApiNativeAdapter m_api = DmclApiNativeAdapter.getInstance();

    @After
    public void tearDown()
    {
        m_api.get("getmessage,apisession");
        PreferencesFixture.restore();
    }

    @Test
    public void classifiesAndEvaluates()
    {
        IntHolder code = new IntHolder();
        IntHolder type = new IntHolder();
        // desc returns the method's name and fills the code and type holders; an unknown method
        // gives "", as the last assertion shows.
        assertEquals("getservermap", m_api.desc("getservermap,c,repo1", code, type, new IntHolder()));
        assertEquals(221, code.value);
        assertEquals(0, type.value);
        // exit is refused through eval with null, and the DM_API_E_BADCMD message is queued on
        // apisession, not on c.
        assertNull(m_api.eval("exit,c", null));
        assertTrue(m_api.get("getmessage,apisession").startsWith("[DM_API_E_BADCMD]"));
        assertEquals("OK", m_api.eval("reset,c", null));
        assertEquals("", m_api.desc("nosuchmethod,c", code, type, new IntHolder()));
    }

    @Test
    public void reportsNotImplementedMethods()
    {
        assertNull(m_api.get("echo,c"));
        assertFalse(m_api.exec("ping,c"));
        assertFalse(m_api.set("reassign,c", "x"));
        // Messages from successive failures pile up, joined by newlines; getmessage returns them
        // all and then clears them, as the "" on the next check shows.
        assertEquals("[DM_API_E_NOTIMPL] The method echo is not implemented.\n"
                     + "[DM_API_E_NOTIMPL] The method ping is not implemented.\n"
                     + "[DM_API_E_NOTIMPL] The method reassign is not implemented.", m_api.get("getmessage,c"));
        assertEquals("", m_api.get("getmessage,c"));
        IntHolder code = new IntHolder();
        IntHolder type = new IntHolder();
        m_api.desc("echo,c", code, type, new IntHolder());
        // A method that is not implemented still has a descriptor: code 161 for echo, type 0.
        assertEquals(161, code.value);
        assertEquals(0, type.value);
        assertNull(m_api.eval("quit,c", null));
    }

    @Test
    public void checksTheCallType()
    {
        assertFalse(m_api.exec("get,c,l,object_name"));
        assertNull(m_api.get("reset,c"));
        // Each method has one call type, and calling it through another entry point fails; both
        // failures are listed.
        assertEquals("[DM_API_E_BADCALLTYPE] The method get is of type get and cannot be called with exec.\n"
                     + "[DM_API_E_BADCALLTYPE] The method reset is of type exec and cannot be called with get.",
                     m_api.get("listmessage,c"));
        // listmessage leaves the messages queued, so getmessage still finds them, and afterwards
        // listmessage returns "".
        assertTrue(m_api.get("getmessage,c").length() > 0);
        assertEquals("", m_api.get("listmessage,c"));
    }

    @Test
    public void takesTheHostDateFormatAndCodepage() throws Exception
    {
        PreferencesFixture.use(m_folder.getRoot(), "dfc.codepage", "ISO-8859-1");
        // Neither of these two formats is adopted; the preference still reports the default
        // format.
        DmclApiNativeAdapter.getInstance("MM/dd/yy hh:mm");
        DmclApiNativeAdapter.getInstance("dd.MM.yyyy");
        assertTrue(DfPreferences.getInstance().isDateFormatDefaulted());
        // A format given as bytes is taken with its leading space trimmed, and the later string
        // format at the next call does not replace it.
        DmclApiNativeAdapter.getInstance(" MM/dd/yyyy hh:mm:ss a".getBytes(StandardCharsets.ISO_8859_1));
        assertEquals("MM/dd/yyyy hh:mm:ss a", DfPreferences.getInstance().getDateFormat());
        DmclApiNativeAdapter.getInstance("dd.MM.yyyy HH:mm");
        assertEquals("MM/dd/yyyy hh:mm:ss a", DfPreferences.getInstance().getDateFormat());

        // Byte commands are decoded with the dfc.codepage set above, so the é survives into the
        // error message, which quotes the command.
        assertNull(m_api.eval("b\u00e9d,c".getBytes(StandardCharsets.ISO_8859_1), null));
        byte[] message = m_api.get("getmessage,apisession".getBytes(StandardCharsets.ISO_8859_1));
        assertTrue(new String(message, StandardCharsets.ISO_8859_1).contains("\"b\u00e9d,c\""));
    }

    @Test
    public void tracesOnRequest() throws Exception
    {
        File folder = m_folder.getRoot();
        PreferencesFixture.use(folder);
        // trace with 1 and a file turns tracing on and writes to that file; trace with 0 turns it
        // off, and the file remains.
        assertTrue(m_api.exec("trace,c,1," + new File(folder, "api.log")));
        assertTrue(Tracing.isEnabled());
        assertTrue(m_api.exec("trace,c,0"));
        assertFalse(Tracing.isEnabled());
        assertTrue(new File(folder, "api.log").exists());
    }
}
