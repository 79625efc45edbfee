/*
 * Checks how DfFormatRecognizer picks repository formats. For a local file it matches the
 * extension against dm_format objects created in a fixture repository, then orders the text
 * formats by the file's line endings. For a remote file it decides from a format list, metadata
 * (CLSID and Unix flag) and an extension, without a session.
 */
package com.seldevia.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DfFormatRecognizerTest
{
    @Rule
    public TemporaryFolder m_temp = new TemporaryFolder();

    /**
     * A stub that returns fixed values for the two metadata questions.
     */
    private static IDfRemoteFileMetadata metadata(final String clsid, final boolean unix)
    {
        return new IDfRemoteFileMetadata()
        {
            public String getClsid()
            {
                return clsid;
            }

            public boolean isUnixFormat()
            {
                return unix;
            }
        };
    }

    private static IDfList list(String... names)
    {
        return new DfList(Arrays.asList(names));
    }

    /** CRLF text is crtext, LF text is text; a suggested format comes first; ini falls back to txt; hidden and unknown formats are left out. */
    @Test
    public void localFileFormats() throws Exception
    {
        try (RepositoryFixture fixture = RepositoryFixture.start())
        {
            // text and crtext share txt; pdf and secret share pdf, and only secret is hidden.
            for (String[] format : new String[][] { { "text", "txt" }, { "crtext", "txt" }, { "pdf", "pdf" }, { "secret", "pdf" } })
                fixture.m_repository.create("dm_format", Map.of("name", format[0], "dos_extension", format[1],
                                                                "is_hidden", format[0].equals("secret")));
            IDfSession session = fixture.newSession();
            File dos = m_temp.newFile("a.txt");
            // The first line ends in CRLF, so the file counts as crtext; the second file's first
            // line ends in LF, so text comes first, whatever the later lines use.
            Files.write(dos.toPath(), "x\r\ny\n".getBytes(StandardCharsets.US_ASCII));
            File unix = m_temp.newFile("b.txt");
            Files.write(unix.toPath(), "x\ny\r\n".getBytes(StandardCharsets.US_ASCII));
            assertEquals("crtext", new DfFormatRecognizer(session, dos.getPath(), null).getDefaultSuggestedFileFormat());
            // Both txt formats are suggested, ordered by the line ending.
            assertEquals("[text, crtext]", new DfFormatRecognizer(session, unix.getPath(), null).getSuggestedFileFormats().toString());
            // The suggested "pdf" is put first, even though the extension is txt.
            assertEquals("[pdf, text, crtext]", new DfFormatRecognizer(session, unix.getPath(), "pdf").getSuggestedFileFormats().toString());
            // Hidden formats are left out by default; the fourth argument true in the next call
            // includes secret.
            assertEquals("[pdf]", new DfFormatRecognizer(session, m_temp.newFile("c.pdf").getPath(), null).getSuggestedFileFormats().toString());
            assertEquals("[pdf, secret]", new DfFormatRecognizer(session, m_temp.getRoot() + "/c.pdf", null, true).getSuggestedFileFormats().toString());
            // An unknown extension gives null rather than an empty list.
            assertNull(new DfFormatRecognizer(session, m_temp.newFile("d.zzz").getPath(), null).getSuggestedFileFormats());
            // ini has no format of its own and falls back to the two txt formats.
            assertEquals(2, DfFormatRecognizer.getFormatByExtension("ini", session, false).getCount());
            assertNull(DfFormatRecognizer.getFormatByExtension("zzz", session, false));
        }
    }

    /** A Unix file prefers text, also when text is already first; a known CLSID comes before the extension's formats. */
    @Test
    public void remoteFileFormatFromMetadata() throws Exception
    {
        // The Unix flag makes text the default whatever the order of the list.
        assertEquals("text", DfFormatRecognizer.getDefaultFormat(list("crtext", "text"), metadata(null, true), "txt"));
        assertEquals("text", DfFormatRecognizer.getDefaultFormat(list("text", "crtext"), metadata(null, true), "txt"));
        // For a non-Unix txt file, crtext wins over msw8 and text.
        assertEquals("crtext", DfFormatRecognizer.getDefaultFormat(list("msw8", "text", "crtext"), metadata(null, false), "txt"));
        // This CLSID gives msw8template even though the list only holds msw8.
        assertEquals("msw8template", DfFormatRecognizer.getDefaultFormat(list("msw8"),
            metadata("{00020906-0000-0000-C000-000000000046}", false), "dot"));
        // A null list with an empty CLSID gives no format.
        assertNull(DfFormatRecognizer.getDefaultFormat(null, metadata("", true), "bin"));
    }
}
