package com.seldevia.dmcl.impl;

import com.seldevia.com.DfClientX;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code getdocbrokermap,<session>}: the docbrokers of the settings (repeating host_name,
 * port_number, protocol, time_out) as a docbroker object; returns its id, which also becomes the
 * last object.
 */
public class GetDocbrokerMapHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfTypedObject map = new DfClientX().getDocbrokerClient().getDocbrokerMap();
        context.setLastObjectId(map.getObjectId());
        apiContext.addDocbrokerObject(map.getObjectId(), map);
        return map.getObjectId().getId();
    }
}
