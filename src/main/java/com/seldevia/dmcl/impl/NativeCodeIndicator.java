package com.seldevia.dmcl.impl;

/**
 * Whether a native host drives the library through DmclApiNativeAdapter.
 */
public final class NativeCodeIndicator
{
    private NativeCodeIndicator()
    {
    }

    public static void setNativeJNICodePresent(boolean present)
    {
        s_nativeJNICodePresent = present;
    }

    private static volatile boolean s_nativeJNICodePresent;
}
