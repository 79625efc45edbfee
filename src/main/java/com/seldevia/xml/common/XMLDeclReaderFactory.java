package com.seldevia.xml.common;

/**
 * Makes readers of the characters of an XML declaration in one encoding layout.
 */
abstract class XMLDeclReaderFactory
{
    /** Characters are this many bytes wide. */
    abstract int getCharWidth();

    abstract boolean isBigEndian();

    XMLDeclReader createReader(byte[] buffer, int offset)
    {
        return new XMLDeclReader(buffer, offset, getCharWidth(), isBigEndian());
    }
}
