/*
 * Handles uninstall: reads the session, takes the next token as a lifecycle policy through the
 * sysobject helper, and uninstalls it.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code uninstall,<session>,<policy>}: uninstalls the lifecycle.
 */
public class UnInstallHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        policy(context, args).uninstall();
        return true;
    }
}
