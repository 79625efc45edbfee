package com.seldevia.xml.common;

/** Reads a declaration written in two-byte little-endian units. */
class Byte2LEDeclReaderFactory extends XMLDeclReaderFactory
{
    int getCharWidth()
    {
        return 2;
    }

    boolean isBigEndian()
    {
        return false;
    }
}
