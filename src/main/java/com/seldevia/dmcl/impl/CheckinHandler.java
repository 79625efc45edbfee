package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code checkin,<session>,<object>[,<version labels>[,<keep lock>]]}: stores the object's changes as a
 * new version (labels comma-separated, quoted when more than one: a version number and symbolic
 * labels; none gives the next number and CURRENT); the new version is read into the cache and
 * becomes the last object; returns its id.
 */
public class CheckinHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String labels = orNull(args.nextToken());
        return checkin(context, object, labels, args);
    }
}
