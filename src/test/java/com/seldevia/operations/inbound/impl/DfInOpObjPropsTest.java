/*
 * Tests DfInOpObjProps: setting and clearing single boolean flags must not change the others, and
 * setting the object id must leave the operation-object id unset.
 */
package com.seldevia.operations.inbound.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.common.DfId;

import org.junit.Test;

public class DfInOpObjPropsTest
{
    /** Each flag keeps its own bit; the old object id is apart from the persistent attributes' id. */
    @Test
    public void flagsAndIdsAreIndependent() throws Exception
    {
        DfInOpObjProps props = new DfInOpObjProps();
        props.setIsNewObjectIdCreated(true);
        props.setIsDRL(true);
        props.setIsOLEProcessingDone(true);
        props.setShouldMakeObjectForChunk(true);
        // Clearing two of the four flags after all were set must leave the other two true.
        props.setIsNewObjectIdCreated(false);
        props.setShouldMakeObjectForChunk(false);
        assertFalse(props.isNewObjectIdCreated());
        assertFalse(props.shouldMakeObjectForChunk());
        assertTrue(props.isDRL());
        assertTrue(props.isOLEProcessingDone());

        props.setObjectId(new DfId("0900000180000001"));
        assertEquals(new DfId("0900000180000001"), props.getObjectId());
        // getOpObjId stays null because only setObjectId was called.
        assertNull(props.getOpObjId());
    }
}
