package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.Collections;

/**
 * {@code reinit,<session>}: has the session's repository server read its configuration again and
 * announce itself to the docbroker as open (superuser).
 */
public class ReInitHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        docbaseApi(context).apply(DfId.DF_NULLID, "REINIT", Collections.emptyMap());
        return true;
    }
}
