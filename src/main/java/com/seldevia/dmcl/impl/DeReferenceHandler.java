package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code dereference,<session>,<object>}: the id of the object a reference (mirror) object refers to.
 */
public class DeReferenceHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        return sysObject(session(apiContext, args), args).dereference().getId();
    }
}
