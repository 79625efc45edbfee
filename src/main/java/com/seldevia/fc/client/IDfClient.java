package com.seldevia.fc.client;

import com.seldevia.fc.client.search.IDfSearchService;
import com.seldevia.fc.client.transaction.IDfTransactionManager;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfLoginInfo;
import com.seldevia.operations.IDfOperationManager;

import java.util.Enumeration;

/**
 * The client of the library: sessions, docbroker information, services and network locations.
 * DfClient.getLocalClient() gives the process-wide one.
 */
public interface IDfClient
{
    /** A new session of the repository for the login; a bad login gives DfAuthenticationException. */
    IDfSession newSession(String docbaseName, IDfLoginInfo loginInfo) throws DfException;

    /**
     * The session shared under (repository, login, key): the one opened earlier while it is still
     * connected, else a new one. An encoded password counts as its plain text.
     */
    IDfSession getSharedSession(String docbaseName, IDfLoginInfo loginInfo, String key) throws DfException;

    /** Handles of the shared sessions registered under the key. */
    Enumeration enumSharedSessions(String key) throws DfException;

    /** The connected session with this id, or null. */
    IDfSession findSession(String sessionId) throws DfException;

    /** The connected session with this id (a session opened through the string-command API). */
    IDfSession adoptDMCLSession(String dmclSessionId) throws DfException;

    void unadoptDMCLSession(String dmclSessionId) throws DfException;

    /** Checks the login against the repository. */
    void authenticate(String docbaseName, IDfLoginInfo loginInfo) throws DfException;

    /** The password in the encoded form that logins accept in place of it. */
    String encryptPassword(String password) throws DfException;

    /** Makes the key in the file (created when missing) the key of encryptText and decryptText. */
    void initCrypto(String keyFile) throws DfException;

    /** Encrypts the text under the passphrase, or under the client's key when it is empty. */
    String encryptText(String text, String passphrase) throws DfException;

    /** The plain text of what encryptText gave for the same passphrase (or the client's key). */
    String decryptText(String text, String passphrase) throws DfException;

    IDfSessionManager newSessionManager();

    /** The client settings: the dfc.* preferences, as typed attributes. */
    IDfTypedObject getClientConfig() throws DfException;

    /** The docbrokers of the settings (repeating host_name, port_number, protocol, time_out). */
    IDfTypedObject getDocbrokerMap() throws DfException;

    IDfDocbaseMap getDocbaseMap() throws DfException;

    IDfGlobalModuleRegistry getModuleRegistry() throws DfException;

    IDfSearchService newSearchService(IDfSessionManager sessionManager);

    IDfSearchService newSearchService(IDfSessionManager sessionManager, String defaultMetadataDocbase);

    IDfRetentionService newRetentionService();

    IDfTransactionManager getTransactionManager();

    IDfNetworkLocationEntry getNetworkLocation(String locationId, String locale) throws DfException;

    IDfEnumeration getClientNetworkLocations(String clientIPAddress, String locale) throws DfException;

    IDfEnumeration getAllNetworkLocations(String locale) throws DfException;

    void addUnavailableAcsServer(String urlString) throws DfException;

    IDfOperationManager newOperationManager() throws DfException;
}
