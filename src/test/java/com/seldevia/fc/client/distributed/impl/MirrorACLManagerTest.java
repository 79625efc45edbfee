/*
 * Tests how MirrorACLManager, built on a session of repo2 and a source document in repo1, picks
 * the ACL for a mirror object and fills refresh data. If repo2 has a usable ACL with the same
 * domain and name, that ACL is set on the mirror object and its id goes into _OBJECT_HANDLE_.
 * Otherwise the refresh data describes a new dm_acl to create, with a null handle and the source's
 * accessors. Each test gets fresh repositories and sessions.
 */
package com.seldevia.fc.client.distributed.impl;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.impl.ISysObject;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfId;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.Repository;

public class MirrorACLManagerTest
{
    private RepositoryFixture m_fixture;
    private Repository m_mirrorRepository;
    private IDfSession m_source;
    private IDfSession m_mirror;

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        m_mirrorRepository = m_fixture.addRepository("repo2", 2, "owner2");
        m_source = m_fixture.newSession();
        m_mirror = m_fixture.newSession("repo2");
    }

    @After
    public void stop() throws Exception
    {
        m_source.disconnect();
        m_mirror.disconnect();
        m_fixture.close();
    }

    /** An external ACL the mirror repository also has is used; one it lacks is copied with the source's stamp. */
    @Test
    public void usesExternalMirrorACLElseCopies() throws Exception
    {
        acl(m_fixture.m_repository, "dm_team", "shared", false);
        String mirrorACL = acl(m_mirrorRepository, "dm_team", "shared", false);
        MirrorACLManager manager = new MirrorACLManager((ISession) m_mirror, document("dm_team", "shared"));
        ISysObject mirrorObject = (ISysObject) m_mirror.newObject("dm_document");
        manager.setMirrorACL(mirrorObject);
        assertEquals("shared", mirrorObject.getACLName());
        // The stamp is -1 when the mirror's own ACL is reused, because nothing is copied.
        assertEquals(-1, manager.getRefACLVstamp());
        ITypedData data = manager.getRefreshData();
        assertFalse(data.getBoolean("_DIST_CREATE_NEW_ACL_"));
        assertEquals(mirrorACL, data.getValue("_OBJECT_HANDLE_", 0).toString());

        String solo = acl(m_fixture.m_repository, "dm_team", "solo", false);
        // The stamp is written straight into the stored values, so the copy can be checked against
        // 3.
        m_fixture.m_repository.get(solo).m_values.put("i_vstamp", 3);
        manager = new MirrorACLManager((ISession) m_mirror, document("dm_team", "solo"));
        // repo2 has no ACL named solo, so the manager copies it.
        assertFalse(manager.getUseExternalACL());
        assertEquals(3, manager.getRefACLVstamp());
        data = manager.getRefreshData();
        assertTrue(data.getBoolean("_DIST_CREATE_NEW_ACL_"));
        assertEquals(DfId.DF_NULLID, data.getValue("_OBJECT_HANDLE_", 0));
        assertEquals("dm_world", data.getValue("r_accessor_name", 0));
        assertEquals("dm_acl", data.getString("OBJECT_TYPE"));
    }

    /**
     * An internal source ACL is copied without a stamp; the source owner's domain is looked up as
     * the mirror owner's, and the refresh data refers to that mirror ACL.
     */
    @Test
    public void internalACLIsCopiedAndOwnerDomainIsMapped() throws Exception
    {
        acl(m_fixture.m_repository, "dm_team", "private", true);
        // repo2 has a matching external ACL, but because the source ACL is internal it is still
        // copied rather than reused.
        acl(m_mirrorRepository, "dm_team", "private", false);
        MirrorACLManager manager = new MirrorACLManager((ISession) m_mirror, document("dm_team", "private"));
        assertFalse(manager.getUseExternalACL());
        assertEquals(-1, manager.getRefACLVstamp());

        // The ACL is in user1's domain. The mirror ACL is looked for in owner2's domain, owner2
        // being the owner that repo2 was added with.
        acl(m_fixture.m_repository, "user1", "mine", false);
        String mirrorACL = acl(m_mirrorRepository, "owner2", "mine", false);
        manager = new MirrorACLManager((ISession) m_mirror, document("user1", "mine"));
        ISysObject mirrorObject = (ISysObject) m_mirror.newObject("dm_document");
        manager.setMirrorACL(mirrorObject);
        assertEquals("owner2", mirrorObject.getACLDomain());
        assertEquals(mirrorACL, manager.getRefreshData().getValue("_OBJECT_HANDLE_", 0).toString());
    }

    /**
     * Creates a document in repo1 that names its ACL by domain and name, and returns it through
     * the source session.
     */
    private ISysObject document(String aclDomain, String aclName) throws Exception
    {
        return (ISysObject) m_source.getObject(new DfId(m_fixture.m_repository.create("dm_document",
            values("object_name", aclName, "acl_domain", aclDomain, "acl_name", aclName))));
    }

    /**
     * Creates an ACL whose owner_name is its domain, with the single accessor dm_world, and
     * returns its id.
     */
    private static String acl(Repository repository, String domain, String name, boolean internal)
    {
        return repository.create("dm_acl", values("owner_name", domain, "object_name", name, "r_is_internal", internal,
            "r_accessor_name", List.of("dm_world"), "r_accessor_permit", List.of(3)));
    }
}
