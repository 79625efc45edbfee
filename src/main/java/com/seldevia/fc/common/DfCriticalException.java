package com.seldevia.fc.common;

/**
 * An unchecked error in the library's own configuration that the caller cannot work around.
 */
public class DfCriticalException extends DfRuntimeException
{
    public DfCriticalException(String message)
    {
        super(message);
    }
}
