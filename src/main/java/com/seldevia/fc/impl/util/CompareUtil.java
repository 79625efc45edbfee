package com.seldevia.fc.impl.util;

import com.seldevia.fc.common.DfUtil;

public final class CompareUtil
{
    private CompareUtil()
    {
    }

    /** Null-safe equals: two nulls are equal, a null and a non-null are not. */
    public static boolean isEqual(Object a, Object b)
    {
        return DfUtil.isEqual(a, b);
    }
}
