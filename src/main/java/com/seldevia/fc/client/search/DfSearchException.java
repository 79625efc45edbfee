package com.seldevia.fc.client.search;

import com.seldevia.fc.common.DfException;

/**
 * An error of search: a message id of the search bundle and its arguments.
 */
public class DfSearchException extends DfException
{
    public DfSearchException(String messageId, String... args)
    {
        super(messageId, args);
    }

    public DfSearchException(String messageId, Throwable cause)
    {
        super(messageId, cause);
    }

    public DfSearchException(Throwable cause)
    {
        super(cause);
    }
}
