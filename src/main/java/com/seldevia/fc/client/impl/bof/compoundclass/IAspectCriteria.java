package com.seldevia.fc.client.impl.bof.compoundclass;

import com.seldevia.fc.client.impl.typeddata.ITypedData;

/**
 * Decides whether an implicit aspect applies to an object, from its values.
 */
public interface IAspectCriteria
{
    boolean accept(ITypedData data);
}
