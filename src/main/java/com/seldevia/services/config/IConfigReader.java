package com.seldevia.services.config;

/**
 * Lists the configuration files of an application kept below a root folder.
 */
public interface IConfigReader
{
    void initialize(String rootFolderPath, String appName);

    String getRootFolderPath();

    void setConfigService(IConfigService configService);
}
