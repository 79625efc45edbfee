package com.seldevia.xml.common;

/**
 * One encoding the detector knows: its name, its byte order mark, how "&lt;?xm" begins in it, and
 * the factory of readers for its declaration.
 */
class EncodingData
{
    EncodingData(String name, byte[] bom, byte[] first4DeclBytes, XMLDeclReaderFactory readerFactory)
    {
        m_name = name;
        m_bom = bom;
        m_first4DeclBytes = first4DeclBytes;
        m_readerFactory = readerFactory;
    }

    String getName()
    {
        return m_name;
    }

    byte[] getBOM()
    {
        return m_bom;
    }

    byte[] getFirst4DeclBytes()
    {
        return m_first4DeclBytes;
    }

    XMLDeclReaderFactory getXMLDeclReader()
    {
        return m_readerFactory;
    }

    private final String m_name;
    private final byte[] m_bom;
    private final byte[] m_first4DeclBytes;
    private final XMLDeclReaderFactory m_readerFactory;
}
