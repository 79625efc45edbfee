/*
 * Answers a command asking a docbroker for a repository's server map, which is the standard map
 * or, when the map name matches the ACS name, the ACS map. get reads the request from the command
 * tokens, getServerMapFromDocbrokers picks which docbroker or docbrokers to ask,
 * getServerMapInternal sends the request, and sortServerMap reorders the returned rows by
 * proximity and then by connection address. The result is registered with the api context, and its
 * object id becomes both the session's last object id and the return value.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.com.DfClientX;
import com.seldevia.fc.client.DfDocbrokerException;
import com.seldevia.fc.client.DfTypedObject;
import com.seldevia.fc.client.IDfDocbrokerClient;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.impl.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetServerMapHandler extends AbstractMethodHandler {

  /**
   * Holds one server-map row for sorting: its original row index plus its proximity and connection
   * address, read once when the entry is built so that comparisons don't query the map again.
   */
  final class ServerMapSortEntry implements Comparable {
    ServerMapSortEntry(IDfTypedObject serverMap, int index)
      throws DfException {
      m_index = index;
      m_proximity = serverMap.getRepeatingInt(SERVER_MAP_CLIENT_PROXIMITY, index);
      m_connectionAddress = serverMap.getRepeatingString(SERVER_MAP_SERVER_CONNECTION_ADDRESS, index);
    }
    
    String getConnectionAddress() { return m_connectionAddress; }
    int getProximity() { return m_proximity; }
    int getIndex() { return m_index; }

    /**
     * Sorts by ascending proximity, with ties broken by the string order of the connection
     * address; for example (2,"b"), (1,"z"), (2,"a") sort as (1,"z"), (2,"a"), (2,"b"). The stored
     * index is not compared.
     */
    public int compareTo(Object o) {
      ServerMapSortEntry oEntry = (ServerMapSortEntry) o;
      int result = getProximity() - oEntry.getProximity();
      if (result == 0) {
          result = getConnectionAddress().compareTo(oEntry.getConnectionAddress());
      }
      return result;
    }

    /**
     * Equality follows compareTo, and hashCode below uses the same two fields, so equal entries
     * hash alike.
     */
    @Override
    public boolean equals(Object other) {
      return (other instanceof ServerMapSortEntry)
             && (compareTo(other) == 0);
    }

    @Override
    public int hashCode() {
      return getProximity() ^ getConnectionAddress().hashCode();
    }

    String  m_connectionAddress;
    int     m_proximity;
    int     m_index;
  }
  
  @Override
  public String get(ApiContext apiContext, String method,
    CommandTokenizer remainingCommand) throws DfException {
    // Tokens are taken in a fixed order (session, repository, protocol, host, port, map name), so
    // reordering these calls changes the command format.
    AApiSessionContext c_sessionCtx = apiContext.getSessionContext(remainingCommand.nextToken());
    String c_repoName = remainingCommand.nextToken();
    String c_protocol = remainingCommand.nextToken();
    String c_hostName = remainingCommand.nextToken();
    String c_portNbrStr = remainingCommand.nextToken();
    // An empty or missing port token falls back to 1489; a non-numeric token makes parseInt throw
    // NumberFormatException.
    int c_portNbr = (StringUtil.isEmptyOrNull(c_portNbrStr)) ? 1489 : Integer.parseInt(c_portNbrStr);
    String c_mapName = remainingCommand.nextToken(); // acs or standard docbroker map

    IDfTypedObject c_map = getServerMapFromDocbrokers(c_repoName, c_protocol, c_hostName, c_portNbr, c_mapName);
    if ( c_map == null ) {
      // The failure names the host and port as given, even when several known docbrokers were
      // tried because no host was supplied.
      throw DfDocbrokerException.newRequestFailedException(c_hostName, c_portNbr, null);
    }

    c_sessionCtx.setLastObjectId(c_map.getObjectId());
    // The map is registered under its object id, the same id that is returned, so later commands
    // can look it up.
    apiContext.addDocbrokerObject(c_map.getObjectId(), c_map);
    return c_map.getObjectId().getId();
  }

  private IDfTypedObject getServerMapFromDocbrokers(String repoName, String protocol, String hostName, int portNumber, String mapName) throws DfException {
    IDfDocbrokerClient     dbc = (new DfClientX()).getDocbrokerClient();
    final IDfTypedObject   docbrokerMap = dbc.getDocbrokerMap();
    IDfTypedObject   map = null;
    // mapName must not be null, because equals is called on it.
    boolean isAcs = mapName.equals(ACS_MAP_NAME);
    int hostNameCnt = docbrokerMap.getValueCount(DOCBROKER_HOST_NAME);
    // With no host given, every known docbroker is tried in order and the first non-null map wins.
    // Each of them is queried on its own known port. With no host and no known docbrokers, the request
    // goes to the empty host as given.
    if ((hostNameCnt != 0) && StringUtil.isEmptyOrNull(hostName)) {
      /*
        Go through all known docbrokers until one
        returns a server map
      */
      for (int i = 0; i < hostNameCnt; i++) {
        String dbHostName = docbrokerMap.getRepeatingString(DOCBROKER_HOST_NAME, i);
        String dbPortNumber = docbrokerMap.getRepeatingString(DOCBROKER_PORT_NUMBER, i);
        // A known docbroker's port is passed on as the string stored in the docbroker map, not as
        // the parsed port from the command.
        map  = getServerMapInternal(repoName, protocol, dbHostName, dbPortNumber, isAcs);
        if (map != null) {
          // Only the first non-null map is sorted and kept; the remaining docbrokers are not
          // queried.
          map = sortServerMap(map);
          break;
        }
      }
    }
    else {
      /*
        Use the provided docbroker connection information 
      */
      map  = getServerMapInternal(repoName, protocol, hostName, Integer.toString(portNumber), isAcs);
      if (map != null) {
        map = sortServerMap(map);
      }
    }   
    return map;
  }
  
  /**
   * Chooses between the ACS request and the standard request, using a new docbroker client on each
   * call.
   */
  private IDfTypedObject getServerMapInternal(String repoName, String protocol, String hostName, String portNumber, boolean isAcs) throws DfException {
    IDfDocbrokerClient dbc    = (new DfClientX()).getDocbrokerClient();
    IDfTypedObject     map    = null;
    if (isAcs) {
      map = dbc.getAcsServerMapFromSpecificDocbroker(repoName, protocol, hostName, portNumber);	
    }
    else {
      map = dbc.getServerMapFromSpecificDocbroker(repoName, protocol, hostName, portNumber);
   }
    return map;
  }

  /**
   * Returns the input object itself when it has zero or one row; otherwise it returns a clone
   * whose rows are rewritten in sorted order.
   */
  private IDfTypedObject sortServerMap(IDfTypedObject serverMap) throws DfException {

    IDfTypedObject result = serverMap;

    // Sort the map by client proximity/connection address

    int serverCount = serverMap.getValueCount(SERVER_MAP_CLIENT_PROXIMITY);
    if (serverCount > 1) {
      List          servers = new ArrayList();
      for (int i = 0; i < serverCount; i++)
      {
        ServerMapSortEntry entry = new ServerMapSortEntry(serverMap, i);
        servers.add(entry);
      }

      Collections.sort(servers);
      String[] ServerMapAttributes = {
        SERVER_MAP_SERVER_NAME,
        SERVER_MAP_HOST_NAME,
        SERVER_MAP_SERVER_VERSION,
        SERVER_MAP_PROCESS_ID,
        SERVER_MAP_LAST_STATUS,
        SERVER_MAP_LAST_CHECKPOINT,
        SERVER_MAP_NEXT_CHECKPOINT,
        SERVER_MAP_CLIENT_PROXIMITY,
        SERVER_MAP_KEEP_ENTRY_INTERVAL,
        SERVER_MAP_SILENT_LOGIN,
        SERVER_MAP_CONNECTION_PROTOCOL,
        SERVER_MAP_SERVER_CONNECTION_ADDRESS,
        SERVER_MAP_LOGON_SUPPORT,
        SERVER_MAP_DOCBROKER_VERSION,
        SERVER_MAP_DOCBROKER_HOST_ADDR,
        SERVER_MAP_DOCBROKER_HOST_NAME,
        SERVER_MAP_DOCBROKER_PORT_NUMBER
      };

      // Values are always read from serverMap and written to the clone, so every read sees the
      // original row order; attributes missing from the list above are never rewritten.
      IDfTypedObject sortedServerMap = (IDfTypedObject) ((DfTypedObject)serverMap).clone();

      for (int i = 0; i < serverCount; i++)
      {
        int serverMapIndex =
          ((ServerMapSortEntry)servers.get(i)).getIndex();

        // Rows already in place are skipped; for example, a sorted index order of [2,1,0] rewrites
        // positions 0 and 2 and leaves position 1 as it is.
        if (i != serverMapIndex) {
          // Every listed attribute is copied as a string, whatever its type.
          for (String mapAttribute : ServerMapAttributes) {
            sortedServerMap.setRepeatingString(mapAttribute, i,
              serverMap.getRepeatingString(mapAttribute, serverMapIndex));
          }
        }       
      } 
      
      result = sortedServerMap;
    }  
    return result;  
  }  

  /**
   * ACS_MAP_NAME selects the ACS request, the DOCBROKER_ names are attributes of the docbroker
   * map, and the SERVER_MAP_ names are repeating attributes of a server map.
   */
  private static final String ACS_MAP_NAME                  = "mn_acs_map";
  private static final String DOCBROKER_HOST_NAME           = "host_name";
  private static final String DOCBROKER_PORT_NUMBER         = "port_number";
  private static final String SERVER_MAP_SERVER_NAME        = "r_server_name";
  private static final String SERVER_MAP_HOST_NAME          = "r_host_name";
  private static final String SERVER_MAP_SERVER_VERSION     = "r_server_version";
  private static final String SERVER_MAP_PROCESS_ID         = "r_process_id";
  private static final String SERVER_MAP_LAST_STATUS        = "r_last_status";
  private static final String SERVER_MAP_LAST_CHECKPOINT    = "r_last_checkpoint";
  private static final String SERVER_MAP_NEXT_CHECKPOINT    = "r_next_checkpoint";
  private static final String SERVER_MAP_CLIENT_PROXIMITY         = "r_client_proximity";
  private static final String SERVER_MAP_KEEP_ENTRY_INTERVAL      = "r_keep_entry_interval";
  private static final String SERVER_MAP_SILENT_LOGIN             = "a_silent_login";
  private static final String SERVER_MAP_CONNECTION_PROTOCOL      = "i_connection_protocol";
  private static final String SERVER_MAP_SERVER_CONNECTION_ADDRESS   = "i_server_connection_address";
  private static final String SERVER_MAP_LOGON_SUPPORT            = "i_logon_support";
  private static final String SERVER_MAP_DOCBROKER_VERSION        = "i_docbroker_version";
  private static final String SERVER_MAP_DOCBROKER_HOST_ADDR      = "i_host_addr";
  private static final String SERVER_MAP_DOCBROKER_HOST_NAME      = "i_host_name";
  private static final String SERVER_MAP_DOCBROKER_PORT_NUMBER    = "i_port_number";

}
