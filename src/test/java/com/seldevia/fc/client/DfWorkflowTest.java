/*
 * Tests the client's workflow operations against a fixture repository filled by WorkflowData,
 * which holds the ids of a workflow, a document and an alias set. Each test loads the workflow
 * through a session and calls one group of operations: queueing, packages, attachments,
 * performers, instructions and aliases, or work items. The result is checked in the repository's
 * stored objects or by DQL run in the workflow's session. The fixture is started and the data
 * created before each test, and the fixture is closed after it.
 */
package com.seldevia.fc.client;

import static com.seldevia.fc.client.RepositoryFixture.expect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.Repository;

public class DfWorkflowTest
{
    private RepositoryFixture m_fixture;
    private Repository m_repository;
    /**
     * Ids of the objects that WorkflowData created in the repository, made anew for each test.
     */
    private WorkflowData m_data;

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        m_repository = m_fixture.m_repository;
        m_data = new WorkflowData(m_repository);
    }

    @After
    public void stop()
    {
        m_fixture.close();
    }

    private IDfWorkflow workflow(IDfSession session) throws DfException
    {
        // Loads the workflow by id in the given session, so later calls run as that session's
        // user.
        return (IDfWorkflow) session.getObject(new DfId(m_data.m_workflow));
    }

    /**
     * Wraps each id string as a DfId, keeping the given order.
     */
    private static IDfList ids(String... ids)
    {
        DfList list = new DfList(3);
        for (String id : ids)
            list.append(new DfId(id));
        return list;
    }

    /** The queue item lands in user2's inbox, about the workflow. */
    @Test
    public void queueGoesToTheUsersInbox() throws Exception
    {
        // The returned id names the queue item stored in the repository, and the item is read back
        // directly to check its fields.
        IDfId item = workflow(m_fixture.newSession()).queue("user2", "dm_review", 5, false, null, "look");
        Repository.Obj stored = m_repository.get(item.getId());
        assertEquals("user2", stored.get("name"));
        assertEquals(m_data.m_workflow, stored.get("item_id"));
        assertEquals("look", stored.get("message"));
    }

    /** A package gets its components' names, a note holding the text and the skill level; removed, it is gone. */
    @Test
    public void addPackageExStoresPackageNoteAndSkillLevel() throws Exception
    {
        IDfWorkflow wf = workflow(m_fixture.newSession());
        IDfId pkg = wf.addPackageEx("act1", "in", "p1", "dm_document", "please check", false, ids(m_data.m_document), 3);
        Repository.Obj stored = m_repository.get(pkg.getId());
        assertEquals(List.of("doc1"), stored.get("r_component_name"));
        // The note is a separate object, and its text is read back as UTF-8 from page 0 of its
        // crtext content.
        String note = (String) ((List<?>) stored.get("r_note_id")).get(0);
        assertEquals("please check", new String(m_repository.getContent(note, "crtext", 0), StandardCharsets.UTF_8));
        // The skill level is kept in a separate table keyed by package name, not on the package
        // object.
        IDfCollection skill = query(wf, "select skill_level from dmc_wf_package_skill where package_name = 'p1'");
        assertTrue(skill.next());
        assertEquals(3, skill.getInt("skill_level"));
        wf.removePackage("act1", "in", "p1");
        assertEquals(null, m_repository.get(pkg.getId()));
    }

    /** A 5.3 server below SP1 refuses addPackageEx with error 519, before looking at the arguments. */
    @Test
    public void addPackageExNeedsServer53SP1() throws Exception
    {
        // The server version is lowered before the session is opened. The null arguments and -1
        // would fail other checks, so getting error 519 shows the version is checked first.
        m_repository.setServerVersion("5.3.0.100");
        try
        {
            workflow(m_fixture.newSession()).addPackageEx("act1", "in", "p1", "dm_document", null, false, null, -1);
            fail();
        }
        catch (DfException e)
        {
            assertEquals(519, e.getErrorCode());
        }
    }

    /** A negative skill level is refused before any server call. */
    @Test(expected = IllegalArgumentException.class)
    public void addPackageExRefusesNegativeSkillLevel() throws Exception
    {
        // This call matches the one above except for a valid component, so on the default server
        // version only the -1 can cause the refusal.
        workflow(m_fixture.newSession()).addPackageEx("act1", "in", "p1", "dm_document", null, false, ids(m_data.m_document), -1);
    }

    /** A component not of the package type is refused before anything is stored. */
    @Test
    public void addPackageChecksComponentTypes() throws Exception
    {
        // The document component does not match the package type dm_folder.
        expect("DM_WORKFLOW_E_BAD_COMPONENT_TYPE",
            () -> workflow(m_fixture.newSession()).addPackage("act1", "in", "p1", "dm_folder", "note", false, ids(m_data.m_document)));
    }

    /** An attachment is listed with its component's name until removed. */
    @Test
    public void attachmentsAreListedUntilRemoved() throws Exception
    {
        IDfWorkflow wf = workflow(m_fixture.newSession());
        // The attachment collection must list one row that carries the component's name and the id
        // returned here.
        IDfId attachment = wf.addAttachment("dm_document", new DfId(m_data.m_document));
        IDfCollection all = wf.getAttachments();
        assertTrue(all.next());
        assertEquals("doc1", all.getString("r_component_name"));
        assertEquals(attachment, all.getId("r_object_id"));
        assertEquals(new DfId(m_data.m_workflow), wf.getAttachment(attachment).getWorkflowId());
        wf.removeAttachment(attachment);
        assertFalse(wf.getAttachments().next());
    }

    /** Performers per activity; the supervisor changes on the server and is read after. */
    @Test
    public void performersAndSupervisor() throws Exception
    {
        IDfWorkflow wf = workflow(m_fixture.newSession());
        DfList users = new DfList(2);
        users.appendString("user2");
        users.appendString("user3");
        wf.setPerformers("act1", users);
        assertEquals("[act1]", wf.getPerformerActivityNames().toString());
        assertEquals("[user2, user3]", wf.getPerformers("act1").toString());
        // No save happens, yet supervisor_name reads the new name right after the call.
        wf.updateSupervisorName("user2");
        assertEquals("user2", wf.getString("supervisor_name"));
    }

    /** Instructions are values of the workflow; aliases resolve in its alias set or a named one. */
    @Test
    public void instructionsAndAliases() throws Exception
    {
        IDfWorkflow wf = workflow(m_fixture.newSession());
        // Setting index 0 on a workflow with no instructions leaves exactly one.
        wf.setInstructions(0, "do");
        assertEquals("do", wf.getInstructions(0));
        assertEquals(1, wf.getInstructionsCount());
        assertEquals(new DfId(m_data.m_aliasSet), wf.getAliasSetId());
        // A bare alias is looked up in the workflow's own alias set, and the dotted form names the
        // set wfset. Both map reviewer to user3 in this data.
        assertEquals("user3", ((DfWorkflow) wf).resolveAlias("%reviewer"));
        assertEquals("user3", ((DfWorkflow) wf).resolveAlias("%wfset.reviewer"));
        expect("DM_ALIAS_E_NOT_FOUND", () -> ((DfWorkflow) wf).resolveAlias("%nobody"));
    }

    /**
     * Work items: only the performer acquires; completing the last item of act1 activates act2
     * with an item for its performer, and completing that one reaches the end: the workflow
     * finishes.
     */
    @Test
    public void completingWorkItemsMovesTheWorkflowOn() throws Exception
    {
        String item = m_data.newWorkitem(m_repository);
        // The new item's performer is user2, so acquiring it from user1's default session is
        // refused.
        expect("DM_WORKITEM_E_NOT_PERFORMER", () -> ((DfWorkitem) m_fixture.newSession().getObject(new DfId(item))).acquire());
        IDfSession user2 = DfClient.getLocalClient().newSession("repo1", new DfLoginInfo("user2", "pw2"));
        DfWorkitem workitem = (DfWorkitem) user2.getObject(new DfId(item));
        workitem.acquire();
        assertEquals(1, workitem.getInt("r_runtime_state"));
        workitem.complete();
        // The item of the activity with sequence number 1 is the one opened after act1 completes,
        // and its performer must be user3.
        IDfCollection next = query(workflow(user2), "select r_object_id, r_performer_name from dmi_workitem where r_act_seqno = 1");
        assertTrue(next.next());
        assertEquals("user3", next.getString("r_performer_name"));
        IDfSession user3 = DfClient.getLocalClient().newSession("repo1", new DfLoginInfo("user3", "pw3"));
        DfWorkitem second = (DfWorkitem) user3.getObject(next.getId("r_object_id"));
        second.acquire();
        second.complete();
        IDfWorkflow wf = workflow(user3);
        // The workflow and each of its three activities must report state 2 once the last item is
        // completed.
        assertEquals(2, wf.getInt("r_runtime_state"));
        assertEquals("[2, 2, 2]", List.of(wf.getRepeatingInt("r_act_state", 0), wf.getRepeatingInt("r_act_state", 1),
                                          wf.getRepeatingInt("r_act_state", 2)).toString());
    }

    /**
     * Runs the DQL in the object's own session, so the query runs as that session's user.
     */
    private static IDfCollection query(IDfPersistentObject o, String dql) throws DfException
    {
        DfQuery query = new DfQuery();
        query.setDQL(dql);
        return query.execute(o.getObjectSession(), 0);
    }
}
