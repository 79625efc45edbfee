package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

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
        return checkin(context, object, labels, args);
    }
}
