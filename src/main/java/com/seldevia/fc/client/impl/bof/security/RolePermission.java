package com.seldevia.fc.client.impl.bof.security;

import java.security.Permission;
import java.security.PermissionCollection;

/**
 * The permission to hold a role in a repository, named "role.repository". Its only action,
 * "propagate", lets code pass the role on; a permission without actions only names the role.
 */
public final class RolePermission extends Permission
{
    public static final int PROPAGATE = 1;

    public RolePermission(String name)
    {
        this(name, null);
    }

    /** The actions are a comma-separated list; "propagate" is the only one known. */
    public RolePermission(String name, String actions)
    {
        super(name);
        m_mask = parseActions(actions);
    }

    public int getActionMask()
    {
        return m_mask;
    }

    /** Whether this permission is for the same role and repository, whatever the actions. */
    public boolean impliesIgnoreMask(RolePermission permission)
    {
        return getName().equals(permission.getName());
    }

    @Override
    public boolean implies(Permission permission)
    {
        if (!(permission instanceof RolePermission))
            return false;
        RolePermission that = (RolePermission) permission;
        return impliesIgnoreMask(that) && (m_mask & that.m_mask) == that.m_mask;
    }

    @Override
    public String getActions()
    {
        return (m_mask & PROPAGATE) != 0 ? PROPAGATE_ACTION : "";
    }

    @Override
    public PermissionCollection newPermissionCollection()
    {
        return new RolePermissionCollection();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof RolePermission && getName().equals(((RolePermission) o).getName())
               && m_mask == ((RolePermission) o).m_mask;
    }

    @Override
    public int hashCode()
    {
        return 31 * getName().hashCode() + m_mask;
    }

    private static int parseActions(String actions)
    {
        int mask = 0;
        if (actions == null)
            return mask;
        for (String action : actions.split(","))
        {
            action = action.trim();
            if (action.equalsIgnoreCase(PROPAGATE_ACTION))
                mask |= PROPAGATE;
            else if (action.length() > 0)
                throw new IllegalArgumentException("invalid role permission action: " + action);
        }
        return mask;
    }

    private static final String PROPAGATE_ACTION = "propagate";
    private final int m_mask;
}
