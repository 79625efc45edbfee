/*
 * Holds one object's values in an array indexed like the type's attributes: a converted value for
 * a single attribute, an ArrayList for a repeating one, plus a BitSet marking which indexes were
 * set or removed. Named access resolves the index through the type's findAttrIndex, checks the
 * value index, and converts through TypedValues before storing. Data built with the no-argument
 * constructor owns a private LiteType that addAttr and the typed setters extend, growing the value
 * array in step; clone rebuilds that type for the copy. Failures surface as DfException with
 * DM_API_E message ids.
 */
package com.seldevia.fc.client.impl.typeddata;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Set;

/**
 * Typed data over an ILiteType: every attribute starts at its data type's default (repeating
 * ones empty).
 */
public class TypedData implements ITypedData
{
    /**
     * A null id is stored as DfId.DF_NULLID; the value array is sized from the type's attribute
     * count at this moment, and slot i pairs with getAttr(i).
     */
    public TypedData(ILiteType type, IDfId objectId)
    {
        m_type = type;
        m_objectId = objectId == null ? DfId.DF_NULLID : objectId;
        m_values = new Object[type.getAttrCount()];
        for (int i = 0; i < m_values.length; i++)
        {
            Attribute attr = type.getAttr(i);
            m_values[i] = attr.isRepeating() ? new ArrayList<Object>()
                                             : TypedValues.defaultValue(attr.getDataType());
        }
    }

    /** Data without a type: it takes any attribute, added by addAttr or by a typed setter. */
    public TypedData()
    {
        // The type is an empty-named LiteType with no attributes; m_dynamic is set after this(),
        // and it is what lets addAttr cast the type back to LiteType.
        this(new LiteType("", "", new ArrayList<Attribute>()), null);
        m_dynamic = true;
    }

    public IDfId getObjectId()
    {
        return m_objectId;
    }

    public void setObjectId(IDfId objectId)
    {
        m_objectId = objectId;
    }

    public ILiteType getType()
    {
        return m_type;
    }

    public int getValueCount(String attrName) throws DfException
    {
        return getValueCount(index(attrName));
    }

    public Object getValue(String attrName, int index) throws DfException
    {
        int i = index(attrName);
        if (!m_type.getAttr(i).isRepeating())
        {
            // A single attribute holds exactly one value, so only index 0 passes.
            checkIndex(attrName, index, 1);
            return m_values[i];
        }
        List<Object> values = list(i);
        checkIndex(attrName, index, values.size());
        return values.get(index);
    }

    public void setValue(String attrName, int index, Object value) throws DfException
    {
        int i = index(attrName);
        Attribute attr = m_type.getAttr(i);
        // Conversion runs before the index check, so a value that does not convert fails with
        // DM_API_E_BADVALUE even when the index is also out of range.
        Object converted = TypedValues.convert(attr.getDataType(), value, attr.getName());
        if (!attr.isRepeating())
        {
            checkIndex(attrName, index, 1);
            m_modified.set(i);
            m_values[i] = converted;
            return;
        }
        List<Object> values = list(i);
        // The bound is size+1, so index == size is allowed and appends: with 2 values, index 2
        // adds a third and index 3 fails DM_API_E_BADINDEX.
        checkIndex(attrName, index, values.size() + 1);
        m_modified.set(i);
        if (index == values.size())
            values.add(converted);
        else
            values.set(index, converted);
    }

    public String getString(String attrName) throws DfException
    {
        // Only a repeating attribute can have 0 values; its empty list reads as "" here (and 0 in
        // getLong) instead of raising an index error.
        return getValueCount(attrName) == 0 ? "" : TypedValues.asString(getValue(attrName, 0));
    }

    public long getLong(String attrName) throws DfException
    {
        return getValueCount(attrName) == 0 ? 0 : TypedValues.asLong(getValue(attrName, 0), attrName);
    }

    public void removeValue(String attrName, int index) throws DfException
    {
        int i = index(attrName);
        // Only repeating attributes can lose values; a single attribute always keeps its one slot.
        if (!m_type.getAttr(i).isRepeating())
            throw new DfException("DM_API_E_NOT_REPEATING", new Object[] { attrName });
        checkIndex(attrName, index, list(i).size());
        m_modified.set(i);
        list(i).remove(index);
    }

    public boolean hasAttr(String attrName)
    {
        return m_type.hasAttr(attrName);
    }

    public boolean getBoolean(String attrName)
    {
        int i = m_type.findAttrIndex(attrName);
        // An unknown name or an empty repeating list reads false without an exception; only a
        // stored Boolean.TRUE reads true, so a string attribute holding "T" reads false.
        if (i < 0 || getValueCount(i) == 0)
            return false;
        return Boolean.TRUE.equals(m_type.getAttr(i).isRepeating() ? list(i).get(0) : m_values[i]);
    }

    public boolean isMissing(int attrIndex)
    {
        // Every attribute gets a value at construction or in addAttr, so only an index outside the
        // value array reports missing.
        return attrIndex < 0 || attrIndex >= m_values.length;
    }

    public int getValueCount(int attrIndex)
    {
        return m_type.getAttr(attrIndex).isRepeating() ? list(attrIndex).size() : 1;
    }

    public String getRepeating(int attrIndex, int valueIndex)
    {
        // For a single attribute, valueIndex is ignored and the one value is returned.
        Object value = m_type.getAttr(attrIndex).isRepeating() ? list(attrIndex).get(valueIndex) : m_values[attrIndex];
        return TypedValues.asString(value);
    }

    public void copyValuesFrom(ITypedData source, Set<String> excluded, boolean ignoreMissing)
    {
        ILiteType from = source.getType();
        // Walks the source's attributes and finds each in this type by name; the excluded set is
        // checked with Set.contains on the source type's spelling of the name.
        for (int a = 0; a < from.getAttrCount(); a++)
        {
            String name = from.getAttr(a).getName();
            if (excluded != null && excluded.contains(name))
                continue;
            int i = m_type.findAttrIndex(name);
            if (i < 0)
            {
                if (ignoreMissing)
                    continue;
                throw new DfRuntimeException("DM_API_E_NOATTR", new Object[] { name, m_type.getName() });
            }
            try
            {
                // The target list is emptied first so the copy replaces it; otherwise setValue
                // would overwrite the first values and leave any extra old ones behind.
                if (m_type.getAttr(i).isRepeating())
                    list(i).clear();
                // Each value goes through setValue, so it is converted to this type's data type
                // and marks the attribute modified; a DfException is rethrown unchecked.
                for (int v = 0; v < source.getValueCount(name); v++)
                    setValue(name, v, source.getValue(name, v));
            }
            catch (DfException e)
            {
                throw new DfRuntimeException(e);
            }
        }
    }

    public void addAttr(String attrName, boolean repeating, int dataType, int length) throws DfException
    {
        // An existing name returns before the m_dynamic check, so even typed data accepts addAttr
        // for names it has, whatever repeating flag or data type is given.
        if (m_type.hasAttr(attrName))
            return;
        if (!m_dynamic)
            throw new DfException("DM_API_E_NOATTR", new Object[] { attrName, m_type.getName() });
        // LiteType.addAttr gives the new attribute the index equal to the old attribute count,
        // which matches the old array length while type and array grow together. The new last slot
        // therefore holds its value, and the new attribute starts unmodified.
        Attribute attr = ((LiteType) m_type).addAttr(attrName, repeating, dataType, length);
        m_values = Arrays.copyOf(m_values, m_values.length + 1);
        m_values[attr.getIndex()] = repeating ? new ArrayList<Object>() : TypedValues.defaultValue(dataType);
    }

    public void setString(String attrName, String value) throws DfException
    {
        setTyped(attrName, IDfAttr.DM_STRING, value);
    }

    public void setInt(String attrName, int value) throws DfException
    {
        setTyped(attrName, IDfAttr.DM_INTEGER, value);
    }

    public void setBoolean(String attrName, boolean value) throws DfException
    {
        setTyped(attrName, IDfAttr.DM_BOOLEAN, value);
    }

    public void setId(String attrName, IDfId value) throws DfException
    {
        setTyped(attrName, IDfAttr.DM_ID, value);
    }

    public void appendId(String attrName, IDfId value) throws DfException
    {
        // The index is the current count, so a repeating attribute gets one more value; a single
        // attribute counts 1 and fails with DM_API_E_BADINDEX.
        setValue(attrName, getValueCount(attrName), value);
    }

    public void setModified(boolean modified)
    {
        // set(0, length) marks indexes 0 through length-1, one bit per attribute now in the array.
        m_modified.clear();
        if (modified)
            m_modified.set(0, m_values.length);
    }

    public boolean isModified(String attrName)
    {
        int i = m_type.findAttrIndex(attrName);
        return i >= 0 && m_modified.get(i);
    }

    /** The attributes and values of this data (made without a type) put into copy, an empty such data. */
    protected TypedData copyInto(TypedData copy)
    {
        // copy must be empty and made without a type: each attribute is re-added to its own
        // LiteType in index order, so indexes line up, and copyValues then replaces its value
        // array.
        copy.m_objectId = m_objectId;
        for (int i = 0; i < m_values.length; i++)
        {
            Attribute attr = m_type.getAttr(i);
            ((LiteType) copy.m_type).addAttr(attr.getName(), attr.isRepeating(), attr.getDataType(), attr.getLength());
        }
        return copyValues(copy);
    }

    @Override
    public Object clone()
    {
        // Data made without a type rebuilds its type, because sharing the mutable LiteType would
        // let addAttr on one copy change the other's attributes; typed data keeps the shared type.
        if (m_dynamic)
            return copyInto(new TypedData());
        try
        {
            // super.clone copies fields shallowly, so copyValues must replace the array, the lists
            // and the BitSet to keep the two apart.
            return copyValues((TypedData) super.clone());
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString()
    {
        return m_type.getName() + " " + m_objectId;
    }

    /** Puts copies of this data's values (the lists copied too) and modified flags into copy. */
    private TypedData copyValues(TypedData copy)
    {
        // The array clone shares the non-list values; each list becomes a new ArrayList, so adding
        // or removing values on one copy leaves the other's lists alone.
        copy.m_values = m_values.clone();
        for (int i = 0; i < m_values.length; i++)
        {
            if (m_values[i] instanceof List)
                copy.m_values[i] = new ArrayList<Object>(list(i));
        }
        copy.m_modified = (BitSet) m_modified.clone();
        return copy;
    }

    private int index(String attrName) throws DfException
    {
        // An unknown name fails with DM_API_E_NOATTR, carrying the name and the type name.
        int i = m_type.findAttrIndex(attrName);
        if (i < 0)
            throw new DfException("DM_API_E_NOATTR", new Object[] { attrName, m_type.getName() });
        return i;
    }

    @SuppressWarnings("unchecked")
    private List<Object> list(int i)
    {
        // Callers pass only indexes whose slot holds an ArrayList, those of repeating attributes.
        return (List<Object>) m_values[i];
    }

    private void setTyped(String attrName, int dataType, Object value) throws DfException
    {
        // Data made without a type adds an unknown name as a single attribute of the setter's data
        // type, length 0. setValue at index 0 then converts the value, so setInt on a string
        // attribute stores "5" for 5, and on an empty repeating list it appends the first value.
        if (m_dynamic && !m_type.hasAttr(attrName))
            addAttr(attrName, false, dataType, 0);
        setValue(attrName, 0, value);
    }

    private static void checkIndex(String attrName, int index, int size) throws DfException
    {
        // Valid indexes are 0 to size-1; setValue widens size by one for repeating attributes to
        // permit appending.
        if (index < 0 || index >= size)
            throw new DfException("DM_API_E_BADINDEX", new Object[] { attrName, index });
    }

    private final ILiteType m_type;
    private IDfId m_objectId;
    /**
     * Slot i holds the value of getAttr(i): the converted value, or an ArrayList for a repeating
     * attribute.
     */
    private Object[] m_values;
    /**
     * Set only by the no-argument constructor; it lets addAttr and the typed setters grow the
     * type.
     */
    private boolean m_dynamic;
    /**
     * Bit i marks attribute i as set or removed since the last setModified; clone gives the copy
     * its own BitSet.
     */
    private BitSet m_modified = new BitSet();
}
