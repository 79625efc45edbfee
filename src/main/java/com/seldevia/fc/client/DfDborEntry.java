/*
 * Holds a mutable registry entry: a name, a service flag, a Java class and a version. validate
 * checks the text fields before the entry is stored. copy returns a separate entry with the same
 * four field values.
 */
package com.seldevia.fc.client;

/**
 * A business object registry entry held in memory.
 */
public class DfDborEntry implements IDfDborEntry
{
    public DfDborEntry()
    {
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public boolean isServiceBased()
    {
        return m_serviceBased;
    }

    public void setServiceBased(boolean serviceBased)
    {
        m_serviceBased = serviceBased;
    }

    public String getJavaClass()
    {
        return m_javaClass;
    }

    public void setJavaClass(String javaClass)
    {
        m_javaClass = javaClass;
    }

    public String getVersion()
    {
        return m_version;
    }

    public void setVersion(String version)
    {
        m_version = version;
    }

    /**
     * The registry stores an entry as the line "kind,class,version": a comma in the class name
     * would move the version.
     */
    public void validate() throws DfServiceException
    {
        // The fields are checked in order name, class, version, and only the first failure is
        // reported. For example, a blank name together with a blank version reports "name".
        String bad = null;
        if (isBlank(m_name))
            bad = "name";
        else if (isBlank(m_javaClass) || m_javaClass.contains(","))
            bad = "class";
        else if (isBlank(m_version))
            bad = "version";
        // The message arguments are the entry name, which may be null, and the name of the failing
        // field.
        if (bad != null)
            throw new DfServiceException("DM_VEL_DBOR_INVALID_ENTRY", new Object[] { m_name, bad });
    }

    private static boolean isBlank(String text)
    {
        // Text made only of whitespace counts as blank.
        return text == null || text.trim().length() == 0;
    }

    public DfDborEntry copy()
    {
        DfDborEntry copy = new DfDborEntry();
        copy.m_name = m_name;
        copy.m_serviceBased = m_serviceBased;
        copy.m_javaClass = m_javaClass;
        copy.m_version = m_version;
        return copy;
    }

    private String m_name;
    private boolean m_serviceBased;
    private String m_javaClass;
    private String m_version;
}
