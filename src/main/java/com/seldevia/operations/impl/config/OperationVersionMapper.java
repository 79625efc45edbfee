package com.seldevia.operations.impl.config;

/**
 * The version folder that holds an application's operation definitions. Every application's
 * definitions are kept under the folder of the current definitions version.
 */
public final class OperationVersionMapper
{
    private OperationVersionMapper()
    {
    }

    public static String getVersionNumber(String appName)
    {
        return CURRENT_VERSION;
    }

    private static final String CURRENT_VERSION = "1.0";
}
