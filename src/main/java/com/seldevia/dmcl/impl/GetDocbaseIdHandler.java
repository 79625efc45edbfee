/*
 * Returns a repository id: the session's own when no name follows, otherwise the id of the first
 * docbase map entry with that name.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfDocbaseMap;
import com.seldevia.fc.common.DfException;

/**
 * {@code getdocbaseid,<session>[,<repository>]}: the repository id, from the docbase map for a
 * named repository, else of the session's repository.
 */
public class GetDocbaseIdHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String docbase = args.nextToken();
        // An omitted repository argument gives an empty token, which takes this branch.
        if (docbase.length() == 0)
            return context.getSession().getDocbaseId();
        IDfDocbaseMap map = DfClient.getLocalClient().getDocbaseMap();
        for (int i = 0; i < map.getDocbaseCount(); i++)
        {
            // Names compare without case, so "Docs" matches an entry named "docs".
            if (map.getDocbaseName(i).equalsIgnoreCase(docbase))
                return map.getDocbaseId(i);
        }
        // Reached only after every map entry fails to match.
        throw new DfException("DM_API_E_NODOCBASE", new Object[] { docbase });
    }
}
