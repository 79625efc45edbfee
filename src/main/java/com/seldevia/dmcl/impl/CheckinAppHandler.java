package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.List;

/**
 * {@code checkinapp,<session>,<object>,<application type>[,<version labels>[,<keep lock>]]}: a checkin
 * on behalf of an application: the new version's a_application_type is the one given. Returns the
 * new version's id.
 */
public class CheckinAppHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        object.setString("a_application_type", required(args.nextToken(), "application type"));
        String labels = orNull(args.nextToken());
        List<IDfId> versions = otherVersions(context, object);
        IDfId newId = object.checkin(flag(args.nextToken(), false, "keep lock"), labels);
        invalidate(context, versions);
        context.fetch(newId);
        return newId.getId();
    }
}
