package com.seldevia.xml.common;

/**
 * Reads characters from a byte buffer, each a fixed number of bytes wide in a fixed byte order.
 * The declaration is ASCII, so each unit is taken as one character.
 */
class XMLDeclReader
{
    XMLDeclReader(byte[] buffer, int offset, int charWidth, boolean bigEndian)
    {
        m_buffer = buffer;
        m_position = offset;
        m_charWidth = charWidth;
        m_bigEndian = bigEndian;
    }

    /** Up to nChars characters; fewer near the end of the buffer, "" at its end. */
    String read(int nChars)
    {
        StringBuilder chars = new StringBuilder(nChars);
        while (chars.length() < nChars && m_position + m_charWidth <= m_buffer.length)
        {
            int unit = 0;
            for (int i = 0; i < m_charWidth; i++)
            {
                int b = m_buffer[m_position + (m_bigEndian ? i : m_charWidth - 1 - i)] & 0xFF;
                unit = (unit << 8) | b;
            }
            chars.append((char) unit);
            m_position += m_charWidth;
        }
        return chars.toString();
    }

    private final byte[] m_buffer;
    private int m_position;
    private final int m_charWidth;
    private final boolean m_bigEndian;
}
