package com.seldevia.operations.impl;

import java.util.List;

/**
 * What an operation does: its steps in order (each running node actions), and the steps that
 * run when it is aborted and when it ends.
 */
public interface IOperationDefinition
{
    String getName();

    String getDescription();

    /** The names of the steps that run in turn when the operation executes. */
    List<String> getStepNames();

    boolean isStepIterative(String stepName);

    /** The class names of the node actions of a step; empty for an unknown step. */
    List<String> getStepActions(String stepName);

    String getAbortStepName();

    String getFinallyStepName();
}
