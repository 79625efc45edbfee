package com.seldevia.fc.client.impl.docbase;

/**
 * Names the repository a connection is for.
 */
public interface IDocbaseSpec
{
    String getDocbase();

    /** True if a connection for the other spec may serve this one. */
    boolean matches(IDocbaseSpec other);
}
