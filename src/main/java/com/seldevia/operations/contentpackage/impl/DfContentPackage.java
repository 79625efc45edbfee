package com.seldevia.operations.contentpackage.impl;

import com.seldevia.fc.client.DfEnumeration;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.operations.contentpackage.IDfContentPackage;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A content package: the items added to it, in the order they were added, all at its top level.
 */
public class DfContentPackage implements IDfContentPackage
{
    public void add(IDfContentPackageItem item)
    {
        m_items.add(item);
    }

    public IDfEnumeration getRootLevelItems()
    {
        return new DfEnumeration(Collections.enumeration(m_items));
    }

    private final List<IDfContentPackageItem> m_items = new ArrayList<IDfContentPackageItem>();
}
