/*
 * Collects the store names of an XQuery target of type 0, keeping their order and any duplicates.
 */
package com.seldevia.xml.xquery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * XML stores of the repository, by name.
 */
public class DfStoreXQueryTargets implements IDfXQueryTargets
{
    public int getTargetType()
    {
        return 0;
    }

    public void addName(String name)
    {
        m_names.add(name);
    }

    public List<String> getNames()
    {
        // Callers get a read-only view, and it still reflects names added later.
        return Collections.unmodifiableList(m_names);
    }

    private final List<String> m_names = new ArrayList<String>();
}
