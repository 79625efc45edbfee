package com.seldevia.fc.client;

/**
 * One entry of the business object registry.
 */
public interface IDfDborEntry
{
    /** The service or type name the entry is registered under. */
    String getName();

    /** True for a service, false for a type-based object. */
    boolean isServiceBased();

    String getJavaClass();

    String getVersion();

    /** Throws when the entry cannot be stored: name, class or version missing, or a class name with a comma. */
    void validate() throws DfServiceException;
}
