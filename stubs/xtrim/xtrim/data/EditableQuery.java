// Stand-in for the third-party xtrim federated-search API: an external query: its uid, constraints (all must hold) and the backends it targets.
package xtrim.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditableQuery
{
    private final long m_uid;
    private final List<Constraint> m_constraints = new ArrayList<>();
    private DomainConfig m_domain;

    public EditableQuery(long uid)
    {
        m_uid = uid;
    }

    public long getUid()
    {
        return m_uid;
    }

    public void addConstraint(Constraint constraint)
    {
        m_constraints.add(constraint);
    }

    public List<Constraint> getConstraints()
    {
        return Collections.unmodifiableList(m_constraints);
    }

    /** Restricts the query to the backends of the domain; without one it targets any backend. */
    public void setDomain(DomainConfig domain)
    {
        m_domain = domain;
    }

    public DomainConfig getDomain()
    {
        return m_domain;
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (Constraint c : m_constraints)
            sb.append(sb.length() == 0 ? "" : " AND ").append(c);
        return sb.toString();
    }
}
