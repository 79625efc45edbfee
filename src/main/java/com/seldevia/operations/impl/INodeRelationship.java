package com.seldevia.operations.impl;

import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.IDfNodeRelationship;

/**
 * An edge of an operation's node tree, from a parent object to a child object.
 */
public interface INodeRelationship extends IDfNodeRelationship
{
    /** The edge's own id, as text (the key the node factory keeps it under). */
    String getRelationId();

    void setRelationId(IDfId relationId);

    void setRelationshipId(IDfId relationshipId);

    void setParentId(IDfId parentId);

    void setChildChronicleId(IDfId childChronicleId);

    void setType(String type);

    void setBindingLabel(String bindingLabel);

    void setCopyBehavior(int copyBehavior);

    void setFollowAssembly(boolean followAssembly);

    String getLinkType();

    void setLinkType(String linkType);

    void setDescription(String description);
}
