package com.seldevia.fc.common;

/**
 * Common base of the library's plain public classes.
 */
public class DfObject
{
}
