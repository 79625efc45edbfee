package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * A network location: a named set of client IP address ranges (a dm_network_location_map object).
 */
public interface IDfNetworkLocationEntry
{
    /** The location's identifier (netloc_ident). */
    String getNetworkLocationId() throws DfException;

    String getDisplayName() throws DfException;

    boolean isDefault() throws DfException;
}
