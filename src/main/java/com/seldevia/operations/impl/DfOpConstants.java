package com.seldevia.operations.impl;

/**
 * Values the operations compare by reference.
 */
public final class DfOpConstants
{
    private DfOpConstants()
    {
    }

    /** The link type (containment a_contain_type) of an XML entity kept inline in its parent's content. */
    public static final String INLINE_ENTITY = "inline";
}
