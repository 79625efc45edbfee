package com.seldevia.fc.client.impl.connection.docbroker.netwise;

import com.seldevia.fc.client.DfIOException;
import com.seldevia.fc.client.impl.connection.docbase.netwise.IBMX509TrustManager;
import com.seldevia.fc.client.impl.connection.docbroker.IDocbrokerRpcClient;
import com.seldevia.fc.client.impl.connection.docbroker.IDocbrokerRpcClientFactory;
import com.seldevia.fc.client.impl.docbroker.DocbrokerMap;
import com.seldevia.fc.client.impl.docbroker.DocbrokerMapHelper;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.impl.preferences.IPreferencesObserver;
import com.seldevia.fc.common.impl.preferences.TypedPreferences;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * A factory class to return an instance of the NetwiseDocbrokerRpcClient.
 *
 * This class has two main functionalities.
 * 1) It takes care of choosing between a primary IPV6 address or a secondary IPV4 address of a docbroker entry.
 *    If IPV6 may be used, getAllByName can return a list of IPV6 and IPV4 addresses. We will choose the
 *    best possible IPV6 address (global, site local, link local) followed by the IPV4 address.
 *
 * 2) The factory also implements an exclude functionality where it can black list any docbroker(s) whose
 *    connection attempts have failed a threshold number of times. Once the docbroker has been black listed,
 *    any attempt to use it again will result in an exception to the client. A reset interval of 2 minutes
 *    is used to retry any excluded docbroker.
 */
public final class NetwiseDocbrokerRpcClientFactory implements IDocbrokerRpcClientFactory
{

    private static String[] s_cipherSuitesToEnable = null;
    private static TrustManager[] s_trustManager = null;
    private final Object m_syncObject = new Object();

    private static Map<DocBrokerIdentity, Integer> s_docbrokerFailureCount = new ConcurrentHashMap<>();
    private static int s_docbrokerExcludeFailureThreshold; //What is the threshold of docbroker requests we wait before
                                                          //we add a docbroker to the temporary exclude list
    private static long s_retryTimer = 2 * 60 * 1000; //Retry interval
    private final static int s_failedConnectionResponseTimeThreshold = 10; //What is the timer we use for opening a new socket connection in seconds

    static
    {
        new PreferencesObserver();
        Timer timer = new java.util.Timer(true);
        timer.scheduleAtFixedRate(new DocBrokerResetThread(), 1, s_retryTimer);
    }

    /**
     * Create a new Docbroker RPC client using the information in the docbroker map
     * at a given index.
     *
     * @param docbrokerMap the docbroker map
     * @param index the index into the docbroker map
     * @return a new docbroker RPC instance
     * @throws com.seldevia.fc.client.DfIOException When I/O fails
     * @throws com.seldevia.fc.common.DfException General exception
     */
    public IDocbrokerRpcClient newDocbrokerRpcClient(DocbrokerMap docbrokerMap, int index) throws DfException
    {
        try
        {
            return new NetwiseDocbrokerRpcClient(openSocket(docbrokerMap, index));
        }
        catch (IOException e)
        {
            throw DfIOException.newCommunicationFailureException(e);
        }
    }


    /**
     * Create a new Docbroker RPC client using the information given in the
     * parameters.
     *
     * @param host the host name
     * @param port the port number
     * @param timeoutSecs the time out in seconds
     * @return a new docbroker RPC instance
     * @throws com.seldevia.fc.client.DfIOException When I/O fails
     * @throws com.seldevia.fc.common.DfException General exception
     */
    public IDocbrokerRpcClient newDocbrokerRpcClient(String host, int port, int timeoutSecs) throws DfException
    {
        DocbrokerMap tempMap = DocbrokerMapHelper.createDocbrokerMap();

        DocbrokerMapHelper.addDocbrokerEntry(tempMap, host, port, null, timeoutSecs);

        return newDocbrokerRpcClient(tempMap, 0);
    }

    private Socket openSocket(DocbrokerMap docbrokerMap, int index) throws IOException
    {
        String host = docbrokerMap.getHostName(index);
        int port = docbrokerMap.getPortNumber(index);
        int timeoutSecs = docbrokerMap.getTimeOut(index);

        Socket socket = null;
        int connectMode = docbrokerMap.getSecureConnectMode(index);

        boolean isSecure = true;

        try
        {
            switch(connectMode)
            {
                case 0:
                    socket = connect(host, port, isSecure, timeoutSecs);
                    docbrokerMap.setSecureConnectMode(index, 3);
                    break;
                case 1:
                    isSecure = false;
                    socket = connect(host, port, isSecure, timeoutSecs);
                    docbrokerMap.setSecureConnectMode(index, 2);
                    break;
                case 2:
                    socket = connect(host, port, !isSecure, timeoutSecs);
                    break;
                case 3:
                    socket = connect(host, port, isSecure, timeoutSecs);
                    break;
            }
        }
        catch(IOException e)
        {
            if(connectMode == 2 || connectMode == 3)
            {
                throw e;
            }

            socket = connect(host, port, !isSecure, timeoutSecs);
            if(isSecure)
            {
                docbrokerMap.setSecureConnectMode(index, 2);
            }
            else
            {
                docbrokerMap.setSecureConnectMode(index, 3);
            }
        }

        return socket;
    }

    private Socket connect(String host, int port, boolean secure, int timeoutSecs) throws IOException
    {
        int connectPort = secure ? port + 1 : port;
        ResolvedIPAddress resolvedIPAddress = resolveHostNameCorrectly(host);
        DocBrokerIdentity docBrokerIdentity = new DocBrokerIdentity(resolvedIPAddress.getPrimary(), connectPort, secure);

        if(isBlackListed(docBrokerIdentity))
        {
            throw new IOException("DFC_DOCBROKER_EXCLUDED");
        }
        else
        {
            try
            {
                return openSocket(docBrokerIdentity, timeoutSecs);
            }
            catch(IOException ioEx)
            {
                updateDocBrokerExcludedList(docBrokerIdentity, ioEx);

                //Try with the secondary address if it exists.
                if (resolvedIPAddress.getSecondary() != null) {
                    if(!resolvedIPAddress.getPrimary().equals(resolvedIPAddress.getSecondary()))
                    {
                        try
                        {
                            docBrokerIdentity = new DocBrokerIdentity(resolvedIPAddress.getSecondary(), connectPort, secure);
                            if(isBlackListed(docBrokerIdentity))
                            {
                                throw new IOException("DFC_DOCBROKER_EXCLUDED");
                            }
                            else
                            {
                                return openSocket(docBrokerIdentity, timeoutSecs);
                            }
                        }
                        catch(IOException ex)
                        {
                            updateDocBrokerExcludedList(docBrokerIdentity, ex);
                            throw ex;
                        }
                    }
                    else
                    {
                        throw ioEx;
                    }
                }

                throw ioEx;
            }
        }
    }

    private static Socket openSocket(final DocBrokerIdentity docBrokerIdentity, final int timeoutSecs) throws IOException
    {
        try
        {
            return AccessController.doPrivileged(new PrivilegedExceptionAction<Socket>()
            {
                public Socket run() throws Exception
                {
                    Socket m_newSocket = docBrokerIdentity.getSecure() ? openSSLSocket() : openNormalSocket();
                    Timer timer = new Timer();

                    try
                    {
                        if (timeoutSecs > 0)
                        {
                            final Thread socketThread = Thread.currentThread();

                            timer.schedule(new TimerTask()
                            {
                                @Override
                                public void run()
                                {
                                    if (!m_newSocket.isConnected())
                                    {
                                        socketThread.interrupt();

                                        try
                                        {
                                            m_newSocket.close();
                                        }
                                        catch (Exception e)
                                        {
                                        }
                                    }
                                }
                            }, timeoutSecs * 1000);
                        }

                        m_newSocket.connect(new InetSocketAddress(docBrokerIdentity.getHost(), docBrokerIdentity.getPort()));
                        return m_newSocket;
                    }
                    finally
                    {
                        timer.cancel();

                        Thread.interrupted();
                    }
                }
            });
        }
        catch(java.security.PrivilegedActionException e)
        {
            Throwable cause = e.getCause();
            if (cause instanceof IOException)
            {
                throw (IOException)cause;
            }
            throw new IOException(cause);
        }
    }

    private static Socket openNormalSocket() throws IOException
    {
        return SocketFactory.getDefault().createSocket();
    }

    /**
     * Open an ssl socket, and handle the subtle issues related to sun and IBM
     * JVMs.
     *
     * @return an SSL socket
     * @throws Exception if error
     */
    private static Socket openSSLSocket() throws Exception
    {
        SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();

        String javaVendor = System.getProperty("java.vendor");
        if (javaVendor.contains("IBM"))
        {
            //On IBM JDKs the socket is created from an SSL context that uses the IBMX509TrustManager.
            SSLContext ctx = SSLContext.getInstance("SSL");
            ctx.init(null, getTrustManager(), null);
            socket = (SSLSocket)ctx.getSocketFactory().createSocket();
        }

        socket.setEnabledCipherSuites(getCipherSuitesToEnable());
        return socket;
    }

    /*
    * Resolves the host to the addresses to connect to:
    * 1. If the input host is a HostName, then return the best IPV6 address (if IPV6 may be used) and the
    *    first IPV4 address of the array returned by InetAddress.getAllByName
    * 2. If the input host is an IP address then return InetAddress.getByName(host)
    *
    */
    private ResolvedIPAddress resolveHostNameCorrectly(String host) throws IOException
    {
        if (!isHostName(host))
        {
            //For an IP address just return the address itself as both primary and secondary.
            InetAddress addressToUse = InetAddress.getByName(host);
            return new ResolvedIPAddress(addressToUse, addressToUse);
        }

        try
        {
            InetAddress v4Address = null;
            InetAddress v6Address = null;
            IPV6AddressType lastIPV6AddressType = null;

            InetAddress[] addrs = java.net.InetAddress.getAllByName(host);

            synchronized (m_syncObject)
            {
                for (InetAddress addr : addrs)
                {
                    if (addr instanceof Inet6Address && DfUtil.canUseIPV6())
                    {
                        DfLogger.debug(this, "IPV6 Address is: " + addr.getHostAddress(), null, null);

                        IPV6AddressType addressType = getIPV6AddressType((Inet6Address) addr);
                        if (lastIPV6AddressType == null)
                        {
                            //If the IPV6 address is valid then save it
                            if (addressType != IPV6AddressType.DONT_USE)
                            {
                                v6Address = addr;
                                lastIPV6AddressType = addressType;
                            }
                        }
                        else
                        {
                            switch (addressType)
                            {
                                case LINK_LOCAL:
                                    if (lastIPV6AddressType.ordinal() < IPV6AddressType.LINK_LOCAL.ordinal())
                                    {
                                        lastIPV6AddressType = IPV6AddressType.LINK_LOCAL;
                                        v6Address = addr;
                                    }

                                    break;

                                case SITE_LOCAL:
                                    if (lastIPV6AddressType.ordinal() < IPV6AddressType.SITE_LOCAL.ordinal())
                                    {
                                        lastIPV6AddressType = IPV6AddressType.SITE_LOCAL;
                                        v6Address = addr;
                                    }

                                    break;

                                case GLOBAL:
                                    if (lastIPV6AddressType.ordinal() < IPV6AddressType.GLOBAL.ordinal())
                                    {
                                        lastIPV6AddressType = IPV6AddressType.GLOBAL;
                                        v6Address = addr;
                                    }

                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                    else
                    {
                        if (addr instanceof Inet4Address)
                        {
                            if (v4Address == null)
                            {
                                v4Address = addr;
                            }

                            DfLogger.debug(this, "IPV4 Address is: " + addr.getHostAddress(), null, null);
                        }
                    }
                }

                return new ResolvedIPAddress(v6Address, v4Address);
            }
        }
        catch (Exception ex)
        {
            throw new IOException(ex.getMessage());
        }
    }

    private IPV6AddressType getIPV6AddressType(Inet6Address ipv6addr)
    {
        if (ipv6addr.isSiteLocalAddress())
        {
            return IPV6AddressType.SITE_LOCAL;
        }
        else
        {
            if (ipv6addr.isLinkLocalAddress())
            {
                return IPV6AddressType.LINK_LOCAL;
            }
            else
            {
                if (isUnicastGlobal(ipv6addr))
                {
                    return IPV6AddressType.GLOBAL;
                }
                else
                {
                    return IPV6AddressType.DONT_USE;
                }
            }
        }
    }


    private boolean isHostName(String host)
    {
        boolean isHost = false;

        //If the host address contains a ':' => its an IPV6 address
        if (host.contains(":"))
        {
            return isHost;
        }
        else
        {
            String[] hostComponents = host.split("[\\p{Punct}.]");
            try
            {
                for (String component : hostComponents)
                {
                    int ipPart = Integer.parseInt(component);
                    //Quick hack for extreme cases like 1234.1234.12345.12443
                    //this is not a valid IP address ergo must be a hostName
                    if (ipPart > 255 || ipPart < 1)
                    {
                        isHost = true;
                        break;
                    }
                }
            }
            catch (NumberFormatException numEx)
            {
                isHost = true;
            }

            return isHost;
        }
    }

    //Treats the address as global unicast when bit 0x2 of its first character is set
    private boolean isUnicastGlobal(Inet6Address ipv6Addr)
    {
        return (ipv6Addr.getHostAddress().charAt(0) & 0x2) == 0x2;
    }

    private static synchronized TrustManager[] getTrustManager() throws Exception
    {
        if (s_trustManager == null)
        {
            s_trustManager = new TrustManager[]{new IBMX509TrustManager()};
        }

        return s_trustManager;
    }


    /*The cipher suites are computed once and then cached*/
    private static synchronized String[] getCipherSuitesToEnable()
    {
        if (s_cipherSuitesToEnable == null)
        {
            SSLSocketFactory socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();

            List<String> cipherSuites = new ArrayList<String>(
                    Arrays.asList(socketFactory.getDefaultCipherSuites()));

            // Append the anonymous cipher suite used by the docbroker
            // to the JDK default cipher suites.
            cipherSuites.add("SSL_DH_anon_WITH_3DES_EDE_CBC_SHA");
            s_cipherSuitesToEnable = cipherSuites.toArray(new String[0]);
        }

        return s_cipherSuitesToEnable;
    }

    private synchronized void updateDocBrokerExcludedList(DocBrokerIdentity docBrokerIdentity, Exception e)
    {
        DfLogger.debug(this, "Docbroker request failed at " + docBrokerIdentity.getHost()
                + ":" + docBrokerIdentity.getPort() + " due to Exception "
                + e.getMessage(), null, e);

        Integer count = s_docbrokerFailureCount.get(docBrokerIdentity);
        if(count == null)
        {
            count = 1;
        }
        else
        {
            count++;
        }
        s_docbrokerFailureCount.put(docBrokerIdentity, count);
        if(s_docbrokerFailureCount.get(docBrokerIdentity) >= s_docbrokerExcludeFailureThreshold)
        {
            DfLogger.warn(this, "DFC_DOCBROKER_EXCLUDED",
                    new Object[]{
                    docBrokerIdentity.getHost(),
                    docBrokerIdentity.getPort(),
                    s_docbrokerExcludeFailureThreshold,
                    e.getMessage()}, e);
        }
    }

    private synchronized static void removeDocBrokerFromExcludedList(DocBrokerIdentity docBrokerIdentity)
    {
        s_docbrokerFailureCount.remove(docBrokerIdentity);
        DfLogger.info(NetwiseDocbrokerRpcClientFactory.class,
                "DFC_DOCBROKER_EXCLUDE_RESET",
                new Object[]{
                        docBrokerIdentity.getHost(),
                        docBrokerIdentity.getPort()}, null);

    }

    private synchronized boolean isBlackListed(DocBrokerIdentity docBrokerIdentity)
    {
        Integer count = s_docbrokerFailureCount.get(docBrokerIdentity);
        if(count == null || count < s_docbrokerExcludeFailureThreshold)
        {
            return false;
        }
        else
        {
            return true;
        }
    }


    private static class DocBrokerIdentity
    {
        private final java.net.InetAddress host;
        private final int port;
        private final boolean secure;

        public DocBrokerIdentity(java.net.InetAddress host, int port, boolean secure)
        {
            this.host = host;
            this.port = port;
            this.secure = secure;
        }

        @Override
        public boolean equals(Object o)
        {
            if(this == o)
            {
                return true;
            }
            if(o == null || getClass() != o.getClass())
            {
                return false;
            }

            DocBrokerIdentity that = (DocBrokerIdentity)o;

            if(port != that.port)
            {
                return false;
            }
            if(secure != that.secure)
            {
                return false;
            }
            if(host != null ? !host.equals(that.host) : that.host != null)
            {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode()
        {
            int result = host != null ? host.hashCode() : 0;
            result = 31 * result + port;
            result = 31 * result + (secure ? 1 : 0);
            return result;
        }

        public java.net.InetAddress getHost()
        {
            return host;
        }

        public int getPort()
        {
            return port;
        }

        public boolean getSecure()
        {
            return secure;
        }

    }

    private enum IPV6AddressType
    {
        DONT_USE, LINK_LOCAL, SITE_LOCAL, GLOBAL
    }

    private static class ResolvedIPAddress
    {

        private final InetAddress primary; //This is either the v6 address or the v4 address
        private final InetAddress secondary; //This is the v4 address or null if it doesn't exist (the primary itself for IP addresses)

        ResolvedIPAddress(InetAddress v6Address, InetAddress v4Address)
        {

            this.primary = v6Address == null ? v4Address : v6Address;
            this.secondary = v4Address;
        }

        InetAddress getPrimary()
        {
            return this.primary;
        }

        InetAddress getSecondary()
        {
            return this.secondary;
        }
    }

    private static final class PreferencesObserver implements IPreferencesObserver
    {
        PreferencesObserver()
        {
            DfPreferences.getInstance().addObserver(this);
            this.update(DfPreferences.getInstance(), null);
        }

        public void update(TypedPreferences preferences, String preferenceName)
        {
            DfPreferences p = (DfPreferences)DfPreferences.getInstance();
            s_docbrokerExcludeFailureThreshold = p.getDocBrokerExcludeFailureThreshold();
        }
    }

    private static class DocBrokerResetThread extends java.util.TimerTask
    {
        @Override
        public void run()
        {
            try
            {
                if(!s_docbrokerFailureCount.isEmpty())
                {
                    List<DocBrokerIdentity> currentIdentities = new ArrayList<>(s_docbrokerFailureCount.keySet());
                    for(DocBrokerIdentity docBrokerIdentity : currentIdentities)
                    {
                        if(s_docbrokerFailureCount.get(docBrokerIdentity) >= s_docbrokerExcludeFailureThreshold)
                        {
                            DfLogger.debug(this, "Trying to recconnect to excluded docbroker at "
                                    + docBrokerIdentity.getHost() + " and port " + docBrokerIdentity.getPort(), null, null);
                            //Try to connect

                            try
                            {
                                Socket socket = openSocket(docBrokerIdentity, s_failedConnectionResponseTimeThreshold);
                                if(socket != null)
                                {
                                    //remove this connection from the excluded list
                                    removeDocBrokerFromExcludedList(docBrokerIdentity);
                                    socket.close();
                                }
                            }
                            catch(Exception io)
                            {
                                DfLogger.debug(this, "Excluded docbroker still unreachable at host "
                                        + docBrokerIdentity.getHost() + " and port " + docBrokerIdentity.getPort()
                                        + " with Exception " + io.getMessage(), null, null);
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {
                DfLogger.warn(this, "Error occured while resetting the docbroker excluded list", null, e);
            }
        }
    }
}
