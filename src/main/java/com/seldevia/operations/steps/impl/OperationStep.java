package com.seldevia.operations.steps.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfProperties;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfProperties;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.nodeactions.DfNodeAction;
import com.seldevia.operations.nodes.impl.DfOperationNode;
import com.seldevia.services.config.ConfigService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Runs the step's node actions, in order, on every node of the operation: the top-level nodes and
 * their descendants, parents first. A non-iterative step takes the nodes the operation has when
 * the step starts; an iterative step also takes, in further rounds, the nodes its actions add.
 * <p>
 * An action that throws fails its node in this step (see DfOperation.succeeded) and its exception
 * is reported as error STEP_FAILED. If the operation gets aborted while the step runs (a monitor
 * answering an error with ABORT), the step stops and the abort exception goes on to the caller.
 */
public class OperationStep implements IOperationStep
{
    public static final int STEP_FAILED = 1000;

    public OperationStep(IOperation operation, String name)
    {
        this(operation, name, false, Collections.<String>emptyList());
    }

    public OperationStep(IOperation operation, String name, boolean iterative, List<String> actionClassNames)
    {
        m_operation = operation;
        m_name = name;
        m_iterative = iterative;
        m_actionClassNames = actionClassNames;
    }

    public String getName()
    {
        return m_name;
    }

    public void execute() throws DfException
    {
        List<DfNodeAction> actions = newActions();
        if (actions.isEmpty())
            return;
        boolean abortingBefore = m_operation.isBeingAborted();
        Set<IDfOperationNode> done = Collections.newSetFromMap(new IdentityHashMap<IDfOperationNode, Boolean>());
        List<IDfOperationNode> pending = listNodes(done);
        while (!pending.isEmpty())
        {
            for (IDfOperationNode node : pending)
            {
                done.add(node);
                for (DfNodeAction action : actions)
                {
                    if (!abortingBefore && m_operation.isBeingAborted())
                        return;
                    run(action, node, abortingBefore);
                }
            }
            pending = m_iterative ? listNodes(done) : Collections.<IDfOperationNode>emptyList();
        }
    }

    private void run(DfNodeAction action, IDfOperationNode node, boolean abortingBefore) throws DfException
    {
        try
        {
            action.execute(node);
        }
        catch (DfException e)
        {
            if (!abortingBefore && m_operation.isBeingAborted())
                throw e;
            recordFailure(node);
            m_operation.reportError(node, STEP_FAILED, e.getMessage(), e);
        }
    }

    /** Files the node under each of its keys (object id, new object id, file path) with this step's name. */
    private void recordFailure(IDfOperationNode node) throws DfException
    {
        IDfProperties failed = (IDfProperties) m_operation.getProperties().get("OperationFailedStepNamesByObject");
        if (failed == null)
        {
            failed = new DfProperties();
            m_operation.getProperties().put("OperationFailedStepNamesByObject", failed);
        }
        DfOperationNode operationNode = (DfOperationNode) node;
        IDfId[] ids = { operationNode.getObjectId(), operationNode.getNewObjectId() };
        for (IDfId id : ids)
        {
            if (id != null && !id.isNull())
                failed.putString(id.toString(), m_name);
        }
        IDfFile file = operationNode.getFile();
        if (file != null)
            failed.putString(file.getFullPath(), m_name);
    }

    private List<IDfOperationNode> listNodes(Set<IDfOperationNode> done) throws DfException
    {
        List<IDfOperationNode> nodes = new ArrayList<IDfOperationNode>();
        Set<IDfOperationNode> seen = Collections.newSetFromMap(new IdentityHashMap<IDfOperationNode, Boolean>());
        addNodes(m_operation.getNodes(), nodes, seen, done);
        return nodes;
    }

    private static void addNodes(IDfList list, List<IDfOperationNode> nodes, Set<IDfOperationNode> seen,
                                 Set<IDfOperationNode> done) throws DfException
    {
        for (int i = 0; i < list.getCount(); i++)
        {
            DfOperationNode node = (DfOperationNode) list.get(i);
            if (!seen.add(node))
                continue;
            if (!done.contains(node))
                nodes.add(node);
            addNodes(node.getChildren(), nodes, seen, done);
        }
    }

    private List<DfNodeAction> newActions() throws DfException
    {
        List<DfNodeAction> actions = new ArrayList<DfNodeAction>();
        ClassLoader loader = ConfigService.classLoader(OperationStep.class);
        for (String className : m_actionClassNames)
        {
            try
            {
                actions.add((DfNodeAction) Class.forName(className, true, loader).getDeclaredConstructor().newInstance());
            }
            catch (Exception e)
            {
                throw new DfException("DFC_OPERATION_BAD_NODE_ACTION", new Object[] { className, m_name }, e);
            }
        }
        return actions;
    }

    private final IOperation m_operation;
    private final String m_name;
    private final boolean m_iterative;
    private final List<String> m_actionClassNames;
}
