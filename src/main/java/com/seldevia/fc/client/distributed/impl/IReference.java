/*
 * Declares what a reference object offers on top of being a persistent object: resolving its
 * mirror object, refreshing itself, setting its usage count and reference info, and reporting
 * whether it is federated.
 */
package com.seldevia.fc.client.distributed.impl;

import com.seldevia.fc.client.distributed.IDfReference;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.common.DfException;

public interface IReference extends IDfReference, IPersistentObject {
  public abstract IPersistentObject dereferenceMirror(boolean flag)
      throws DfException;

  public abstract void refreshReference(boolean flag)
      throws DfException;

  public abstract void setUsageCount(int usageCount) throws DfException;

  public abstract void setReferenceInfo(String referenceInfo)
      throws DfException;

  public abstract boolean isFederated()
      throws DfException;
}
