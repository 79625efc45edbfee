package com.seldevia.fc.client.impl.objectprotocol;

import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;

/**
 * How a repository server reads an object written as text.
 */
public interface IObjectProtocol
{
    /** Appends the data's attributes, in their order, with their values. */
    void serializeObject(StringBuilder target, ITypedData data) throws DfException;
}
