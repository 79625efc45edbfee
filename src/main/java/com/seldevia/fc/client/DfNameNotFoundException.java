package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * A name (of a type, for instance) that the repository does not know.
 */
public class DfNameNotFoundException extends DfException
{
    public DfNameNotFoundException(String messageId, Object[] args)
    {
        super(messageId, args);
    }
}
