package com.seldevia.fc.client.impl.session;

import com.seldevia.fc.client.IDfSession;

import java.util.Collection;

/**
 * Sessions registered under keys, without keeping them open: an entry lives as long as its
 * session is connected.
 */
public interface ISessionRegistry
{
    /** A new owning handle on the session registered under the key, or null if none is connected. */
    IDfSession getStrongHandle(Object key);

    void put(Object key, ISession session);

    /** The keys of the connected sessions. */
    Collection<Object> getAllKeys();

    /** A handle that uses the registered session without owning it; null if none. */
    ISession getWeakHandle(Object key);
}
