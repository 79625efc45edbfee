package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

import java.util.Set;

/**
 * The data dictionary description of a type (its dmi_type_info): the aspects every new object of
 * the type carries and, for a lightweight type, whether its objects may be materialized.
 */
public interface IDfTypeInfo extends IDfTypedObject
{
    String getName() throws DfException;

    /** The names of the type's default aspects; empty when it has none. */
    Set<String> getDefaultAspects() throws DfException;

    boolean isMaterializationAllowed() throws DfException;

    boolean isAutoMaterializationAllowed() throws DfException;
}
