package com.seldevia.operations.contentpackage.impl;

/**
 * Which of an item's boolean settings were given explicitly (by setting number: 3 export
 * descendants, 14 download content); an operation takes only those.
 */
public interface IDfContentPackageItemInternal
{
    boolean isBooleanMethodSet(int methodNumber);
}
