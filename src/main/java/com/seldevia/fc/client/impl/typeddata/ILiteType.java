package com.seldevia.fc.client.impl.typeddata;

/**
 * The description of a repository type that typed data needs: its name, its super type and its
 * attributes (inherited ones first).
 */
public interface ILiteType
{
    String getName();

    /** The super type's name, "" for a root type. */
    String getSuperName();

    int getAttrCount();

    Attribute getAttr(int index);

    /** The index of the attribute (names are compared ignoring case), or -1. */
    int findAttrIndex(String name);

    boolean hasAttr(String name);

    /** The attribute, or null when the type lacks it. */
    Attribute getAttrIfPresent(String name);

    /** Whether this is the named type or one of its subtypes (as far as its super types are known). */
    boolean isTypeOf(String typeName);

    /** Whether objects of the type share their values with a sharing parent (AggregateLiteType). */
    boolean isLightObjectType();
}
