package com.seldevia.fc.client.search.impl.config;

import com.seldevia.fc.common.DfPreferences;

/**
 * The search settings, read from the dfc.search.* preferences at each call (so a reloaded settings
 * file takes effect at once). Timeouts are in milliseconds.
 */
public class SearchConfig
{
    SearchConfig()
    {
    }

    public long getFormatCacheTimeout()
    {
        return prefs().getSearchFormatCacheTimeout() * 1000L;
    }

    public long getSearchSourceCacheTimeout()
    {
        return prefs().getSearchSourceCacheTimeout() * 1000L;
    }

    /** True when the remote external (ECI) sources are searched too. */
    public boolean isECIOptionEnabled()
    {
        return prefs().isSearchEcisEnabled();
    }

    /** 0: the client's dfc.batch_hint_size. */
    public int getSearchBatchSize()
    {
        return prefs().getSearchBatchSize();
    }

    public boolean isFullTextSearchEnabled()
    {
        return prefs().isSearchFullTextEnabled();
    }

    public boolean isXQuerySearchEnabled()
    {
        return prefs().isSearchXQueryEnabled();
    }

    public String getDfcTimeZone()
    {
        return prefs().getTimeZone();
    }

    /** The address of the remote external search server (rmi://host[:port]/name). */
    public String getECISServerURL()
    {
        return prefs().getSearchEcisUrl();
    }

    /** The login to the remote external search server. */
    public String getDefaultLoginName()
    {
        return prefs().getSearchEcisUserName();
    }

    public String getDefaultLoginPwd()
    {
        return prefs().getSearchEcisPassword();
    }

    /** How long the remote external search server may stay silent during a search. */
    public long getECISAccessTimeout()
    {
        return prefs().getSearchEcisTimeout() * 1000L;
    }

    private static DfPreferences prefs()
    {
        return DfPreferences.getInstance();
    }
}
