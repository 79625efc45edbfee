package com.seldevia.fc.common.impl.documentation;

/**
 * Who a class is meant for.
 */
public enum VisibilityType
{
    PUBLIC
}
