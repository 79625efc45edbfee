package com.seldevia.fc.client.distributed;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * A reference (dm_reference): what a mirror object (r_mirror_object_id) of one repository stands
 * for in another repository, and how it is bound.
 */
public interface IDfReference extends IDfPersistentObject
{
    /** The referenced object (r_ref_object_id). */
    IDfId getRefObjectId() throws DfException;

    /** The version tree of the referenced object (r_ref_chronicle_id), from which the binding picks a version. */
    IDfId getRefVersionId() throws DfException;

    String getReferenceInfo() throws DfException;

    /** How the reference binds to a version (binding_condition, e.g. EXACT_ID). */
    String getBindingCondition() throws DfException;

    /** The version label the binding uses (binding_label). */
    String getBindingLabel() throws DfException;

    /** The repository of the referenced object (reference_db_name). */
    String getReferenceDbName() throws DfException;
}
