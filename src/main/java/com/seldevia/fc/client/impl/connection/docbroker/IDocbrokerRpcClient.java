package com.seldevia.fc.client.impl.connection.docbroker;

import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;

/**
 * The requests a docbroker answers over one connection.
 */
public interface IDocbrokerRpcClient
{
    /** A dm_docbase_map: repeating r_docbase_name, r_docbase_id, r_docbase_description, r_server_version. */
    ITypedData getDocbaseMap() throws DfException;

    /** A dm_server_map, one row per server of the repository. */
    ITypedData getServerMap(String docbaseName) throws DfException;

    /** The repository's content-transfer servers, in the server map's shape. */
    ITypedData getAcsServerMap(String docbaseName) throws DfException;

    void close();
}
