package com.seldevia.fc.client;

/**
 * Options of an object fetch, passed to the repository's fetch calls. None are defined yet: a
 * fetch with these options reads the object as stored.
 */
public class DfGetObjectOptions
{
    public DfGetObjectOptions()
    {
    }
}
