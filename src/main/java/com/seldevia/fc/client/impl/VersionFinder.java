package com.seldevia.fc.client.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The library's version: the Implementation-Version of the jar's manifest, else the version in
 * the resource version.properties next to this class.
 */
public final class VersionFinder
{
    private VersionFinder()
    {
    }

    public static synchronized String getDFCVersion()
    {
        if (s_version == null)
            s_version = findVersion();
        return s_version;
    }

    private static String findVersion()
    {
        String version = VersionFinder.class.getPackage().getImplementationVersion();
        if (version != null)
            return version;
        Properties properties = new Properties();
        try (InputStream in = VersionFinder.class.getResourceAsStream("version.properties"))
        {
            if (in != null)
                properties.load(in);
        }
        catch (IOException e)
        {
            // no version file: unknown
        }
        return properties.getProperty("version", "unknown");
    }

    private static String s_version;
}
