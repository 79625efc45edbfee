package com.seldevia.fc.impl.util;

public final class CompareUtil
{
    private CompareUtil()
    {
    }

    /** Null-safe equals: two nulls are equal, a null and a non-null are not. */
    public static boolean isEqual(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }
}
