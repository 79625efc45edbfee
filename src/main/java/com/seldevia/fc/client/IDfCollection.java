package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * The rows of a query. Before the first next() and after the last, the row values are those of an
 * empty row; the attributes are the query's columns.
 */
public interface IDfCollection extends IDfTypedObject
{
    /** Moves to the next row; false when there is none. */
    boolean next() throws DfException;

    void close() throws DfException;
}
