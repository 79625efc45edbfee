package com.seldevia.operations.impl.config;

import com.seldevia.services.config.IConfigFile;

/**
 * A source of operation definitions: the files of an application, found below
 * ROOT_FOLDER_PATH + version, where app.xml marks the folder and config/ holds the definitions.
 */
public interface IOperationsConfig
{
    String ROOT_FOLDER_PATH = "com/seldevia/operations/";

    Iterable<IConfigFile> loadConfigFiles(String appName);
}
