/*
 * Enumerates four connection protocols: IPv4 or IPv6, each native or SSL.
 */
package com.seldevia.fc.client.impl.connection.docbase;

public enum DocbaseConnectionProtocol {
    IPV4_NATIVE, IPV4_SSL, IPV6_NATIVE, IPV6_SSL;
}
