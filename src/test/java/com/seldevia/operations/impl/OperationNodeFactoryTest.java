/*
 * Exercises the node factory of a PlainOperation: nodes for the same file path, numbering and
 * lookup of node relationships, and attaching a child node under a parent through a relationship.
 * Every step goes through one factory instance, so its object list and relation counter carry over
 * between steps.
 */
package com.seldevia.operations.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.seldevia.fc.common.DfId;
import com.seldevia.operations.IDfNodeRelationship;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.PlainOperation;
import com.seldevia.operations.nodes.impl.DfOperationNode;

import org.junit.Test;

public class OperationNodeFactoryTest
{
    /** One operation object per file, a node per call; edges numbered 01, 02 and found by id; a child node hangs under its parent. */
    @Test
    public void nodesShareObjectsAndEdgesAreNumbered() throws Exception
    {
        // Null definition XML is enough, since only the factory of the node-populator context is
        // used.
        PlainOperation op = new PlainOperation(null);
        OperationNodeFactory factory = (OperationNodeFactory) op.getNodePopulatorContext().getNodeFactory();
        DfOperationNode first = (DfOperationNode) factory.newNode(new DfFile("/data/a.txt"));
        // The second node for the same path reuses the first one's operation object, so the list
        // stays at one object while that object holds two nodes.
        DfOperationNode second = (DfOperationNode) factory.newNode(new DfFile("/data/a.txt"));
        assertNotSame(first, second);
        assertSame(first.getOperationObject(), second.getOperationObject());
        assertEquals(1, factory.getOperationObjects().size());
        assertEquals(2, first.getOperationObject().getOperationNodes().getCount());

        // Relation ids come from a per-factory counter written as 16 digits, not from the parent
        // or child ids: the first edge gets 0000000000000001 and the second 0000000000000002.
        IDfNodeRelationship edge1 = factory.newNodeRelationship(new DfId("0900000180000001"), new DfId("0900000180000002"), "dm_relation");
        IDfNodeRelationship edge2 = factory.newNodeRelationship(new DfId("0900000180000001"), new DfId("0900000180000003"), "dm_relation");
        assertEquals("0000000000000001", ((INodeRelationship) edge1).getRelationId());
        assertEquals("0000000000000002", ((INodeRelationship) edge2).getRelationId());
        assertSame(edge2, factory.getNodeRelationship(new DfId("0000000000000002")));

        // A new operation object made from a null argument is enough; the factory links the new
        // node under first through edge1.
        IDfOperationNode child = factory.createOperationNode(first, edge1, factory.newOperationObject(null));
        assertSame(first, ((DfOperationNode) child).getParent());
        assertSame(child, first.getChildren().get(0));
        assertSame(edge1, ((DfOperationNode) child).getParentNodeRelation());
    }
}
