// Stand-in for the external search server behind the third-party xtrim federated-search API: backends with the items given to them, answering queries by their constraints.
package xtrim.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xtrim.adapter.definition.AdapterException;
import xtrim.data.BackendInfoImpl;
import xtrim.data.BackendSettings;
import xtrim.data.Constraint;
import xtrim.data.DataException;
import xtrim.data.DataFactory;
import xtrim.data.DomainConfig;
import xtrim.data.EditableQuery;
import xtrim.data.Result;

public class SearchEngine
{
    private static final Pattern s_term = Pattern.compile("\"([^\"]+)\"|(\\S+)");

    private final DomainConfig m_domain = DomainConfig.newConfig();
    private final Map<String, List<Result>> m_items = new HashMap<>();
    private final Map<String, BackendSettings> m_credentials = new HashMap<>();
    private final Set<String> m_unavailable = new HashSet<>();
    private final Map<String, String> m_users = new HashMap<>();
    private volatile long m_delay;

    public synchronized void addSource(String name, BackendInfoImpl info) throws DataException
    {
        m_domain.createNewBackend(name, info);
        m_items.put(name, new ArrayList<>());
    }

    public synchronized void addItem(String source, Result item)
    {
        items(source).add(item);
    }

    /** An account allowed to log in to the server. */
    public synchronized void addUser(String user, String password)
    {
        m_users.put(user, password);
    }

    /** The source answers only searches that send these credentials. */
    public synchronized void setCredentials(String source, String user, String password)
    {
        items(source);
        m_credentials.put(source, new BackendSettings(user, password));
    }

    public synchronized void setAvailable(String source, boolean available)
    {
        items(source);
        if (available)
            m_unavailable.remove(source);
        else
            m_unavailable.add(source);
    }

    /** How long the server takes before answering a search on a source, in milliseconds. */
    public void setDelay(long millis)
    {
        m_delay = millis;
    }

    public long getDelay()
    {
        return m_delay;
    }

    public synchronized DomainConfig getDomain()
    {
        DomainConfig copy = DomainConfig.newConfig();
        try
        {
            for (String name : m_domain.getBackendNames())
                copy.createNewBackend(name, m_domain.getBackendInfo(name));
        }
        catch (DataException e)
        {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    public synchronized boolean hasSource(String source)
    {
        return m_items.containsKey(source);
    }

    public synchronized boolean checkUser(String user, String password)
    {
        return user != null && password != null && password.equals(m_users.get(user));
    }

    /** The items of the source that satisfy every constraint of the query, in the order given. */
    public synchronized Result[] find(String source, EditableQuery query, BackendSettings settings) throws AdapterException
    {
        if (!m_items.containsKey(source))
            throw new AdapterException(AdapterException.INVALID_QUERY, "unknown source " + source);
        DomainConfig target = query.getDomain();
        if (target != null && target.getBackendInfo(source) == null)
            throw new AdapterException(AdapterException.INVALID_QUERY, "the query does not target " + source);
        if (m_unavailable.contains(source))
            throw new AdapterException(AdapterException.UNAVAILABLE, "source " + source + " is unavailable");
        BackendSettings required = m_credentials.get(source);
        if (required != null && (settings == null || !required.getUser().equals(settings.getUser())
                || !required.getPassword().equals(settings.getPassword())))
            throw new AdapterException(AdapterException.AUTHENTICATION, "source " + source + " refused the credentials");
        List<Result> found = new ArrayList<>();
        for (Result item : m_items.get(source))
        {
            boolean all = true;
            for (Constraint c : query.getConstraints())
                all = all && matches(item.getValue(c.getAttribute()), c);
            if (all)
                found.add(item);
        }
        return found.toArray(new Result[0]);
    }

    private List<Result> items(String source)
    {
        List<Result> items = m_items.get(source);
        if (items == null)
            throw new IllegalArgumentException("unknown source " + source);
        return items;
    }

    private static boolean matches(String value, Constraint c)
    {
        if (value == null)
            return false;
        String wanted = c.getValue();
        switch (c.getOperator())
        {
        case Constraint.CONTAINS:
            String text = value.toLowerCase(Locale.ROOT);
            Matcher m = s_term.matcher(wanted.toLowerCase(Locale.ROOT));
            while (m.find())
                if (!text.contains(m.group(1) != null ? m.group(1) : m.group(2)))
                    return false;
            return true;
        case Constraint.EQUALS:
            return value.trim().equalsIgnoreCase(wanted.trim());
        case Constraint.DATE_FROM:
        case Constraint.DATE_TO:
            LocalDate day = DataFactory.parseDate(value);
            LocalDate bound = DataFactory.parseDate(wanted);
            return day != null && (c.getOperator() == Constraint.DATE_FROM ? !day.isBefore(bound) : !day.isAfter(bound));
        case Constraint.BETWEEN:
            String[] bounds = wanted.split(Constraint.BETWEEN_SEPARATOR, -1);
            LocalDate from = DataFactory.parseDate(bounds[0]);
            if (from != null)
            {
                LocalDate d = DataFactory.parseDate(value);
                return d != null && !d.isBefore(from) && !d.isAfter(DataFactory.parseDate(bounds[1]));
            }
            Double n = DataFactory.parseNumber(value);
            return n != null && n >= DataFactory.parseNumber(bounds[0]) && n <= DataFactory.parseNumber(bounds[1]);
        default:
            Double number = DataFactory.parseNumber(value);
            if (number == null)
                return false;
            int cmp = Double.compare(number, DataFactory.parseNumber(wanted));
            switch (c.getOperator())
            {
            case Constraint.LESS: return cmp < 0;
            case Constraint.LESS_EQUAL: return cmp <= 0;
            case Constraint.NUMBER_EQUALS: return cmp == 0;
            case Constraint.GREATER_EQUAL: return cmp >= 0;
            default: return cmp > 0;
            }
        }
    }
}
