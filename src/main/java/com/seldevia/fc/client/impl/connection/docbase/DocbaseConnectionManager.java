package com.seldevia.fc.client.impl.connection.docbase;

import com.seldevia.fc.client.DfAuthenticationException;
import com.seldevia.fc.client.DfOutOfSessionsException;
import com.seldevia.fc.client.impl.docbase.IDocbaseSpec;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.IDfLoginInfo;
import com.seldevia.fc.common.impl.preferences.IPreferencesObserver;
import com.seldevia.fc.common.impl.preferences.TypedPreferences;
import com.seldevia.fc.impl.security.action.AddShutdownHookAction;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Pools unused connections keyed by docbase key and then user key, and caps used plus unused
 * connections at m_maximumConnections. Every pooled entry sits both in that two-level map and in
 * m_orderedUnusedConnections, and m_unusedConnectionCount must equal the number of such entries.
 */
public final class DocbaseConnectionManager implements IDocbaseConnectionManager
{
   /**
    * m_maximumConnections is read from preferences once, when the instance is created. Later
    * preference changes do not alter it, unlike the static pooling settings.
    */
   public DocbaseConnectionManager(IDocbaseConnectionFactory factory)
   {
      m_unusedConnections = new HashMap(Math.max(
         DOCBASE_COUNT, DOCBASE_COUNT));

      m_orderedUnusedConnections = new LinkedHashMap(Math.max(
         DOCBASE_COUNT, DOCBASE_COUNT));

      m_poolMutex = new Object();

      m_usedConnectionCount = 0;

      m_unusedConnectionCount = 0;

      m_connectionFactory = factory;

      // The hook is registered inside doPrivileged so registration is not refused when a security
      // manager is installed. At shutdown it closes only pooled, unused connections.
      AccessController.doPrivileged(
         new AddShutdownHookAction(new ShutdownHook()) );
   }

   /**
    * Supports the getDocbaseConnection(IDocbaseSpec, IDfLoginInfo, ClientInfo)
    * of the IDocbaseConnectionManager interface by using the connection pool
    * to retrieve a docbase connection. The policy is:
    *
    * 1) Look in the pool for a connection of the same user and docbase spec,
    * preferring one whose password also matches; failing that, take any
    * pooled connection with the same docbase spec.
    * 2) If one is found, authenticate it when required (or just attach the
    * login and client information to it).
    * 2A) If that succeeds, return the pooled connection.
    * 2B) If authentication is rejected, close the connection and rethrow.
    * 2C) On any other failure, close the connection and go on.
    * 3) If the connection limit is reached and unused connections exist,
    * discard the oldest unused one.
    * 4) If the limit is still reached, throw DfOutOfSessionsException.
    * 5) Otherwise create a new connection.
    *
    * @param docbaseSpec the IDocbaseSpec used to retrieve a connection from
    *                    the pool or create a new one if it does not exist.
    * @param loginInfo the IDfLoginInfo that provides authentication details
    *                  for the connection.
    * @param clientInfo information to describe the client the connection belongs to
    * @return an IDocbaseConnection instance
    * @throws DfException if such is thrown while creating a new connection
    */
   public IDocbaseConnection getDocbaseConnection(
      IDocbaseSpec docbaseSpec, IDfLoginInfo loginInfo, ClientInfo clientInfo)
      throws DfException
   {
      // These checks run only when assertions are enabled. Nothing else in this method rejects a
      // null argument.
      assert (docbaseSpec != null);
      assert (loginInfo != null);
      assert (clientInfo != null);

      //First try to get a matching connection from the pool
      ConnectionEntry entry = getConnectionFromPool(docbaseSpec, loginInfo);
      //If a connection exists in the pool, try to reuse it
      if(entry != null)
      {
         // The entry has already been taken out of the pool and the unused count lowered. On every
         // path below it must therefore end up either counted as used or closed.
         try
         {
            //Authenticate the connection to ensure it remains valid
            IDocbaseConnection conn = authenticateConnection(
               entry, loginInfo, clientInfo);

            //Increment the reuse count on the connection
            conn.incrementReuseCount();

            // The used count is raised only after authentication succeeded, so a failed reuse does
            // not take a slot.
            updateUsedConnectionCount(1);
            return conn;
         }
         catch(DfAuthenticationException e)
         {
            // The rejected connection is no longer pooled, so it must be closed here. Rethrowing
            // keeps the caller from getting a new connection with the same rejected credentials.
            closeConnection(entry.getConnection());
            throw e;
         }
         catch(DfException e)
         {
            //Authentication failed!
            //Do nothing here, not even rethrowing the exception.
            //A new connection is created below instead.
            closeConnection(entry.getConnection());
         }
      }

      //If a pooled connection was not returned from the first attempt,
      //see if any connections are waiting in the pool that could be
      //recycled. If the used and unused session count is equal to or
      //greater than the maximum number of concurrent connections allowed,
      //then an existing connection from the pool MUST be
      //recycled. Otherwise, just allow a new connection to be created.
      synchronized(m_poolMutex)
      {
         if(
            ((m_usedConnectionCount + m_unusedConnectionCount) >=
             m_maximumConnections)
            && m_unusedConnectionCount > 0)
         {
            // Example: with a maximum of 10, 9 used and 1 unused, the unused one is closed, the total
            // becomes 9 and a new connection fits. When nothing is unused, nothing can be freed here.
            discardOneUnusedConnection();
         }

         //If we have reached the high-water mark we
         //cannot create any more connections. We need to throw an error
         if( (m_usedConnectionCount + m_unusedConnectionCount) >=
            m_maximumConnections)
         {
            // Reached only when every slot is held by a used connection.
            throw new DfOutOfSessionsException();
         }
      }

      //At this point fall-through and create a new connection
      IDocbaseConnection conn = m_connectionFactory.
         newDocbaseConnection(docbaseSpec, loginInfo, clientInfo);

      // Links the connection to this manager, which gets it back through release().
      conn.setConnectionManager(this);
      updateUsedConnectionCount(1);

      if( DfLogger.isDebugEnabled(this) )
         DfLogger.debug(this, "{0} created", new Object[]{conn}, null);

      return conn;
   }

   /**
    * Releases a connection to the ConnectionManager. Depending on how the
    * ConnectionManager was flagged to be used (level0, or level2), will
    * either discard or return the connection to the pool depending on the
    * restrictions placed on the connection.
    *
    * @param conn the connection instance to release
    */
   public void release(IDocbaseConnection conn)
   {
      // A pooled connection moves from the used count to the unused count. Otherwise it is closed
      // and simply leaves the used count.
      if (shouldPoolConnection(conn))
      {
         //put connection into the pool
         returnSessionToPool(conn);
      }
      else
      {
         //close connection immediately
         closeConnection(conn);
         updateUsedConnectionCount(-1);
      }
   }

    /**
     * If pooling is enabled and the connection does not have a restriction
     * placed on it and its reuse count is not exceeded then allow the use of
     * the connection.
     * When far connections are purged, the connection must also be near
     * the server (see isNearConnection).
     *
     * @param conn - the connection to evaluate
     *
     * @return true, if connection can be used/stored.
     *         false, if the connection cannot be reused/stored.
     */
    private boolean shouldPoolConnection(IDocbaseConnection conn)
    {
        // With a reuse limit of 100, a connection whose reuse count has reached 100 is closed on
        // release. A limit of 0 or below means nothing is ever pooled.
        return s_poolingEnabled &&
               !conn.isRestricted() &&
               conn.getReuseCount() < s_sessionReuseLimit &&
               isNearConnection(conn);


    }

    /**
     * When purging is off, every connection counts as near. When it is on, an unknown proximity
     * (-1) or one of 9000 or more is closed on release instead of pooled.
     */
    private boolean isNearConnection(IDocbaseConnection conn) {
        //If far connections are purged, the proximity must be known and below 9000.
        return ! s_purgeFarConnections || (conn.getServerProximity() < 9000  && conn.getServerProximity() != -1);
    }
    /**
    * This method will close one connection in the pool. Connections are closed when the pool has
    * reached the high-water mark for creating connections. This method will only be called when there
    * is at least one unused connection in the pool.
    *
    * Makes use of the private method findConnectionForRecycle() to obtain a connection
    * that may safely be closed.
    *
    */
   private void discardOneUnusedConnection()
   {
      // we need to obtain a Connection that may safely be closed
      ConnectionEntry entry = findConnectionForRecycle();
       if (entry != null)
       {
           if (DfLogger.isDebugEnabled(this))
           {
               DfLogger.debug(this, "{0} discarded", new Object[] { entry.
                                  getConnection() }, null);
           }
           // The entry was already removed from both pool maps and from m_unusedConnectionCount by
           // the iterator, so closing it is the only step left.
           closeConnection(entry.getConnection());
       }
     }

   /**
    * Disposes all unused docbase connections. All used connections are not
    * affected.
    */
   public void disposeUnusedConnections()
   {
      synchronized (m_poolMutex)
      {
         // Runs under the pool lock. It closes every pooled connection, keeps the ordered map and
         // the unused count in step, and leaves the used count as it is.
         Iterator iter = m_unusedConnections.entrySet().iterator();
         while (iter.hasNext())
         {
            Map.Entry docbaseEntry = (Map.Entry)iter.next();
            Map docbaseConnections = (Map)docbaseEntry.getValue();

            // This iterator only reads. The entries are dropped all at once when the whole docbase
            // map is removed below.
            IConnectEntryIter entryIter = new DocbaseConnectionsIterator(
               docbaseConnections);

            while(entryIter.hasNext())
            {
               ConnectionEntry entry = entryIter.nextConnectionEntry();

               closeConnection(entry.getConnection());
               m_orderedUnusedConnections.remove(entry);
               m_unusedConnectionCount--;
            }
            iter.remove();
         }
      }
   }

   /**
    * Closes the given docbase connection
    *
    * @param connection the connection to close
    */
   private void closeConnection(IDocbaseConnection connection)
   {
      if( DfLogger.isDebugEnabled(this) )
         DfLogger.debug(this, "{0} closed", new Object[]{connection}, null);

      //Close the session
      connection.close();
   }

   /**
    * If authentication is required then it will call the connection's
    * authenticate() method. Otherwise it will simply set the loginInfo and
    * ClientInfo.
    *
    * @param connectionEntry the ConnectionEntry from the user pool
    * @param loginInfo the login information for authentication
    * @param clientInfo the ClientInfo for updating
    * @return the IDocbaseConnection instance
    * @throws DfException if such is thrown from IDocbaseConnection.authenticate()
    */
   private IDocbaseConnection authenticateConnection(
      ConnectionEntry connectionEntry,
      IDfLoginInfo loginInfo,
      ClientInfo clientInfo)
      throws DfException
   {
      IDocbaseConnection conn = connectionEntry.getConnection();

      // An exact login match may skip authentication. Because && binds tighter than ||, it reads:
      // forced, or (periodic and the interval has passed).
      if(loginInfo.matches(connectionEntry.getLoginInfo()))
      {
         if( DfLogger.isDebugEnabled(this) )
            DfLogger.debug(this, "{0} is an exact match", new Object[]{conn}, null);

         //Exact match !
         if(loginInfo.getForceAuthentication() ||
            loginInfo.getPeriodicAuthentication() &&
            isTimeForPeriodicAuthentication(conn))
         {
            conn.authenticate(loginInfo, clientInfo, true, false, true);
         }
         else
         {
            //just attach the clientInfo to the connection
            conn.setLoginInfo(loginInfo);
            conn.setClientInfo(clientInfo, false);
         }
      }
      else
      {
         if( DfLogger.isDebugEnabled(this) )
            DfLogger.debug(this, "{0} is a best match. Authentication required.", new Object[]{conn}, null);

         //It's a best match, authenticate
         conn.authenticate(loginInfo, clientInfo, true, false, true);
      }
      return conn;
   }

   /**
    * @return true if s_periodicAuthenticationInterval time has passed since
    * last authentication, false otherwise
    */
   private boolean isTimeForPeriodicAuthentication(IDocbaseConnection conn)
   {
      // Example: with the default 300000 ms and a last authentication at time T, reauthentication
      // happens only once the clock is strictly past T + 300000.
      return System.currentTimeMillis() >
         conn.getTimeOfLastAuthenticate() + s_periodicAuthenticationInterval;
   }

   /**
    * Gets docbase connections - the second level of connections map
    *
    * @param docbaseKey - the docbase name and security mode string
    * @param create - whether to create the map if it does not exist
    * @return - the map connections for docbase
    */
   private Map getDocbaseConnections(String docbaseKey, boolean create)
   {
      // With create false the result may be null, and callers must check for it. Per-docbase maps
      // are never removed when they become empty, except by disposeUnusedConnections.
      Map docbaseConnections = (Map)m_unusedConnections.get(docbaseKey);
      if (docbaseConnections == null && create)
      {
         docbaseConnections =
         new HashMap(SESSION_MAP_SIZE);

         m_unusedConnections.put(docbaseKey, docbaseConnections);
      }

      return docbaseConnections;

   }


   /**
    * Supports the getDocbaseConnection(IDocbaseSpec, IDfLoginInfo, ClientInfo)
    * method by getting a docbase connection from the pool if one exists.
    *
    * This method encapsulates all the pool access code and holds the pool
    * lock while searching.
    *
    * @param docbaseSpec the IDocbaseSpec used to retrieve a connection from
    *                    the pool if it exists.
    * @param loginInfo the IDfLoginInfo that provides authentication details
    *                  for the connection.
    * @return a ConnectionEntry if a match exists in the pool, null
    *         otherwise.
    */
   private ConnectionEntry getConnectionFromPool(
      IDocbaseSpec docbaseSpec,
      IDfLoginInfo loginInfo)
   {
      ConnectionEntry entry;

      // Searching and removing happen under one lock, so two callers cannot take the same pooled
      // entry.
      synchronized(m_poolMutex)
      {
         // Skips building keys and searching when nothing is pooled.
         if( m_unusedConnectionCount > 0)
         {
            //We just do a best match search for a connection with the
            //same connection spec
            entry = getBestMatchConnection(docbaseSpec, loginInfo);
         }
         else
         {
            entry = null;
         }
      }
      return entry;
   }

   /**
    * Retrieves a connection from the pool by first trying to find an exact
    * match followed by a best match.
    *
    * @param docbaseSpec the spec to match against
    * @param loginInfo the login information to match against
    * @return a matching connection from the pool or null if none can be
    *         found.
    */
   private ConnectionEntry getBestMatchConnection(
      IDocbaseSpec docbaseSpec,
      IDfLoginInfo loginInfo)
   {
      // The key holds both docbase name and security mode, so connections are never shared across
      // security modes.
      String docbaseKey = generateDocbaseKey(docbaseSpec, loginInfo);
      ConnectionEntry entry = null;
      Map docbaseConnections = getDocbaseConnections(docbaseKey, false);

      // First, try to find an exact match for the spec,
      // i.e. it has the same user name.
      if (docbaseConnections != null)
      {
         // Try to find connection with the same docbase spec, user
         entry = getExactMatchConnection(docbaseConnections, loginInfo,
            docbaseSpec);

         // An exact connection is not found, find a closest match
         if (entry == null)
         {
            // The closest match may belong to another user of the same docbase. Its login info
            // then fails the exact match in authenticateConnection, which forces authentication.
            entry = getClosestMatchConnection(docbaseSpec, docbaseConnections);
         }
      }
      return entry;
   }

   /**
    * Finds a connection of the same user with a matching docbase spec,
    * preferring one whose password matches too.
    * The session found will be removed from the pool.
    *
    * @param docbaseConnections Connections map for docbase
    * @param loginInfo IDfLoginInfo
    * @param docbaseSpec IDocbaseSpec
    * @return - the found available connection ConnectionEntry if a matching connection was found,
    * null otherwise
    */
   private ConnectionEntry getExactMatchConnection(Map docbaseConnections,
      IDfLoginInfo loginInfo, IDocbaseSpec docbaseSpec)
   {
      String userKey = generateUserKey(loginInfo);
      ConnectionEntry entry;

      // The user key is domain plus user name, so only that user's entries are scanned here.
      IConnectEntryIter iter = getConnectEntryIter(docbaseConnections, userKey);
      int exactMatchIndex = -1;
      int nearMatchIndex = -1;
      int index = 0;
      if (!iter.hasNext())
      {
         return null;
      }


      while(iter.hasNext())
      {
         entry = iter.nextConnectionEntry();

         //Check for a near match
         if(entry.getDocbaseSpec().matches(docbaseSpec))
         {
            //Ok, they match, but are the passwords the same?
            nearMatchIndex = index;
            if(entry.matchPasswords(loginInfo))
            {
               //Passwords match too. This is an exact match!
               exactMatchIndex = index;
               break;
            }
         }
         index++;
      }

      if (exactMatchIndex == -1)
      {
         exactMatchIndex = nearMatchIndex;
      }

      if (exactMatchIndex != -1)
      {
         // removeAt counts in the same order this iterator walked, so the index found above picks
         // the same entry.
         return iter.removeAt(exactMatchIndex);
      }

      return null;
   }

   /**
    * Gets the closest match connection and removes it from the pool
    *
    * @param docbaseSpec IDocbaseSpec the connection spec to find
    * @param docbaseConnections Connections map for docbase
    * @return ConnectionEntry the first entry matching the connection spec, or null
    */
   private ConnectionEntry getClosestMatchConnection(IDocbaseSpec docbaseSpec,
      Map docbaseConnections)
   {
      ConnectionEntry entry;
      // Walks all users of the docbase. The first spec match follows HashMap key order, not age.
      IConnectEntryIter iter = new DocbaseConnectionsIterator(docbaseConnections);
      while (iter.hasNext())
      {
         entry = iter.nextConnectionEntry();

          //Check for a near match
          if (entry.getDocbaseSpec().matches(docbaseSpec))
          {
              // Delegates to the per-user iterator, which also updates the ordered map and the
              // unused count.
              iter.remove();
              return entry;
          }
      }

      return null;
   }

   /**
    * This method is called when the connection pool has reached a high water mark for
    * allowing connections to be created. In this event we take the oldest unused
    * connection and remove it from the pool. This method can only be called when no outside entity
    * can lock the pool to effect change. Additionally this method must not be called if
    * the pool is empty.
    *
    * @return a ConnectionEntry - can not be null
    */
   private ConnectionEntry findConnectionForRecycle(){

      ConnectionEntry entry = null;
      // The LinkedHashMap keeps insertion order, so the first key is the entry returned to the
      // pool longest ago.
      Collection c = m_orderedUnusedConnections.keySet();
      Iterator iterator = c.iterator();

      // The caller checked m_unusedConnectionCount > 0. An empty ordered map here means the two
      // have diverged.
      if(!iterator.hasNext()){
         throw new RuntimeException(
            "Logical error. Did not find a connection in the non-empty pool.");
      }
      else
      {
         entry = (ConnectionEntry)iterator.next();
          IDfLoginInfo loginInfo = entry.getLoginInfo();
          String docbaseKey = generateDocbaseKey(entry.getDocbaseSpec(), loginInfo);
      Map docbaseConnections = getDocbaseConnections(docbaseKey, false);

          //From now on, entry has to be removed from pool
          // find the user pool
          IConnectEntryIter iter = getConnectEntryIter(docbaseConnections,
                                                       generateUserKey(loginInfo));

          // remove the entry from the user pool
          while (iter.hasNext())
          {
              // Compared by identity, so only this exact entry object is removed, not merely one
              // for the same connection.
              ConnectionEntry curEntry = (ConnectionEntry)iter.next();
              if (curEntry == entry)
              {
                  //The oldest connection has been found, remove it from the pool
                  iter.remove();
                  // The per-user iterator's remove already dropped it; removing it again from this
                  // map changes nothing.
                  m_orderedUnusedConnections.remove(entry);
                  break;
              }
          }
      }

      return entry;
   }

   /**
    * Returns a docbase connection instance to the pool. Makes all
    * the cleanup in the connection like quiesing the session, releasing resources
    * and returns it to the pool. The returned session is added to the end
    * of the ordered pool, effectively making it the most recently used
    * connection.
    *
    * @param conn The IDocbaseConnection instance to return
    */
   private void returnSessionToPool(IDocbaseConnection conn)
   {
      // Flushing and quiescing run before the lock is taken, so this connection work does not
      // block other pool users.
      conn.flushMessages();

      //Inform the connection that we are temporarily done with it
      conn.quiesce();

      synchronized(m_poolMutex)
      {
         IDfLoginInfo loginInfo = conn.getLoginInfo();
         IDocbaseSpec docbaseSpec = conn.getDocbaseSpec();
         String docbaseKey = generateDocbaseKey(docbaseSpec, loginInfo);
         // The first connection returned for a docbase key creates its per-docbase map.
         Map docbaseConnections = getDocbaseConnections(docbaseKey, true);

         //Write the connection to pool
         ConnectionEntry connectionEntry = putConnectionIntoUserPool(docbaseConnections, conn);
         // The map is used as an insertion-ordered set, and the value is only a placeholder. Equal
         // keys (same connection) keep their first position.
         m_orderedUnusedConnections.put(connectionEntry, Boolean.TRUE);

         //now this connection belongs to unused pool
         updateUsedConnectionCount(-1);
         // Both counts change under the same lock. updateUsedConnectionCount locks the same mutex
         // again, which Java allows for the owning thread.
         m_unusedConnectionCount++;
      }
   }

   /**
    * Puts a connection into the user pool. If the unused pool already
    * has something, constructs a new list
    *
    * @param docbaseConnections Connections map for docbase
    * @param conn the IDocbaseConnection to put
    * @return the created connection entry
    */
   private ConnectionEntry putConnectionIntoUserPool(Map docbaseConnections,
                                             IDocbaseConnection conn)
   {
      // The per-user value is either one ConnectionEntry or a List of them. A second connection
      // for the user turns the single entry into a list.
      String userKey = generateUserKey(conn.getLoginInfo());
      Object existingConnectionEntry = docbaseConnections.get(userKey);
      // The entry keeps the login info as of the return, and later password checks compare against
      // it.
      ConnectionEntry entry = new ConnectionEntry(conn, conn.getLoginInfo());


      if (existingConnectionEntry == null)
      {
         //There are no connections for the user
         docbaseConnections.put(userKey, entry);
      }
      else if(existingConnectionEntry instanceof List)
      {
         //Add the connection to the existing list
         ((List)existingConnectionEntry).add(entry);
      }
      else if(existingConnectionEntry instanceof ConnectionEntry)
      {
         //Construct a new list for user connections
         List connections = new ArrayList();

         //Add the existing connection and a new one into this list
         connections.add(existingConnectionEntry);
         connections.add(entry);

         //Link the user to a list of connections in the unused pool connection
         docbaseConnections.put(userKey, connections);
      }
      else
      {
         // Any other value type means the two-level map has been corrupted.
         throw new RuntimeException(
            "Logical error. Unexpected class: " +
            existingConnectionEntry.getClass().getName());
      }

      return entry;
   }

   /**
    * Adjusts the used connection count by the given amount
    */
   private void updateUsedConnectionCount(int increment)
   {
      synchronized(m_poolMutex)
      {
         m_usedConnectionCount += increment;
      }
   }

   /**
    * Gets an iterator for connection entries for the given user name
    *
    * @param userKey - the String representation of the user
    * @return IConnectEntryIter - the iterator for connection entries for the user
    *         login data
    */
   private IConnectEntryIter getConnectEntryIter(Map docbaseConnections,
      String userKey)
   {
      // Handles the three shapes a per-user value can have: absent, a List, or a single entry.
      Object obj = docbaseConnections.get(userKey);
      IConnectEntryIter iter;

      if(obj == null)
      {
         iter = new EmptyConnectionEntry();
      }
      else if(obj instanceof List)
      {
         iter = new ConnectionEntryListIterator(docbaseConnections, userKey, (List)obj);
      }
      else if(obj instanceof ConnectionEntry)
      {
         iter = new ConnectionEntryIterator(docbaseConnections, userKey, (ConnectionEntry)obj);
      }
      else
      {
         throw new RuntimeException(
            "Logical error. Unexpected class: " +
            obj.getClass().getName());
      }
      return iter;
   }


   /**
    * Generates the docbase key to query user docbase
    * connections map
    *
    * @param docbaseSpec the docbase specification
    * @param loginInfo the login information
    * @return the docbase connection key string
    */
   private String generateDocbaseKey(IDocbaseSpec docbaseSpec,
      IDfLoginInfo loginInfo)
   {
      StringBuffer result = new StringBuffer(128);

      // Example: docbase "docA" with security mode m gives the key "docA\nm\n". The newlines keep
      // the two parts from running together.
      result.append(docbaseSpec.getDocbase()).append('\n');
      result.append(loginInfo.getSecurityMode()).append('\n');

      return result.toString();
   }

   /**
    * Generates the user key to query docbase
    * connection entries map (the second map of the connections map)
    *
    * @param loginInfo the user login information
    * @return the user key
    */
   private String generateUserKey(IDfLoginInfo loginInfo)
   {
      StringBuffer result = new StringBuffer(128);

      result.append(loginInfo.getDomain()).append('\n');
      result.append(loginInfo.getUser()).append('\n');

      return result.toString();
   }

   /**
    * A pooled connection together with the login information it was pooled with
    */
   final static class ConnectionEntry
   {
      /**
       * Constructs the connection entry instance.
       * All the parameters are mandatory
       * @param conn the connection
       * @param loginInfo the connections login information instance
       */
      ConnectionEntry(IDocbaseConnection conn, IDfLoginInfo loginInfo)
      {
         m_connection = conn;
         m_loginInfo = loginInfo;
      }

      /**
       * Gets the docbase connection instance
       * @return IDocbaseConnection the connection instance
       */
      IDocbaseConnection getConnection()
      {
         return m_connection;
      }

      /**
       * Gets the docbase spec instance
       * @return IDocbaseSpec the spec instance
       */
      IDocbaseSpec getDocbaseSpec()
      {
         return m_connection.getDocbaseSpec();
      }

      /**
       * Gets the login information instance
       * @return LoginInfo the loginInfo instance
       */
      IDfLoginInfo getLoginInfo()
      {
         return m_loginInfo;
      }

      /**
       * Checks the entry's password against the password in the given login information.
       * @param loginInfo the login information object
       * @return true if the entry's password matches that of the given login information.
       */
      boolean matchPasswords(IDfLoginInfo loginInfo)
      {
         // Compares the requested password with the one stored when the connection was pooled.
         return DfUtil.isEqual(loginInfo.getPassword(), getLoginInfo().getPassword());
      }

      /**
       * Entries are equal when they wrap the same connection. Login info is ignored, so one
       * connection forms a single key in the ordered map.
       */
      public boolean equals(Object obj)
      {
         if (this == obj)
         {
            return true;
         }

         if (!(obj instanceof ConnectionEntry))
         {
            return false;
         }

         ConnectionEntry ce = (ConnectionEntry)obj;

         if (!m_connection.equals(ce.m_connection))
         {
            return false;
         }

         return true;
      }

      public int hashCode()
      {
         return m_connection.hashCode();
      }


      private IDocbaseConnection  m_connection;
      private IDfLoginInfo        m_loginInfo;
   }

   /**
    *  Iterator for the ConnectionEntry
    */
   interface IConnectEntryIter extends Iterator
   {
      /**
       * Gets the next connection entry
       * @return ConnectionEntry - the next connection entry in the iterator
       */
      ConnectionEntry nextConnectionEntry();

      /**
       * Removes the ConnectionEntry at the given index
       * @param idx - the index of the connection entry to remove
       * @return ConnectionEntry - the removed item
       */
      ConnectionEntry removeAt(int idx);
   }

   /**
    * Iterator for all docbase connections - iterates through the two levels
    * of the docbase connections map
    */
   final class DocbaseConnectionsIterator implements IConnectEntryIter
   {
      /**
       * Constructs the instance of the docbase connections iterator
       * @param docbaseConnections - map of connections for the docbase
       */
      public DocbaseConnectionsIterator(Map docbaseConnections)
      {
         m_docbaseConnections = docbaseConnections;
         m_userConnectionsIterator = docbaseConnections.keySet().iterator();
         // Moves to the first user at once. m_iterator stays null when the docbase map has no
         // users.
         switchToNextUser();
      }

      public void remove()
      {
         m_iterator.remove();
      }

      public boolean hasNext()
      {
         // Null once every user has been visited.
         if (m_iterator == null) return false;

         if (!m_iterator.hasNext())
         {

            if (switchToNextUser())
            {
               // The recursion skips users whose iterators are already exhausted.
               return hasNext();
            }
            else
            {
               return false;
            }
         }
         else
         {
            return m_iterator.hasNext();
         }
      }

      public Object next()
      {
         // hasNext() must be called first, since it moves between users and m_iterator may be
         // null.
         Object o = m_iterator.next();
         //Skip null values and move on to the next available entry
         if(o == null)
         {
            if(hasNext())
               o = next();
            else
               o = null;
         }

         return o;
      }

      public ConnectionEntry nextConnectionEntry()
      {
         return (ConnectionEntry)next();
      }

      /**
       * A fresh iterator counts the index across all users in key order, independent of this
       * iterator's position.
       */
      public ConnectionEntry removeAt(int idx)
      {
         DocbaseConnectionsIterator iter = new DocbaseConnectionsIterator(
                                 m_docbaseConnections);
         int i=0;

         while(iter.hasNext())
         {
            ConnectionEntry entry = iter.nextConnectionEntry();

            if(i++ == idx)
            {
               iter.remove();
               return entry;
            }
         }
         throw new IllegalArgumentException("Wrong index");
      }

      private boolean switchToNextUser()
      {
         if (m_userConnectionsIterator.hasNext())
         {
            String userKey = (String)m_userConnectionsIterator.next();
            m_iterator = getConnectEntryIter(m_docbaseConnections, userKey);
            return true;
         }

         m_iterator = null;
         return false;
      }

      private Map m_docbaseConnections;
      private Iterator m_userConnectionsIterator;
      private IConnectEntryIter m_iterator;
   }

   /**
    * Iterator for a user without connections
    */
   final class EmptyConnectionEntry implements IConnectEntryIter
   {
      EmptyConnectionEntry()
      {
      }

      public void remove()
      {
         throw new RuntimeException("Illegal operation");
      }

      public boolean hasNext()
      {
         return false;
      }

      public Object next()
      {
         throw new NoSuchElementException();
      }

      public ConnectionEntry nextConnectionEntry()
      {
         // Returns null instead of throwing, unlike next().
         return null;
      }

      public ConnectionEntry removeAt(int idx)
      {
         throw new RuntimeException("Illigal operation");
      }
   }

   /**
    * Iterator for single connection for a user
    */
   final class ConnectionEntryIterator implements IConnectEntryIter
   {
      /**
       * Wraps a user's single pooled entry. Removing it removes the user key itself.
       */
      public ConnectionEntryIterator(Map docbaseConnections, String userKey, ConnectionEntry obj)
      {
         m_docbaseConnections = docbaseConnections;
         m_userKey = userKey;

         m_initialEntry = obj;
         m_curentEntry = obj;
      }

      public void remove()
      {
         m_orderedUnusedConnections.remove(m_initialEntry);
         m_docbaseConnections.remove(m_userKey);
         m_unusedConnectionCount--;
      }

      public boolean hasNext()
      {
         return m_curentEntry != null;
      }

      public Object next()
      {
         ConnectionEntry ce = m_curentEntry;

         m_curentEntry = null;

         if(ce == null)
         {
            throw new NoSuchElementException();
         }

         return ce;
      }

      public ConnectionEntry nextConnectionEntry()
      {
         return (ConnectionEntry)next();
      }

      /**
       * Index 0 is the only valid one. Any larger index throws.
       */
      public ConnectionEntry removeAt(int idx)
      {
         //We can safely remove this connection since there is only one
         if (idx > 0)
         {
            throw new ArrayIndexOutOfBoundsException();
         }

         // remove() works from the stored entry, so it does not need next() to have been called.
         remove();
         return m_initialEntry;
      }

      private Map m_docbaseConnections;
      private String m_userKey;
      private ConnectionEntry m_initialEntry;
      private ConnectionEntry m_curentEntry;
   }

   /**
    * Iterator for list of connections
    */
   final class ConnectionEntryListIterator implements IConnectEntryIter
   {
      public ConnectionEntryListIterator(Map docbaseConnections,
                                         String userKey,
                                         List obj)
      {
         m_docbaseConnections = docbaseConnections;
         m_userKey = userKey;
         m_list = obj;
         m_iterator = obj.listIterator();
         m_curentEntry = null;
      }

      /**
       * Valid only after next(), because the bookkeeping uses the entry next() returned.
       */
      public void remove()
      {
         m_iterator.remove();
         updateIndexes(m_curentEntry);
      }

      public boolean hasNext()
      {
         return m_iterator.hasNext();
      }

      public Object next()
      {
         m_curentEntry = (ConnectionEntry)m_iterator.next();
         return m_curentEntry;
      }

      public ConnectionEntry nextConnectionEntry()
      {
         return (ConnectionEntry)next();
      }

      public ConnectionEntry removeAt(int idx)
      {
         // Removes from the list directly. This iterator's list iterator must not be used
         // afterwards, or the list reports a concurrent modification.
         ConnectionEntry ce = (ConnectionEntry)m_list.remove(idx);
         updateIndexes(ce);
         return ce;
      }

      /**
       * Updates the pool bookkeeping after removing the
       * entry from the pool
       * @param ce connection entry
       */
      private void updateIndexes(ConnectionEntry ce)
      {
          // A list shrunk to one entry stays a list, which getConnectEntryIter accepts. Only an
          // empty list drops the user key.
          m_orderedUnusedConnections.remove(ce);
         //If user's list is empty, remove user from the user map
         if (m_list.size() == 0)
         {
            m_docbaseConnections.remove(m_userKey);
         }

         m_unusedConnectionCount--;
      }

      private Map m_docbaseConnections;
      private String m_userKey;
      private List m_list;
      private Iterator m_iterator;
      private ConnectionEntry m_curentEntry;
   }

   /**
    * Class shutdownHook is used to clean up unused sessions
    * when the runtime environment stops
    */
   private class ShutdownHook extends Thread
   {
       public void run()
       {
           // The used connections belong to callers and are left open.
           disposeUnusedConnections();
       }
   }

   /**
    * Keeps the pooling settings of the connection manager in sync with
    * the preferences.
    *
    * Pooling is active only when the session pool is enabled and the
    * session pool mode is level2.
    */
   private static class PreferencesObserver implements IPreferencesObserver
      {
      /**
       * Adds preferences observer for docbase connection
       * manager. The subscription is done in the constructor
       * and thus force the subscription to be done on class load.
       */
      public PreferencesObserver()
      {
         DfPreferences.getInstance().addObserver(this);
         // Applies the current values immediately, so the static settings are filled before the
         // first connection is pooled.
         update(DfPreferences.getInstance(), null);
      }

         /**
          * The changed preference name is ignored. Every change reloads all four settings.
          */
         public void update(TypedPreferences prefs, String name)
         {
            //pooling is used only if it is enabled and the mode is level2
            s_poolingEnabled = ((DfPreferences)prefs).isSessionPoolEnabled() &&
                               ((DfPreferences)prefs).getSessionPoolMode().equals ("level2");
             s_sessionReuseLimit = ((DfPreferences)prefs).getSessionReuseLimit();
             // The preference is in seconds. Example: 300 becomes 300000 ms.
             s_periodicAuthenticationInterval =
                ((DfPreferences)prefs).getSessionPoolReauthenticateInterval() *
                1000;

            s_purgeFarConnections = DfPreferences.getInstance().getPurgeFarConnections();
         }
    }

   /**
    * m_maximumConnections defines the maximum number of sessions
    * that can co-exist at one time.
    */
    private int m_maximumConnections = DfPreferences.access().getMaximumSessionCount();
    /**
     * Static, so these settings are shared by every manager instance.
     */
    private static int s_sessionReuseLimit;

    private static boolean s_poolingEnabled;

    private static boolean s_purgeFarConnections;

   /**
    * Defines the interval of reauthentication of pooled
    * connection
    */
   private static long s_periodicAuthenticationInterval =
      5 * 60 * 1000;


   /**
    * Initial capacity of the per-docbase connections map
    */
   private static final int SESSION_MAP_SIZE  = 1001;

   /**
    * Initial capacity of the docbase maps of the connection manager
    */
   private static final int DOCBASE_COUNT = 23;

      /**
       * This block follows the field initializers. The observer's values therefore overwrite the
       * 5-minute default, and moving the block above them would reverse that.
       */
      static
      {
         new PreferencesObserver();
      }

   /**
    * Keeps how many connections are currently in use.
    */
   private int m_usedConnectionCount;
   /**
    * Keeps how many unused connections are now in the unused pool
    */
   private int m_unusedConnectionCount;

   /**
    * Synchronizes manipulations with the connection pool
    */
   private final Object m_poolMutex;

   /**
    * The pool implemented as a two level map
    *
    * The map keeps session objects grouped first by docbaseKey,
    * and after - by UserKey.
    *
    * The docbaseKey is composed from docbase name and docbase security mode
    *
    * The UserKey is composed from domain name and user name
    */
   private Map m_unusedConnections;

   /**
    * Keeps unused connections ordered from the least recently
    * returned to the most recently returned
    */
   private Map m_orderedUnusedConnections;

   /**
    * The underlying connection factory to create new connections
    */
   private IDocbaseConnectionFactory m_connectionFactory;
}
