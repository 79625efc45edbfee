/*
 * Resolves the session from the command, reads the old and new passwords in order and passes both
 * to the repository session.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code changepassword,<session>,<old password>,<new password>}: changes the password of the
 * session's user.
 */
public class ChangePasswordHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        // This is read before the new password because tokens are consumed left to right.
        String oldPassword = args.nextToken();
        context.getSession().changePassword(oldPassword, required(args.nextToken(), "new password"));
        return true;
    }
}
