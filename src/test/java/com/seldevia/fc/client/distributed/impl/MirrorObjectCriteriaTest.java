/*
 * Checks that MirrorObjectCriteria accepts typed data only when i_is_reference is true. One
 * TypedData is tested with the attribute missing, then set to false, then set to true.
 */
package com.seldevia.fc.client.distributed.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.impl.typeddata.TypedData;

import org.junit.Test;

public class MirrorObjectCriteriaTest
{
    /** Only data whose i_is_reference is true is a mirror object. */
    @Test
    public void acceptsReferencesOnly() throws Exception
    {
        MirrorObjectCriteria criteria = new MirrorObjectCriteria();
        TypedData data = new TypedData();
        assertFalse(criteria.accept(data));
        data.setBoolean("i_is_reference", false);
        assertFalse(criteria.accept(data));
        data.setBoolean("i_is_reference", true);
        assertTrue(criteria.accept(data));
    }
}
