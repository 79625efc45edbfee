package com.seldevia.operations;

/**
 * Content an operation reads from a stream instead of a file.
 */
public interface IDfInputStreamContent
{
}
