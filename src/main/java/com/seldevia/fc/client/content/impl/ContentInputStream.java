package com.seldevia.fc.client.content.impl;

import java.io.IOException;
import java.io.InputStream;

/**
 * Content read from the server: a read into a buffer fills it completely unless the content ends
 * first (a short read means the end).
 */
public class ContentInputStream extends InputStream
{
    public ContentInputStream(InputStream source)
    {
        m_source = source;
    }

    @Override
    public int read() throws IOException
    {
        byte[] one = new byte[1];
        return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException
    {
        if (length == 0)
            return 0;
        int total = 0;
        while (total < length)
        {
            int count = m_source.read(buffer, offset + total, length - total);
            if (count < 0)
                break;
            total += count;
        }
        return total == 0 ? -1 : total;
    }

    @Override
    public void close() throws IOException
    {
        m_source.close();
    }

    private final InputStream m_source;
}
