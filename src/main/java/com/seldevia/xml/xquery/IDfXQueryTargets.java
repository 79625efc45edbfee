package com.seldevia.xml.xquery;

import com.seldevia.fc.common.DfException;

import java.util.List;

/**
 * What an XQuery searches: XML stores by name (type 0) or the full-text index (type 1).
 */
public interface IDfXQueryTargets
{
    int getTargetType();

    void addName(String name) throws DfException;

    /** The names added. */
    List<String> getNames();
}
