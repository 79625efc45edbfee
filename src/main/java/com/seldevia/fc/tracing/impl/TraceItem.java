package com.seldevia.fc.tracing.impl;

/**
 * One line of the trace, the message of the log4j events the tracer writes. The user, when known,
 * lets PerUserAppender split the trace by user.
 */
public class TraceItem
{
    public TraceItem(String user, String text)
    {
        m_user = user;
        m_text = text;
    }

    public String getUser()
    {
        return m_user;
    }

    @Override
    public String toString()
    {
        return m_text;
    }

    private final String m_user;
    private final String m_text;
}
