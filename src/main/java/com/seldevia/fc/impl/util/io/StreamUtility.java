package com.seldevia.fc.impl.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtility
{
    private StreamUtility()
    {
    }

    /** Copies the input to its end into the output, then closes the streams asked for; returns the byte count. */
    public static long copyContents(InputStream in, OutputStream out, boolean closeInput, boolean closeOutput)
            throws IOException
    {
        long count = 0;
        try
        {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        }
        finally
        {
            try
            {
                if (closeInput)
                    in.close();
            }
            finally
            {
                if (closeOutput)
                    out.close();
            }
        }
        return count;
    }
}
