package com.seldevia.services.config;

/**
 * Makes configuration files from the paths a reader lists.
 */
public interface IConfigService
{
    IConfigFile newConfigFile(String path);
}
