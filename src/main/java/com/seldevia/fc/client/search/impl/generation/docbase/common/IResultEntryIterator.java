package com.seldevia.fc.client.search.impl.generation.docbase.common;

import com.seldevia.fc.client.search.IDfResultEntry;
import com.seldevia.fc.common.DfException;

/**
 * The results of an executed query, read as they are needed; release ends the reading.
 */
public interface IResultEntryIterator
{
    boolean hasNext() throws DfException;

    IDfResultEntry next() throws DfException;

    void release() throws DfException;
}
