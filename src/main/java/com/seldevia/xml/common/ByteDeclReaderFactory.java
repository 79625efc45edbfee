package com.seldevia.xml.common;

/** Reads a declaration written in single bytes. */
class ByteDeclReaderFactory extends XMLDeclReaderFactory
{
    int getCharWidth()
    {
        return 1;
    }

    boolean isBigEndian()
    {
        return true;
    }
}
