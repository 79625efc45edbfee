/*
 * Holds shared constants; the private constructor allows no instances.
 */
package com.seldevia.fc.common;

public final class DfConstants
{
    public static final String EMPTY_STRING = "";

    private DfConstants()
    {
    }
}
