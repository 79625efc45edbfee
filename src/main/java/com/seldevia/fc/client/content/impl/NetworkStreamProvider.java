package com.seldevia.fc.client.content.impl;

import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;

import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes the server holds under a handle for the session's connection (the results of an
 * XQuery, ...), pulled from it as they are read.
 */
public class NetworkStreamProvider
{
    /**
     * @param compressed always false: the server sends the bytes as they are
     */
    public NetworkStreamProvider(ISession session, int handle, boolean compressed)
    {
        m_session = session;
        m_handle = handle;
    }

    public ContentInputStream getContentInputStream() throws DfException
    {
        return new ContentInputStream(new PullStream());
    }

    private class PullStream extends InputStream
    {
        @Override
        public int read() throws IOException
        {
            byte[] one = new byte[1];
            return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException
        {
            if (m_ended || length == 0)
                return m_ended ? -1 : 0;
            byte[] bytes;
            try
            {
                bytes = m_session.getDocbaseApi().pull(m_handle, length);
            }
            catch (DfException e)
            {
                throw new IOException(e.getMessage(), e);
            }
            m_ended = bytes.length < length;
            System.arraycopy(bytes, 0, buffer, offset, bytes.length);
            return bytes.length == 0 ? -1 : bytes.length;
        }

        private boolean m_ended;
    }

    private final ISession m_session;
    private final int m_handle;
}
