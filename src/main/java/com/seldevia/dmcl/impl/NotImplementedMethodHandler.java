package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * For method names that stay registered (so desc still reports their code and type) but that this
 * emulation does not carry out: every call fails with DM_API_E_NOTIMPL naming the method.
 */
public class NotImplementedMethodHandler implements IMethodHandler
{
    public String get(ApiContext apiContext, String method, CommandTokenizer remainingCommand) throws DfException
    {
        throw notImplemented(method);
    }

    public boolean set(ApiContext apiContext, String method, CommandTokenizer remainingCommand, String value) throws DfException
    {
        throw notImplemented(method);
    }

    public boolean exec(ApiContext apiContext, String method, CommandTokenizer remainingCommand) throws DfException
    {
        throw notImplemented(method);
    }

    static DfException notImplemented(String method)
    {
        return new DfException("DM_API_E_NOTIMPL", new Object[] { method });
    }
}
