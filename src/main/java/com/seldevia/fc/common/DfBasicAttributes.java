/*
 * Caches a fixed set of repository object attributes in a map from attribute name to value; init
 * fills it from an IDfSysObject, setters overwrite single entries, and getters convert on read.
 * Stored values may be IDfId, Boolean or String depending on how they got there, so getters go
 * through toString: ids are rebuilt as DfId, flags through Boolean.parseBoolean, counts through
 * Integer.parseInt. An absent attribute reads as null, false or 0. Equality and hashCode use the
 * whole map.
 */
package com.seldevia.fc.common;

import com.seldevia.fc.client.IDfSysObject;

import java.util.HashMap;
import java.util.Map;

/**
 * IDfBasicAttributes over a map of attribute name to value.
 */
public class DfBasicAttributes implements IDfBasicAttributes
{
    public IDfId getObjectId()
    {
        return getId(DfDocbaseConstants.R_OBJECT_ID);
    }

    public void setObjectId(IDfId id)
    {
        m_values.put(DfDocbaseConstants.R_OBJECT_ID, id);
    }

    /** True when the object id is a well-formed, non-null id. */
    public boolean isObjectIdValid()
    {
        IDfId id = getObjectId();
        // An absent id and an id whose isNull is true both count as not valid.
        return id != null && !id.isNull();
    }

    public String getObjectName()
    {
        return getString(DfDocbaseConstants.OBJECT_NAME);
    }

    public void setObjectName(String name)
    {
        m_values.put(DfDocbaseConstants.OBJECT_NAME, name);
    }

    public String getObjectType()
    {
        return getString(DfDocbaseConstants.R_OBJECT_TYPE);
    }

    public void setObjectType(String type)
    {
        m_values.put(DfDocbaseConstants.R_OBJECT_TYPE, type);
    }

    public String getTitle()
    {
        return getString(DfDocbaseConstants.TITLE);
    }

    public String getContentType()
    {
        return getString(DfDocbaseConstants.A_CONTENT_TYPE);
    }

    public void setContentType(String format)
    {
        m_values.put(DfDocbaseConstants.A_CONTENT_TYPE, format);
    }

    public String getCategory()
    {
        return getString(DfDocbaseConstants.A_CATEGORY);
    }

    public void setCategory(String category)
    {
        m_values.put(DfDocbaseConstants.A_CATEGORY, category);
    }

    public String getCompoundArchitecture()
    {
        return getString(DfDocbaseConstants.A_COMPOUND_ARCHITECTURE);
    }

    public void setCompoundArchitecture(String architecture)
    {
        m_values.put(DfDocbaseConstants.A_COMPOUND_ARCHITECTURE, architecture);
    }

    public IDfId getChronicleId()
    {
        return getId(DfDocbaseConstants.I_CHRONICLE_ID);
    }

    public int getVStamp()
    {
        Object value = m_values.get(DfDocbaseConstants.I_VSTAMP);
        // init stores this value as a string, so it is parsed back; a non-numeric value makes
        // parseInt throw NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.toString());
    }

    /** Locked when the object has a lock owner. */
    public boolean getIsLocked()
    {
        String owner = getString(DfDocbaseConstants.R_LOCK_OWNER);
        // An empty owner string counts as unlocked, the same as an absent one.
        return owner != null && owner.length() > 0;
    }

    public boolean getIsReference()
    {
        return getBoolean(DfDocbaseConstants.I_IS_REFERENCE);
    }

    public boolean getIsReplica()
    {
        return getBoolean(DfDocbaseConstants.I_IS_REPLICA);
    }

    public boolean isVirtualDoc()
    {
        return getBoolean(DfDocbaseConstants.R_IS_VIRTUAL_DOC);
    }

    /** True when other objects are linked under this one. */
    public boolean getHasChildren()
    {
        Object value = m_values.get(DfDocbaseConstants.R_LINK_CNT);
        // A link count of "3" gives true, "0" or an absent count gives false.
        return value != null && Integer.parseInt(value.toString()) > 0;
    }

    /** Takes the values of the attributes this class reads from a repository object. */
    public void init(IDfSysObject object) throws DfException
    {
        // Clearing first keeps values from an earlier init or setter out of the result when the
        // new object lacks those attributes.
        m_values.clear();
        for (String name : ATTRIBUTES)
        {
            // Attributes the object does not have are skipped and later read as null, false or 0.
            if (object.hasAttr(name))
            {
                int type = object.getAttrDataType(name);
                // Ids stay IDfId, booleans are boxed, and every other type, counts included, is
                // stored as its string form.
                m_values.put(name, type == IDfAttr.DM_ID ? object.getId(name)
                        : type == IDfAttr.DM_BOOLEAN ? (Object) object.getBoolean(name) : object.getString(name));
            }
        }
    }

    public IDfId getId(String attributeName)
    {
        Object value = m_values.get(attributeName);
        // A stored IDfId or null is returned as it is; any other value is parsed into a new DfId
        // on each call.
        if (value == null || value instanceof IDfId)
            return (IDfId) value;
        return new DfId(value.toString());
    }

    private String getString(String attributeName)
    {
        Object value = m_values.get(attributeName);
        return value == null ? null : value.toString();
    }

    private boolean getBoolean(String attributeName)
    {
        Object value = m_values.get(attributeName);
        // Only the text "true", in any case, reads as true.
        return value != null && Boolean.parseBoolean(value.toString());
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof DfBasicAttributes && m_values.equals(((DfBasicAttributes) other).m_values);
    }

    @Override
    public int hashCode()
    {
        return m_values.hashCode();
    }

    /**
     * The names init copies; r_assembled_from_id has no getter of its own and is read through
     * getId.
     */
    private static final String[] ATTRIBUTES = {
        DfDocbaseConstants.R_OBJECT_ID, DfDocbaseConstants.OBJECT_NAME, DfDocbaseConstants.R_OBJECT_TYPE,
        DfDocbaseConstants.TITLE, DfDocbaseConstants.A_CONTENT_TYPE, DfDocbaseConstants.A_CATEGORY,
        DfDocbaseConstants.A_COMPOUND_ARCHITECTURE, DfDocbaseConstants.I_CHRONICLE_ID, DfDocbaseConstants.I_VSTAMP,
        DfDocbaseConstants.R_LOCK_OWNER, DfDocbaseConstants.I_IS_REFERENCE, DfDocbaseConstants.I_IS_REPLICA,
        DfDocbaseConstants.R_IS_VIRTUAL_DOC, DfDocbaseConstants.R_LINK_CNT, DfDocbaseConstants.R_ASSEMBLED_FROM_ID};

    private final Map<String, Object> m_values = new HashMap<String, Object>();
}
