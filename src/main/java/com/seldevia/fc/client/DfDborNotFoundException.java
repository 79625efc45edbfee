package com.seldevia.fc.client;

/**
 * The business object registry (DBOR) at the given location could not be read.
 */
public class DfDborNotFoundException extends DfServiceException
{
    public DfDborNotFoundException(String dborLocation)
    {
        super("DM_VEL_DBOR_NOT_FOUND", new Object[] { dborLocation });
    }

    public DfDborNotFoundException(String dborLocation, Throwable cause)
    {
        super("DM_VEL_DBOR_NOT_FOUND", new Object[] { dborLocation }, cause);
    }
}
