package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code getlogin,<session>[,<user>]}: a new login ticket for the user (by default the session's
 * user; another user needs a superuser session). The ticket logs in in place of the password.
 */
public class GetLoginHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String user = args.nextToken();
        if (user.length() == 0)
            return context.getSession().getLoginTicket();
        return docbaseApi(context).getLoginTicket(user).getTicket();
    }
}
