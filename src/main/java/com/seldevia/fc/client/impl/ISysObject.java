package com.seldevia.fc.client.impl;

import com.seldevia.fc.client.IDfACL;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * The library's side of a sysobject.
 */
public interface ISysObject extends IDfSysObject, IPersistentObject
{
    ISession getObjectSession();

    /** The domain (owner) of the object's ACL (acl_domain). */
    String getACLDomain() throws DfException;

    String getACLName() throws DfException;

    /** The ACL named by acl_domain and acl_name, or null when the repository has none such. */
    IDfACL getACL() throws DfException;

    /**
     * Gives a mirror object the ACL chosen for it: with useExternal the mirror repository's own
     * ACL, else the source object's ACL, which the refresh copies under the same domain and name.
     */
    void setACLForMirror(boolean useExternal, IDfACL acl) throws DfException;

    /** Whether every user may read the object (r_is_public). */
    boolean isPublic() throws DfException;

    /** The content object of the primary content (i_contents_id). */
    IDfId getContentsId() throws DfException;

    /** The index of the value among the attribute's values, or -1. */
    int findString(String attrName, String value) throws DfException;
}
