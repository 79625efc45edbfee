/*
 * Holds RolePermission entries and answers implies by OR-ing together the action masks of every
 * stored entry whose target matches, so several partial grants can jointly cover one request. All
 * list access is synchronized on the collection instance.
 */
package com.seldevia.fc.client.impl.bof.security;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

final class RolePermissionCollection extends PermissionCollection {
	private static final long serialVersionUID = -7755374032059513557L;

	public RolePermissionCollection() {
		m_permissions = new ArrayList<>();
	}

	@Override
	public void add(Permission permission) {
		if (!(permission instanceof RolePermission))
			throw new IllegalArgumentException((new StringBuilder()).append("invalid permission: ").append(permission).toString());
		// The type check runs first, so a wrong permission type raises IllegalArgumentException
		// even on a read-only collection.
		if (isReadOnly())
			throw new SecurityException("attempt to add a Permission to a readonly PermissionCollection");
		synchronized (this)
		{
			m_permissions.add(permission);
		}
	}

	@Override
	public boolean implies(Permission permission) {
		if (!(permission instanceof RolePermission)) {
			return false;
		} else {
			RolePermission perm = (RolePermission)permission;
			int desiredMask = perm.getActionMask();
			int result = 0;
			synchronized (this)
			{
				// Combine the action masks of all matching entries until every requested action is covered
				int count = m_permissions.size();
				for (int i = 0; i < count; i++)
				{
					RolePermission next = (RolePermission)m_permissions.get(i);
					if (next.impliesIgnoreMask(perm))
					{
						result |= next.getActionMask();
						// Example: two matching entries with masks 1 and 2 and a request mask of 3
						// give result 1, then 3, and the check succeeds on the second entry.
						if ((result & desiredMask) == desiredMask)
							return true;
					}
				}

			}
			return false;
		}
	}

	@Override
	public Enumeration<Permission> elements() {
		synchronized (this)
		{
			// The lock covers only creating the enumeration, which walks the live list rather than
			// a copy.
			return Collections.enumeration(m_permissions);
		}
	}

	private List<Permission> m_permissions;
}
