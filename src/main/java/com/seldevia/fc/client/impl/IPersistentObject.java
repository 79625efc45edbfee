package com.seldevia.fc.client.impl;

import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ITypedData;

/**
 * The library's side of a persistent object.
 */
public interface IPersistentObject
{
    /** Binds a newly made object (see IPersistentObjectFactory) to its session and data. */
    void initialize(ISession session, ITypedData data, boolean isNew);

    /** The object's values. */
    ITypedData getData(boolean forUpdate);

    String getTypeName();
}
