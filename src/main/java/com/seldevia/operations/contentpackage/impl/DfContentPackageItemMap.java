/*
 * Files package items in one hash map under a string key: the object id's text for object items,
 * or the full path of a DfFile built from the item's path for file items. Items with the same key
 * collect in the order added. Lookups return the first item for a key or iterate over all of them.
 */
package com.seldevia.operations.contentpackage.impl;

import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.IDfContentPackageItemMapInternal;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;
import com.seldevia.operations.impl.DfFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Package items by object id and by the full path of their file.
 */
public class DfContentPackageItemMap implements IDfContentPackageItemMapInternal
{
    public void add(IDfContentPackageItem item)
    {
        // The object id wins when an item has both. File paths go through DfFile, so the key
        // matches what IDfFile.getFullPath gives at lookup.
        String key = item.getObjectId() != null ? item.getObjectId().toString() : new DfFile(item.getFilePath()).getFullPath();
        List<IDfContentPackageItem> items = m_items.get(key);
        if (items == null)
        {
            items = new ArrayList<IDfContentPackageItem>();
            m_items.put(key, items);
        }
        items.add(item);
    }

    public IDfContentPackageItem getItem(IDfId objectId)
    {
        return first(objectId.toString());
    }

    public IDfContentPackageItem getItem(IDfFile file)
    {
        return first(file.getFullPath());
    }

    public Iterator<IDfContentPackageItem> getItems(IDfId objectId)
    {
        List<IDfContentPackageItem> items = m_items.get(objectId.toString());
        // An id with no items gives an empty iterator rather than null.
        return items == null ? Collections.<IDfContentPackageItem>emptyIterator() : items.iterator();
    }

    private IDfContentPackageItem first(String key)
    {
        List<IDfContentPackageItem> items = m_items.get(key);
        // A list is created only when its first item is added, so a stored list is never empty and
        // get(0) always finds an item.
        return items == null ? null : items.get(0);
    }

    private final Map<String, List<IDfContentPackageItem>> m_items = new HashMap<String, List<IDfContentPackageItem>>();
}
