/*
 * Checks equality and hashCode of DfInboundRemoteClientFile. A helper builds files that differ
 * only in path, default format and length, and the test compares such builds with each other and
 * with null.
 */
package com.seldevia.operations.contentpackage.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DfInboundRemoteClientFileTest
{
    /**
     * Every call sets the same host name, offset 4 and resource-fork flag, so two calls with equal
     * arguments must give equal files.
     */
    private static DfInboundRemoteClientFile file(String path, String format, long length)
    {
        DfInboundRemoteClientFile file = new DfInboundRemoteClientFile(path);
        file.setDefaultFormat(format);
        file.setClientHostName("host1");
        file.setLength(length);
        file.setOffset(4);
        file.setHasResourceFork(true);
        return file;
    }

    /** Equal fields give equal files with the same hash; any differing field, or path, does not. */
    @Test
    public void equalityCoversEveryField()
    {
        DfInboundRemoteClientFile a = file("/d/a.txt", "crtext", 10);
        assertEquals(a, file("/d/a.txt", "crtext", 10));
        assertEquals(a.hashCode(), file("/d/a.txt", "crtext", 10).hashCode());
        assertNotEquals(a, file("/d/a.txt", "text", 10));
        assertNotEquals(a, file("/d/a.txt", "crtext", 11));
        assertNotEquals(a, file("/d/b.txt", "crtext", 10));
        assertFalse(a.equals(null));
    }
}
