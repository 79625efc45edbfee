package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfValue;

/**
 * The rows of a query. Before the first next() and after the last, the row values are those of an
 * empty row; the attributes are the query's columns.
 */
public interface IDfCollection extends IDfTypedObject
{
    /** Moves to the next row; false when there is none. */
    boolean next() throws DfException;

    void close() throws DfException;

    /** The value of the attribute in the current row: for a repeating one, a list of its values. */
    IDfValue getValue(String attrName) throws DfException;

    /** The value of the attribute at that index in the current row (as getValue). */
    IDfValue getValueAt(int attrIndex) throws DfException;

    IDfValue getRepeatingValue(String attrName, int valueIndex) throws DfException;
}
