/*
 * Resolves the session, then the sysobject named by the next argument, and removes that object's
 * assembly.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code disassemble,<session>,<object>}: removes the object's assembly.
 */
public class DisassembleHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        // The session lookup must come first, since both lookups take their tokens from args in
        // order.
        sysObject(context, args).disassemble();
        return true;
    }
}
