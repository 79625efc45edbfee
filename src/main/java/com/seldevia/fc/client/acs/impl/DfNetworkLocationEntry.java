/*
 * Holds the id, display name, default flag and address ranges of one dm_network_location_map row,
 * as built by DfAcsClient.readLocations. The range list is stored as given, not copied, and its
 * package-private getter serves the client's range matching.
 */
package com.seldevia.fc.client.acs.impl;

import com.seldevia.fc.client.IDfNetworkLocationEntry;

import java.util.List;

/**
 * A network location read from a dm_network_location_map object.
 */
public class DfNetworkLocationEntry implements IDfNetworkLocationEntry
{
    DfNetworkLocationEntry(String id, String displayName, boolean isDefault, List<String> ipAddressRanges)
    {
        m_id = id;
        m_displayName = displayName;
        m_isDefault = isDefault;
        m_ipAddressRanges = ipAddressRanges;
    }

    public String getNetworkLocationId()
    {
        return m_id;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public boolean isDefault()
    {
        return m_isDefault;
    }

    List<String> getIPAddressRanges()
    {
        return m_ipAddressRanges;
    }

    @Override
    public String toString()
    {
        // Only the id is shown, so two entries with the same id print alike.
        return m_id;
    }

    private final String m_id;
    private final String m_displayName;
    private final boolean m_isDefault;
    private final List<String> m_ipAddressRanges;
}
