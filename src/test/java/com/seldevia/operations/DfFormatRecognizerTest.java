package com.seldevia.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfList;

import java.util.Arrays;

import org.junit.Test;

public class DfFormatRecognizerTest
{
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

    /** P2: a Unix file prefers text, but with text first crtext is swapped to the front (kept quirk); a known CLSID comes before the extension's formats. */
    @Test
    public void remoteFileFormatFromMetadata() throws Exception
    {
        assertEquals("text", DfFormatRecognizer.getDefaultFormat(list("crtext", "text"), metadata(null, true), "txt"));
        assertEquals("crtext", DfFormatRecognizer.getDefaultFormat(list("text", "crtext"), metadata(null, true), "txt"));
        assertEquals("crtext", DfFormatRecognizer.getDefaultFormat(list("msw8", "text", "crtext"), metadata(null, false), "txt"));
        assertEquals("msw8template", DfFormatRecognizer.getDefaultFormat(list("msw8"),
            metadata("{00020906-0000-0000-C000-000000000046}", false), "dot"));
        assertNull(DfFormatRecognizer.getDefaultFormat(null, metadata("", true), "bin"));
    }
}
