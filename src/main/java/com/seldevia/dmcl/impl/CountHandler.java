package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code count,<session>,<object>}: the number of attributes (of an object, a collection row or a
 * docbroker map).
 */
public class CountHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        return String.valueOf(typedObject(context, args).getAttrCount());
    }
}
