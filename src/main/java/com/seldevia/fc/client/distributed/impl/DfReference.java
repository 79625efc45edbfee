/*
 * Gives typed access to the attributes of a dm_reference object: each getter reads one attribute
 * by name with the inherited getId or getString and adds no logic of its own.
 */
package com.seldevia.fc.client.distributed.impl;

import com.seldevia.fc.client.DfPersistentObject;
import com.seldevia.fc.client.distributed.IDfReference;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * A dm_reference object.
 */
public class DfReference extends DfPersistentObject implements IDfReference
{
    public DfReference()
    {
    }

    public IDfId getRefObjectId() throws DfException
    {
        return getId("r_ref_object_id");
    }

    public IDfId getRefVersionId() throws DfException
    {
        // The value read is the chronicle id, so the result names the whole version tree rather
        // than one version; the binding condition and label pick the version within it.
        return getId("r_ref_chronicle_id");
    }

    public String getReferenceInfo() throws DfException
    {
        return getString("reference_info");
    }

    public String getBindingCondition() throws DfException
    {
        return getString("binding_condition");
    }

    public String getBindingLabel() throws DfException
    {
        return getString("binding_label");
    }

    public String getReferenceDbName() throws DfException
    {
        return getString("reference_db_name");
    }
}
