package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfTime;

/**
 * The typed attribute values of an object, a query row or a map (docbroker, docbase or server
 * map). Every getter and setter converts between the attribute's data type and the type asked for;
 * text converts both ways (booleans read as "T"/"F", times in the dfc.date_format pattern). A
 * single getter on a repeating attribute reads its first value (the default when it has none);
 * a repeating getter on a single attribute accepts index 0.
 */
public interface IDfTypedObject
{
    IDfId getObjectId() throws DfException;

    boolean hasAttr(String attrName) throws DfException;

    int getAttrCount() throws DfException;

    IDfAttr getAttr(int attrIndex) throws DfException;

    /** The attribute's index, or -1. */
    int findAttrIndex(String attrName) throws DfException;

    int getAttrDataType(String attrName) throws DfException;

    boolean isAttrRepeating(String attrName) throws DfException;

    /** 1 for a single attribute, the number of values for a repeating one. */
    int getValueCount(String attrName) throws DfException;

    String getString(String attrName) throws DfException;
    int getInt(String attrName) throws DfException;
    boolean getBoolean(String attrName) throws DfException;
    double getDouble(String attrName) throws DfException;
    IDfId getId(String attrName) throws DfException;
    IDfTime getTime(String attrName) throws DfException;
    String getRepeatingString(String attrName, int valueIndex) throws DfException;
    int getRepeatingInt(String attrName, int valueIndex) throws DfException;
    boolean getRepeatingBoolean(String attrName, int valueIndex) throws DfException;
    double getRepeatingDouble(String attrName, int valueIndex) throws DfException;
    IDfId getRepeatingId(String attrName, int valueIndex) throws DfException;
    IDfTime getRepeatingTime(String attrName, int valueIndex) throws DfException;
    void setString(String attrName, String value) throws DfException;
    void setInt(String attrName, int value) throws DfException;
    void setBoolean(String attrName, boolean value) throws DfException;
    void setDouble(String attrName, double value) throws DfException;
    void setId(String attrName, IDfId value) throws DfException;
    void setTime(String attrName, IDfTime value) throws DfException;
    /** An index equal to the value count appends. */
    void setRepeatingString(String attrName, int valueIndex, String value) throws DfException;
    void setRepeatingInt(String attrName, int valueIndex, int value) throws DfException;
    void setRepeatingBoolean(String attrName, int valueIndex, boolean value) throws DfException;
    void setRepeatingDouble(String attrName, int valueIndex, double value) throws DfException;
    void setRepeatingId(String attrName, int valueIndex, IDfId value) throws DfException;
    void setRepeatingTime(String attrName, int valueIndex, IDfTime value) throws DfException;
    void appendString(String attrName, String value) throws DfException;
    void appendInt(String attrName, int value) throws DfException;
    void appendBoolean(String attrName, boolean value) throws DfException;
    void appendDouble(String attrName, double value) throws DfException;
    void appendId(String attrName, IDfId value) throws DfException;
    void appendTime(String attrName, IDfTime value) throws DfException;
    /** Removes a value of a repeating attribute; the later values move up. */
    void remove(String attrName, int valueIndex) throws DfException;
    /** The values of an attribute as text, joined by the separator. */
    String getAllRepeatingStrings(String attrName, String separator) throws DfException;
}
