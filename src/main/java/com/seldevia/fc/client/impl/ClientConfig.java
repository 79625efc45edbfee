/*
 * Builds a new typed object from the current DfPreferences each time newClientConfig is called,
 * copying each setting's string, so later preference changes do not reach an object already made.
 * All such objects share one LiteType, TYPE, built once when the class loads from the SINGLE and
 * REPEATING name lists. newClientConfig fills a TypedData of that type and wraps it in a
 * DfTypedObject.
 */
package com.seldevia.fc.client.impl;

import com.seldevia.fc.client.DfTypedObject;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.LiteType;
import com.seldevia.fc.client.impl.typeddata.TypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.fc.common.IDfAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * The client config object: one string attribute per dfc.* setting the library reads, named as
 * the setting (the docbroker list as repeating attributes), holding the setting's current value.
 * The typed getters convert, e.g. getInt("dfc.batch_hint_size").
 */
public final class ClientConfig
{
    /** The number of rows a query asks the server for at a time. */
    public static final String BATCH_HINT_SIZE = DfPreferences.DFC_BATCH_HINT_SIZE;

    /**
     * Only static members are used; no instance is ever made.
     */
    private ClientConfig()
    {
    }

    public static IDfTypedObject newClientConfig()
    {
        DfPreferences preferences = DfPreferences.getInstance();
        try
        {
            // The data uses the shared TYPE and the null id DF_NULLID as its object id.
            ITypedData data = new TypedData(TYPE, DfId.DF_NULLID);
            for (String name : SINGLE)
                data.setValue(name, 0, preferences.getString(name));
            for (String name : REPEATING)
            {
                // Every repeating attribute gets getDocbrokerCount() values, value i taken from
                // docbroker entry i. With two docbrokers, host, port and timeout each hold values
                // 0 and 1; with none, they stay empty.
                for (int i = 0; i < preferences.getDocbrokerCount(); i++)
                    data.setValue(name, i, preferences.getRepeatingString(name, i));
            }
            return new DfTypedObject(data);
        }
        catch (DfException e)
        {
            // Rethrown unchecked, so callers of newClientConfig have no checked exception to
            // handle.
            throw new DfRuntimeException(e);
        }
    }

    private static LiteType newType()
    {
        List<Attribute> attributes = new ArrayList<Attribute>();
        // The index passed is the list's current size, so indexes run 0, 1, 2 and on in order,
        // with single-valued attributes first and the repeating ones after them.
        for (String name : SINGLE)
            attributes.add(new Attribute(attributes.size(), name, false, IDfAttr.DM_STRING, 0));
        for (String name : REPEATING)
            attributes.add(new Attribute(attributes.size(), name, true, IDfAttr.DM_STRING, 0));
        return new LiteType("dm_client_config", "", attributes);
    }

    private static final String[] SINGLE = {
        DfPreferences.DFC_CODEPAGE, DfPreferences.DFC_DATE_FORMAT, DfPreferences.DFC_DATA_DIR,
        DfPreferences.DFC_DOCBROKER_EXCLUDE_FAILURE_THRESHOLD, DfPreferences.DFC_SESSION_MAX_COUNT,
        DfPreferences.DFC_SESSION_POOL_ENABLE, DfPreferences.DFC_SESSION_POOL_MODE,
        DfPreferences.DFC_SESSION_POOL_REAUTHENTICATE_INTERVAL, DfPreferences.DFC_SESSION_REUSE_LIMIT,
        DfPreferences.DFC_SESSION_DYNAMIC_DELAY, DfPreferences.DFC_SESSION_ALLOW_WEAK_DISCONNECT,
        DfPreferences.DFC_SESSION_ALLOW_WEAK_SET_DOCBASE_SCOPE, DfPreferences.DFC_CONNECTION_PURGE_FAR,
        DfPreferences.DFC_BOF_CACHE_CURRENCY_CHECK_INTERVAL, DfPreferences.DFC_BOF_SERVICES_PRELOAD,
        DfPreferences.DFC_TRACING_ENABLE, DfPreferences.DFC_TRACING_VERBOSE, DfPreferences.DFC_TRACING_DIR,
        DfPreferences.DFC_TRACING_FILE_PREFIX, DfPreferences.DFC_GLOBALREGISTRY_REPOSITORY,
        DfPreferences.DFC_GLOBALREGISTRY_USERNAME, BATCH_HINT_SIZE };

    private static final String[] REPEATING = {
        DfPreferences.DFC_DOCBROKER_HOST, DfPreferences.DFC_DOCBROKER_PORT, DfPreferences.DFC_DOCBROKER_TIMEOUT };

    /**
     * Must stay below SINGLE and REPEATING. Static fields are initialized in textual order, and
     * newType reads both arrays, which would still be null if TYPE came first.
     */
    private static final LiteType TYPE = newType();
}
