package com.seldevia.fc.common;

import com.seldevia.fc.common.impl.MessageHelper;

/**
 * Checked error of the library. Built either from plain text, or from a message id and its
 * arguments, whose text comes from the message bundles (see MessageHelper). Numbered errors use the
 * message id DFC_ERROR_&lt;number&gt;.
 */
public class DfException extends Exception implements IDfException
{
    public DfException(String message)
    {
        super(message);
        m_message = message;
    }

    public DfException(Throwable cause)
    {
        super(cause);
        if (cause instanceof DfException)
        {
            DfException dfe = (DfException) cause;
            m_messageId = dfe.m_messageId;
            m_args = dfe.m_args;
            m_errorCode = dfe.m_errorCode;
            m_message = dfe.getMessage();
        }
        else
            m_message = cause == null ? null : cause.toString();
    }

    public DfException(String messageId, Object[] args)
    {
        this(messageId, args, null);
    }

    public DfException(String messageId, Throwable cause)
    {
        this(messageId, null, cause);
    }

    public DfException(String messageId, Object[] args, Throwable cause)
    {
        super(cause);
        m_messageId = messageId;
        m_args = args;
        m_message = MessageHelper.getMessage(messageId, args);
    }

    public DfException(int errorCode)
    {
        this(NUMBERED_ID_PREFIX + errorCode, (Object[]) null);
        m_errorCode = errorCode;
    }

    public DfException(int errorCode, String message)
    {
        super(message);
        m_errorCode = errorCode;
        m_message = message;
    }

    /** A numbered error whose text is the bundle entry DFC_ERROR_&lt;errorCode&gt; filled with the arguments. */
    public DfException(int errorCode, String arg0, String arg1, String arg2)
    {
        this(NUMBERED_ID_PREFIX + errorCode, new Object[] { arg0, arg1, arg2 });
        m_errorCode = errorCode;
    }

    @Override
    public String getMessage()
    {
        return m_message;
    }

    public void setMessage(String message)
    {
        m_message = message;
    }

    public String getMessageId()
    {
        return m_messageId;
    }

    public Object[] getArguments()
    {
        return m_args;
    }

    public int getErrorCode()
    {
        return m_errorCode;
    }

    public static final String NUMBERED_ID_PREFIX = "DFC_ERROR_";

    private String m_message;
    private String m_messageId;
    private Object[] m_args;
    private int m_errorCode;
}
