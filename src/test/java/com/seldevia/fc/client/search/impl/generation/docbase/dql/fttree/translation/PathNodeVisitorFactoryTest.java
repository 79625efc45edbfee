/*
 * Checks how the DQL translation renders a path-node tree as a full-text topic string through
 * PathNodeVisitorFactory.getStringValue. Trees are built directly from ParentNode and SetNode or
 * through PathNodeUtils. The asserted strings show that nesting is written as <IN> and that
 * sibling values are joined with <OR> or <AND>. A value that fails its type check raises
 * DfSearchException with message id INVALID_VALUE_DATA_TYPE.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNodeUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;

import java.util.Arrays;

import org.junit.Test;

public class PathNodeVisitorFactoryTest
{
    @Test
    public void writesTopicOfOneConstraintWithItsElement() throws Exception
    {
        // A single constraint on a branch is written as the element, then <CONTAINS>, then the
        // quoted value, all inside one pair of parentheses.
        ParentNode title = PathNodeUtils.createBranch("title");
        title.getSetNode().addValueNodeConstraint(Arrays.asList("report"), 8, 2);
        assertEquals("(title<CONTAINS>\"report\")", PathNodeVisitorFactory.getStringValue(title));
        // Both branches sit on the same path doc>title, so merging makes their values share one
        // element. The expected string joins them with <OR>, wraps them in <IN>title and then
        // <IN>doc, and escapes the quote inside b"c with a backslash.
        ParentNode merged = PathNodeUtils.mergeBranches(
                PathNodeUtils.createValuedNodeBranch("doc>title", Arrays.asList("a"), 1, 2),
                PathNodeUtils.createValuedNodeBranch("doc>title", Arrays.asList("b\"c"), 1, 2));
        assertEquals("((\"a\"<OR>\"b\\\"c\")<IN>title)<IN>doc", PathNodeVisitorFactory.getStringValue(merged));
    }

    @Test
    public void severalConstraintsKeepOnlyValuesAndJoinWithOperator() throws Exception
    {
        // With two constraints on one element, the expected output drops the element name from
        // each constraint and joins only the values with the set's OR operator. The constraint
        // added with 9 shows as <NOT>.
        ParentNode title = new ParentNode("title");
        title.getSetNode().setOperator(SetNode.OPERATOR_SET.OR);
        title.getSetNode().addValueNodeConstraint(Arrays.asList("a"), 8, 2);
        title.getSetNode().addValueNodeConstraint(Arrays.asList("b"), 9, 2);
        SetNode set = new SetNode();
        set.addParentNode(title);
        // No operator is set on this outer SetNode, and its two parent nodes are joined with <AND>
        // in the expected string. The size branch built with 3 renders as size>5.
        set.addParentNode(PathNodeUtils.createValuedNodeBranch("size", Arrays.asList("5"), 3, 1));
        assertEquals("(((\"a\"<OR><NOT>\"b\")<IN>title)<AND>(size>5))", PathNodeVisitorFactory.getStringValue(set));
    }

    @Test
    public void rejectsValueNotOfItsType() throws Exception
    {
        try
        {
            // These are the same arguments that rendered size>5 above, but "5x" fails the numeric
            // check.
            PathNodeVisitorFactory.getStringValue(PathNodeUtils.createValuedNodeBranch("size", Arrays.asList("5x"), 3, 1));
            fail();
        }
        catch (DfSearchException e)
        {
            assertEquals("INVALID_VALUE_DATA_TYPE", e.getMessageId());
        }
        ParentNode date = new ParentNode("date");
        // The date format travels with the constraint, and "someday" cannot be read as yyyy-MM-dd,
        // so rendering is refused with the same message id.
        date.getSetNode().addValueNodeConstraint(Arrays.asList("someday"), 3, 4).setDateFormat("yyyy-MM-dd");
        try
        {
            PathNodeVisitorFactory.getStringValue(date);
            fail();
        }
        catch (DfSearchException e)
        {
            assertEquals("INVALID_VALUE_DATA_TYPE", e.getMessageId());
        }
    }
}
