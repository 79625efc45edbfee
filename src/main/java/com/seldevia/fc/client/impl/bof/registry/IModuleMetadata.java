package com.seldevia.fc.client.impl.bof.registry;

import com.seldevia.fc.common.IDfId;

/**
 * What is known of a module: where it comes from (repository, object id and version stamp), what
 * it is, and the class to make.
 */
public interface IModuleMetadata
{
    String getObjectName();

    /** The repository the module comes from; "" for a module the library is configured with. */
    String getDocbaseName();

    String getVersionStamp();

    IDfId getObjectId();

    boolean isPrivileged();

    /** Whether the module is fetched from a repository (rather than found on the class path). */
    boolean isDynamicallyProvisioned();

    ModuleType getModuleType();

    /** The class a new instance of the module is made of. */
    String getPrimaryClass();
}
