package com.seldevia.operations.outbound.impl;

import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.IOperation;

/**
 * A repository object an outbound operation copies out: whether the operation locked it, and for a
 * support document of an XML application the id of the application's grammar.
 */
public class DfOutboundOperationObject extends DfOperationObject
{
    public DfOutboundOperationObject(IOperation operation)
    {
        super(operation);
    }

    public IDfId getGrammarObjectId()
    {
        return m_grammarObjectId;
    }

    public void setGrammarObjectId(IDfId grammarObjectId)
    {
        m_grammarObjectId = grammarObjectId;
    }

    /** Whether this operation took the object's lock (and gives it back on abort). */
    public boolean isLockedByOperation()
    {
        return m_lockedByOperation;
    }

    public void setLockedByOperation(boolean locked)
    {
        m_lockedByOperation = locked;
    }

    private IDfId m_grammarObjectId;
    private boolean m_lockedByOperation;
}
