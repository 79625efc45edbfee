package com.seldevia.xml.common;

/** Reads a declaration written in four-byte little-endian units. */
class Byte4LEDeclReaderFactory extends XMLDeclReaderFactory
{
    int getCharWidth()
    {
        return 4;
    }

    boolean isBigEndian()
    {
        return false;
    }
}
