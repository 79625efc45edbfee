package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfACL;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;

/**
 * {@code useacl,<session>,<object>,<acl name>[,<domain>]}: gives the cached object (one with
 * acl_name and acl_domain, saved by save) the ACL. Without a domain the ACL is looked for in the
 * session user's domain, then in the repository owner's.
 */
public class UseAclHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject object = object(context, args);
        String name = required(args.nextToken(), "acl name");
        String domain = args.nextToken();
        IDfSession session = context.getSession();
        IDfACL acl;
        if (domain.length() > 0)
            acl = session.getACL(domain, name);
        else
        {
            domain = session.getLoginUserName();
            acl = session.getACL(domain, name);
            if (acl == null)
                acl = session.getACL(session.getDocbaseOwnerName(), name);
        }
        if (acl == null)
            throw new DfException("DM_ACL_E_NOT_FOUND", new Object[] { name, domain });
        object.setString("acl_name", acl.getObjectName());
        object.setString("acl_domain", acl.getDomain());
        return true;
    }
}
