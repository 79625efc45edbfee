package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code checkout,<session>,<object>}: locks the object for the user; returns its id.
 */
public class CheckoutHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        return sysObject(session(apiContext, args), args).checkout().getId();
    }
}
