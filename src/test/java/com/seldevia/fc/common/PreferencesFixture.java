/*
 * Writes a dfc.properties file from key and value pairs, sets the JVM-wide system property
 * DfPreferences.FILE_PROPERTY to its path and reloads the shared DfPreferences instance; restore
 * clears the property and reloads so the defaults apply again. Each use must be paired with a
 * restore, because the property and the instance outlive a single test.
 */
package com.seldevia.fc.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Points DfPreferences at a settings file written by a test, and back at the defaults.
 */
public final class PreferencesFixture
{
    private PreferencesFixture()
    {
    }

    /**
     * keysAndValues alternates key and value, so its length must be even; with an odd length,
     * write reads past the end for the last key.
     */
    public static void use(File folder, String... keysAndValues) throws IOException
    {
        System.setProperty(DfPreferences.FILE_PROPERTY, write(folder, keysAndValues).getPath());
        // The shared instance already exists, so it must reload to read the newly named file.
        DfPreferences.getInstance().reload();
    }

    /** Writes the settings file dfc.properties into the folder. */
    public static File write(File folder, String... keysAndValues) throws IOException
    {
        Properties settings = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2)
            settings.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        File file = new File(folder, "dfc.properties");
        // try-with-resources closes the file before any reload reads it.
        try (OutputStream out = new FileOutputStream(file))
        {
            settings.store(out, null);
        }
        return file;
    }

    public static void restore()
    {
        // Only reloading after the property is cleared makes the instance drop the test's
        // settings.
        System.clearProperty(DfPreferences.FILE_PROPERTY);
        DfPreferences.getInstance().reload();
    }
}
