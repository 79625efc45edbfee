package com.seldevia.fc.client.impl.objectmanager;

import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;

/**
 * Makes the Java object for repository data: an instance of the class registered for its type.
 */
public interface IPersistentObjectFactory
{
    IPersistentObject newObject(ISession session, ITypedData data, boolean isNew) throws DfException;
}
