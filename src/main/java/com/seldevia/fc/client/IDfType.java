package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfId;

/**
 * A repository type: its name, super type and attributes (inherited ones first).
 */
public interface IDfType
{
    int DF_BOOLEAN = IDfAttr.DM_BOOLEAN;
    int DF_INTEGER = IDfAttr.DM_INTEGER;
    int DF_STRING = IDfAttr.DM_STRING;
    int DF_ID = IDfAttr.DM_ID;
    int DF_TIME = IDfAttr.DM_TIME;
    int DF_DOUBLE = IDfAttr.DM_DOUBLE;
    int DF_UNDEFINED = IDfAttr.DM_UNDEFINED;

    String getName() throws DfException;

    /** The id of the type's definition in the repository. */
    IDfId getObjectId() throws DfException;

    /** "" for a root type. */
    String getSuperName() throws DfException;

    int getTypeAttrCount() throws DfException;

    IDfAttr getTypeAttr(int index) throws DfException;

    /** The attribute's index, or -1. */
    int findTypeAttrIndex(String attrName) throws DfException;

    /** True if this type is the named type or one of its subtypes. */
    boolean isTypeOf(String typeName) throws DfException;
}
