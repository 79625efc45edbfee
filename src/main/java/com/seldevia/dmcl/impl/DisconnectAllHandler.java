package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code disconnectall[,<session>]}: ends every session the API knows; the first failure is
 * reported after all are tried.
 */
public class DisconnectAllHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        DfException failure = null;
        for (DocbaseSessionContext context : apiContext.getSessionContexts())
        {
            apiContext.removeSession(context);
            try
            {
                context.reset();
                context.getSession().disconnect();
            }
            catch (DfException e)
            {
                if (failure == null)
                    failure = e;
            }
        }
        if (failure != null)
            throw failure;
        return true;
    }
}
