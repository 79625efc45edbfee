/*
 * Runs aspect and ACL commands through the shared adapter against a repository fixture. setUp
 * starts the fixture, creates the aspect type a1, connects as user1 and saves a new document.
 * Tests build commands with cmd, which puts the current session after the method name, and check
 * failures with assertError. tearDown disconnects every session, drains the apisession messages
 * and closes the fixture.
 */
package com.seldevia.dmcl.impl;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.impl.bof.cache.ClassCacheManagerTest;
import com.seldevia.fc.client.impl.bof.compoundclass.AspectMgr;
import com.seldevia.fc.client.impl.bof.compoundclass.AspectTypeInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The aspect and ACL commands, as a native host sends them. */
public class DmclAspectAclTest
{
    private final DmclApiNativeAdapter m_api = DmclApiNativeAdapter.getInstance();
    private RepositoryFixture m_fixture;
    private String m_session;
    private String m_document;

    @Before
    public void setUp() throws Exception
    {
        m_fixture = RepositoryFixture.start("dfc.data.dir", ClassCacheManagerTest.DATA_DIR);
        m_fixture.m_repository.create("dmc_aspect_type", values("object_name", "a1"));
        m_session = m_api.get("connect,repo1,user1,secret");
        m_document = m_api.get("create," + m_session + ",dm_document");
        // The document is stored once here, so every test starts from a saved object.
        assertTrue(m_api.exec("save," + m_session + "," + m_document));
    }

    @After
    public void tearDown()
    {
        m_api.exec("disconnectall,c");
        m_api.get("getmessage,apisession");
        m_fixture.close();
    }

    private String cmd(String method, String... args)
    {
        // Example: cmd("get", "d1", "object_name") gives "get,<session>,d1,object_name"; because
        // m_session is read on each call, reconnecting redirects later commands.
        return method + "," + m_session + "," + String.join(",", args);
    }

    private void assertError(String messageId)
    {
        // Only the bracketed id at the start of the first queued message is compared.
        assertTrue(m_api.get("getmessage," + m_session).startsWith("[" + messageId + "]"));
    }

    @Test
    public void attachesAndDetachesAspects()
    {
        // attachaspect is a set call that takes the aspect name as its value, and the name shows
        // in r_aspect_name before any save.
        assertTrue(m_api.set(cmd("attachaspect", m_document), "a1"));
        assertEquals("a1", m_api.get(cmd("get", m_document, "r_aspect_name[0]")));
        assertTrue(m_api.exec(cmd("save", m_document)));
        // After saving, attaching a1 again fails as a duplicate; an aspect type that does not
        // exist fails as unknown.
        assertFalse(m_api.set(cmd("attachaspect", m_document), "a1"));
        assertError("DM_ASPECT_E_DUPLICATE");
        assertFalse(m_api.set(cmd("attachaspect", m_document), "nosuch"));
        assertError("DM_ASPECT_E_UNKNOWN");

        assertTrue(m_api.exec(cmd("detachaspect", m_document, "a1")));
        // values returns the count of a repeating attribute as text, here "0" once the only aspect
        // is gone.
        assertEquals("0", m_api.get(cmd("values", m_document, "r_aspect_name")));
        assertFalse(m_api.exec(cmd("detachaspect", m_document, "a1")));
        assertError("DM_ASPECT_E_NOT_ATTACHED");
    }

    /** A copy (saveasnew) keeps the aspects their copy policy keeps, a new version (checkin) those their versioning policy keeps. */
    @Test
    public void copiesAndNewVersionsKeepAspectsByTheirPolicies()
    {
        // Judged by the assertions below, the fifth argument is the versioning policy and the
        // sixth the copy policy: b_nocopy keeps on versioning and drops on copy, and b_noversion
        // does the reverse.
        AspectMgr.registerBuiltinAspectType("b_nocopy", null, null, null, AspectTypeInfo.POLICY_KEEP, AspectTypeInfo.POLICY_DROP,
                                            null, null, null, null, null, false, false, false);
        AspectMgr.registerBuiltinAspectType("b_noversion", null, null, null, AspectTypeInfo.POLICY_DROP, AspectTypeInfo.POLICY_KEEP,
                                            null, null, null, null, null, false, false, false);
        for (String aspect : new String[] { "a1", "b_nocopy", "b_noversion" })
            assertTrue(m_api.set(cmd("attachaspect", m_document), aspect));
        assertTrue(m_api.exec(cmd("save", m_document)));

        // saveasnew returns the copy's id, and the copy lacks b_nocopy.
        assertEquals(List.of("a1", "b_noversion"), aspects(m_api.get(cmd("saveasnew", m_document))));
        // checkout returns the same object's id; checkin returns the new version, which lacks
        // b_noversion, while the original at the next check keeps all three aspects.
        assertEquals(m_document, m_api.get(cmd("checkout", m_document)));
        assertEquals(List.of("a1", "b_nocopy"), aspects(m_api.get(cmd("checkin", m_document))));
        assertEquals(List.of("a1", "b_nocopy", "b_noversion"), aspects(m_document));
    }

    private List<String> aspects(String object)
    {
        List<String> aspects = new ArrayList<String>();
        // The count is read again on each pass through get on r_aspect_name with the index.
        for (int i = 0; i < Integer.parseInt(m_api.get(cmd("values", object, "r_aspect_name"))); i++)
            aspects.add(m_api.get(cmd("get", object, "r_aspect_name[" + i + "]")));
        return aspects;
    }

    /** grant and revoke change a cached ACL's entries; useacl finds an ACL in the user's, then the owner's domain. */
    @Test
    public void grantsRevokesAndUsesAcls()
    {
        // The ACL starts with one entry, dm_world, so the grants below land at indexes 1 and 2.
        String acl = m_fixture.m_repository.create("dm_acl", values("object_name", "acl1", "owner_name", "user1",
            "r_accessor_name", List.of("dm_world"), "r_accessor_permit", List.of(3), "r_accessor_xpermit", List.of(0),
            "r_is_group", List.of(false)));
        m_fixture.m_repository.create("dm_group", values("group_name", "grp1"));

        // The permit name write stores 6, and the extended permits change_permit and change_owner
        // store 24; revoking change_owner later leaves 8, so change_owner accounts for 16 of the
        // 24.
        assertTrue(m_api.exec(cmd("grant", acl, "user2", "write", "change_permit,change_owner")));
        // A numeric permit is accepted as well, and because grp1 is a group, r_is_group at index 2
        // is T.
        assertTrue(m_api.exec(cmd("grant", acl, "grp1", "2")));
        assertEquals("6", m_api.get(cmd("get", acl, "r_accessor_permit[1]")));
        assertEquals("24", m_api.get(cmd("get", acl, "r_accessor_xpermit[1]")));
        assertEquals("T", m_api.get(cmd("get", acl, "r_is_group[2]")));
        assertTrue(m_api.exec(cmd("revoke", acl, "user2", "change_owner")));
        assertEquals("8", m_api.get(cmd("get", acl, "r_accessor_xpermit[1]")));
        // Revoking without naming permits removes user2's entry entirely, and grp1 moves up to
        // index 1.
        assertTrue(m_api.exec(cmd("revoke", acl, "user2")));
        assertEquals("grp1", m_api.get(cmd("get", acl, "r_accessor_name[1]")));
        assertTrue(m_api.exec(cmd("save", acl)));
        // Failures: revoking an accessor that has no entry, granting permit 9, which is rejected
        // as bad, and granting on a document, which is not an ACL.
        assertFalse(m_api.exec(cmd("revoke", acl, "user9")));
        assertError("DM_ACL_E_NO_ACCESSOR");
        assertFalse(m_api.exec(cmd("grant", acl, "user2", "9")));
        assertError("DM_ACL_E_BAD_PERMIT");
        assertFalse(m_api.exec(cmd("grant", m_document, "user2", "3")));
        assertError("DM_API_E_BADOBJTYPE");

        m_fixture.m_repository.addUser("user2", "secret2");
        // Reconnecting as user2 replaces m_session, so the following cmd calls run in user2's
        // session.
        m_session = m_api.get("connect,repo1,user2,secret2");
        String document = m_api.get(cmd("create", "dm_document"));
        // Without a domain, useacl finds acl1 under its owner user1 after looking in user2's
        // domain; naming user2 as the domain at the later call finds nothing.
        assertTrue(m_api.exec(cmd("useacl", document, "acl1")));
        assertEquals("acl1", m_api.get(cmd("get", document, "acl_name")));
        assertEquals("user1", m_api.get(cmd("get", document, "acl_domain")));
        assertFalse(m_api.exec(cmd("useacl", document, "acl1", "user2")));
        assertError("DM_ACL_E_NOT_FOUND");
    }
}
