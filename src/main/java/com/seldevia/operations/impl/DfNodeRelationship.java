/*
 * Holds the data of one parent-to-child edge as plain fields, each set separately with no check
 * against the others. Two setters normalize what they store: the relation id is kept as text, and
 * the type is never null.
 */
package com.seldevia.operations.impl;

import com.seldevia.fc.common.IDfId;

/**
 * An edge of an operation's node tree. Its type is the repository type of the link
 * (dmr_containment, dm_assembly, or a relation type); "" when none was set.
 */
public class DfNodeRelationship implements INodeRelationship
{
    public String getRelationId()
    {
        return m_relationId;
    }

    /**
     * The id is stored in its text form, so getRelationId returns the string the node factory keys
     * the edge by. A null id stores null, not "".
     */
    public void setRelationId(IDfId relationId)
    {
        m_relationId = relationId == null ? null : relationId.toString();
    }

    public void setRelationshipId(IDfId relationshipId)
    {
        m_relationshipId = relationshipId;
    }

    public void setParentId(IDfId parentId)
    {
        m_parentId = parentId;
    }

    public IDfId getChildChronicleId()
    {
        return m_childChronicleId;
    }

    public void setChildChronicleId(IDfId childChronicleId)
    {
        m_childChronicleId = childChronicleId;
    }

    public String getType()
    {
        return m_type;
    }

    /**
     * Null becomes "", so getType never returns null and callers can compare it directly. For
     * example, setType(null) followed by getType() gives "".
     */
    public void setType(String type)
    {
        m_type = type == null ? "" : type;
    }

    public String getBindingLabel()
    {
        return m_bindingLabel;
    }

    public void setBindingLabel(String bindingLabel)
    {
        m_bindingLabel = bindingLabel;
    }

    public void setCopyBehavior(int copyBehavior)
    {
        m_copyBehavior = copyBehavior;
    }

    public void setFollowAssembly(boolean followAssembly)
    {
        m_followAssembly = followAssembly;
    }

    public String getLinkType()
    {
        return m_linkType;
    }

    public void setLinkType(String linkType)
    {
        m_linkType = linkType;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    /** The relation_name of a relation-type edge. */
    public String getRelationshipName()
    {
        return m_relationshipName;
    }

    public void setRelationshipName(String relationshipName)
    {
        m_relationshipName = relationshipName;
    }

    public boolean isPermanentLink()
    {
        return m_permanentLink;
    }

    public void setPermanentLink(boolean permanentLink)
    {
        m_permanentLink = permanentLink;
    }

    /**
     * Kept as text rather than IDfId; it is null until setRelationId receives a non-null id.
     */
    private String m_relationId;
    private IDfId m_relationshipId;
    private IDfId m_parentId;
    private IDfId m_childChronicleId;
    /**
     * Starts as "", so an edge whose type was never set already reads as having no type.
     */
    private String m_type = "";
    private String m_bindingLabel;
    private int m_copyBehavior;
    private boolean m_followAssembly;
    private String m_linkType;
    private String m_description;
    private String m_relationshipName;
    private boolean m_permanentLink;
}
