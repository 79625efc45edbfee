/*
 * Get handler that reads the session, the workflow, four required names, the note and its flag,
 * then the component ids, and returns the new package's id as text.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;

/**
 * {@code addpackage,<session>,<workflow>,<activity>,<port>,<package>,<package type>,<note text or
 * id>,<persistent note>,<component>[,<component>...]}: the new package's id.
 */
public class AddPackageHandler extends WorkflowHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfWorkflow workflow = workflow(context, args);
        String activity = required(args.nextToken(), "activity");
        String port = required(args.nextToken(), "port");
        String packageName = required(args.nextToken(), "package");
        String packageType = required(args.nextToken(), "package type");
        String note = args.nextToken();
        // An omitted flag means false, and a token such as "x" fails with DM_API_E_BADARG.
        boolean persistent = flag(args.nextToken(), false, "persistent note");
        DfList components = new DfList(3);
        // Components are read until nextToken returns an empty token, and each goes through
        // toObjectId, so "l" names the last object.
        for (String token = args.nextToken(); token.length() > 0; token = args.nextToken())
            components.append(context.toObjectId(token));
        return workflow.addPackage(activity, port, packageName, packageType, note, persistent, components).getId();
    }
}
