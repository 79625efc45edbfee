package com.seldevia.dmcl.impl;

import com.seldevia.com.DfClientX;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code getdocbasemap,<session>}: the repositories the docbrokers know (repeating r_docbase_name,
 * r_docbase_id, r_docbase_description, r_server_version) as a docbroker object; returns its id,
 * which also becomes the last object.
 */
public class GetDocbaseMapHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject map = new DfClientX().getDocbrokerClient().getDocbaseMap();
        context.setLastObjectId(map.getObjectId());
        apiContext.addDocbrokerObject(map.getObjectId(), map);
        return map.getObjectId().getId();
    }
}
