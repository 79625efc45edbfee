/*
 * Handles updatepart: reads the containment object of the parent's part and uses its stored values
 * as defaults for the omitted options, so an empty token keeps that setting as it was. All tokens
 * are read in command order before updatePart is called once.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code updatepart,<session>,<parent>,<containment>[,<version label>[,<order no>[,<use node version
 * label>[,<follow assembly>[,<copy child>]]]]]}: changes the part; what is omitted stays.
 */
public class UpdatePartHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject parent = sysObject(context, args);
        IDfId containmentId = id(context, args, "containment");
        // The containment is fetched from the session to supply the current version label, flags
        // and copy-child value.
        IDfPersistentObject part = context.getSession().getObject(containmentId);
        String label = args.nextToken();
        String order = args.nextToken();
        boolean useNodeLabel = flag(args.nextToken(), part.getBoolean("use_node_ver_label"), "use node version label");
        boolean followAssembly = flag(args.nextToken(), part.getBoolean("follow_assembly"), "follow assembly");
        String copyChild = args.nextToken();
        // An empty label keeps version_label and an empty copy-child keeps copy_child, while an
        // omitted order number reaches updatePart as -1.
        parent.updatePart(containmentId, label.length() == 0 ? part.getString("version_label") : label,
                          number(order, -1, "order no"), useNodeLabel, followAssembly,
                          copyChild.length() == 0 ? part.getInt("copy_child") : toInt(copyChild, "copy child"));
        return true;
    }
}
