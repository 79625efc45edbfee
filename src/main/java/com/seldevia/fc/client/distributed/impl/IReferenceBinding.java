/*
 * Declares a single fetch operation that produces a persistent object or throws DfException.
 */
package com.seldevia.fc.client.distributed.impl;

import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.common.DfException;

public interface IReferenceBinding {
  public abstract IPersistentObject fetch() throws DfException;
}
