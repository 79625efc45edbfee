package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.List;

/**
 * One API command as the host gave it: its method name (lower case), tokenizers over its
 * arguments, and the objects it touched (dropped from their session's cache when a method marked
 * for it fails).
 */
public class DmclCommandContext
{
    public DmclCommandContext(String command)
    {
        m_command = command == null ? "" : command;
        m_method = new CommandTokenizer(m_command).nextToken().toLowerCase();
    }

    public String getCommand()
    {
        return m_command;
    }

    public String getMethod()
    {
        return m_method;
    }

    /** A new tokenizer positioned after the method name. */
    public CommandTokenizer getArguments()
    {
        CommandTokenizer tokenizer = new CommandTokenizer(m_command);
        tokenizer.nextToken();
        return tokenizer;
    }

    /** The first argument, which names the session for every method but connect and authenticate. */
    String getSessionToken()
    {
        return getArguments().nextToken();
    }

    synchronized void objectAccessed(AApiSessionContext sessionContext, IDfId objectId)
    {
        m_accessed.add(new Object[] { sessionContext, objectId });
    }

    synchronized void invalidateAccessedObjects()
    {
        for (Object[] accessed : m_accessed)
            ((AApiSessionContext) accessed[0]).invalidate((IDfId) accessed[1]);
        m_accessed.clear();
    }

    private final String m_command;
    private final String m_method;
    private final List<Object[]> m_accessed = new ArrayList<Object[]>();
}
