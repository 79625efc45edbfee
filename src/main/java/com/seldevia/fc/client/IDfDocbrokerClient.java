package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * Asks docbrokers which repositories exist and where their servers are.
 */
public interface IDfDocbrokerClient
{
    /** The docbrokers of the settings: repeating host_name, port_number, protocol, time_out. */
    IDfTypedObject getDocbrokerMap() throws DfException;

    /** The repositories served by the first docbroker of the settings that answers. */
    IDfDocbaseMap getDocbaseMap() throws DfException;

    /**
     * The server map of a repository from the first docbroker of the settings that knows it: one
     * row per server, r_server_name, r_host_name, r_server_version, r_client_proximity,
     * i_server_connection_address and the other r_/i_ attributes of a server map.
     */
    IDfTypedObject getServerMap(String docbaseName) throws DfException;

    /** The server map of a repository from one docbroker; null if it cannot be reached or does not know the repository. */
    IDfTypedObject getServerMapFromSpecificDocbroker(String docbaseName, String protocol, String hostName,
                                                     String portNumber) throws DfException;

    /** The map of a repository's content-transfer (ACS) servers from one docbroker, with the server map's attributes; null as above. */
    IDfTypedObject getAcsServerMapFromSpecificDocbroker(String docbaseName, String protocol, String hostName,
                                                        String portNumber) throws DfException;
}
