package com.seldevia.services.config;

import com.seldevia.fc.common.DfException;

import org.w3c.dom.Element;

/**
 * One configuration file, named by its resource path and read when its content is first asked for.
 */
public interface IConfigFile
{
    String getPath();

    Element getRootElement() throws DfException;
}
