/*
 * Wraps the X.509 trust manager that the JVM's default TrustManagerFactory makes over the default
 * trust store, and passes every certificate check and issuer query straight to it.
 */
package com.seldevia.fc.client.impl.connection.docbase.netwise;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The trust manager used for SSL connections on IBM JVMs: the JVM's default X.509 trust manager,
 * over the default trust store.
 */
public class IBMX509TrustManager implements X509TrustManager
{
    public IBMX509TrustManager() throws Exception
    {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the JVM's default trust store.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // There is no break, so when the factory lists more than one X509TrustManager, the last
        // one listed is the one kept.
        for (TrustManager manager : factory.getTrustManagers())
        {
            if (manager instanceof X509TrustManager)
                found = (X509TrustManager) manager;
        }
        // Construction fails here rather than leave the delegate null, since every later check
        // calls it.
        if (found == null)
            throw new IllegalStateException("No X509 trust manager");
        m_delegate = found;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        m_delegate.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        m_delegate.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers()
    {
        return m_delegate.getAcceptedIssuers();
    }

    private final X509TrustManager m_delegate;
}
