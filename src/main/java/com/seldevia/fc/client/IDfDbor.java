package com.seldevia.fc.client;

/**
 * The business object registry: maps the name of a service or of a type-based object to the Java
 * class that implements it.
 */
public interface IDfDbor
{
    /** The entries, as {@link IDfDborEntry} elements. */
    IDfEnumeration getAll() throws DfServiceException;

    /** The class of a service-based entry. */
    String lookupService(String name) throws DfDborNotFoundException, DfServiceNotFoundException;

    /** The class of a type-based entry. */
    String lookupObject(String name) throws DfDborNotFoundException, DfServiceNotFoundException;

    void register(IDfDborEntry entry) throws DfServiceException;

    void unregister(String name) throws DfServiceException;
}
