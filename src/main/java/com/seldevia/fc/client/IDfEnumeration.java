package com.seldevia.fc.client;

/**
 * An enumeration of the objects a call returns.
 */
public interface IDfEnumeration
{
    boolean hasMoreElements();

    Object nextElement();
}
