/*
 * Builds an application's list of configuration file paths. initialize sets the root folder and
 * setConfigService supplies the service, and loadConfigFiles reads both. loadConfigFiles takes the
 * version from OperationVersionMapper, lists the .xml names in the config directory next to
 * app.xml and puts the version folder before each name. The repository's files for that version
 * follow. A directory that cannot be read ends the call with a DfRuntimeException.
 */
package com.seldevia.operations.impl.config.reader;

import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.operations.impl.config.IOperationsConfig;
import com.seldevia.operations.impl.config.OperationVersionMapper;
import com.seldevia.services.config.IConfigFile;
import com.seldevia.services.config.IConfigReader;
import com.seldevia.services.config.IConfigService;
import com.seldevia.services.config.IDocbaseContext;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the operation definitions from a folder of the class path (where JarReader reads them
 * from a jar): the .xml files of config/ beside app.xml (found by the caller), in name order.
 */
public class FolderReader extends ConfigReader implements IConfigReader, IOperationsConfig
{
    public FolderReader(IDocbaseContext context, URL appXml)
    {
        super(context);
        m_appXml = appXml;
    }

    /**
     * Only the root folder path is stored; it becomes the prefix of every listed path.
     */
    public void initialize(String rootFolderPath, String appName)
    {
        m_rootFolderPath = rootFolderPath;
    }

    public String getRootFolderPath()
    {
        return m_rootFolderPath;
    }

    public void setConfigService(IConfigService configService)
    {
        m_configService = configService;
    }

    public Iterable<IConfigFile> loadConfigFiles(String appName)
    {
        String version = OperationVersionMapper.getVersionNumber(appName);
        // No separator is added before the version, so the root must end with one. For example, a
        // root of "ops/" gives "ops/1.0/", and a file a.xml becomes "ops/1.0/config/a.xml".
        String folder = m_rootFolderPath + version + "/";
        List<IConfigFile> configFiles = new ArrayList<IConfigFile>();
        addConfigFiles(m_configService, listFiles(folder), configFiles);
        // The folder's files come before the repository's in the returned list.
        addConfigFiles(m_configService, listDocbaseConfigFiles(version), configFiles);
        return configFiles;
    }

    private List<String> listFiles(String folder)
    {
        List<String> paths = new ArrayList<String>();
        try
        {
            // File.list returns null when the path is not a directory or cannot be read, and that
            // case gives an empty list. A URL that is not a file URL makes the File constructor
            // throw, and that lands in the catch below.
            String[] names = new File(new File(m_appXml.toURI()).getParentFile(), "config").list();
            if (names != null)
            {
                // Plain String order is case-sensitive, so "B.xml" sorts before "a.xml".
                Arrays.sort(names);
                for (String name : names)
                {
                    // The suffix test is case-sensitive: "A.XML" is skipped.
                    if (name.endsWith(".xml"))
                        paths.add(folder + "config/" + name);
                }
            }
        }
        catch (Exception e)
        {
            throw new DfRuntimeException("DFC_OPERATION_DEFINITIONS_UNREADABLE", new Object[] { folder, e.getMessage() });
        }
        return paths;
    }

    private final URL m_appXml;
    private String m_rootFolderPath;
    private IConfigService m_configService;
}
