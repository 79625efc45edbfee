/*
 * Pairs a role spec with an optional access control context and checks whether the role may be
 * used in a named docbase. check builds the role name qualified by the docbase and, when a context
 * was captured, requires the "propagate" action through that context. Otherwise it checks against
 * the calling thread's context. equals and hashCode compare both fields, allowing either to be
 * null.
 */
package com.seldevia.fc.client.impl.bof.security;

import com.seldevia.fc.client.security.DfRoleSpec;

import java.security.AccessControlContext;
import java.security.AccessController;

public final class RoleRequest {
	/**
	 * roleSpec must be non-null, enforced only when assertions are enabled; a null context selects
	 * the AccessController path in check.
	 */
	RoleRequest(DfRoleSpec roleSpec, AccessControlContext context) {
		assert roleSpec != null;
		m_roleSpec = roleSpec;
		m_context = context;
	}

	public DfRoleSpec getRoleSpec() {
		return m_roleSpec;
	}

	public AccessControlContext getContext() {
		return m_context;
	}

	public void check(String docbaseName) {
		// Example: role name "admin" and docbase "repo1" give "admin.repo1".
		String fullRoleName = (new StringBuilder()).append(m_roleSpec.getRoleName()).append(".").append(docbaseName).toString();
		if (m_context != null)
		{
			java.security.Permission perm = new RolePermission(fullRoleName, "propagate");
			m_context.checkPermission(perm);
		} else
		{
			java.security.Permission perm = new RolePermission(fullRoleName);
			AccessController.checkPermission(perm);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof RoleRequest))
			return false;
		RoleRequest that = (RoleRequest)o;
		if (m_context == null ? that.m_context == null : m_context.equals(that.m_context))
		{
			if (m_roleSpec == null ? that.m_roleSpec == null : m_roleSpec.equals(that.m_roleSpec))
				return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = 87;
		// Combines the same two fields equals compares, with null counted as 0, so equal requests
		// hash alike.
		result = 29 * result + (m_context == null ? 0 : m_context.hashCode());
		result = 29 * result + (m_roleSpec == null ? 0 : m_roleSpec.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return (new StringBuilder()).append("PermissionRequest {permission=").append(m_roleSpec).append(", context=").append(m_context).append("}").toString();
	}

	private final DfRoleSpec m_roleSpec;
	private final AccessControlContext m_context;
}
