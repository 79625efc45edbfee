package com.seldevia.vdm.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * A node of a virtual document tree, as the operations read it: the selected object and the
 * containment (or assembly) link that brought it in.
 */
public interface INodeInternal
{
    IDfSysObject getSelectedObject() throws DfException;

    /** The node whose object contains this one. */
    INodeInternal getParent() throws DfException;

    /** The id of the containment or assembly object. */
    IDfId getRelationshipId() throws DfException;

    boolean isFromAssembly() throws DfException;

    String getBinding() throws DfException;

    int getCopyBehavior() throws DfException;

    boolean getFollowAssembly() throws DfException;

    String getContainType() throws DfException;

    String getContainDesc() throws DfException;
}
