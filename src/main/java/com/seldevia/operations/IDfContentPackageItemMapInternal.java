package com.seldevia.operations;

import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;

import java.util.Iterator;

/**
 * The items of the content packages added to an operation, by object id and by file.
 */
public interface IDfContentPackageItemMapInternal
{
    /** The first item for the object id, or null. */
    IDfContentPackageItem getItem(IDfId objectId);

    /** The first item for the file, or null. */
    IDfContentPackageItem getItem(IDfFile file);

    /** Every item for the object id, in the order they were added. */
    Iterator<IDfContentPackageItem> getItems(IDfId objectId);
}
