package com.seldevia.fc.common;

/**
 * An object id: 16 hex digits, the first two the type tag, the next six the repository id.
 */
public interface IDfId
{
    String getId();

    boolean isNull();

    /** True if the text has the form of an object id. */
    boolean isObjectId();

    int getTypePart();

    /** The repository part, as the six hex digits of the id. */
    String getDocbaseId();

    long getNumericDocbaseId();
}
