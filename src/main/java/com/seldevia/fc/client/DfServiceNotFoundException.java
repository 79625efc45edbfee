package com.seldevia.fc.client;

/**
 * The business object registry has no entry of the given name.
 */
public class DfServiceNotFoundException extends DfServiceException
{
    public DfServiceNotFoundException(String name)
    {
        super("DM_VEL_SERVICE_NOT_FOUND", new Object[] { name });
    }
}
