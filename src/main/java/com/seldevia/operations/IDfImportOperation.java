package com.seldevia.operations;

/**
 * An operation that brings local files into the repository as new objects.
 */
public interface IDfImportOperation extends IDfOperation
{
}
