package com.seldevia.fc.client.search;

/**
 * A place to search: a repository (type 1) or an external source (type 100).
 */
public interface IDfSearchSource
{
    int SRC_TYPE_DOCBASE = 1;
    int SRC_TYPE_EXTERNAL = 100;

    String getName();

    int getType();
}
