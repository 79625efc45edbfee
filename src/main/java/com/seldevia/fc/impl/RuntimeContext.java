package com.seldevia.fc.impl;

import com.seldevia.fc.client.transaction.IDfTransactionManager;

/**
 * Process-wide objects of the library.
 */
public final class RuntimeContext
{
    public static RuntimeContext getInstance()
    {
        return INSTANCE;
    }

    public IDfTransactionManager getTransactionManager()
    {
        return m_transactionManager;
    }

    private RuntimeContext()
    {
    }

    private static final class TransactionManager implements IDfTransactionManager
    {
    }

    private static final RuntimeContext INSTANCE = new RuntimeContext();

    private final IDfTransactionManager m_transactionManager = new TransactionManager();
}
