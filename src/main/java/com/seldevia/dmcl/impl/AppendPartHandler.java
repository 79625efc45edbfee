package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code appendpart,<session>,<parent>,<component>[,<version label>[,<use node version label>[,<follow
 * assembly>[,<copy child>]]]]}: adds the component as the parent's last part (bound to its version
 * with the label, else to the one given); returns the containment id.
 */
public class AppendPartHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject parent = sysObject(context, args);
        IDfId component = id(context, args, "component");
        String label = orNull(args.nextToken());
        boolean useNodeLabel = flag(args.nextToken(), false, "use node version label");
        boolean followAssembly = flag(args.nextToken(), false, "follow assembly");
        String copyChild = args.nextToken();
        return parent.appendPart(component, label, useNodeLabel, followAssembly,
                                 number(copyChild, 0, "copy child")).getId();
    }
}
