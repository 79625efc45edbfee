package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code gettoken,<session>}: a new login ticket for the session's own user.
 */
public class GetTokenHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        return session(apiContext, args).getSession().getLoginTicket();
    }
}
