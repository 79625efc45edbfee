package com.seldevia.operations.impl;

import com.seldevia.fc.common.DfException;

/**
 * The object behind the nodes of a delete: whether it was destroyed, else why not.
 */
public class DfDeleteOperationObject extends DfOperationObject
{
    public DfDeleteOperationObject(IOperation operation)
    {
        super(operation);
    }

    public boolean isObjectDeleted()
    {
        return m_objectDeleted;
    }

    public void setObjectDeleted(boolean objectDeleted)
    {
        m_objectDeleted = objectDeleted;
    }

    /** The exception the repository refused the destroy with; null when none was tried or it worked. */
    public DfException getCantDeleteException()
    {
        return m_cantDeleteException;
    }

    public void setCantDeleteException(DfException exception)
    {
        m_cantDeleteException = exception;
    }

    private boolean m_objectDeleted;
    private DfException m_cantDeleteException;
}
