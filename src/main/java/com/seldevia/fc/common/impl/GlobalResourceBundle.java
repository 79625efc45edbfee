/*
 * Collects the message texts from every resource folder named com/seldevia/messages that the class
 * loader sees into one map, built once in a lazily created singleton. The constructor walks each
 * folder URL, lists its .properties files in a directory on disk or in a jar, sorts the names and
 * loads each file as UTF-8. Because putIfAbsent keeps the first text read for an id, later files
 * never overwrite it. The map is written only during construction and afterwards is only read by
 * getText, handleGetObject and getKeys.
 */
package com.seldevia.fc.common.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * All message texts of the library in one bundle. Every area keeps its texts in its own properties
 * file (UTF-8) in the resource folder com/seldevia/messages/ (e.g. common.properties,
 * client.properties, search.properties); every *.properties file found there, in a directory or a
 * jar on the class path, is read. An id defined twice keeps the text of the first file read, in
 * file name order.
 */
public final class GlobalResourceBundle extends ResourceBundle
{
    public static final String MESSAGES_FOLDER = "com/seldevia/messages";

    public static GlobalResourceBundle getInstance()
    {
        return Holder.INSTANCE;
    }

    /** The text of a message id, or null when no bundle defines it. */
    public String getText(String messageId)
    {
        return messageId == null ? null : m_texts.get(messageId);
    }

    @Override
    protected Object handleGetObject(String key)
    {
        return m_texts.get(key);
    }

    @Override
    public Enumeration<String> getKeys()
    {
        return Collections.enumeration(m_texts.keySet());
    }

    private GlobalResourceBundle()
    {
        ClassLoader loader = GlobalResourceBundle.class.getClassLoader();
        try
        {
            for (URL folder : Collections.list(loader.getResources(MESSAGES_FOLDER)))
            {
                List<String> names = listBundles(folder);
                // Sorting the names fixes which file's text wins when one folder defines an id
                // twice.
                Collections.sort(names);
                for (String name : names)
                    load(loader, MESSAGES_FOLDER + "/" + name);
            }
        }
        catch (IOException e)
        {
            // A read failure is printed, not thrown, so the bundle keeps the texts loaded before
            // it and getText returns null for the rest.
            System.err.println("Unable to read message bundles: " + e);
        }
    }

    private static List<String> listBundles(URL folder) throws IOException
    {
        List<String> names = new ArrayList<String>();
        if ("file".equals(folder.getProtocol()))
        {
            String[] files;
            try
            {
                files = new File(folder.toURI()).list();
            }
            catch (URISyntaxException e)
            {
                throw new IOException(e);
            }
            // File.list returns null when the path is not a readable directory, and then no names
            // are added.
            if (files != null)
                for (String file : files)
                    if (file.endsWith(".properties"))
                        names.add(file);
        }
        else if ("jar".equals(folder.getProtocol()))
        {
            JarURLConnection connection = (JarURLConnection) folder.openConnection();
            // With caching off, this connection gets its own JarFile, which the try-with-resources
            // below then closes.
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile())
            {
                String prefix = MESSAGES_FOLDER + "/";
                for (JarEntry entry : Collections.list(jar.entries()))
                {
                    String name = entry.getName();
                    // The indexOf test keeps only entries that sit directly in the folder:
                    // com/seldevia/messages/a.properties is kept, but
                    // com/seldevia/messages/x/a.properties is not.
                    if (name.startsWith(prefix) && name.endsWith(".properties")
                            && name.indexOf('/', prefix.length()) < 0)
                        names.add(name.substring(prefix.length()));
                }
            }
        }
        return names;
    }

    private void load(ClassLoader loader, String resource) throws IOException
    {
        Properties texts = new Properties();
        try (InputStream in = loader.getResourceAsStream(resource))
        {
            if (in == null)
                return;
            texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        for (String id : texts.stringPropertyNames())
            m_texts.putIfAbsent(id, texts.getProperty(id));
    }

    private static final class Holder
    {
        /**
         * The holder class defers building the bundle until the first getInstance call, and class
         * initialization makes that build happen only once across threads.
         */
        static final GlobalResourceBundle INSTANCE = new GlobalResourceBundle();
    }

    private final Map<String, String> m_texts = new HashMap<String, String>();
}
