/*
 * Checks retention with a fixture repository. A document and a retainer are created directly in
 * the repository, and the document is loaded through a session and tied to the retainer by the
 * client's retention service. Destroy is then refused while the retainer is active and allowed
 * once it is set inactive. Each test gets a fresh fixture, which is closed afterwards.
 */
package com.seldevia.fc.client;

import static com.seldevia.fc.client.RepositoryFixture.expect;
import static org.junit.Assert.assertNull;

import com.seldevia.fc.common.DfId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DfRetentionServiceTest
{
    private RepositoryFixture m_fixture;

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
    }

    @After
    public void stop()
    {
        m_fixture.close();
    }

    /** An active retainer keeps its object from being destroyed; once inactive, it no longer does. */
    @Test
    public void activeRetainerPreventsDestroy() throws Exception
    {
        String doc = m_fixture.m_repository.create("dm_document", RepositoryFixture.values("object_name", "kept"));
        String retainer = m_fixture.m_repository.create("dm_retainer", RepositoryFixture.values("object_name", "r1"));
        IDfSession session = m_fixture.newSession();
        IDfRetentionService service = DfClient.getLocalClient().newRetentionService();
        IDfPersistentObject document = session.getObject(new DfId(doc));
        service.addRetention(document, new DfId(retainer));
        // Saving puts the retention on the stored document, and each later step refetches the
        // document by id, so the retention is seen there.
        document.save();
        expect("DM_SYSOBJECT_E_RETAINED", () -> session.getObject(new DfId(doc)).destroy());
        // Passing the document's own id as the retainer is refused, because the second argument
        // must name a retainer object.
        expect("DM_RETAINER_E_NOT_RETAINER", () -> service.addRetention(session.getObject(new DfId(doc)), new DfId(doc)));
        IDfPersistentObject r1 = session.getObject(new DfId(retainer));
        // The status change takes effect only once it is saved on the retainer, and only then does
        // the destroy below succeed.
        service.setRetentionStatus(r1, IDfRetentionService.RETENTION_STATUS_INACTIVE);
        r1.save();
        session.getObject(new DfId(doc)).destroy();
        // The repository returns null for an id that is no longer stored, which proves the destroy
        // went through.
        assertNull(m_fixture.m_repository.get(doc));
    }
}
