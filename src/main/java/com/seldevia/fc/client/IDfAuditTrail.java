package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfList;

/**
 * An audit-trail record (dm_audittrail): an audited event on an object.
 */
public interface IDfAuditTrail extends IDfPersistentObject
{
    /** One IDfAuditData per attribute the event changed: its old and new values. */
    IDfList getAuditedAttrValues() throws DfException;
}
