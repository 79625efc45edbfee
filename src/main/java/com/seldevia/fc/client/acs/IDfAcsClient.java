package com.seldevia.fc.client.acs;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfNetworkLocationEntry;
import com.seldevia.fc.common.DfException;

/**
 * The client of the content-transfer (ACS) servers: the network locations of the global
 * registry and the ACS servers found unavailable.
 */
public interface IDfAcsClient
{
    /** The location with this identifier, or null. */
    IDfNetworkLocationEntry getNetworkLocation(String locationId, String locale) throws DfException;

    /** The locations whose IP address ranges hold the address; the default locations when none does. */
    IDfEnumeration getClientNetworkLocations(String clientIP, String locale) throws DfException;

    IDfEnumeration getAllNetworkLocations(String locale) throws DfException;

    /** Records that the ACS server at this URL could not be reached. */
    void addUnavailableAcsServer(String urlString) throws DfException;
}
