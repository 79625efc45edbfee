package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code setbatchhint,<session>,<rows>}: how many rows per server round trip the host wants for the
 * session's queries; only checked, as the server protocol answers a query in one reply.
 */
public class SetBatchHintHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        session(apiContext, args);
        int rows = toInt(args.nextToken(), "batch size");
        if (rows < 0)
            throw new DfException("DM_API_E_BADARG", new Object[] { "batch size", rows });
        return true;
    }
}
