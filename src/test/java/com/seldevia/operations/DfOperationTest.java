/*
 * Checks the operation framework through PlainOperation. An XML definition names steps with action
 * classes, plus an abort step and a finally step. The test actions append "Step file" to the
 * static s_log, which run clears first, so the log shows the order in which steps visit nodes and
 * which nodes they see. A counting monitor can answer ABORT. Remote mode reads a client registry
 * from an instructions file.
 */
package com.seldevia.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.operations.impl.DfFile;
import com.seldevia.operations.nodeactions.DfNodeAction;
import com.seldevia.operations.nodes.impl.DfOperationNode;
import com.seldevia.registry.IDfClientRegistryInternal;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DfOperationTest
{
    @Rule
    public TemporaryFolder m_temp = new TemporaryFolder();

    /**
     * Static because the operation creates the actions from their class names, so they cannot
     * reach the test instance; run clears it before each operation.
     */
    static final List<String> s_log = new ArrayList<String>();

    private static String name(IDfOperationNode node)
    {
        // The node's file name without its folder.
        return new File(((DfOperationNode) node).getFile().getFullPath()).getName();
    }

    /** Logs the node; fails bad.txt; on good.txt adds extra.txt, which the iterative step also takes. */
    public static class Check extends DfNodeAction
    {
        public void execute(IDfOperationNode node) throws DfException
        {
            setNode(node);
            s_log.add("Check " + name(node));
            // The failure is recorded as error 1000 with the message "bad", as
            // failedNodeDoesNotSucceed shows.
            if (name(node).equals("bad.txt"))
                throw new DfException("bad");
            // The added extra.txt is picked up by this same iterative Check step.
            if (name(node).equals("good.txt"))
                ((PlainOperation) getOperation()).addFile(((DfOperationNode) node).getFile().getFullPath().replace("good", "extra"));
        }
    }

    /** Logs the step (its class name) and the node; in step After, good.txt adds late.txt. */
    public static class After extends DfNodeAction
    {
        public void execute(IDfOperationNode node) throws DfException
        {
            setNode(node);
            s_log.add(getClass().getSimpleName() + " " + name(node));
            // The exact-class test keeps the Undo and End subclasses from adding files; late.txt
            // is added while After is running, so only End sees it.
            if (getClass() == After.class && name(node).equals("good.txt"))
                ((PlainOperation) getOperation()).addFile(((DfOperationNode) node).getFile().getFullPath().replace("good", "late"));
        }
    }

    /**
     * Undo and End only reuse After's logging, which records their own simple class name.
     */
    public static class Undo extends After
    {
    }

    public static class End extends After
    {
    }

    /**
     * Undo and End are also listed as steps, yet a normal run never executes Undo; it runs only on
     * abort, and End runs at the end in both cases.
     */
    private static final String DEFINITION =
        "<operation name='Test' abort-step='Undo' finally-step='End'>"
        + "<step name='Check' iterative='true'><action class='com.seldevia.operations.DfOperationTest$Check'/></step>"
        + "<step name='After'><action class='com.seldevia.operations.DfOperationTest$After'/></step>"
        + "<step name='Undo'><action class='com.seldevia.operations.DfOperationTest$Undo'/></step>"
        + "<step name='End'><action class='com.seldevia.operations.DfOperationTest$End'/></step>"
        + "</operation>";

    /**
     * Counts reportError calls in calls[0] and always gives the same answer; progress reports
     * always continue.
     */
    private static IDfOperationMonitor monitor(final int answer, final int[] calls)
    {
        return new IDfOperationMonitor()
        {
            public int reportError(IDfOperationError error)
            {
                calls[0]++;
                return answer;
            }

            public int progressReport(IDfOperation operation, int percent, IDfOperationStep step, IDfOperationNode node)
            {
                return CONTINUE;
            }
        };
    }

    /** A monitor answering -1 aborts with error 5000; later errors are only logged. */
    @Test
    public void monitorAbortsOperation() throws Exception
    {
        PlainOperation op = new PlainOperation(null);
        int[] calls = { 0 };
        op.setOperationMonitor(monitor(IDfOperationMonitor.ABORT, calls));
        try
        {
            // The ABORT answer turns the report into a DfException with code 5000.
            op.reportError(null, 1019, null, null);
            fail();
        }
        catch (DfException e)
        {
            assertEquals(5000, e.getErrorCode());
            assertEquals("The operation was aborted.", e.getMessage());
        }
        assertTrue(op.isBeingAborted());
        // After the abort the monitor is not asked again (calls stays 1) and nothing is thrown,
        // and the list holds one error.
        op.reportError(null, 1019, null, null);
        assertEquals(1, calls[0]);
        assertEquals(1, op.getErrors().getCount());
    }

    /**
     * Adds good.txt, then bad.txt, runs the definition and checks execute's result against
     * expected.
     */
    private PlainOperation run(IDfOperationMonitor monitor, boolean expected) throws Exception
    {
        s_log.clear();
        PlainOperation op = new PlainOperation(DEFINITION);
        if (monitor != null)
            op.setOperationMonitor(monitor);
        op.addFile(m_temp.getRoot() + "/good.txt");
        op.addFile(m_temp.getRoot() + "/bad.txt");
        assertEquals(expected, op.execute());
        return op;
    }

    /**
     * The steps run over the nodes in turn (an iterative step also over the nodes it adds),
     * then the finally step; the node whose action failed did not succeed.
     */
    @Test
    public void failedNodeDoesNotSucceed() throws Exception
    {
        PlainOperation op = run(null, false);
        // Check sees extra.txt because it is iterative; After sees three nodes; End also sees
        // late.txt, which After added; no Undo runs, since a failed node does not abort the
        // operation.
        assertEquals("[Check good.txt, Check bad.txt, Check extra.txt, After good.txt, After bad.txt, After extra.txt,"
                     + " End good.txt, End bad.txt, End extra.txt, End late.txt]", s_log.toString());
        assertFalse(op.succeeded(m_temp.getRoot() + "/bad.txt"));
        assertTrue(op.succeeded(new DfFile(m_temp.getRoot() + "/good.txt")));
        // good.txt can be given as a path or a DfFile; the operation itself did not succeed,
        // because one node failed.
        assertFalse(op.succeeded(op));
        IDfOperationError error = (IDfOperationError) op.getErrors().get(0);
        assertEquals(1000, error.getErrorCode());
        assertEquals("bad", error.getMessage());
    }

    /** An abort asked by the monitor skips the remaining steps and runs the abort step, then the finally step once. */
    @Test
    public void abortRunsUndoThenFinallyStep() throws Exception
    {
        // The bad.txt failure is reported, the monitor aborts, After is skipped, Undo runs over
        // all three nodes including extra.txt, which Check never reached, and End runs once;
        // late.txt never exists.
        run(monitor(IDfOperationMonitor.ABORT, new int[1]), false);
        assertEquals("[Check good.txt, Check bad.txt, Undo good.txt, Undo bad.txt, Undo extra.txt,"
                     + " End good.txt, End bad.txt, End extra.txt]", s_log.toString());
    }

    /** In remote mode the registry comes from the client's instructions, file names under the remote folder. */
    @Test
    public void remoteRegistryFromInstructions() throws Exception
    {
        // One checked-out item with an object id and a file name.
        File instructions = m_temp.newFile("reg.xml");
        Files.write(instructions.toPath(), ("<Instruction><checkedoutitems><attributes>"
            + "<attribute><name>objid</name><value>0900000180000001</value></attribute>"
            + "<attribute><name>filename</name><value>a.doc</value></attribute>"
            + "</attributes></checkedoutitems></Instruction>").getBytes(StandardCharsets.UTF_8));
        PlainOperation op = new PlainOperation(null);
        // Remote mode and the remote folder are set before the registry is first read.
        op.enableRemoteMode(true);
        op.setRemoteDirectory("/remote/dir");
        op.setClientRegistryFile(instructions.getPath());
        IDfClientRegistryInternal registry = op.getClientRegistry();
        // A second call returns the same registry object.
        assertSame(registry, op.getClientRegistry());
        // The path joins the remote folder, the platform separator and the item's file name.
        assertEquals("/remote/dir" + File.separator + "a.doc",
                     registry.getCheckedOutObjectById(new DfId("0900000180000001")).getFilePath());
        // An id with no entry in the instructions gives null.
        assertNull(registry.getCheckedOutObjectById(new DfId("0900000180000002")));

        // A file without the expected Instruction structure makes getClientRegistry throw a
        // DfException.
        Files.write(instructions.toPath(), "<Other/>".getBytes(StandardCharsets.UTF_8));
        op = new PlainOperation(null);
        op.enableRemoteMode(true);
        op.setClientRegistryFile(instructions.getPath());
        try
        {
            op.getClientRegistry();
            fail();
        }
        catch (DfException expected)
        {
        }
    }
}
