/*
 * Handles type: resolves the session and the object token, and returns the object's type name as
 * the command's string result.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code type,<session>,<object>}: the name of the object's type.
 */
public class TypeHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        return object(context, args).getType().getName();
    }
}
