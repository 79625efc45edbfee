package com.seldevia.fc.common;

/**
 * An ordered list of values (strings, ids, values or other objects).
 */
public interface IDfList
{
    int getCount() throws DfException;

    Object get(int index) throws DfException;

    String getString(int index) throws DfException;

    IDfId getId(int index) throws DfException;

    void append(Object value) throws DfException;

    void appendString(String value) throws DfException;

    void appendInt(int value) throws DfException;

    void appendValue(IDfValue value) throws DfException;

    void set(int index, Object value) throws DfException;

    void insertString(int index, String value) throws DfException;

    void insertAll(int index, IDfList list) throws DfException;

    /** The index of the first element equal to the string, or -1. */
    int findStringIndex(String value) throws DfException;

    void removeAll() throws DfException;
}
