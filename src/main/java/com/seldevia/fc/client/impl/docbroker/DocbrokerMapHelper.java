package com.seldevia.fc.client.impl.docbroker;

import com.seldevia.fc.common.DfPreferences;

/**
 * Builds docbroker maps.
 */
public final class DocbrokerMapHelper
{
    public static final String DEFAULT_PROTOCOL = "rpc_static";

    private DocbrokerMapHelper()
    {
    }

    public static DocbrokerMap createDocbrokerMap()
    {
        return new DocbrokerMap();
    }

    /**
     * Adds a docbroker that is reached over a plain connection: the stand-in docbrokers speak no
     * SSL, and the JVM refuses the anonymous SSL suites the factory would offer.
     */
    public static void addDocbrokerEntry(DocbrokerMap map, String host, int port, String protocol, int timeoutSecs)
    {
        map.addEntry(host, port, protocol == null ? DEFAULT_PROTOCOL : protocol, timeoutSecs, DocbrokerMap.NATIVE_ONLY);
    }

    /** The docbrokers of the settings: dfc.docbroker.host[i], port[i] and timeout[i]. */
    public static DocbrokerMap createDocbrokerMap(DfPreferences preferences)
    {
        DocbrokerMap map = createDocbrokerMap();
        for (int i = 0; i < preferences.getDocbrokerCount(); i++)
        {
            addDocbrokerEntry(map, preferences.getDocbrokerHost(i), preferences.getDocbrokerPort(i), null,
                              preferences.getDocbrokerTimeout(i));
        }
        return map;
    }
}
