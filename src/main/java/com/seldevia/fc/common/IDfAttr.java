package com.seldevia.fc.common;

/**
 * An attribute of a type or of a query result: its name, data type and whether it repeats.
 */
public interface IDfAttr
{
    int DM_BOOLEAN = 0;
    int DM_INTEGER = 1;
    int DM_STRING = 2;
    int DM_ID = 3;
    int DM_TIME = 4;
    int DM_DOUBLE = 5;
    int DM_UNDEFINED = 6;

    String getName();

    int getDataType();

    boolean isRepeating();
}
