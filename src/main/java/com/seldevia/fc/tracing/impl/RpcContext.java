package com.seldevia.fc.tracing.impl;

/**
 * A traced call to a server: the user of the connection (null when none), the server method, its
 * arguments and how it ended.
 */
public class RpcContext
{
    public RpcContext(String user, String methodName, Object[] args)
    {
        m_user = user;
        m_methodName = methodName;
        m_args = args;
    }

    public String getUser()
    {
        return m_user;
    }

    public String getMethodName()
    {
        return m_methodName;
    }

    public Object[] getArgs()
    {
        return m_args;
    }

    public Object getResult()
    {
        return m_result;
    }

    public void setResult(Object result)
    {
        m_result = result;
    }

    public Throwable getThrowable()
    {
        return m_throwable;
    }

    public void setThrowable(Throwable throwable)
    {
        m_throwable = throwable;
    }

    private final String m_user;
    private final String m_methodName;
    private final Object[] m_args;
    private Object m_result;
    private Throwable m_throwable;
}
