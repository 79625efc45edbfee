package com.seldevia.fc.client.transaction;

/**
 * The process-wide transaction manager (RuntimeContext.getTransactionManager()).
 */
public interface IDfTransactionManager
{
}
