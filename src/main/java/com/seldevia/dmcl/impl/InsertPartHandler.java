package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code insertpart,<session>,<parent>,<component>,<before containment>[,<version label>[,<use node
 * version label>[,<follow assembly>[,<copy child>]]]]}: adds the component as a part before the given
 * one; returns the containment id.
 */
public class InsertPartHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject parent = sysObject(context, args);
        IDfId component = id(context, args, "component");
        IDfId before = id(context, args, "containment");
        String label = orNull(args.nextToken());
        boolean useNodeLabel = flag(args.nextToken(), false, "use node version label");
        boolean followAssembly = flag(args.nextToken(), false, "follow assembly");
        String copyChild = args.nextToken();
        return parent.insertPart(component, label, before, useNodeLabel, followAssembly,
                                 number(copyChild, 0, "copy child")).getId();
    }
}
