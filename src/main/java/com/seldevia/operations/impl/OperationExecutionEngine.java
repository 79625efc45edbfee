package com.seldevia.operations.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.operations.DfOperation;

/**
 * Runs an operation: takes its definition for the repository of its session, runs the steps in
 * turn, then the finally step, and deletes the files registered for cleanup. When the operation
 * gets aborted (its monitor answering ABORT), the remaining steps are skipped and the operation's
 * abort() runs the abort step and the finally step.
 */
public class OperationExecutionEngine implements IOperationExecutionEngine
{
    public OperationExecutionEngine(DfOperation operation)
    {
        m_operation = operation;
    }

    public boolean execute() throws DfException
    {
        IOperationDefinition definition = m_operation.getDefinition(m_operation.getSession());
        m_operation.setDefaultDefinition(definition);
        try
        {
            for (String stepName : definition.getStepNames())
            {
                if (m_operation.isAborted())
                    break;
                m_operation.createOperationStep(stepName, definition.isStepIterative(stepName)).execute();
            }
        }
        catch (DfException e)
        {
            if (m_operation.isAborted())
            {
                m_operation.abort();
                m_operation.deleteRegisteredFiles();
                return false;
            }
            try
            {
                runFinallyStep(definition);
            }
            finally
            {
                m_operation.deleteRegisteredFiles();
            }
            throw e;
        }
        // An abort() called while the steps ran has already run the finally step.
        try
        {
            if (!m_operation.isAborted())
                runFinallyStep(definition);
        }
        finally
        {
            m_operation.deleteRegisteredFiles();
        }
        return !m_operation.isAborted() && m_operation.succeeded(m_operation) && m_operation.getErrors().getCount() == 0;
    }

    private void runFinallyStep(IOperationDefinition definition) throws DfException
    {
        String stepName = definition.getFinallyStepName();
        if (stepName != null)
            m_operation.createOperationStep(stepName, definition.isStepIterative(stepName)).execute();
    }

    private final DfOperation m_operation;
}
