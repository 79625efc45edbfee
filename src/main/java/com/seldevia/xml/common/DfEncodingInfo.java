package com.seldevia.xml.common;

/**
 * What DfXMLEncodingDetector found: whether a byte order mark was present, the encoding to read the
 * document with, and the encoding the mark names (set only when there was one).
 */
public class DfEncodingInfo
{
    public boolean had_bom;
    public String mimeEncoding;
    public String bomEncodingName;
}
