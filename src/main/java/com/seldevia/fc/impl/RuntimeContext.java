package com.seldevia.fc.impl;

import com.seldevia.fc.client.transaction.IDfTransactionManager;
import com.seldevia.fc.common.DfPreferences;

/**
 * Process-wide objects of the library. Made as the client class loads, it reads the settings,
 * which starts tracing when they turn it on.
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
        DfPreferences.getInstance();
    }

    private static final class TransactionManager implements IDfTransactionManager
    {
    }

    private static final RuntimeContext INSTANCE = new RuntimeContext();

    private final IDfTransactionManager m_transactionManager = new TransactionManager();
}
