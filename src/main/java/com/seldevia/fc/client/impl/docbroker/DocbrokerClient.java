/*
 * Answers docbroker questions for the whole process: the configured docbroker list, the docbase
 * map, server maps and content-transfer server maps. The list is a DocbrokerMap built from the
 * preferences and swapped under the instance lock whenever a docbroker setting changes. ask tries
 * the listed docbrokers in order until one answers, while askOne asks one named docbroker and
 * yields null on failure. Both go through request, which opens one client per question and closes
 * it in every case.
 */
package com.seldevia.fc.client.impl.docbroker;

import com.seldevia.fc.client.DfDocbrokerException;
import com.seldevia.fc.client.DfTypedObject;
import com.seldevia.fc.client.IDfDocbaseMap;
import com.seldevia.fc.client.IDfDocbrokerClient;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.client.acs.impl.DfAcsClient;
import com.seldevia.fc.client.impl.connection.docbroker.IDocbrokerRpcClient;
import com.seldevia.fc.client.impl.connection.docbroker.IDocbrokerRpcClientFactory;
import com.seldevia.fc.client.impl.connection.docbroker.netwise.NetwiseDocbrokerRpcClientFactory;
import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.LiteType;
import com.seldevia.fc.client.impl.typeddata.TypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.impl.preferences.IPreferencesObserver;
import com.seldevia.fc.common.impl.preferences.TypedPreferences;

import java.util.Arrays;

/**
 * The process-wide docbroker client. The docbroker list comes from the settings and is built
 * again when they change.
 */
public final class DocbrokerClient implements IDfDocbrokerClient
{
    /**
     * Created lazily on the first call; the lock keeps two threads from making two instances.
     */
    public static synchronized DocbrokerClient getInstance()
    {
        if (s_instance == null)
            s_instance = new DocbrokerClient();
        return s_instance;
    }

    private DocbrokerClient()
    {
        m_factory = new NetwiseDocbrokerRpcClientFactory();
        // The observer is added before the first map is built. A null preference name rebuilds the
        // list, as does any name starting with "dfc.docbroker."; other names are ignored.
        DfPreferences.getInstance().addObserver(new IPreferencesObserver()
        {
            public void update(TypedPreferences preferences, String preferenceName)
            {
                if (preferenceName == null || preferenceName.startsWith("dfc.docbroker."))
                    setDocbrokerMap(DocbrokerMapHelper.createDocbrokerMap((DfPreferences) preferences));
            }
        });
        setDocbrokerMap(DocbrokerMapHelper.createDocbrokerMap(DfPreferences.getInstance()));
    }

    public IDfTypedObject getDocbrokerMap() throws DfException
    {
        // The map is read once, so all rows come from one list even if the settings change during
        // the loop.
        DocbrokerMap map = getMap();
        ITypedData data = new TypedData(DOCBROKER_MAP_TYPE, DfId.DF_NULLID);
        // Each docbroker becomes row i of the four repeating attributes; with no docbrokers the
        // object has no rows.
        for (int i = 0; i < map.getEntryCount(); i++)
        {
            data.setValue("host_name", i, map.getHostName(i));
            data.setValue("port_number", i, map.getPortNumber(i));
            data.setValue("protocol", i, map.getProtocol(i));
            data.setValue("time_out", i, map.getTimeOut(i));
        }
        return new DfTypedObject(data);
    }

    public IDfDocbaseMap getDocbaseMap() throws DfException
    {
        return new DfDocbaseMap(ask(null));
    }

    /** The name of the repository whose id the object id carries, as the docbrokers list it. */
    public String getDocbaseName(IDfId objectId) throws DfException
    {
        // The docbase map is fetched from the docbrokers again on each call.
        IDfDocbaseMap map = getDocbaseMap();
        for (int i = 0; i < map.getDocbaseCount(); i++)
        {
            // Ids compare as decimal text, so numeric id 123 matches "123" but not "0123"; the
            // first matching row wins.
            if (map.getDocbaseId(i).equals(String.valueOf(objectId.getNumericDocbaseId())))
                return map.getDocbaseName(i);
        }
        throw new DfException("DM_API_E_NO_DOCBASE_FOR_ID", new Object[] { objectId.getId() });
    }

    public IDfTypedObject getServerMap(String docbaseName) throws DfException
    {
        return new DfTypedObject(ask(docbaseName));
    }

    public IDfTypedObject getServerMapFromSpecificDocbroker(String docbaseName, String protocol, String hostName,
                                                            String portNumber) throws DfException
    {
        // Gives null when that docbroker fails to answer; a port that is not a number throws
        // NumberFormatException instead.
        ITypedData map = askOne(docbaseName, hostName, portNumber, false);
        return map == null ? null : new DfTypedObject(map);
    }

    public IDfTypedObject getAcsServerMapFromSpecificDocbroker(String docbaseName, String protocol, String hostName,
                                                               String portNumber) throws DfException
    {
        ITypedData map = askOne(docbaseName, hostName, portNumber, true);
        if (map == null)
            return null;
        // The rows of the servers reported unavailable (by URL, the connection address) are left out.
        for (int i = map.getValueCount("i_server_connection_address") - 1; i >= 0; i--)
        {
            // Rows are walked from last to first so that removing row i never shifts a row still
            // to be checked; with rows 0, 1 and 2, removing row 1 renumbers row 2, which was
            // already seen.
            if (DfAcsClient.getInstance().isUnavailableAcsServer((String) map.getValue("i_server_connection_address", i)))
            {
                // Row i is removed from every attribute of the type so the rows stay aligned.
                for (int a = 0; a < map.getType().getAttrCount(); a++)
                    map.removeValue(map.getType().getAttr(a).getName(), i);
            }
        }
        return new DfTypedObject(map);
    }

    private synchronized DocbrokerMap getMap()
    {
        // Reads and writes of the map share the instance lock, so a reader sees the whole new list
        // once the observer has set it.
        return m_map;
    }

    private synchronized void setDocbrokerMap(DocbrokerMap map)
    {
        m_map = map;
    }

    /**
     * The docbase map (docbaseName null) or a server map from the first docbroker of the list that
     * gives one; when none does, the last failure is thrown.
     */
    private ITypedData ask(String docbaseName) throws DfException
    {
        DocbrokerMap map = getMap();
        // An empty list fails at once with the no-docbrokers exception; otherwise every failing
        // docbroker sets failure, so it is never null when thrown.
        if (map.getEntryCount() == 0)
            throw DfDocbrokerException.newNoDocbrokersException();
        DfException failure = null;
        for (int i = 0; i < map.getEntryCount(); i++)
        {
            try
            {
                // The first docbroker that answers ends the search; a failing one is logged at
                // debug level and the next is tried.
                return request(m_factory.newDocbrokerRpcClient(map, i), docbaseName, false);
            }
            catch (DfException e)
            {
                DfLogger.debug(this, "Docbroker {0}:{1} gave no answer", new Object[] { map.getHostName(i), String.valueOf(map.getPortNumber(i)) }, e);
                failure = e;
            }
        }
        throw failure;
    }

    private ITypedData askOne(String docbaseName, String hostName, String portNumber, boolean acs)
    {
        try
        {
            // The port text is trimmed, so " 1489" works; the timeout passed is 0.
            return request(m_factory.newDocbrokerRpcClient(hostName, Integer.parseInt(portNumber.trim()), 0),
                           docbaseName, acs);
        }
        catch (DfException e)
        {
            DfLogger.debug(this, "Docbroker {0}:{1} gave no map of {2}", new Object[] { hostName, portNumber, docbaseName }, e);
            return null;
        }
    }

    private static ITypedData request(IDocbrokerRpcClient client, String docbaseName, boolean acs) throws DfException
    {
        try
        {
            // A null name asks for the docbase map whatever acs says.
            if (docbaseName == null)
                return client.getDocbaseMap();
            return acs ? client.getAcsServerMap(docbaseName) : client.getServerMap(docbaseName);
        }
        finally
        {
            // The client is closed even when the request throws, so each docbroker connection
            // carries exactly one request.
            client.close();
        }
    }

    /**
     * The type of the object getDocbrokerMap builds, with the four attributes it fills for each
     * row.
     */
    private static final LiteType DOCBROKER_MAP_TYPE = new LiteType("dm_docbroker_map", "", Arrays.asList(
            new Attribute(0, "host_name", true, IDfAttr.DM_STRING, 0),
            new Attribute(1, "port_number", true, IDfAttr.DM_INTEGER, 0),
            new Attribute(2, "protocol", true, IDfAttr.DM_STRING, 0),
            new Attribute(3, "time_out", true, IDfAttr.DM_INTEGER, 0)));

    private static DocbrokerClient s_instance;

    private final IDocbrokerRpcClientFactory m_factory;
    /**
     * The preferences observer replaces it whole; it is never changed in place.
     */
    private DocbrokerMap m_map;
}
