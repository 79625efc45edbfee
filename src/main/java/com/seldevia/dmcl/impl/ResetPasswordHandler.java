package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code resetpassword,<session>,<user>,<new password>}: sets another user's password (the
 * session's user must be a superuser).
 */
public class ResetPasswordHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String user = required(args.nextToken(), "user");
        docbaseApi(context).resetPassword(user, required(args.nextToken(), "new password"));
        return true;
    }
}
