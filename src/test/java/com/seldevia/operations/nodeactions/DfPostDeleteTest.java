/*
 * Tests how the delete operation reports objects the repository refuses to destroy. Three objects
 * are added: a folder holding a document, a document destroyed outside the operation, and an empty
 * folder. execute must return false, record two errors in node order, and still delete the empty
 * folder.
 */
package com.seldevia.operations.nodeactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.DfId;
import com.seldevia.operations.IDfOperationError;
import com.seldevia.operations.impl.DfDeleteOperation;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DfPostDeleteTest
{
    /**
     * A folder the repository refuses to destroy for not being empty is error 1079 naming the
     * folder; another refusal (the object is gone already) is 1019; an empty folder goes.
     */
    @Test
    public void failedDeletesAreReported() throws Exception
    {
        try (RepositoryFixture fixture = RepositoryFixture.start())
        {
            IDfSession session = fixture.newSession();
            String full = fixture.m_repository.create("dm_folder", Map.of("object_name", "Reports"));
            String empty = fixture.m_repository.create("dm_folder", Map.of("object_name", "Empty"));
            // Linking the document through i_folder_id is what makes folder Reports non-empty.
            fixture.m_repository.create("dm_document", Map.of("object_name", "d", "i_folder_id", List.of(full)));
            String document = fixture.m_repository.create("dm_document", Map.of("object_name", "gone"));
            DfDeleteOperation op = DfClient.getLocalClient().newOperationManager().newDeleteOperation();
            op.add((IDfSysObject) session.getObject(new DfId(full)));
            op.add((IDfSysObject) session.getObject(new DfId(document)));
            op.add((IDfSysObject) session.getObject(new DfId(empty)));
            // Destroyed after being added, so the operation holds an object that no longer exists
            // and its own destroy is refused.
            session.getObject(new DfId(document)).destroy();

            assertFalse(op.execute());

            // Errors follow the order the nodes were added: the full folder first, then the
            // document that is gone.
            IDfOperationError notEmpty = (IDfOperationError) op.getErrors().get(0);
            assertEquals(1079, notEmpty.getErrorCode());
            assertEquals("The folder Reports cannot be deleted because it is not empty.", notEmpty.getMessage());
            assertEquals(1019, ((IDfOperationError) op.getErrors().get(1)).getErrorCode());
            assertEquals(2, op.getErrors().getCount());
            // The empty folder is deleted despite the earlier failures, so one failing node does
            // not stop the others.
            assertNull(fixture.m_repository.get(empty));
            assertTrue(fixture.m_repository.get(full) != null);
        }
    }
}
