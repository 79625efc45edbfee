/*
 * Drives RefreshHelper from the fixture's repo1 to an added repo2 and checks the transfer objects
 * that refresh returns. Each test registers source ids with addObject, pairs an id with a target
 * id where a counterpart already exists, and sets ReplicationOptions for the mode under test. In
 * these tests the list follows the order of addObject for the objects that need a transfer. The
 * source session connects as admin, whose user_privileges are set in start; the target session
 * comes from the fixture.
 */
package com.seldevia.fc.client.distributed.replica.impl.refresh.operation;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.DfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.distributed.replica.impl.refresh.RefreshHelper;
import com.seldevia.fc.client.distributed.replica.impl.refresh.helper.ReplicationOptions;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfLoginInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.Repository;

public class SysObjectCopyOperationTest
{
    private RepositoryFixture m_fixture;
    private Repository m_source;
    private Repository m_target;
    private IDfSession m_sourceSession;
    private IDfSession m_targetSession;
    /**
     * This is the id of /Replicas in repo2, which the options name as both target and related
     * folder.
     */
    private String m_targetFolder;

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        m_source = m_fixture.m_repository;
        m_source.get(m_source.addUser("admin", "secret")).m_values.put("user_privileges", 16);
        m_target = m_fixture.addRepository("repo2", 2, "owner2");
        // r_folder_path lets the options refer to this folder by the path /Replicas.
        m_targetFolder = m_target.create("dm_folder", values("object_name", "Replicas", "r_folder_path", List.of("/Replicas")));
        m_sourceSession = DfClient.getLocalClient().newSession("repo1", new DfLoginInfo("admin", "secret"));
        m_targetSession = m_fixture.newSession("repo2");
    }

    @After
    public void stop() throws Exception
    {
        m_sourceSession.disconnect();
        m_targetSession.disconnect();
        m_fixture.close();
    }

    /**
     * A non-federated replica gets the replica owner, ACL, store and full-text setting, no events,
     * only the target's folders, the target cabinet and the reference of a mirror source.
     */
    @Test
    public void transferObjectOfNewReplica() throws Exception
    {
        String cabinet = m_target.create("dm_cabinet", values("object_name", "Cab"));
        String sourceFolder = m_source.create("dm_folder", values("object_name", "f1"));
        // The document is linked to a folder that exists only in repo1 and to the target folder's
        // id. It is flagged as a reference, so the dm_reference below applies.
        String document = m_source.create("dm_document", values("object_name", "d", "owner_name", "user1",
            "r_has_events", true, "acl_domain", "user1", "acl_name", "a1", "a_storage_type", "filestore_01",
            "i_folder_id", List.of(sourceFolder, m_targetFolder), "i_is_reference", true));
        // This reference's ref object id and database name come through as _DIST_REPLICA_REF_ID_
        // and _DIST_REPLICA_REFDB_.
        m_source.create("dm_reference", values("r_mirror_object_id", document, "r_ref_object_id", "0900000300000001",
            "binding_label", "CURRENT", "reference_db_name", "repo3"));
        ReplicationOptions options = new ReplicationOptions();
        options.setReplicaOwner("rep");
        options.setReplicaACL("rep", "rep_acl");
        options.setReplicaStore("replica_store");
        // The full-text option All shows up as a_full_text true.
        options.setFullTextOption("All");
        options.setTargetFolder("/Replicas");
        options.setRelatedFolder("/Replicas");
        options.setTargetCabinetId(new DfId(cabinet));
        RefreshHelper helper = new RefreshHelper(m_sourceSession, m_targetSession, options);
        // The null target id means no replica exists yet, which marks the transfer IS_NEW_OBJECT.
        helper.addObject(new DfId(document), null);

        List<DfPersistentObject> transfers = helper.refresh();
        assertEquals(1, transfers.size());
        DfPersistentObject transfer = transfers.get(0);
        assertEquals("rep", transfer.getString("owner_name"));
        assertFalse(transfer.getBoolean("r_has_events"));
        assertEquals("rep_acl", transfer.getString("acl_name"));
        assertEquals("rep", transfer.getString("acl_domain"));
        assertEquals("replica_store", transfer.getString("a_storage_type"));
        assertTrue(transfer.getBoolean("a_full_text"));
        // sourceFolder is not in repo2, so it is dropped and only m_targetFolder remains.
        assertEquals(1, transfer.getValueCount("i_folder_id"));
        assertEquals(m_targetFolder, transfer.getRepeatingId("i_folder_id", 0).getId());
        // i_cabinet_id comes from setTargetCabinetId, and _DIST_RELATED_FOLDER_ comes from the
        // related folder path.
        assertEquals(cabinet, transfer.getId("i_cabinet_id").getId());
        assertEquals(m_targetFolder, transfer.getId("_DIST_RELATED_FOLDER_").getId());
        assertEquals("0900000300000001", transfer.getId("_DIST_REPLICA_REF_ID_").getId());
        assertEquals("repo3", transfer.getString("_DIST_REPLICA_REFDB_"));
        assertTrue(transfer.getBoolean("IS_NEW_OBJECT"));
    }

    /**
     * Federated: owner, events and a store the target has are kept; an up-to-date replica needs no
     * transfer; a new version is linked to the folders of its local antecedent.
     */
    @Test
    public void federatedNewVersion() throws Exception
    {
        String v1 = m_source.create("dm_document", values("object_name", "v", "r_version_label", List.of("1.0")));
        String v2 = m_source.create("dm_document", values("object_name", "v", "owner_name", "user1", "r_has_events", true,
            "i_chronicle_id", v1, "i_antecedent_id", v1, "r_version_label", List.of("1.1", "CURRENT"),
            "acl_domain", "dm_team", "acl_name", "shared", "a_storage_type", "filestore_01"));
        // This is the replica of version 1.0 already in repo2, linked to m_targetFolder.
        String replica = m_target.create("dm_document", values("object_name", "v", "r_version_label", List.of("1.0"),
            "i_folder_id", List.of(m_targetFolder)));
        String store = m_source.create("dm_store", values("name", "filestore_01"));
        String targetStore = m_target.create("dm_store", values("name", "filestore_01"));
        ReplicationOptions options = new ReplicationOptions();
        options.setFederated(true);
        options.setReplicaStore("replica_store");
        RefreshHelper helper = new RefreshHelper(m_sourceSession, m_targetSession, options);
        // v1 is paired with its replica, and the store is paired with repo2's store of the same
        // name. Neither pairing yields a transfer, which leaves v2 alone.
        helper.addObject(new DfId(v1), new DfId(replica));
        helper.addObject(new DfId(store), new DfId(targetStore));
        helper.addObject(new DfId(v2), null);

        List<DfPersistentObject> transfers = helper.refresh();
        assertEquals(1, transfers.size());
        DfPersistentObject transfer = transfers.get(0);
        assertEquals(v2, transfer.getString("r_object_id"));
        // When federated, the source owner, events and ACL are kept. filestore_01 exists in repo2,
        // so replica_store is not applied.
        assertEquals("user1", transfer.getString("owner_name"));
        assertTrue(transfer.getBoolean("r_has_events"));
        assertEquals("shared", transfer.getString("acl_name"));
        assertEquals("filestore_01", transfer.getString("a_storage_type"));
        // The local folders of v2 are taken from the replica of its antecedent v1.
        assertEquals(1, transfer.getValueCount("_DIST_REPLICA_LOCAL_FOLDER_"));
        assertEquals(m_targetFolder, transfer.getRepeatingId("_DIST_REPLICA_LOCAL_FOLDER_", 0).getId());
    }

    /**
     * Security preserved: a document keeps an ACL the target has (also one in the source owner's
     * domain, with no replica owner set), and one the target lacks is remapped to the replica ACL.
     */
    @Test
    public void securityPreservedRemapsOnlyUnknownACLs() throws Exception
    {
        // The ACL domain is the docbase owner's, and no replica owner is set in the options.
        String owner = m_sourceSession.getDocbaseOwnerName();
        String shared = m_source.create("dm_acl", values("owner_name", owner, "object_name", "shared"));
        String targetACL = m_target.create("dm_acl", values("owner_name", owner, "object_name", "shared"));
        String kept = m_source.create("dm_document", values("object_name", "k", "acl_domain", owner, "acl_name", "shared"));
        String remapped = m_source.create("dm_document", values("object_name", "r", "acl_domain", owner, "acl_name", "solo"));
        ReplicationOptions options = new ReplicationOptions();
        options.setSecurityPreserved(true);
        options.setReplicaACL("rep", "rep_acl");
        RefreshHelper helper = new RefreshHelper(m_sourceSession, m_targetSession, options);
        // Pairing the shared ACL with repo2's copy is what makes the target known to have it.
        helper.addObject(new DfId(shared), new DfId(targetACL));
        helper.addObject(new DfId(kept), null);
        helper.addObject(new DfId(remapped), null);

        List<DfPersistentObject> transfers = helper.refresh();
        // The documents are read from the end of the list, since only the positions of these two
        // transfers are relied on.
        DfPersistentObject keptTransfer = transfers.get(transfers.size() - 2);
        assertEquals(kept, keptTransfer.getString("r_object_id"));
        assertEquals("shared", keptTransfer.getString("acl_name"));
        assertEquals(owner, keptTransfer.getString("acl_domain"));
        // The solo ACL has no counterpart in repo2, so document r gets the replica ACL rep_acl.
        assertEquals("rep_acl", transfers.get(transfers.size() - 1).getString("acl_name"));
    }

    /** A new version whose chronicle is not in the refresh gets no local folders; the others are refreshed too. */
    @Test
    public void newVersionOfAChronicleNotAdded() throws Exception
    {
        String v1 = m_source.create("dm_document", values("object_name", "v", "r_version_label", List.of("1.0")));
        String v2 = m_source.create("dm_document", values("object_name", "v", "i_chronicle_id", v1,
            "i_antecedent_id", v1, "r_version_label", List.of("1.1", "CURRENT")));
        String other = m_source.create("dm_document", values("object_name", "other"));
        // The default options are used, and v1 is never added, so no replica of the antecedent is
        // known.
        RefreshHelper helper = new RefreshHelper(m_sourceSession, m_targetSession, new ReplicationOptions());
        helper.addObject(new DfId(v2), null);
        helper.addObject(new DfId(other), null);

        List<DfPersistentObject> transfers = helper.refresh();
        assertEquals(2, transfers.size());
        assertEquals(v2, transfers.get(0).getString("r_object_id"));
        // The attribute is absent altogether, not merely empty.
        assertFalse(transfers.get(0).hasAttr("_DIST_REPLICA_LOCAL_FOLDER_"));
        assertEquals(other, transfers.get(1).getString("r_object_id"));
    }
}
