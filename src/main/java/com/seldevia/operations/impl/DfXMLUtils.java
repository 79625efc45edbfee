package com.seldevia.operations.impl;

import com.seldevia.fc.common.DfException;

/**
 * XML helpers of the operations.
 */
public class DfXMLUtils
{
    /** The exception itself when it is a DfException, else a DfException that wraps it. */
    public static DfException generateDfException(Exception e)
    {
        if (e instanceof DfException)
            return (DfException) e;
        return new DfException("DFC_OPERATION_XML_ERROR", new Object[] { e.getMessage() }, e);
    }
}
