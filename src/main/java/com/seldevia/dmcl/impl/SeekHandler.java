package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code seek,<session>,<collection>,<row>}: moves forward to the row (0 for the first); false
 * when the collection ends before it. Collections are read forward only.
 */
public class SeekHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String id = args.nextToken();
        int row = toInt(args.nextToken(), "row");
        context.getCollection(id);
        if (row < context.getRow(id))
            throw new DfException("DM_API_E_SEEKBACK", new Object[] { id, row, context.getRow(id) });
        while (context.getRow(id) < row)
        {
            if (!context.nextRow(id))
                return false;
        }
        return true;
    }
}
