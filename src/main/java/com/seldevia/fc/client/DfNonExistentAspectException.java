package com.seldevia.fc.client;

/**
 * The aspect to detach is not attached to the object.
 */
public class DfNonExistentAspectException extends DfAspectOperationException
{
    public DfNonExistentAspectException(String aspect)
    {
        super("DM_ASPECT_E_NOT_ATTACHED", new Object[] { aspect });
    }
}
