package com.seldevia.fc.common;

/**
 * Common base of the library's plain public classes.
 */
public class DfObject
{
    /** How the object names itself in log output. */
    protected String getClassName()
    {
        return getClass().getName();
    }
}
