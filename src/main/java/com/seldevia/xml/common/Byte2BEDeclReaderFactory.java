package com.seldevia.xml.common;

/** Reads a declaration written in two-byte big-endian units. */
class Byte2BEDeclReaderFactory extends XMLDeclReaderFactory
{
    int getCharWidth()
    {
        return 2;
    }

    boolean isBigEndian()
    {
        return true;
    }
}
