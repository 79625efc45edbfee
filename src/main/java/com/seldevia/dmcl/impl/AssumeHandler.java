package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLoginInfo;

/**
 * {@code assume,<session>,<user>,<password>[,<domain>]}: the session goes on as that user; the
 * objects it cached under the former user are dropped.
 */
public class AssumeHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfLoginInfo login = loginInfo(args, true);
        context.getSession().assume(login);
        context.purgeObjects();
        return true;
    }
}
