package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code iscached,<session>,<object>}: T when the session holds the object in its cache, else F.
 */
public class IsCachedHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        return toText(context.isCached(context.toObjectId(args.nextToken())));
    }
}
