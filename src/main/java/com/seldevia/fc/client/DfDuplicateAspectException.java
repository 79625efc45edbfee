package com.seldevia.fc.client;

/**
 * The aspect to attach is already in effect on the object.
 */
public class DfDuplicateAspectException extends DfAspectOperationException
{
    public DfDuplicateAspectException(String aspect)
    {
        super("DM_ASPECT_E_DUPLICATE", new Object[] { aspect });
    }
}
