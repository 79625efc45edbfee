package com.seldevia.fc.client.impl.bof.security;

import com.seldevia.fc.client.security.DfRoleSpec;

import java.security.AccessControlContext;
import java.security.PermissionCollection;
import java.security.ProtectionDomain;

/**
 * Creates role requests. A privileged module's request is checked against the escalation
 * privileges granted to the module (PrivilegedRoleManager.getEscalationPrivileges), with the
 * "propagate" action; any other request is checked against the access control context of the
 * thread that checks it.
 */
public final class RoleRequestFactory
{
    private RoleRequestFactory()
    {
    }

    public static RoleRequest newRoleRequest(DfRoleSpec roleSpec)
    {
        return new RoleRequest(roleSpec, null);
    }

    /** Null privileges (a repository without privilege support) grant no role. */
    public static RoleRequest newModuleRoleRequest(DfRoleSpec roleSpec, PermissionCollection escalationPrivileges)
    {
        ProtectionDomain module = new ProtectionDomain(null, escalationPrivileges);
        return new RoleRequest(roleSpec, new AccessControlContext(new ProtectionDomain[] { module }));
    }
}
