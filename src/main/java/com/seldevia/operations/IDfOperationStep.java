package com.seldevia.operations;

/**
 * One step of an operation, as its monitor sees it.
 */
public interface IDfOperationStep
{
    String getName();
}
