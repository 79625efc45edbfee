package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.HashMap;
import java.util.Map;

/**
 * {@code publish_dd,<session>[,<type>]}: publishes the data dictionary of the type and its
 * subtypes, or of every type (superuser).
 */
public class Publish_ddHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        Map<String, Object> arguments = new HashMap<String, Object>();
        arguments.put("TYPE_NAME", args.nextToken());
        docbaseApi(context).apply(DfId.DF_NULLID, "PUBLISH_DD", arguments);
        return true;
    }
}
