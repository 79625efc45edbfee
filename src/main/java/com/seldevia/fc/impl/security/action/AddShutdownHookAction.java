package com.seldevia.fc.impl.security.action;

import java.security.PrivilegedAction;

/**
 * Registers a JVM shutdown hook, as a privileged action.
 */
public class AddShutdownHookAction implements PrivilegedAction<Object>
{
    public AddShutdownHookAction(Thread hook)
    {
        m_hook = hook;
    }

    public Object run()
    {
        Runtime.getRuntime().addShutdownHook(m_hook);
        return null;
    }

    private final Thread m_hook;
}
