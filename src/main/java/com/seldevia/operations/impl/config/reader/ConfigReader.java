package com.seldevia.operations.impl.config.reader;

import com.seldevia.services.config.IConfigFile;
import com.seldevia.services.config.IConfigService;
import com.seldevia.services.config.IDocbaseContext;

import java.util.Collections;
import java.util.List;

/**
 * Base of the readers of operation definitions: adds, after the application's own files, those
 * that the repository context holds.
 */
public abstract class ConfigReader
{
    protected ConfigReader(IDocbaseContext context)
    {
        m_context = context;
    }

    /** The repository's configuration files for the version; none without a repository context. */
    protected List<String> listDocbaseConfigFiles(String version)
    {
        if (m_context == null)
            return Collections.emptyList();
        return m_context.listConfigFiles(version);
    }

    protected void addConfigFiles(IConfigService configService, List<String> paths, List<IConfigFile> configFiles)
    {
        for (String path : paths)
            configFiles.add(configService.newConfigFile(path));
    }

    private final IDocbaseContext m_context;
}
