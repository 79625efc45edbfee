/*
 * Tests how the privileged-role manager reads a module object's privilege flag and role list from
 * the repository, caches them, and turns them into role permissions for one repository, and which
 * claims it refuses. Each test creates module objects through the fixture and passes them to the
 * manager with a session. The manager comes from getInstance rather than being built per test, so
 * module names must not clash with names it cached earlier.
 */
package com.seldevia.fc.client.impl.bof.security;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfRuntimeException;

import java.security.PermissionCollection;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PrivilegedRoleManagerTest
{
    private RepositoryFixture m_fixture;
    private IDfSession m_session;
    /**
     * The nanosecond stamp gives each test instance its own module names, so names cached by the
     * manager in an earlier test are not met again.
     */
    private final String m_prefix = "p" + System.nanoTime() + "_";

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        m_session = m_fixture.newSession();
    }

    @After
    public void stop() throws Exception
    {
        m_session.disconnect();
        m_fixture.close();
    }

    /**
     * Creates a dmc_module object named with the prefix and returns its id as text; the roles go
     * in as a list for a_privilege_roles, so a call with no roles stores an empty list.
     */
    private String module(String name, boolean privileged, String... roles)
    {
        return m_fixture.m_repository.create("dmc_module", values("object_name", m_prefix + name, "a_is_privileged", privileged,
            "a_privilege_roles", List.of(roles)));
    }

    /** A privileged module's roles become its escalation privileges; changed roles are an abuse attempt. */
    @Test
    public void cachesRolesOfPrivilegedModuleAndRefusesChangedRoles() throws Exception
    {
        String id = module("m", true, "r1", "r2");
        PrivilegedRoleManager manager = PrivilegedRoleManager.getInstance();
        // The name carries a leading space, yet the lookup below with the unpadded name still
        // finds the cached roles.
        manager.cachePrivilegedRolesOf(" " + m_prefix + "m", m_session);
        PermissionCollection privileges = manager.getEscalationPrivileges(m_prefix + "m", "repo1");
        // Each cached role becomes a RolePermission named role, dot, repository, with the
        // propagate action: r1 in repo1 gives r1.repo1.
        assertTrue(privileges.implies(new RolePermission("r1.repo1", "propagate")));
        assertTrue(privileges.implies(new RolePermission("r2.repo1", "propagate")));
        assertFalse(privileges.implies(new RolePermission("r3.repo1", "propagate")));
        // Caching again while the stored roles are unchanged succeeds.
        manager.cachePrivilegedRolesOf(m_prefix + "m", m_session);

        IDfPersistentObject stored = m_session.getObject(new DfId(id));
        // Adding r3 and saving makes the stored list r1, r2, r3, which no longer matches the
        // cached r1, r2.
        stored.appendString("a_privilege_roles", "r3");
        stored.save();
        assertFails("DFC_PRIVILEGE_ERROR_ABUSE_ATTEMPT", () -> manager.cachePrivilegedRolesOf(m_prefix + "m", m_session));
    }

    /** Modules that claim no privilege or no role, unknown modules and uncached lookups are refused. */
    @Test
    public void refusesIllegalClaims() throws Exception
    {
        module("plain", false, "r1");
        module("empty", true);
        PrivilegedRoleManager manager = PrivilegedRoleManager.getInstance();
        assertFails("DFC_PRIVILEGE_ILLEGAL_ROLE_CLAIM", () -> manager.cachePrivilegedRolesOf(m_prefix + "plain", m_session));
        assertFails("DFC_PRIVILEGE_EMPTY_ROLE_CLAIM", () -> manager.cachePrivilegedRolesOf(m_prefix + "empty", m_session));
        // No module with the name none was created, so the lookup query finds nothing.
        assertFails("DFC_PRIVILEGE_BAD_RESULT_FROM_PRIVILEGE_QUERY", () -> manager.cachePrivilegedRolesOf(m_prefix + "none", m_session));
        // The plain module was refused above, so it has no cache entry.
        assertFails("DFC_PRIVILEGE_UNKNOWN_OBJECT", () -> manager.getEscalationPrivileges(m_prefix + "plain", "repo1"));
    }

    /**
     * fail throws an AssertionError, which the catch does not take, so a call that returns
     * normally fails the test and names the expected id.
     */
    private static void assertFails(String messageId, Runnable call)
    {
        try
        {
            call.run();
            fail(messageId);
        }
        catch (DfRuntimeException e)
        {
            assertEquals(messageId, e.getMessageId());
        }
    }
}
