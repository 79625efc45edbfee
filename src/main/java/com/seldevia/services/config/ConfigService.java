/*
 * Hands out configuration files that are class path resources. newConfigFile only records the
 * path, and each file's getRootElement loads and parses the resource on its first call, then keeps
 * the root element for later calls. The resource is looked up through classLoader, which prefers
 * the thread's context class loader, and is parsed by the library's non-validating parser, with
 * DfErrorHandler turning the first error into an exception.
 */
package com.seldevia.services.config;

import com.seldevia.fc.common.DfException;
import com.seldevia.xml.common.DfErrorHandler;
import com.seldevia.xml.common.DfParserFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Element;

/**
 * Configuration files read as class path resources, through the thread's context class loader
 * (or this class's loader when the thread has none).
 */
public class ConfigService implements IConfigService
{
    public IConfigFile newConfigFile(String path)
    {
        return new ResourceConfigFile(path);
    }

    /** The thread's context class loader, else the owner's own loader. */
    public static ClassLoader classLoader(Class<?> owner)
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // A thread may have no context class loader, and then getContextClassLoader returns null.
        return loader != null ? loader : owner.getClassLoader();
    }

    private static final class ResourceConfigFile implements IConfigFile
    {
        ResourceConfigFile(String path)
        {
            m_path = path;
        }

        public String getPath()
        {
            return m_path;
        }

        /**
         * Synchronized so that concurrent first calls parse the resource once; after a failure
         * m_root stays null, and the next call tries again.
         */
        public synchronized Element getRootElement() throws DfException
        {
            if (m_root == null)
            {
                InputStream in = classLoader(ConfigService.class).getResourceAsStream(m_path);
                // getResourceAsStream returns null for a missing resource, and this is reported as
                // not found rather than as a parse error.
                if (in == null)
                    throw new DfException("DFC_CONFIG_FILE_NOT_FOUND", new Object[] { m_path });
                try
                {
                    DocumentBuilder parser = DfParserFactory.newDOMParser();
                    parser.setErrorHandler(new DfErrorHandler());
                    m_root = parser.parse(in, m_path).getDocumentElement();
                }
                catch (Exception e)
                {
                    throw new DfException("DFC_CONFIG_FILE_UNREADABLE", new Object[] { m_path, e.getMessage() }, e);
                }
                finally
                {
                    try
                    {
                        // Runs on success and on failure; an exception on close is dropped so that
                        // it hides neither the result nor the parse error.
                        in.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
            }
            return m_root;
        }

        private final String m_path;
        private Element m_root;
    }
}
