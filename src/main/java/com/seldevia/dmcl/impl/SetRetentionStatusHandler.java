/*
 * Sets a retainer's status for the setretentionstatus command through a new DfRetentionService,
 * acting on the cached retainer object.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfRetentionService;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code setretentionstatus,<session>,<retainer>,<status>}: 0 active, 1 inactive; changes the
 * cached retainer (saved by save).
 */
public class SetRetentionStatusHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject retainer = object(context, args);
        // The status token is required and must parse as an integer; only that parse happens here.
        new DfRetentionService().setRetentionStatus(retainer, toInt(required(args.nextToken(), "status"), "status"));
        return true;
    }
}
