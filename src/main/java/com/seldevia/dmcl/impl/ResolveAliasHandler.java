package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.impl.IAliasResolution;
import com.seldevia.fc.common.DfException;

/**
 * {@code resolvealias,<session>,<object>,<alias reference>}: the value of "%alias" or
 * "%set.alias" in the object's own alias resolution (a workflow's), else with the session's alias set.
 */
public class ResolveAliasHandler extends WorkflowHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject object = object(context, args);
        String alias = required(args.nextToken(), "alias");
        if (object instanceof IAliasResolution)
            return ((IAliasResolution) object).resolveAlias(alias);
        return docbaseApi(context).aliasSetResolveAlias(object.getObjectId(), alias, context.getSession().getAliasSet());
    }
}
