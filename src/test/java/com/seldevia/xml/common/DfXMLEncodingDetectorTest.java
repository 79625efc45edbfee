/*
 * Builds byte arrays from an optional byte-order mark followed by text in a given charset, passes
 * them to DfXMLEncodingDetector.determineEncoding, and checks the fields of the DfEncodingInfo it
 * returns or the exception it throws.
 */
package com.seldevia.xml.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class DfXMLEncodingDetectorTest
{
    /**
     * Writes the mark first, then the text encoded in the given charset, giving the raw bytes a
     * file would hold.
     */
    private static byte[] bytes(byte[] bom, String text, String charset) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bom);
        out.write(text.getBytes(charset));
        return out.toByteArray();
    }

    /**
     * Written as signed Java byte values.
     */
    private static final byte[] UTF16LE_BOM = { -1, -2 };
    private static final byte[] UTF8_BOM = { -17, -69, -65 };
    private static final byte[] NONE = {};

    /** A UTF-16 declaration narrowed to the byte order of the mark, and a mark that contradicts the text. */
    @Test
    public void detectsEncodingFromMarkAndDeclaration() throws Exception
    {
        // The declaration says only UTF-16, so the little-endian mark fixes the byte order and
        // both names come out as UTF-16LE.
        DfEncodingInfo info = DfXMLEncodingDetector.determineEncoding(
                bytes(UTF16LE_BOM, "<?xml version=\"1.0\" encoding=\"UTF-16\"?><a/>", "UTF-16LE"));
        assertTrue(info.had_bom);
        assertEquals("UTF-16LE", info.mimeEncoding);
        assertEquals("UTF-16LE", info.bomEncodingName);
        try
        {
            // A UTF-8 mark in front of UTF-16LE text contradicts the text, so an
            // EncodingMismatchException is expected.
            DfXMLEncodingDetector.determineEncoding(
                    bytes(UTF8_BOM, "<?xml version=\"1.0\" encoding=\"UTF-16\"?>", "UTF-16LE"));
            fail();
        }
        catch (DfXMLEncodingDetector.EncodingMismatchException expected)
        {
        }
    }

    /** Declarations read in each layout; the defaults without a mark or an encoding. */
    @Test
    public void readsDeclarationsAndDefaults() throws Exception
    {
        // Single-quoted attribute values are read as well.
        assertEquals("ISO-8859-1", DfXMLEncodingDetector.determineEncoding(
                bytes(NONE, "<?xml version='1.0' encoding='ISO-8859-1'?>", "ISO-8859-1")).mimeEncoding);
        // With no mark, the UTF-16BE declaration is still read from the byte layout of the text.
        assertEquals("UTF-16BE", DfXMLEncodingDetector.determineEncoding(
                bytes(NONE, "<?xml version=\"1.0\" encoding=\"UTF-16BE\"?>", "UTF-16BE")).mimeEncoding);
        // No mark and no declaration gives UTF-8 with had_bom false.
        DfEncodingInfo plain = DfXMLEncodingDetector.determineEncoding(
                "<a>x</a>".getBytes(StandardCharsets.UTF_8));
        assertFalse(plain.had_bom);
        assertEquals("UTF-8", plain.mimeEncoding);
        // A UTF-8 mark with a declaration that names no encoding gives UTF-8.
        assertEquals("UTF-8", DfXMLEncodingDetector.determineEncoding(
                bytes(UTF8_BOM, "<?xml version=\"1.0\"?>", "UTF-8")).mimeEncoding);
        try
        {
            // UTF-16BE text with no mark and no declaration cannot be read as a declaration, so a
            // DfXMLDeclException is expected.
            DfXMLEncodingDetector.determineEncoding(bytes(NONE, "<a/>", "UTF-16BE"));
            fail();
        }
        catch (DfXMLDeclException expected)
        {
        }
    }
}
