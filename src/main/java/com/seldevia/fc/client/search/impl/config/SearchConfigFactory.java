/*
 * Gives out one SearchConfig built when the class loads; it keeps no state of its own, as each
 * getter reads the preferences anew.
 */
package com.seldevia.fc.client.search.impl.config;

/**
 * Gives the search settings.
 */
public final class SearchConfigFactory
{
    private SearchConfigFactory()
    {
    }

    public static SearchConfig getConfig()
    {
        return s_config;
    }

    private static final SearchConfig s_config = new SearchConfig();
}
