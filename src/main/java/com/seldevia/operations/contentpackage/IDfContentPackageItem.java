package com.seldevia.operations.contentpackage;

import com.seldevia.fc.common.IDfId;

/**
 * One item of a content package: a repository object (by id) or a local file.
 */
public interface IDfContentPackageItem
{
    /** The object's id, or null for a file item. */
    IDfId getObjectId();

    /** The file's path, or null for an object item. */
    String getFilePath();
}
