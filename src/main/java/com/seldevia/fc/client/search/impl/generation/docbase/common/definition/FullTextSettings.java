package com.seldevia.fc.client.search.impl.generation.docbase.common.definition;

/**
 * How a query may use the full-text index of a repository: at all, through FTDQL (the DQL dialect
 * answered by the full-text engine), and whether that engine is the XML one (ESS).
 */
public class FullTextSettings
{
    private final boolean m_isFullTextSearch;
    private final boolean m_isFTDQLEnabled;
    private final boolean m_isEssEnabled;

    public FullTextSettings(boolean isFullTextSearch, boolean isFTDQLEnabled, boolean isEssEnabled)
    {
        m_isFullTextSearch = isFullTextSearch;
        m_isFTDQLEnabled = isFTDQLEnabled;
        m_isEssEnabled = isEssEnabled;
    }

    public boolean isFullTextSearch()
    {
        return m_isFullTextSearch;
    }

    public boolean isFTDQLEnabled()
    {
        return m_isFTDQLEnabled;
    }

    public boolean isEssEnabled()
    {
        return m_isEssEnabled;
    }
}
