/*
 * Serves network locations and records unreachable ACS servers through one instance for the whole
 * process. Each lookup calls readLocations, which opens a session to the global registry with a
 * new SessionManager, reads every dm_network_location_map row ordered by netloc_ident and builds
 * new entries, so nothing is cached between calls. getClientNetworkLocations filters those entries
 * with inRange, which turns literal addresses into unsigned numbers and compares them with
 * inclusive bounds. The set of unavailable URLs is the only state kept between calls.
 */
package com.seldevia.fc.client.acs.impl;

import com.seldevia.fc.client.DfEnumeration;
import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfNetworkLocationEntry;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.acs.IDfAcsClient;
import com.seldevia.fc.client.impl.session.SessionManager;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.DfPasswordEncoder;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process-wide ACS client. Network locations are the dm_network_location_map objects of the
 * global registry repository, named by the settings dfc.globalregistry.repository,
 * dfc.globalregistry.username and dfc.globalregistry.password (plain or encoded); with no
 * registry set there are none. They are read on each request. An IP address range is one
 * address or "from-to" (inclusive).
 */
public final class DfAcsClient implements IDfAcsClient
{
    public static DfAcsClient getInstance()
    {
        // The constructor is private, so this instance, created when the class loads, is the only
        // one.
        return INSTANCE;
    }

    private DfAcsClient()
    {
    }

    public IDfNetworkLocationEntry getNetworkLocation(String locationId, String locale) throws DfException
    {
        // A linear scan over a fresh read; the first entry with the id wins, and a null locationId
        // matches none.
        for (DfNetworkLocationEntry entry : readLocations())
        {
            if (entry.getNetworkLocationId().equals(locationId))
                return entry;
        }
        return null;
    }

    public IDfEnumeration getClientNetworkLocations(String clientIP, String locale) throws DfException
    {
        List<DfNetworkLocationEntry> all = readLocations();
        List<DfNetworkLocationEntry> matching = new ArrayList<DfNetworkLocationEntry>();
        for (DfNetworkLocationEntry entry : all)
        {
            for (String range : entry.getIPAddressRanges())
            {
                // Any one range that holds the address is enough; the break keeps an entry from
                // being added once per matching range.
                if (inRange(clientIP, range))
                {
                    matching.add(entry);
                    break;
                }
            }
        }
        if (matching.isEmpty())
        {
            for (DfNetworkLocationEntry entry : all)
            {
                if (entry.isDefault())
                    matching.add(entry);
            }
        }
        return new DfEnumeration(Collections.enumeration(matching));
    }

    public IDfEnumeration getAllNetworkLocations(String locale) throws DfException
    {
        return new DfEnumeration(Collections.enumeration(readLocations()));
    }

    /** The URL is kept for the rest of the process; the ACS server maps given leave that server out. */
    public void addUnavailableAcsServer(String urlString)
    {
        // The set is concurrent, so threads may add without locking, and a URL added twice is kept
        // once.
        m_unavailableServers.add(urlString);
    }

    public boolean isUnavailableAcsServer(String urlString)
    {
        // Matches the exact string given; URLs that differ only in form count as different
        // servers.
        return m_unavailableServers.contains(urlString);
    }

    private List<DfNetworkLocationEntry> readLocations() throws DfException
    {
        DfPreferences preferences = DfPreferences.getInstance();
        String repository = preferences.getGlobalRegistryRepository();
        List<DfNetworkLocationEntry> locations = new ArrayList<DfNetworkLocationEntry>();
        // With no registry configured, an empty list is returned without opening a session.
        if (repository == null || repository.isEmpty())
            return locations;
        SessionManager manager = new SessionManager(false);
        manager.setIdentity(repository, new DfLoginInfo(preferences.getGlobalRegistryUserName(),
                DfPasswordEncoder.decode(preferences.getGlobalRegistryPassword())));
        // The session is released in the outer finally, even if the query or a row read fails.
        IDfSession session = manager.getSession(repository);
        try
        {
            IDfQuery query = new DfQuery();
            query.setDQL("select netloc_ident, netloc_display_name, is_default, ip_address_range "
                         + "from dm_network_location_map order by netloc_ident");
            IDfCollection rows = query.execute(session, IDfQuery.DF_READ_QUERY);
            try
            {
                while (rows.next())
                {
                    List<String> ranges = new ArrayList<String>();
                    // Each value of the repeating ip_address_range attribute becomes one range
                    // string.
                    for (int i = 0; i < rows.getValueCount("ip_address_range"); i++)
                        ranges.add(rows.getRepeatingString("ip_address_range", i));
                    locations.add(new DfNetworkLocationEntry(rows.getString("netloc_ident"),
                                                             rows.getString("netloc_display_name"),
                                                             rows.getBoolean("is_default"), ranges));
                }
            }
            finally
            {
                // The inner finally closes the rows before the outer one releases the session they
                // were read through.
                rows.close();
            }
        }
        finally
        {
            manager.release(session);
        }
        return locations;
    }

    private static boolean inRange(String ip, String range)
    {
        String[] bounds = range.split("-");
        try
        {
            BigInteger address = number(ip);
            BigInteger from = number(bounds[0]);
            BigInteger to = bounds.length > 1 ? number(bounds[1]) : from;
            return address.compareTo(from) >= 0 && address.compareTo(to) <= 0;
        }
        catch (UnknownHostException e)
        {
            // An address or bound that is not a literal makes the range not match instead of
            // failing the whole request.
            return false;
        }
    }

    /** The address as a number; only literal addresses are read (no name lookup). */
    private static BigInteger number(String address) throws UnknownHostException
    {
        String text = address.trim();
        // Accepts digits and dots, or hex digits, dots and colons with at least one colon; any
        // other text is refused before InetAddress sees it.
        if (!text.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*"))
            throw new UnknownHostException(text);
        return new BigInteger(1, InetAddress.getByName(text).getAddress());
    }

    private static final DfAcsClient INSTANCE = new DfAcsClient();

    private final Set<String> m_unavailableServers = ConcurrentHashMap.newKeySet();
}
