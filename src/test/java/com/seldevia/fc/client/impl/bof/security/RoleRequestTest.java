package com.seldevia.fc.client.impl.bof.security;

import static org.junit.Assert.fail;

import com.seldevia.fc.client.security.DfRoleSpec;

import java.security.AccessControlException;
import java.security.Permissions;

import org.junit.Test;

public class RoleRequestTest
{
    /** A module granted r1 and r2 in repo1 may take r1 there, not r3, nor r1 elsewhere. */
    @Test
    public void moduleMayTakeOnlyItsRoles()
    {
        Permissions privileges = new Permissions();
        privileges.add(new RolePermission("r1.repo1", "propagate"));
        privileges.add(new RolePermission("r2.repo1", "propagate"));
        RoleRequestFactory.newModuleRoleRequest(new DfRoleSpec("r1"), privileges).check("repo1");
        denied(RoleRequestFactory.newModuleRoleRequest(new DfRoleSpec("r3"), privileges), "repo1");
        denied(RoleRequestFactory.newModuleRoleRequest(new DfRoleSpec("r1"), privileges), "repo2");
    }

    /**
     * A module request needs the propagate action, which a name-only grant lacks; a plain request
     * is checked against the calling code, which the default policy grants no role.
     */
    @Test
    public void actionsAndCallersAreChecked()
    {
        Permissions nameOnly = new Permissions();
        nameOnly.add(new RolePermission("r1.repo1"));
        denied(RoleRequestFactory.newModuleRoleRequest(new DfRoleSpec("r1"), nameOnly), "repo1");
        denied(RoleRequestFactory.newModuleRoleRequest(new DfRoleSpec("r1"), null), "repo1");
        denied(RoleRequestFactory.newRoleRequest(new DfRoleSpec("r1")), "repo1");
        try
        {
            new RolePermission("r1.repo1", "propagate,grant");
            fail();
        }
        catch (IllegalArgumentException expected)
        {
        }
    }

    private static void denied(RoleRequest request, String docbase)
    {
        try
        {
            request.check(docbase);
            fail(request.toString());
        }
        catch (AccessControlException expected)
        {
        }
    }
}
