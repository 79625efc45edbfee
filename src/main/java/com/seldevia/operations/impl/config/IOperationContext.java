package com.seldevia.operations.impl.config;

/**
 * The setting an operation runs in when its definition is looked up.
 */
public interface IOperationContext
{
}
