/*
 * Holds the library settings as typed values keyed by dfc.* names. The constructor declares each
 * key with define, giving its type and default, and read layers the file values in through
 * replaceValues. The getters are thin wrappers, each tied to one key constant, over the inherited
 * typed accessors (string, integer, boolean, and their repeating forms). getInstance builds one
 * shared instance under the class lock, reads the file, publishes the instance and only then tells
 * Tracing. reload rereads the file into the same instance and notifies the observers, but does not
 * restart tracing.
 */
package com.seldevia.fc.common;

import com.seldevia.fc.common.impl.preferences.TypedPreferences;
import com.seldevia.fc.tracing.impl.Tracing;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The library's settings: a Java properties file of dfc.* keys, namely the file named by the
 * system property dfc.properties.file, else dfc.properties on the class path, else none (all
 * defaults). The first getInstance reads it and starts tracing from it; reload reads it again and
 * tells the observers.
 */
public class DfPreferences extends TypedPreferences
{
    /**
     * This system property is checked on every read, so a reload after it changes picks up the new
     * file.
     */
    public static final String FILE_PROPERTY = "dfc.properties.file";
    /**
     * Looked up through this class's class loader, and only when FILE_PROPERTY is unset.
     */
    public static final String FILE_RESOURCE = "dfc.properties";

    /**
     * Each key below is declared with its type and default in the constructor. A getter reads its
     * key through the accessor for that declared type.
     */
    public static final String DFC_CODEPAGE = "dfc.codepage";
    public static final String DFC_DATE_FORMAT = "dfc.date_format";
    public static final String DFC_DATA_DIR = "dfc.data.dir";
    public static final String DFC_DOCBROKER_HOST = "dfc.docbroker.host";
    public static final String DFC_DOCBROKER_PORT = "dfc.docbroker.port";
    public static final String DFC_DOCBROKER_TIMEOUT = "dfc.docbroker.timeout";
    public static final String DFC_DOCBROKER_EXCLUDE_FAILURE_THRESHOLD = "dfc.docbroker.exclude.failure_threshold";
    public static final String DFC_SESSION_MAX_COUNT = "dfc.session.max_count";
    public static final String DFC_SESSION_POOL_ENABLE = "dfc.session.pool.enable";
    public static final String DFC_SESSION_POOL_MODE = "dfc.session.pool.mode";
    public static final String DFC_SESSION_POOL_REAUTHENTICATE_INTERVAL = "dfc.session.pool.reauthenticate_interval";
    public static final String DFC_SESSION_REUSE_LIMIT = "dfc.session.reuse_limit";
    public static final String DFC_SESSION_DYNAMIC_DELAY = "dfc.session.dynamic_delay";
    public static final String DFC_SESSION_ALLOW_WEAK_DISCONNECT = "dfc.session.allow_weak_disconnect";
    public static final String DFC_SESSION_ALLOW_WEAK_SET_DOCBASE_SCOPE = "dfc.session.allow_weak_set_docbase_scope";
    public static final String DFC_CONNECTION_PURGE_FAR = "dfc.connection.purge_far";
    public static final String DFC_BOF_CACHE_CURRENCY_CHECK_INTERVAL = "dfc.bof.cache.currency_check_interval";
    public static final String DFC_BOF_SERVICES_PRELOAD = "dfc.bof.services.preload";
    public static final String DFC_GLOBALREGISTRY_REPOSITORY = "dfc.globalregistry.repository";
    public static final String DFC_GLOBALREGISTRY_USERNAME = "dfc.globalregistry.username";
    public static final String DFC_GLOBALREGISTRY_PASSWORD = "dfc.globalregistry.password";
    public static final String DFC_TRACING_ENABLE = "dfc.tracing.enable";
    public static final String DFC_TRACING_VERBOSE = "dfc.tracing.verbose";
    public static final String DFC_TRACING_DIR = "dfc.tracing.dir";
    public static final String DFC_TRACING_FILE_PREFIX = "dfc.tracing.file_prefix";
    public static final String DFC_TIME_ZONE = "dfc.time_zone";
    public static final String DFC_SEARCH_BATCH_SIZE = "dfc.search.batch_size";
    public static final String DFC_SEARCH_FULLTEXT_ENABLE = "dfc.search.fulltext.enable";
    public static final String DFC_SEARCH_XQUERY_ENABLE = "dfc.search.xquery.enable";
    public static final String DFC_SEARCH_FORMAT_CACHE_TIMEOUT = "dfc.search.format_cache.timeout";
    public static final String DFC_SEARCH_SOURCE_CACHE_TIMEOUT = "dfc.search.source_cache.timeout";
    public static final String DFC_SEARCH_ECIS_ENABLE = "dfc.search.ecis.enable";
    public static final String DFC_SEARCH_ECIS_URL = "dfc.search.ecis.url";
    public static final String DFC_SEARCH_ECIS_USERNAME = "dfc.search.ecis.username";
    public static final String DFC_SEARCH_ECIS_PASSWORD = "dfc.search.ecis.password";
    public static final String DFC_SEARCH_ECIS_TIMEOUT = "dfc.search.ecis.timeout";
    public static final String DFC_BATCH_HINT_SIZE = "dfc.batch_hint_size";

    /**
     * Synchronized, so concurrent first callers share one instance. s_instance is set only after
     * read returns. If read throws an unchecked exception, such as one for a malformed escape in
     * the file, the field stays null and the next call tries again.
     */
    public static synchronized DfPreferences getInstance()
    {
        if (s_instance == null)
        {
            DfPreferences preferences = new DfPreferences();
            preferences.read();
            s_instance = preferences;
            // Runs once, on first creation. reload never calls it.
            Tracing.onPreferencesInitialized();
        }
        return s_instance;
    }

    public static DfPreferences access()
    {
        // The same shared instance that getInstance returns.
        return getInstance();
    }

    /** Reads the settings file again (the system property may now name another one) and tells the observers. */
    public void reload()
    {
        // The values are replaced before notifyObservers runs, so observers that read settings
        // during the notification see the new ones.
        read();
        notifyObservers(null);
    }

    public String getCodepage()
    {
        return getString(DFC_CODEPAGE);
    }

    /** The date pattern (java.text.SimpleDateFormat syntax) that DfTime uses when given none. */
    public String getDateFormat()
    {
        return getString(DFC_DATE_FORMAT);
    }

    public void setDateFormat(String dateFormat)
    {
        setString(DFC_DATE_FORMAT, dateFormat);
    }

    public boolean isDateFormatDefaulted()
    {
        return isDefaulted(DFC_DATE_FORMAT);
    }

    public String getDataDirectory()
    {
        return getString(DFC_DATA_DIR);
    }

    /** The number of docbrokers listed (dfc.docbroker.host[0..n-1]). */
    public int getDocbrokerCount()
    {
        return getValueCount(DFC_DOCBROKER_HOST);
    }

    public String getDocbrokerHost(int index)
    {
        // Index i pairs with the same index of getDocbrokerPort and getDocbrokerTimeout.
        return getRepeatingString(DFC_DOCBROKER_HOST, index);
    }

    public int getDocbrokerPort(int index)
    {
        // Declared with the default "1489".
        return getRepeatingInteger(DFC_DOCBROKER_PORT, index);
    }

    /** Seconds to wait for the docbroker; 0 means no limit. */
    public int getDocbrokerTimeout(int index)
    {
        return getRepeatingInteger(DFC_DOCBROKER_TIMEOUT, index);
    }

    public int getDocBrokerExcludeFailureThreshold()
    {
        // Defaults to 3.
        return getInteger(DFC_DOCBROKER_EXCLUDE_FAILURE_THRESHOLD);
    }

    public int getMaximumSessionCount()
    {
        // Defaults to 1000.
        return getInteger(DFC_SESSION_MAX_COUNT);
    }

    public boolean isSessionPoolEnabled()
    {
        return getBoolean(DFC_SESSION_POOL_ENABLE);
    }

    public String getSessionPoolMode()
    {
        // Defaults to "level1". The text is returned without any check.
        return getString(DFC_SESSION_POOL_MODE);
    }

    /** In seconds. */
    public int getSessionPoolReauthenticateInterval()
    {
        return getInteger(DFC_SESSION_POOL_REAUTHENTICATE_INTERVAL);
    }

    public int getSessionReuseLimit()
    {
        // Defaults to 100.
        return getInteger(DFC_SESSION_REUSE_LIMIT);
    }

    /** In seconds. */
    public int getSessionDynamicDelay()
    {
        return getInteger(DFC_SESSION_DYNAMIC_DELAY);
    }

    public boolean isWeakDisconnectAllowed()
    {
        return getBoolean(DFC_SESSION_ALLOW_WEAK_DISCONNECT);
    }

    public boolean isWeakSetDocbaseScopeAllowed()
    {
        return getBoolean(DFC_SESSION_ALLOW_WEAK_SET_DOCBASE_SCOPE);
    }

    public boolean getPurgeFarConnections()
    {
        return getBoolean(DFC_CONNECTION_PURGE_FAR);
    }

    /** In seconds. */
    public int getBOFCacheCurrencyCheckInterval()
    {
        // Defaults to 60.
        return getInteger(DFC_BOF_CACHE_CURRENCY_CHECK_INTERVAL);
    }

    public boolean isServicesPreloadEnabled()
    {
        return getBoolean(DFC_BOF_SERVICES_PRELOAD);
    }

    /** The repository holding the modules of the global registry; "" for none. */
    public String getGlobalRegistryRepository()
    {
        return getString(DFC_GLOBALREGISTRY_REPOSITORY);
    }

    public String getGlobalRegistryUserName()
    {
        return getString(DFC_GLOBALREGISTRY_USERNAME);
    }

    public String getGlobalRegistryPassword()
    {
        // Returned as written in the file. This class does not decode {enc} values, so callers
        // apply DfPasswordEncoder.decode themselves.
        return getString(DFC_GLOBALREGISTRY_PASSWORD);
    }

    /** The time zone id of the dates the client is given (java.util.TimeZone ids). */
    public String getTimeZone()
    {
        // The default is the JVM default zone id at the time the instance was built.
        return getString(DFC_TIME_ZONE);
    }

    /** Results per batch of a search; 0 means the client's dfc.batch_hint_size. */
    public int getSearchBatchSize()
    {
        // Defaults to 0.
        return getInteger(DFC_SEARCH_BATCH_SIZE);
    }

    public boolean isSearchFullTextEnabled()
    {
        return getBoolean(DFC_SEARCH_FULLTEXT_ENABLE);
    }

    public boolean isSearchXQueryEnabled()
    {
        return getBoolean(DFC_SEARCH_XQUERY_ENABLE);
    }

    /** In seconds. */
    public int getSearchFormatCacheTimeout()
    {
        // Defaults to 600.
        return getInteger(DFC_SEARCH_FORMAT_CACHE_TIMEOUT);
    }

    /** In seconds. */
    public int getSearchSourceCacheTimeout()
    {
        return getInteger(DFC_SEARCH_SOURCE_CACHE_TIMEOUT);
    }

    public boolean isSearchEcisEnabled()
    {
        return getBoolean(DFC_SEARCH_ECIS_ENABLE);
    }

    public String getSearchEcisUrl()
    {
        return getString(DFC_SEARCH_ECIS_URL);
    }

    public String getSearchEcisUserName()
    {
        return getString(DFC_SEARCH_ECIS_USERNAME);
    }

    public String getSearchEcisPassword()
    {
        // Like the global registry password, returned without decoding.
        return getString(DFC_SEARCH_ECIS_PASSWORD);
    }

    /** In seconds. */
    public int getSearchEcisTimeout()
    {
        // Defaults to 60.
        return getInteger(DFC_SEARCH_ECIS_TIMEOUT);
    }

    protected DfPreferences()
    {
        // Every default is given as text, whatever the key's declared type.
        define(DFC_CODEPAGE, Type.STRING, "UTF-8");
        define(DFC_DATE_FORMAT, Type.STRING, "MM/dd/yyyy HH:mm:ss");
        // Resolved once, at construction: with java.io.tmpdir set to /tmp, the default is
        // /tmp/seldevia.
        define(DFC_DATA_DIR, Type.STRING,
               new File(System.getProperty("java.io.tmpdir"), "seldevia").getPath());
        define(DFC_DOCBROKER_HOST, Type.STRING, "");
        define(DFC_DOCBROKER_PORT, Type.INTEGER, "1489");
        define(DFC_DOCBROKER_TIMEOUT, Type.INTEGER, "0");
        define(DFC_DOCBROKER_EXCLUDE_FAILURE_THRESHOLD, Type.INTEGER, "3");
        define(DFC_SESSION_MAX_COUNT, Type.INTEGER, "1000");
        define(DFC_SESSION_POOL_ENABLE, Type.BOOLEAN, "true");
        define(DFC_SESSION_POOL_MODE, Type.STRING, "level1");
        define(DFC_SESSION_POOL_REAUTHENTICATE_INTERVAL, Type.INTEGER, "300");
        define(DFC_SESSION_REUSE_LIMIT, Type.INTEGER, "100");
        define(DFC_SESSION_DYNAMIC_DELAY, Type.INTEGER, "5");
        define(DFC_SESSION_ALLOW_WEAK_DISCONNECT, Type.BOOLEAN, "false");
        define(DFC_SESSION_ALLOW_WEAK_SET_DOCBASE_SCOPE, Type.BOOLEAN, "false");
        define(DFC_CONNECTION_PURGE_FAR, Type.BOOLEAN, "false");
        define(DFC_BOF_CACHE_CURRENCY_CHECK_INTERVAL, Type.INTEGER, "60");
        define(DFC_BOF_SERVICES_PRELOAD, Type.BOOLEAN, "false");
        define(DFC_GLOBALREGISTRY_REPOSITORY, Type.STRING, "");
        define(DFC_GLOBALREGISTRY_USERNAME, Type.STRING, "");
        define(DFC_GLOBALREGISTRY_PASSWORD, Type.STRING, "");
        define(DFC_TRACING_ENABLE, Type.BOOLEAN, "false");
        define(DFC_TRACING_VERBOSE, Type.BOOLEAN, "false");
        define(DFC_TRACING_DIR, Type.STRING, "");
        define(DFC_TRACING_FILE_PREFIX, Type.STRING, "trace");
        // Captured per instance, so a later change to the JVM default zone does not move this
        // default.
        define(DFC_TIME_ZONE, Type.STRING, java.util.TimeZone.getDefault().getID());
        define(DFC_SEARCH_BATCH_SIZE, Type.INTEGER, "0");
        define(DFC_SEARCH_FULLTEXT_ENABLE, Type.BOOLEAN, "true");
        define(DFC_SEARCH_XQUERY_ENABLE, Type.BOOLEAN, "false");
        define(DFC_SEARCH_FORMAT_CACHE_TIMEOUT, Type.INTEGER, "600");
        define(DFC_SEARCH_SOURCE_CACHE_TIMEOUT, Type.INTEGER, "600");
        define(DFC_SEARCH_ECIS_ENABLE, Type.BOOLEAN, "false");
        define(DFC_SEARCH_ECIS_URL, Type.STRING, "");
        define(DFC_SEARCH_ECIS_USERNAME, Type.STRING, "");
        define(DFC_SEARCH_ECIS_PASSWORD, Type.STRING, "");
        define(DFC_SEARCH_ECIS_TIMEOUT, Type.INTEGER, "60");
        define(DFC_BATCH_HINT_SIZE, Type.STRING, "50");
    }

    private void read()
    {
        // Read builds a fresh Properties each time, so keys removed from the file since the last
        // read are absent from the map passed to replaceValues.
        Properties file = new Properties();
        String fileName = System.getProperty(FILE_PROPERTY);
        try
        {
            // A named file that does not exist throws FileNotFoundException, an IOException, which
            // is logged below; read then goes on with an empty map. A missing class path resource
            // gives a null stream, so nothing is loaded and nothing is logged.
            InputStream in = fileName != null ? new FileInputStream(fileName)
                    : DfPreferences.class.getClassLoader().getResourceAsStream(FILE_RESOURCE);
            if (in != null)
            {
                try
                {
                    // The Reader decodes the file as UTF-8, whereas Properties.load on a raw
                    // stream would use ISO-8859-1.
                    file.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
                finally
                {
                    // The close runs in finally, so a failing load does not leave the stream open.
                    in.close();
                }
            }
        }
        catch (IOException e)
        {
            // fileName is null here when the class path resource was being read. Any entries
            // loaded before the failure are still used below.
            DfLogger.error(this, "DFC_PREFERENCE_FILE_UNREADABLE", new Object[] { fileName }, e);
        }
        Map<String, String> values = new HashMap<String, String>();
        for (String name : file.stringPropertyNames())
            values.put(name, file.getProperty(name).trim());
        // The whole map is handed over in one call, on the first read and on every reload.
        replaceValues(values);
    }

    private static DfPreferences s_instance;
}
