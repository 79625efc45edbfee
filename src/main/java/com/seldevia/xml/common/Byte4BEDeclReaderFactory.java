package com.seldevia.xml.common;

/** Reads a declaration written in four-byte big-endian units. */
class Byte4BEDeclReaderFactory extends XMLDeclReaderFactory
{
    int getCharWidth()
    {
        return 4;
    }

    boolean isBigEndian()
    {
        return true;
    }
}
