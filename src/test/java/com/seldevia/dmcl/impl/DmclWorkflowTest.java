/*
 * Runs workflow, inbox, event, definition, audit, signature and retention commands through the
 * native adapter on a fixture started fresh for each test. setUp starts the fixture, keeps its
 * repository in m_repository, builds WorkflowData on it and connects user1. Tests open further
 * sessions for other users when a command needs another performer or a user who is not the
 * supervisor. Results are checked by adapter reads or by reading objects straight from
 * m_repository. Failures are checked by the error id at the start of the message helper's text.
 */
package com.seldevia.dmcl.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.IDfAuditData;
import com.seldevia.fc.client.IDfAuditTrail;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.WorkflowData;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.Repository;

/** The workflow, inbox and event commands and the retention, signature and audit commands on the stand-in. */
public class DmclWorkflowTest
{
    private final DmclApiNativeAdapter m_api = DmclApiNativeAdapter.getInstance();
    private RepositoryFixture m_fixture;
    private Repository m_repository;
    /**
     * Built on m_repository in setUp. Tests take its workflow id, its document id and new work
     * items from it.
     */
    private WorkflowData m_data;
    private String m_s;

    @Before
    public void setUp() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        m_repository = m_fixture.m_repository;
        m_data = new WorkflowData(m_repository);
        m_s = m_api.get("connect,repo1,user1,secret");
    }

    @After
    public void tearDown()
    {
        m_api.exec("disconnectall,c");
        m_fixture.close();
    }

    /**
     * Returns the message of the given session, read right after a failed command to check its
     * error id.
     */
    private String message(String session)
    {
        return m_api.get("getmessage," + session);
    }

    /** addpackage on the workflow gives the package's id; setsupervisor changes the supervisor. */
    @Test
    public void addPackageAndSetSupervisor()
    {
        String w = m_data.m_workflow;
        // Adds package p1 on activity act1's in port with the data's document as component. The
        // result is the package object id, and the session message is passed as the assertion text
        // so a failure shows why.
        String p = m_api.get("addpackage," + m_s + "," + w + ",act1,in,p1,dm_document,,F," + m_data.m_document);
        assertNotNull(message(m_s), p);
        // The package name is read back from the repository directly, not through the adapter.
        assertEquals("p1", m_repository.get(p).get("r_package_name"));
        assertTrue(m_api.exec("setsupervisor," + m_s + "," + w + ",user2"));
        assertEquals("user2", m_api.get("get," + m_s + "," + w + ",supervisor_name"));
        // user3 is not the supervisor, so setsupervisor from that session fails with
        // DM_WORKFLOW_E_NOT_SUPERVISOR.
        String s3 = m_api.get("connect,repo1,user3,pw3");
        assertFalse(m_api.exec("setsupervisor," + s3 + "," + w + ",user3"));
        assertTrue(message(s3).startsWith("[DM_WORKFLOW_E_NOT_SUPERVISOR]"));
    }

    /**
     * The performer acquires and completes a work item; the next activity's performer finds
     * the new item in the events once, dequeues it, and a halted workflow refuses work until resumed;
     * a user registered for an event on an object gets an item when it happens.
     */
    @Test
    public void workItemsEventsAndHalt()
    {
        // A new work item that user2's session can acquire.
        String item = m_data.newWorkitem(m_repository);
        String s2 = m_api.get("connect,repo1,user2,pw2");
        assertTrue(m_api.exec("acquire," + s2 + "," + item));
        // setoutput accepts the out port and refuses in with DM_WORKFLOW_E_NO_PORT.
        assertTrue(m_api.exec("setoutput," + s2 + "," + item + ",out"));
        assertFalse(m_api.exec("setoutput," + s2 + "," + item + ",in"));
        assertTrue(message(s2).startsWith("[DM_WORKFLOW_E_NO_PORT]"));
        assertTrue(m_api.exec("complete," + s2 + "," + item));
        // After complete, r_runtime_state reads 2.
        assertEquals("2", m_api.get("get," + s2 + "," + item + ",r_runtime_state"));

        String s3 = m_api.get("connect,repo1,user3,pw3");
        // Completing the item queued act2 for user3. The first events row gives the queue item id
        // in r_object_id and the new work item in item_id.
        assertTrue(m_api.exec("anyevents," + s3));
        String events = m_api.get("getevents," + s3);
        assertTrue(m_api.exec("next," + s3 + "," + events));
        assertEquals("act2", m_api.get("get," + s3 + "," + events + ",item_name"));
        String queueItem = m_api.get("get," + s3 + "," + events + ",r_object_id");
        String next = m_api.get("get," + s3 + "," + events + ",item_id");
        // Once read by getevents, the event no longer counts for anyevents.
        assertFalse(m_api.exec("anyevents," + s3));

        // While the workflow is halted, acquire fails with DM_WORKFLOW_E_NOT_RUNNING. After
        // resume, the same acquire succeeds.
        assertTrue(m_api.exec("halt," + m_s + "," + m_data.m_workflow));
        assertFalse(m_api.exec("acquire," + s3 + "," + next));
        assertTrue(message(s3).startsWith("[DM_WORKFLOW_E_NOT_RUNNING]"));
        assertTrue(m_api.exec("resume," + m_s + "," + m_data.m_workflow));
        assertTrue(m_api.exec("acquire," + s3 + "," + next));
        assertTrue(m_api.exec("dequeue," + s3 + "," + queueItem));
        // dequeue sets delete_flag on the queue item rather than removing it from the repository.
        assertEquals(Boolean.TRUE, m_repository.get(queueItem).get("delete_flag"));

        String doc = m_data.m_document;
        // The message for the registration goes in set's value argument. A save from user1's
        // session then puts an event carrying that message in user3's events.
        assertTrue(m_api.set("register," + s3 + "," + doc + ",dm_save", "doc saved"));
        assertTrue(m_api.set("set," + m_s + "," + doc + ",title", "t"));
        assertTrue(m_api.exec("save," + m_s + "," + doc));
        String saved = m_api.get("getevents," + s3);
        assertTrue(m_api.exec("next," + s3 + "," + saved));
        assertEquals("doc saved", m_api.get("get," + s3 + "," + saved + ",message"));
        assertTrue(m_api.exec("unregister," + s3 + "," + doc + ",dm_save"));
        // A second unregister fails because no registration is left.
        assertFalse(m_api.exec("unregister," + s3 + "," + doc + ",dm_save"));
    }

    /** Definitions are edited while drafts, saved, and validated by the server. */
    @Test
    public void editAndValidateDefinitions()
    {
        // The activity gets an input and an output port and a performer, and is saved before
        // validate.
        String a = m_api.get("create," + m_s + ",dm_activity");
        assertTrue(m_api.exec("addport," + m_s + "," + a + ",in,INPUT"));
        assertTrue(m_api.exec("addport," + m_s + "," + a + ",out,OUTPUT"));
        assertTrue(m_api.set("append," + m_s + "," + a + ",performer_name", "user2"));
        assertTrue(m_api.exec("save," + m_s + "," + a));
        assertTrue(m_api.exec("validate," + m_s + "," + a));
        String p = m_api.get("create," + m_s + ",dm_process");
        assertTrue(m_api.exec("addactivity," + m_s + "," + p + ",start," + a + ",1"));
        assertTrue(m_api.exec("addactivity," + m_s + "," + p + ",next," + a + ",0"));
        // A link from start's in port to next's in port fails validation with
        // DM_WORKFLOW_E_INVALID_DEFINITION. It is replaced by a link from start's out port, saved,
        // and then validates.
        assertTrue(m_api.exec("addlink," + m_s + "," + p + ",l1,start,in,next,in"));
        assertTrue(m_api.exec("save," + m_s + "," + p));
        assertFalse(m_api.exec("validate," + m_s + "," + p));
        assertTrue(message(m_s).startsWith("[DM_WORKFLOW_E_INVALID_DEFINITION]"));
        assertTrue(m_api.exec("removelink," + m_s + "," + p + ",l1"));
        assertTrue(m_api.exec("addlink," + m_s + "," + p + ",l1,start,out,next,in"));
        assertTrue(m_api.exec("save," + m_s + "," + p));
        assertTrue(m_api.exec("validate," + m_s + "," + p));
        // After validation r_definition_state reads 1, and removeactivity is refused with
        // DM_WORKFLOW_E_NOT_DRAFT.
        assertEquals("1", m_api.get("get," + m_s + "," + p + ",r_definition_state"));
        assertFalse(m_api.exec("removeactivity," + m_s + "," + p + ",next"));
        assertTrue(message(m_s).startsWith("[DM_WORKFLOW_E_NOT_DRAFT]"));
    }

    /** Auditing dm_save on X, a new title gives a dm_audittrail whose audit data reads old and new title. */
    @Test
    public void auditedSaveReadsAsOldAndNewTitle() throws Exception
    {
        // Created directly in the repository with title a, so the audited save changes it from a
        // to b.
        String x = m_fixture.m_repository.create("dm_document", RepositoryFixture.values("object_name", "x", "title", "a"));
        assertTrue(m_api.exec("audit," + m_s + "," + x + ",dm_save"));
        assertTrue(m_api.set("set," + m_s + "," + x + ",title", "b"));
        assertTrue(m_api.exec("save," + m_s + "," + x));
        // The audit trail entry is found by querying dm_audittrail for the audited object's id.
        String q = m_api.get("readquery," + m_s + ",select r_object_id from dm_audittrail where audited_obj_id = '" + x + "'");
        assertTrue(m_api.exec("next," + m_s + "," + q));
        String audit = m_api.get("get," + m_s + "," + q + ",r_object_id");
        // The audit trail is read through a separate client session from the fixture to get the
        // decoded attribute values.
        IDfList data = ((IDfAuditTrail) m_fixture.newSession().getObject(new DfId(audit))).getAuditedAttrValues();
        assertEquals(1, data.getCount());
        IDfAuditData title = (IDfAuditData) data.get(0);
        // Attribute name, new values, old values and modified indexes joined by spaces: one
        // change, at index 0, from a to b.
        assertEquals("title [b] [a] [0]", title.getAttributeName() + " " + title.getNewValues() + " "
                                          + title.getOldValues() + " " + title.getModifiedIndexes());
        assertTrue(m_api.exec("verifyaudit," + m_s + "," + audit));
        // attribute_list is overwritten straight in the repository, so verifyaudit fails with
        // DM_AUDIT_E_TAMPERED.
        m_repository.get(audit).m_values.put("attribute_list", "title='c'");
        assertFalse(m_api.exec("verifyaudit," + m_s + "," + audit));
        assertTrue(message(m_s).startsWith("[DM_AUDIT_E_TAMPERED]"));
    }

    /** An electronic signature needs the password and holds until the object changes; retention blocks destroy. */
    @Test
    public void signaturesAndRetention()
    {
        String x = m_data.m_document;
        // With a wrong password, addesignature returns null with DM_SYSOBJECT_E_ESIGN_AUTH_FAIL.
        // With the right one it returns a value and a_is_signed reads T.
        assertNull(m_api.get("addesignature," + m_s + "," + x + ",user2,wrong,approve"));
        assertTrue(message(m_s).startsWith("[DM_SYSOBJECT_E_ESIGN_AUTH_FAIL]"));
        assertNotNull(m_api.get("addesignature," + m_s + "," + x + ",user2,pw2,approve"));
        assertEquals("T", m_api.get("get," + m_s + "," + x + ",a_is_signed"));
        assertTrue(m_api.exec("verifyesignature," + m_s + "," + x));
        // Saving a changed title invalidates the signature, so verifyesignature fails with
        // DM_SYSOBJECT_E_ESIGNATURE_INVALID.
        assertTrue(m_api.set("set," + m_s + "," + x + ",title", "changed"));
        assertTrue(m_api.exec("save," + m_s + "," + x));
        assertFalse(m_api.exec("verifyesignature," + m_s + "," + x));
        assertTrue(message(m_s).startsWith("[DM_SYSOBJECT_E_ESIGNATURE_INVALID]"));

        // The retainer is created directly in the repository. addretention and removeretention
        // each take effect only after save, and destroy is refused with DM_SYSOBJECT_E_RETAINED in
        // between.
        String r = m_repository.create("dm_retainer", RepositoryFixture.values("object_name", "r1"));
        assertTrue(m_api.exec("addretention," + m_s + "," + x + "," + r));
        assertTrue(m_api.exec("save," + m_s + "," + x));
        assertFalse(m_api.exec("destroy," + m_s + "," + x));
        assertTrue(message(m_s).startsWith("[DM_SYSOBJECT_E_RETAINED]"));
        assertTrue(m_api.exec("removeretention," + m_s + "," + x + "," + r));
        assertTrue(m_api.exec("save," + m_s + "," + x));
        assertTrue(m_api.exec("destroy," + m_s + "," + x));
        // After destroy, the repository no longer holds the object.
        assertNull(m_repository.get(x));
    }
}
