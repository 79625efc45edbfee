package com.seldevia.fc.client.impl.typeddata;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.Set;

/**
 * The values of one object (or query row) of a type: one value per single attribute, a list per
 * repeating one. Values are held in the Java form of their data type (Boolean, Integer, String,
 * IDfId, IDfTime, Double, see TypedValues); a value given in another form is converted, and text
 * converts to every data type.
 */
public interface ITypedData extends Cloneable
{
    IDfId getObjectId();

    void setObjectId(IDfId objectId);

    ILiteType getType();

    /** 1 for a single attribute, the number of values for a repeating one. */
    int getValueCount(String attrName) throws DfException;

    Object getValue(String attrName, int index) throws DfException;

    /** Sets a value; for a repeating attribute an index equal to the value count appends. */
    void setValue(String attrName, int index, Object value) throws DfException;

    String getString(String attrName) throws DfException;

    long getLong(String attrName) throws DfException;

    /** Removes a value of a repeating attribute; the later values move up. */
    void removeValue(String attrName, int index) throws DfException;

    boolean hasAttr(String attrName);

    /** Whether the attribute's first value is true (false when the type lacks it or it has none). */
    boolean getBoolean(String attrName);

    /** Whether the value of the attribute at the index was not fetched (false once it is held). */
    boolean isMissing(int attrIndex);

    /** 1 for a single attribute, the number of values for a repeating one (by attribute index). */
    int getValueCount(int attrIndex);

    /** A value of the attribute at the index, as text. */
    String getRepeating(int attrIndex, int valueIndex);

    /**
     * Copies the values of the attributes both types have, except those named in excluded (null
     * for none). With ignoreMissing false an attribute of the source that this type lacks is an
     * error (DfRuntimeException).
     */
    void copyValuesFrom(ITypedData source, Set<String> excluded, boolean ignoreMissing);

    /**
     * Adds the attribute to the data's type. Only data made without a type (new TypedData(),
     * DynamicallyTypedData) takes new attributes; an attribute it already has stays as it is.
     * Other data: DM_API_E_NOATTR unless it has the attribute.
     */
    void addAttr(String attrName, boolean repeating, int dataType, int length) throws DfException;

    /** The typed setters set the single value (the first of a repeating attribute); data made without a type adds a missing attribute of the setter's data type. */
    void setString(String attrName, String value) throws DfException;

    void setInt(String attrName, int value) throws DfException;

    void setBoolean(String attrName, boolean value) throws DfException;

    void setId(String attrName, IDfId value) throws DfException;

    void appendId(String attrName, IDfId value) throws DfException;

    /** Marks every attribute changed (or unchanged); setting or removing a value marks its attribute. */
    void setModified(boolean modified);

    boolean isModified(String attrName);

    /** A deep copy: changing the copy's values leaves these unchanged. */
    Object clone();
}
