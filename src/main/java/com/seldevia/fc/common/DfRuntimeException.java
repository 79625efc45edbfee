/*
 * Unchecked exception that keeps its own message text, which getMessage returns instead of the
 * superclass message. When it is built from a message id, the text comes from
 * MessageHelper.getMessage(id, args). When it wraps a DfException, it takes over that exception's
 * id, arguments and message, so callers reading getMessageId see the original failure.
 */
package com.seldevia.fc.common;

import com.seldevia.fc.common.impl.MessageHelper;

/**
 * Unchecked counterpart of DfException, with the same message id and argument scheme.
 */
public class DfRuntimeException extends RuntimeException
{
    public DfRuntimeException(String message)
    {
        // With plain text, the message id and arguments stay null.
        super(message);
        m_message = message;
    }

    public DfRuntimeException(Throwable cause)
    {
        super(cause);
        // Copying the id and arguments keeps them visible after the wrap. Any other cause gives
        // its toString text, for example "java.io.IOException: disk full", and no id.
        if (cause instanceof DfException)
        {
            m_messageId = ((DfException) cause).getMessageId();
            m_args = ((DfException) cause).getArguments();
            m_message = cause.getMessage();
        }
        else
            m_message = cause == null ? null : cause.toString();
    }

    public DfRuntimeException(String messageId, Object[] args)
    {
        this(messageId, args, null);
    }

    public DfRuntimeException(String messageId, Throwable cause)
    {
        this(messageId, null, cause);
    }

    public DfRuntimeException(String messageId, Object[] args, Throwable cause)
    {
        // The cause may be null. MessageHelper builds the text once here, and getMessage returns
        // that same string afterwards.
        super(cause);
        m_messageId = messageId;
        m_args = args;
        m_message = MessageHelper.getMessage(messageId, args);
    }

    /** Returns a runtime exception unchanged, and wraps any other throwable. */
    public static RuntimeException convertToRuntimeException(Throwable t)
    {
        // An IllegalStateException comes back as the same object, while an IOException comes back
        // wrapped in a new DfRuntimeException.
        if (t instanceof RuntimeException)
            return (RuntimeException) t;
        return new DfRuntimeException(t);
    }

    @Override
    public String getMessage()
    {
        return m_message;
    }

    public String getMessageId()
    {
        return m_messageId;
    }

    public Object[] getArguments()
    {
        return m_args;
    }

    private final String m_message;
    /**
     * Not final, because only some constructors set the id and arguments.
     */
    private String m_messageId;
    private Object[] m_args;
}
