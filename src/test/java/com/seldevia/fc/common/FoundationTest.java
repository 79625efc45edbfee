/*
 * Checks the base pieces the jobs use: how DfException and DfRuntimeException build their
 * messages, how DfPreferences reads a settings file into typed values and notifies observers, DfId
 * parsing, DfTime parsing and formatting, quoting, and password encoding. The settings test points
 * the shared DfPreferences instance at a file in a temporary folder through PreferencesFixture.
 * The @After method restores the defaults so the next test does not see that file.
 */
package com.seldevia.fc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.common.impl.preferences.IPreferencesObserver;
import com.seldevia.fc.common.impl.preferences.TypedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the jobs rest on: message texts of errors, the settings file, ids, times and quoting.
 */
public class FoundationTest
{
    /**
     * TemporaryFolder gives each test a new folder, deleted after the test, to hold the settings
     * file.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @After
    public void defaults()
    {
        // DfPreferences.getInstance returns one shared object; without this restore, later tests
        // would keep the settings written here.
        PreferencesFixture.restore();
    }

    @Test
    public void errorsTakeTheirTextFromTheBundles()
    {
        // Code 519 with its arguments fills the numbered bundle text, which is prefixed with
        // DFC_ERROR_519.
        DfException numbered = new DfException(519, "addPackageEx", "5.3.SP1", null);
        assertEquals(519, numbered.getErrorCode());
        assertEquals("[DFC_ERROR_519] The method addPackageEx requires a server of version 5.3.SP1 or later.",
                     numbered.getMessage());
        // An id with no bundle text gives the id followed by its arguments in brackets, and plain
        // text stays as it is.
        assertEquals("NO_SUCH_ID [a]", new DfException("NO_SUCH_ID", new Object[] { "a" }).getMessage());
        assertEquals("plain text", new DfException("plain text").getMessage());

        // The runtime exception keeps the wrapped message id and arguments, so building a new
        // DfException from them gives the same message.
        DfRuntimeException runtime = new DfRuntimeException(
                new DfException("DM_CONTENT_E_CONTENT_OFFLINE", new Object[] { "X" }));
        assertEquals("DM_CONTENT_E_CONTENT_OFFLINE", runtime.getMessageId());
        DfException again = new DfException(runtime.getMessageId(), runtime.getArguments());
        assertEquals(runtime.getMessage(), again.getMessage());
        RuntimeException npe = new NullPointerException();
        // An exception that is already a RuntimeException is returned as the same object, not
        // wrapped.
        assertSame(npe, DfRuntimeException.convertToRuntimeException(npe));
    }

    @Test
    public void settingsFileIsReadTypedAndObserved() throws Exception
    {
        DfPreferences prefs = DfPreferences.getInstance();
        // These are the defaults before any settings file is used: 1000 sessions and no
        // docbrokers.
        assertEquals(1000, prefs.getMaximumSessionCount());
        assertEquals(0, prefs.getDocbrokerCount());
        final List<String> changes = new ArrayList<String>();
        // The observer records the name passed with each notification; null names are recorded
        // too.
        prefs.addObserver(new IPreferencesObserver()
        {
            public void update(TypedPreferences preferences, String name)
            {
                changes.add(name);
            }
        });

        // Indexed keys [0] and [1] give two docbrokers; host [1] has no port, and max_count is not
        // a number.
        PreferencesFixture.use(m_folder.getRoot(),
                               "dfc.docbroker.host[0]", "127.0.0.1", "dfc.docbroker.port[0]", "4001",
                               "dfc.docbroker.host[1]", "127.0.0.2",
                               "dfc.session.max_count", "many", "dfc.session.reuse_limit", "7");
        // Two hosts give a count of 2; the missing port for index 1 falls back to 1489.
        assertEquals(2, prefs.getDocbrokerCount());
        assertEquals("127.0.0.2", prefs.getDocbrokerHost(1));
        assertEquals(4001, prefs.getDocbrokerPort(0));
        assertEquals(1489, prefs.getDocbrokerPort(1));
        // "many" cannot be parsed, so the default of 1000 stays; reuse_limit parses to 7.
        assertEquals(1000, prefs.getMaximumSessionCount());
        assertEquals(7, prefs.getSessionReuseLimit());

        assertTrue(prefs.isDateFormatDefaulted());
        // Setting the date format both ends the defaulted state and notifies observers with the
        // name DFC_DATE_FORMAT.
        prefs.setDateFormat("dd.MM.yyyy");
        assertFalse(prefs.isDateFormatDefaulted());
        // The date is parsed with an explicit pattern, then asString(null) formats it with the
        // preference's dd.MM.yyyy.
        assertEquals("05.03.2024", new DfTime(new DfTime("2024-03-05", "yyyy-MM-dd").getDate()).asString(null));
        assertEquals(DfPreferences.DFC_DATE_FORMAT, changes.get(changes.size() - 1));
        // Besides the named notification, at least one notification carries a null name.
        assertTrue(changes.contains(null));
    }

    @Test
    public void idsTimesAndQuoting()
    {
        // The type part is the first two hex digits (0b gives 11) and the docbase id the next six
        // (0004d2 gives 1234).
        DfId folder = new DfId("0b0004d280000105");
        assertEquals(11, folder.getTypePart());
        assertEquals(1234, folder.getNumericDocbaseId());
        assertFalse(folder.isNull());
        assertTrue(DfId.DF_NULLID.isNull());
        // Text that is not a hex id gives a null id, and comparison ignores the case of the hex
        // digits.
        assertTrue(new DfId("note text").isNull());
        assertEquals(folder, new DfId("0B0004D280000105"));

        // A date that does not exist, or a pattern that cannot parse the text, gives a null date
        // rather than an exception.
        assertNull(new DfTime("2024-02-30", "yyyy-MM-dd").getDate());
        assertNull(new DfTime("2024-03-05", "no pattern letters q").getDate());

        // Quoting wraps the text in single quotes and doubles each apostrophe; fromQuotedString
        // reverses both.
        assertEquals("'it''s'", DfUtil.toQuotedString("it's"));
        assertEquals("it's", DfUtil.fromQuotedString("'it''s'"));
        // Encoding and then decoding restores the password, and matches compares against login
        // info that holds the plain password.
        IDfLoginInfo login = DfPasswordEncoder.decode(new DfLoginInfo("user1", DfPasswordEncoder.encode("secret")));
        assertEquals("secret", login.getPassword());
        assertTrue(login.matches(new DfLoginInfo("user1", "secret")));
    }
}
