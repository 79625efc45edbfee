/*
 * Tests SessionSource, which gives either a fixed session or an operation's session read at each
 * getSession call; the sessions are dynamic proxies.
 */
package com.seldevia.operations.impl.common.query;

import static org.junit.Assert.assertSame;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.operations.PlainOperation;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class SessionSourceTest
{
    private static IDfSession session(final String docbase)
    {
        // getDocbaseName returns the given name and every other method returns null, enough to
        // tell two proxies apart.
        return (IDfSession) Proxy.newProxyInstance(IDfSession.class.getClassLoader(), new Class<?>[] { IDfSession.class },
            (proxy, method, args) -> method.getName().equals("getDocbaseName") ? docbase : null);
    }

    /** A fixed session, or the operation's session at the time it is asked for. */
    @Test
    public void givesFixedOrCurrentSession() throws Exception
    {
        IDfSession first = session("repo1");
        IDfSession second = session("repo2");
        assertSame(first, SessionSource.getSessionSource(first).getSession());
        PlainOperation op = new PlainOperation(null);
        // The source is made before any session is set, so it has to read the operation each time
        // it is asked.
        SessionSource source = SessionSource.getSessionSource(op);
        op.setSession(first);
        assertSame(first, source.getSession());
        op.setSession(second);
        assertSame(second, source.getSession());
    }
}
