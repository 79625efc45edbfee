/*
 * Keeps one shared instance whose map of definitions is built on the first lookup and reused
 * afterwards. newReader finds the versioned app.xml on the class path and chooses a folder or jar
 * reader for it. getDefinitions walks every config file that reader yields, turning each operation
 * element into an OperationDefinition keyed by its name. lookupOperation answers from that map
 * alone.
 */
package com.seldevia.operations.impl.config;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.operations.impl.IOperationDefinition;
import com.seldevia.operations.impl.config.reader.FolderReader;
import com.seldevia.operations.impl.config.reader.JarReader;
import com.seldevia.services.config.ConfigService;
import com.seldevia.services.config.IConfigFile;
import com.seldevia.services.config.IConfigReader;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The operation definitions, read once from the class path: from the jar or the folder that holds
 * com/seldevia/operations/&lt;version&gt;/app.xml, every &lt;operation&gt; element of its config/*.xml
 * files (a file's root element, or the root's children). The same definitions serve every
 * repository and context.
 */
public final class ConfigManager
{
    public static ConfigManager getInstance()
    {
        return s_instance;
    }

    public IOperationDefinition lookupOperation(String operationName, IOperationContext context, IDfSession session)
        throws DfException
    {
        // The context and session play no part in the lookup. An unknown name is an error rather
        // than a null result.
        IOperationDefinition definition = getDefinitions().get(operationName);
        if (definition == null)
            throw new DfException("DFC_OPERATION_NOT_DEFINED", new Object[] { operationName });
        return definition;
    }

    /**
     * Synchronized so that concurrent first lookups build the map once. The field is set only
     * after the map is complete, so no caller sees a partial map.
     */
    private synchronized Map<String, IOperationDefinition> getDefinitions() throws DfException
    {
        if (m_definitions == null)
        {
            Map<String, IOperationDefinition> definitions = new HashMap<String, IOperationDefinition>();
            IOperationsConfig reader = newReader();
            // Without app.xml on the class path the map stays empty but is still cached. Every
            // later lookup then throws DFC_OPERATION_NOT_DEFINED without searching again.
            if (reader != null)
            {
                for (IConfigFile file : reader.loadConfigFiles(APP_NAME))
                {
                    Element root = file.getRootElement();
                    // A root named operation is itself a definition. Its operation children are
                    // examined as well, so both file layouts work.
                    if (OPERATION.equals(root.getNodeName()))
                        add(definitions, root);
                    for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
                    {
                        if (child instanceof Element && OPERATION.equals(child.getNodeName()))
                            add(definitions, (Element) child);
                    }
                }
            }
            m_definitions = definitions;
        }
        return m_definitions;
    }

    private static void add(Map<String, IOperationDefinition> definitions, Element operation)
    {
        IOperationDefinition definition = new OperationDefinition(operation);
        // A later definition with the same name replaces an earlier one, so among duplicates the
        // element read last wins.
        definitions.put(definition.getName(), definition);
    }

    private static IOperationsConfig newReader()
    {
        String appXml = IOperationsConfig.ROOT_FOLDER_PATH + OperationVersionMapper.getVersionNumber(APP_NAME) + "/app.xml";
        URL url = ConfigService.classLoader(ConfigManager.class).getResource(appXml);
        if (url == null)
            return null;
        // A file: URL means the resources sit in a folder; any other protocol, such as jar:, is
        // read as a jar.
        IConfigReader reader = "file".equals(url.getProtocol()) ? new FolderReader(null, url) : new JarReader(null);
        reader.initialize(IOperationsConfig.ROOT_FOLDER_PATH, APP_NAME);
        reader.setConfigService(new ConfigService());
        return (IOperationsConfig) reader;
    }

    private static final String APP_NAME = "operations";
    private static final String OPERATION = "operation";
    private static final ConfigManager s_instance = new ConfigManager();

    private Map<String, IOperationDefinition> m_definitions;
}
