/*
 * Tests the XML parsing that the validation operation runs. Files written into a temporary folder,
 * and a repository object's content, are added as nodes. execute runs the parse, and the test
 * checks which nodes fail, the error code and message, and the removal of temporary files.
 */
package com.seldevia.operations.nodeactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.operations.IDfOperationError;
import com.seldevia.operations.impl.DfValidationOperation;
import com.seldevia.operations.nodes.impl.DfValidationNode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DfParseContentActionTest
{
    @Rule
    public TemporaryFolder m_temp = new TemporaryFolder();

    /**
     * Writes text into the temporary root and returns the path, which the operation takes as a
     * node.
     */
    private String file(String name, String text) throws Exception
    {
        File file = new File(m_temp.getRoot(), name);
        Files.writeString(file.toPath(), text);
        return file.getPath();
    }

    /** Malformed XML is error 8197 with the parser's text; text that is not XML is not parsed. */
    @Test
    public void malformedXmlIsReported() throws Exception
    {
        DfValidationOperation op = DfClient.getLocalClient().newOperationManager().newValidationOperation();
        // The same malformed markup goes in twice, in a .xml file with a declaration and in a .txt
        // file; only the first may be reported.
        op.add(file("bad.xml", "<?xml version='1.0'?><a><b></a>"));
        op.add(file("notes.txt", "<a><b></a>"));
        op.add(file("good.xml", "<?xml version='1.0'?><a><b/></a>"));

        assertFalse(op.execute());

        assertEquals(1, op.getErrors().getCount());
        IDfOperationError error = (IDfOperationError) op.getErrors().get(0);
        assertEquals(8197, error.getErrorCode());
        // The message must quote the unclosed element b, and it also serves as the assertion's
        // failure text.
        assertTrue(error.getMessage(), error.getMessage().contains("\"b\""));
    }

    /** A document that declares a DTD must be valid against it. */
    @Test
    public void declaredDtdIsEnforced() throws Exception
    {
        // Written beside the XML files so that the relative SYSTEM id a.dtd resolves from their
        // folder.
        file("a.dtd", "<!ELEMENT a EMPTY>");
        DfValidationOperation op = new DfValidationOperation();
        op.add(file("valid.xml", "<?xml version='1.0'?><!DOCTYPE a SYSTEM 'a.dtd'><a/>"));
        op.add(file("invalid.xml", "<?xml version='1.0'?><!DOCTYPE a SYSTEM 'a.dtd'><a><b/></a>"));

        assertFalse(op.execute());

        assertEquals(1, op.getErrors().getCount());
        // Node 0 is valid.xml, which passes; only invalid.xml adds an error.
        assertTrue(op.succeeded(op.getNodes().get(0)));
        assertEquals(8197, ((IDfOperationError) op.getErrors().get(0)).getErrorCode());
    }

    /** An object's XML content is parsed from a temporary file, deleted when the operation ends. */
    @Test
    public void objectContentIsParsedAndCleanedUp() throws Exception
    {
        try (RepositoryFixture fixture = RepositoryFixture.start())
        {
            IDfSysObject object = (IDfSysObject) fixture.newSession().newObject("dm_document");
            object.setObjectName("x");
            object.setContent("<?xml version='1.0'?><a/>".getBytes(StandardCharsets.UTF_8), "xml", 0);
            object.save();
            DfValidationOperation op = new DfValidationOperation();
            // The node is kept so that its local file path can be checked after execute.
            DfValidationNode node = (DfValidationNode) op.add(object);

            assertTrue(op.execute());
            assertFalse(new File(node.getFile().getFullPath()).exists());
        }
    }
}
