/*
 * Wraps an id text, trimmed, never null. The text counts as an object id only when it is exactly
 * 16 hex digits. Its first two digits give getTypePart and the next six give getDocbaseId.
 * Equality ignores case against any IDfId implementation, and hashCode lower-cases the text to
 * match.
 */
package com.seldevia.fc.common;

public class DfId implements IDfId
{
    public static final String NULL_ID_STRING = "0000000000000000";
    public static final DfId DF_NULLID = new DfId(NULL_ID_STRING);

    public DfId(String id)
    {
        // A null text becomes "", so every method works on a non-null string, and "" is not an
        // object id.
        m_id = id == null ? "" : id.trim();
    }

    public String getId()
    {
        return m_id;
    }

    /** A text that is not an object id, or the all-zero id, is null. */
    public boolean isNull()
    {
        return !isObjectId() || NULL_ID_STRING.equals(m_id);
    }

    public boolean isObjectId()
    {
        if (m_id.length() != 16)
            return false;
        for (int i = 0; i < 16; i++)
        {
            // Character.digit returns -1 for a character that is not a hex digit in either case,
            // so "0A" and "0a" both pass.
            if (Character.digit(m_id.charAt(i), 16) < 0)
                return false;
        }
        return true;
    }

    public int getTypePart()
    {
        // Example: for "0a00001280000105", "0a" gives 10, getDocbaseId gives "000012", and
        // getNumericDocbaseId gives 18.
        return isObjectId() ? Integer.parseInt(m_id.substring(0, 2), 16) : 0;
    }

    public String getDocbaseId()
    {
        return isObjectId() ? m_id.substring(2, 8) : "";
    }

    public long getNumericDocbaseId()
    {
        return isObjectId() ? Long.parseLong(m_id.substring(2, 8), 16) : 0;
    }

    @Override
    public boolean equals(Object other)
    {
        // "0A00001280000105" equals "0a00001280000105".
        return other instanceof IDfId && m_id.equalsIgnoreCase(((IDfId) other).getId());
    }

    @Override
    public int hashCode()
    {
        // Lower-casing keeps equal ids in one hash bucket, as equalsIgnoreCase requires.
        return m_id.toLowerCase().hashCode();
    }

    @Override
    public String toString()
    {
        return m_id;
    }

    private final String m_id;
}
