/*
 * Checks how PathNodeUtils builds and merges trees of ParentNode elements from paths separated by
 * '>'. createBranch and createValuedNodeBranch build a chain whose children sit in each node's set
 * node. mergeBranches joins two trees that share a root name and returns null when the roots
 * differ. mergeValuedNodeBranch grafts a path into an existing tree in place, builds only the
 * nodes that are not there yet, and returns false when the roots differ.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PathNodeUtilsTest
{
    @Test
    public void createBranchReturnsLeafUnderRoot()
    {
        // createBranch returns the deepest node "c", not the root.
        ParentNode leaf = PathNodeUtils.createBranch("a>b>c");
        assertEquals("c", leaf.getName());
        assertEquals("b", leaf.getParentNode().getName());
        // getRootParentNode walks the parent links up from "c" to "a".
        ParentNode root = PathNodeUtils.getRootParentNode(leaf);
        assertEquals("a", root.getName());
        assertTrue(root.isRoot());
        // The root's first set element is the same object as the leaf's parent "b", so the links
        // in both directions agree.
        assertSame(leaf.getParentNode(), root.getSetNode().getElements().get(0));
    }

    @Test
    public void twoEqualsConstraintsMergeIntoOneInList()
    {
        // Two branches with the same path "doc>title", operator 1 and values x and y, collapse
        // into one title node holding one constraint.
        ParentNode merged = PathNodeUtils.mergeBranches(
                PathNodeUtils.createValuedNodeBranch("doc>title", Arrays.asList("x"), 1, 2),
                PathNodeUtils.createValuedNodeBranch("doc>title", Arrays.asList("y"), 1, 2));
        List<PathNode> titles = merged.getSetNode().getElements();
        assertEquals(1, titles.size());
        ParentNode title = (ParentNode) titles.get(0);
        List<PathNode> constraints = title.getSetNode().getElements();
        assertEquals(1, constraints.size());
        ValueNodeConstraint constraint = (ValueNodeConstraint) constraints.get(0);
        // After the merge the single constraint carries operator 11 and both values, in argument
        // order.
        assertEquals(11, constraint.getOperator());
        assertEquals(Arrays.asList("x", "y"), constraint.getValue());
        // Parent links are reset to point at the nodes of the merged tree.
        assertSame(title, constraint.getParentNode());
        assertSame(merged, title.getParentNode());
    }

    @Test
    public void mergeKeepsApartWhatCannotMerge()
    {
        // Roots named "a" and "b" cannot merge, so the result is null.
        assertNull(PathNodeUtils.mergeBranches(new ParentNode("a"), new ParentNode("b")));
        // Same path "t" but operators 3 and 4: the root keeps two separate constraints instead of
        // joining them.
        ParentNode merged = PathNodeUtils.mergeBranches(
                PathNodeUtils.createValuedNodeBranch("t", Arrays.asList("1"), 3, 1),
                PathNodeUtils.createValuedNodeBranch("t", Arrays.asList("5"), 4, 1));
        assertEquals(2, merged.getSetNode().getElements().size());
    }

    @Test
    public void mergeValuedNodeBranchBuildsOnlyTheMissingPart() throws Exception
    {
        ParentNode main = PathNodeUtils.createValuedNodeBranch("doc>meta>title", Arrays.asList("x"), 1, 2);
        // The root "other" differs from "doc", so nothing is grafted and false is returned.
        assertFalse(PathNodeUtils.mergeValuedNodeBranch(main, "other>meta", Arrays.asList("y"), 1, 2));
        // "doc" and "meta" already exist, so only "author" is built, and it becomes meta's second
        // child after "title".
        assertTrue(PathNodeUtils.mergeValuedNodeBranch(main, "doc>meta>author", Arrays.asList("y"), 1, 2));
        assertEquals(1, main.getSetNode().getElements().size());
        ParentNode meta = (ParentNode) main.getSetNode().getElements().get(0);
        assertEquals(2, meta.getSetNode().getElements().size());
        ParentNode author = (ParentNode) meta.getSetNode().getElements().get(1);
        assertEquals("author", author.getName());
        assertEquals(Arrays.asList("y"), ((ValueNodeConstraint) author.getSetNode().getElements().get(0)).getValue());
        // The same path again reuses the existing author node and appends a second constraint
        // instead of merging values. The earlier author reference stays valid, as the next line
        // shows.
        assertTrue(PathNodeUtils.mergeValuedNodeBranch(main, "doc>meta>author", Arrays.asList("z"), 1, 2));
        assertEquals(Arrays.asList("z"), ((ValueNodeConstraint) author.getSetNode().getElements().get(1)).getValue());
    }
}
