package com.seldevia.fc.client.impl.bof.compoundclass.security;

import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;

/**
 * A rule for attaching or detaching an aspect: whether the session may do it on the object.
 */
public interface IAspectSecurityPolicy
{
    boolean check(ISession session, IPersistentObject object) throws DfException;
}
