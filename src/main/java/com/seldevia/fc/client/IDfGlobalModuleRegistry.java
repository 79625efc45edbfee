package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * The registry of the business-object modules that are shared by every repository.
 */
public interface IDfGlobalModuleRegistry
{
    /** The descriptors of the registered services. */
    IDfEnumeration getServiceDescriptors() throws DfException;
}
