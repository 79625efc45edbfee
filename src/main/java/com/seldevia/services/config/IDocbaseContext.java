package com.seldevia.services.config;

import java.util.List;

/**
 * The repository whose own configuration files are read after those of the application.
 */
public interface IDocbaseContext
{
    /** The paths of the configuration files the repository holds for the given version. */
    List<String> listConfigFiles(String version);
}
