/*
 * Builds a proxy ITypedData that fetches the object through the API on its first use, then
 * forwards every call to the fetched data.
 */
package com.seldevia.fc.client.impl.typeddata;

import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.fc.common.IDfId;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Typed data of a stored object that the server has changed: the object is fetched again on the
 * first use of its data (other than asking its id), not when the change is made.
 */
public final class DelayedTypedData
{
    private DelayedTypedData()
    {
    }

    public static ITypedData newDelayedData(final DocbaseApi api, final IDfId objectId)
    {
        return (ITypedData) Proxy.newProxyInstance(ITypedData.class.getClassLoader(), new Class<?>[] { ITypedData.class },
            new InvocationHandler()
            {
                private ITypedData m_data;

                public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                {
                    // Until a fetch has happened, getObjectId is answered from the given id. Every
                    // other method triggers the fetch, including toString, equals and hashCode on
                    // the proxy.
                    if (m_data == null && method.getName().equals("getObjectId"))
                        return objectId;
                    try
                    {
                        // If the fetch throws, m_data stays null and the next call tries again.
                        // The synchronized invoke keeps concurrent first calls from fetching
                        // twice.
                        if (m_data == null)
                            m_data = api.fetch(objectId);
                        return method.invoke(m_data, args);
                    }
                    catch (InvocationTargetException e)
                    {
                        throw e.getCause();
                    }
                    catch (DfException e)
                    {
                        // Only a fetch failure reaches here. It is rethrown unchanged when the
                        // called method declares DfException; otherwise it is wrapped, because an
                        // undeclared checked exception thrown from a proxy would surface as
                        // UndeclaredThrowableException.
                        if (Arrays.asList(method.getExceptionTypes()).contains(DfException.class))
                            throw e;
                        throw new DfRuntimeException(e);
                    }
                }
            });
    }
}
