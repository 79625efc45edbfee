package com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure;

import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class PathNodeUtils {

    /**
     * Separates node names in a path string, e.g. "a>b>c" names three nested nodes.
     */
    private static final String SCO_PATH_DELIMITER = ">";

    public PathNodeUtils() {
    }

    /**
     * Creates a new branch with the given path.
     *
     * @param pName
     *            Path of the branch given as String.
     * @return The last node of the created branch as <code>ParentNode</code>.
     */
    public static ParentNode createBranch(final String pName) {

        ParentNode aLeafNode;

        // A null name throws NullPointerException here. A name made only of delimiters, such as
        // ">", passes this test but has no tokens, so nextToken throws NoSuchElementException.
        if (!pName.contains(SCO_PATH_DELIMITER))
        // Single name without path
        {
            aLeafNode = new ParentNode(pName);
        }
        else
        // Full path was specified
        {
            final StringTokenizer aStringTokenizer = new StringTokenizer(pName, SCO_PATH_DELIMITER);

            // First node token build a ParentNode.
            aLeafNode = new ParentNode(aStringTokenizer.nextToken());
            // New node tokens should have a new ParentNode created.
            while (aStringTokenizer.hasMoreTokens()) {
                final String aNodeName = aStringTokenizer.nextToken();

                // Each name becomes a child of the previous node, so "a>b>c" builds a, then b
                // under a, then c under b, and c is returned, not the root.
                aLeafNode = aLeafNode.getSetNode().addParentNode(aNodeName);
            }

        }

        // The leaf is returned; use getRootParentNode to reach the top of the branch.
        return aLeafNode;
    }

    /**
     * Creates a new branch with the given path and with a value constraint added to the last
     * <code>SetNode</code> on end of path.
     *
     * @param pName
     *            Path of the branch given as String.
     * @param pLeafValue
     *            Value that will be assigned to the last node of the path.
     * @param pOperator
     *            Operator of the value constraint.
     * @param pType
     *            Type of node value.
     * @return Root node of the created branch as <code>ParentNode</code>.
     */
    public static ParentNode createValuedNodeBranch(final String pName, final List<String> pLeafValue, final int pOperator, final int pType) {

        ParentNode aRootParentNode;

        if (!pName.contains(SCO_PATH_DELIMITER))
        // Single name without path
        {
            // A single name gives one node that is both root and leaf, and the constraint goes on
            // its own set node.
            aRootParentNode = new ParentNode(pName);

            // Add ValueNodeConstraint to end of path.
            aRootParentNode.getSetNode().addValueNodeConstraint(pLeafValue, pOperator, pType);
        }
        else
        // Full path was specified
        {
            final StringTokenizer aStringTokenizer = new StringTokenizer(pName, SCO_PATH_DELIMITER);

            // First node token build a ParentNode.
            aRootParentNode = new ParentNode(aStringTokenizer.nextToken());
            // New node tokens should have a new ParentNode created.
            ParentNode aParentNode = aRootParentNode;

            while (aStringTokenizer.hasMoreTokens()) {
                final String aNodeName = aStringTokenizer.nextToken();

                // aRootParentNode stays fixed while aParentNode walks down, so the root is
                // returned and the constraint lands on the deepest node.
                aParentNode = aParentNode.getSetNode().addParentNode(aNodeName);
            }

            // Add ValueNodeConstraint to end of path.
            aParentNode.getSetNode().addValueNodeConstraint(pLeafValue, pOperator, pType);
        }

        return aRootParentNode;
    }

    /**
     * Try to merge a branch defined by its string path into a main branch.
     *
     * @param pMainBranch
     *            The main branch. Root node of the tree being built.
     * @param pStringPath
     *            Path defining the branch so that it can be easily merged into the main branch. No query attributes specification should be
     *            presented on this path as the branch is a mixture of them and it will be added as the last node of the path. Look for a target
     *            branch by comparing nodes with the same name and the same parent node
     * @param pLeafValue
     *            Value to assign to the leaf node of the branch.
     * @return boolean <code>True</code> value if the root node of the path matches the main branch or <code>false</code> value othewise.
     * @throws DfException Any exception on branch creation.
     */
    public static boolean mergeValuedNodeBranch(final ParentNode pMainBranch, final String pStringPath, final List<String> pLeafValue, final int pOperator, final int pType) throws DfException {
        boolean aIsMergeDone = false;

        // StringTokenizer skips empty tokens, so "a>>b" gives only "a" and "b"; an empty path
        // gives no tokens and false.
        final StringTokenizer aStringTokenizer = new StringTokenizer(pStringPath, SCO_PATH_DELIMITER);
        // First node token build a ParentNode.
        if (aStringTokenizer.hasMoreTokens()) {
            String aNodeName = aStringTokenizer.nextToken();

            // Names are compared case-sensitively. If the root name differs, nothing is changed
            // and false is returned.
            if (pMainBranch.getName().equals(aNodeName))
            // THe root node to be merged with the main branch exists
            {
                aIsMergeDone = true;

                boolean aIsInSamePathFlag = true;
                // new node tokens should have a new ParentNode created.
                ParentNode aPathNode = pMainBranch;
                ParentNode aLastPathNode = null;
                while (aStringTokenizer.hasMoreTokens() && aIsInSamePathFlag) {
                    aNodeName = aStringTokenizer.nextToken();
                    aLastPathNode = aPathNode;
                    // Only an AND-linked child with this name counts as already present; null
                    // means the rest of the path must be built from here.
                    aPathNode = isLinked(aPathNode, SetNode.OPERATOR_SET.AND, aNodeName);

                    if (aPathNode == null)
                        // Current path node is not yet in the main branch
                    {
                        aIsInSamePathFlag = false;
                    }
                }
                // When every token already exists in the main branch, no node is added and the
                // value constraint goes on the last existing node.
                if (!aIsInSamePathFlag)
                // Build the rest of the path under the last existing node
                {
                    // aLastPathNode is non-null here: the flag turns false only inside the loop,
                    // after aLastPathNode was set to the node whose set node lacked the name.
                    aPathNode = aLastPathNode.getSetNode().addParentNode(
                                    aNodeName);
                    while (aStringTokenizer.hasMoreTokens()) {
                        aNodeName = aStringTokenizer.nextToken();
                        aPathNode = aPathNode.getSetNode().addParentNode(
                                        aNodeName);
                    }
                }

                // Add the value node as the last node of this path.
                aPathNode.getSetNode().addValueNodeConstraint(pLeafValue, pOperator, pType);
            }

        }

        return aIsMergeDone;

    }

    /**
     * Merges two defined branches. They must be under the same root node to succeed. Definition of its parent nodes have to have corresponding
     * names at the same position on a path. On failure a null object is returned.
     *
     * @param pSubTree
     *            One of the branches. Supposedly a main branch.
     * @param pPath
     *            Other node to add to the first one.
     * @return Merged <code>ParentNode</code> as root node. If <code>null</code> no merge was performed.
     */
    public static ParentNode mergeBranches(final ParentNode pSubTree, final ParentNode pPath) {

        ParentNode aMergedParentNode = null;

        // A null path yields null; pSubTree is not checked and must not be null.
        if (pPath != null) {
            aMergedParentNode = mergeParentNodes(pSubTree, pPath);
        }

        return aMergedParentNode;
    }

    /**
     * Try to merge the definition of a set node into the second one. The result is stored on third parameter. I't up to assignator to ensure
     * parent node definition consistency, as well as pMergedSetNode instance is. This method assume it is empty. Merge is done only if there are
     * paths that have equal ancestor trees and whose branches can be merged. If a parent node or a value node cannot be merged, the are simple
     * added linking with same operator. THe given <code>pMergedSetNode</code> is just a raw container to assign to. Depending on call context it
     * may be on''user branch'' tree or just the result of merging two branches on a ''system branch'' tree.
     *
     * @param pFirstSetNode
     *            One of the <code>SetNode</code> definitions.
     * @param pSecondSetNode
     *            Other <code>SetNode</code> definition to try to merge to first definition.
     * @param pMergedSetNode
     *            Pointer to set node where to store results. It can be a definition of one of the parameters.
     * @return boolean Always <code>true</code>.
     */
    private static boolean mergeSetNodes(final SetNode pFirstSetNode, final SetNode pSecondSetNode, final SetNode pMergedSetNode) {

        boolean aIsMergeDone = false;
        // Starts as a copy of the second set node's elements. Second nodes are removed once
        // merged, and unmerged first nodes are appended, so the list ends up holding every node
        // that was not folded into a merge.
        List aSetOfNonMergedPathNodes = new ArrayList();

        if (pFirstSetNode.getOperator() == pSecondSetNode.getOperator())
        // Same linking operator for branches to merge. Will try to merge them.
        {
            // Init set node conteinng merged information.
            final SetNode aMergedRootSetNode = pMergedSetNode.setOperator(pFirstSetNode.getOperator());

            // Copy all nodes of second set node in order to remove merged ones.
            aSetOfNonMergedPathNodes.addAll(pSecondSetNode.getElements());
            // Either way, we iterate over all attached path nodes to the first
            // set node
            for (final Iterator itOnPathNodes = pFirstSetNode.getElements()
                            .iterator(); itOnPathNodes.hasNext(); ) {

                final PathNode aFirstPathNode = (PathNode) itOnPathNodes.next();
                aIsMergeDone = false;
                // There are items left. First search for an ancestor to merge
                for (final Iterator itOnSecondPathNodes = pSecondSetNode.getElements()
                                .iterator(); itOnSecondPathNodes.hasNext() && !aIsMergeDone; ) {
                    final PathNode aSecondPathNode = (PathNode) itOnSecondPathNodes.next();
                    // Skips second nodes already consumed by an earlier merge, so a second node is
                    // merged at most once.
                    if (aSetOfNonMergedPathNodes.contains(aSecondPathNode)) {
                        // Exact class match is required; a subclass and its parent class do not
                        // merge.
                        if (aFirstPathNode.getClass()
                                        .equals(aSecondPathNode.getClass())) {
                            if (aFirstPathNode instanceof SetNode) {
                                // A nested set node is merged straight into the current merged
                                // root, not into a new child set node.
                                aIsMergeDone = mergeSetNodes((SetNode) aFirstPathNode,
                                                (SetNode) aSecondPathNode, aMergedRootSetNode);
                            }
                            else if (aFirstPathNode instanceof ParentNode) {
                                final ParentNode aMergedParentNode = mergeParentNodes(
                                                (ParentNode) aFirstPathNode,
                                                (ParentNode) aSecondPathNode);
                                if (aMergedParentNode != null) {
                                    aMergedRootSetNode.addParentNode(aMergedParentNode);
                                    aIsMergeDone = true;
                                }

                            }
                            else if (aFirstPathNode instanceof ValueNodeConstraint) {
                                final ValueNodeConstraint aMergedValueNodeConstraint = mergeValueNodes(
                                                (ValueNodeConstraint) aFirstPathNode,
                                                (ValueNodeConstraint) aSecondPathNode,
                                                pMergedSetNode.getParentNode());

                                if (aMergedValueNodeConstraint != null) {
                                    aMergedRootSetNode.addValueNodeConstraint(aMergedValueNodeConstraint);
                                    aIsMergeDone = true;
                                }
                            }
                        }

                        if (aIsMergeDone == true) {
                            aSetOfNonMergedPathNodes.remove(aSecondPathNode);
                        }
                    }
                }

                // The flag is reset per first node, so a first node is kept as unmerged only
                // when it merged with no second node.
                if (aIsMergeDone == false)
                // Current node was completely unsuccessful to be merged.
                {
                    aSetOfNonMergedPathNodes.add(aFirstPathNode);
                }
            }

            // Add all non-merged elements to the merged set node.
            aMergedRootSetNode.addPathNodes(aSetOfNonMergedPathNodes);
            // The result is always true whatever happened inside the loop.
            aIsMergeDone = true;
        }
        else
        // Different operators. They link by join the two set nodes.
        {
            // Reached only when the operators differ, so joinSetNode always takes its AND branch
            // from here.
            joinSetNode(pFirstSetNode, pSecondSetNode, pMergedSetNode);
            // Both set nodes are added to the third. Nothing is removed from any
            // one.
            aIsMergeDone = true;
        }

        return aIsMergeDone;
    }

    /**
     * Join two set nodes definition into a third one. It is up to programmer to detect possible errors (e.g., third object is just the
     * definition of one of the two ones). </BR> oComponent1 oComponent2 result case A A A <A> case B A B <A AND B> case C A OR B B <A OR B>
     * case D A OR B B OR A <A OR B> case E A AND B B AND A <A AND B> This method ALWAYS assume oComponents are to be joint at end.
     *
     * @param pFirstSetNode
     *            First <code>SetNode</code> to join.
     * @param pSecondSetNode
     *            Second <code>SetNode</code> to join.
     * @param pMergedSetNode
     *            <code>SetNode</code> receiving both set nodes.
     */
    private static void joinSetNode(final SetNode pFirstSetNode, final SetNode pSecondSetNode, final SetNode pMergedSetNode) {

        SetNode aRootSetNode;

        if (pFirstSetNode.getOperator() == pSecondSetNode.getOperator())
        // Case ''D'' and ''E'' above
        {
            // Equal operators keep that operator; any mix is linked with AND.
            aRootSetNode = pMergedSetNode.setOperator(pFirstSetNode.getOperator());
        }
        else
        // Case ''A'', ''B'' and ''C'' above.
        {
            aRootSetNode = pMergedSetNode.setOperator(SetNode.OPERATOR_SET.AND);
        }

        // Both inputs are attached whole as child set nodes; neither is copied or taken apart.
        aRootSetNode.addSetNode(pFirstSetNode);
        aRootSetNode.addSetNode(pSecondSetNode);

    }

    /**
     * Private method. Once we are in the definition subtree of a node, we try to merge both sub trees to create a new one. If both definitions
     * refers to different node, the merge fails automatically.
     *
     * @param pFirstParentNode
     *            One of the branches.
     * @param pSecondParentNode
     *            Other node to add to the first one.
     * @return Merged <code>ParentNode</code>. <code>null</code> if failed, </br> indicating branches could not be merged.
     */
    private static ParentNode mergeParentNodes(final ParentNode pFirstParentNode, final ParentNode pSecondParentNode) {

        ParentNode aMergedParentNode = null;

        // Different names end the merge at once with null; nothing below is compared.
        if (pFirstParentNode.getName().equals(pSecondParentNode.getName()))
        // At the ''same place'' on the tree. We compare names and check both
        // branches for merge ''under'' this node.
        {
            // A fresh node receives the merge; the two inputs are left as they were apart from
            // value lists changed in mergeValueNodes.
            aMergedParentNode = new ParentNode(pFirstParentNode.getName());

            // Find each node to be merged on both branches.
            mergeSetNodes(pFirstParentNode.getSetNode(),
                            pSecondParentNode.getSetNode(),
                            aMergedParentNode.getSetNode());

        }

        return aMergedParentNode;
    }

    /**
     * Private method. Tries to merge two ValueNodeConstraint sibling nodes. If they cannot be merged, the method fails.
     *
     * @param pFirstValueNodeConstraint
     *            First <code>ValueNodeConstraint</code> to attempt merging with pSecondValueNodeConstraint
     * @param pSecondValueNodeConstraint
     *            <code>ValueNodeConstraint</code> to try to merge to first argument.
     * @param pParentNode
     *            Parent node of the merged constraint.
     * @return Merged <code>ValueNodeConstraint</code> if successful. <code>null</code> if failed.
     */
    private static ValueNodeConstraint mergeValueNodes(final ValueNodeConstraint pFirstValueNodeConstraint, final ValueNodeConstraint pSecondValueNodeConstraint, final ParentNode pParentNode) {

        ValueNodeConstraint aValueNodeConstraint = null;

        if (pFirstValueNodeConstraint.getOperator() == pSecondValueNodeConstraint.getOperator()) {
            final int anOperator = pFirstValueNodeConstraint.getOperator();

            switch (anOperator) {
            case 11:
            case 12:
                // Appends into the first constraint's own value list, so that list is changed in
                // place and shared with the new constraint.
                pFirstValueNodeConstraint.getValue()
                                .addAll(pSecondValueNodeConstraint.getValue());
                aValueNodeConstraint = new ValueNodeConstraint(pParentNode, pFirstValueNodeConstraint.getValue(), anOperator, pFirstValueNodeConstraint.getType());
                break;

            case 1:
            case 2:
                // A new list is built here, so neither input's values are changed; e.g. ["x"] and
                // ["y"] with operator 1 give ["x","y"] with operator 11.
                final List aListOfValues = new ArrayList(pFirstValueNodeConstraint.getValue());
                aListOfValues.addAll(pSecondValueNodeConstraint.getValue());
                // Single value operators become their list counterparts
                // (1 -> 11, 2 -> 12).
                final int aNewOperator = anOperator == 1 ? 11
                                : 12;

                aValueNodeConstraint = new ValueNodeConstraint(pParentNode, aListOfValues, aNewOperator, pFirstValueNodeConstraint.getType());
                break;
            // Any other operator, or differing operators, gives null and the caller keeps both
            // constraints apart.
            default:
                break;

            }

        }

        return aValueNodeConstraint;
    }

    /**
     * Try to get the root parent node for a given one
     *
     * @param pParentNode
     *            <code>ParentNode</code> from which the root parent node will be retrieved.
     * @return <code>ParentNode</code> object defined as the tree ''root'' node. It can be the one provided if it has the root attribute set
     *         to <code>true</code>
     */
    public static ParentNode getRootParentNode(final ParentNode pParentNode) {

        ParentNode aParentNode = pParentNode;
        // Requires that following getParentNode reaches a node whose isRoot() is true.
        while (!aParentNode.isRoot()) {
            aParentNode = aParentNode.getParentNode();
        }

        return aParentNode;
    }

    /**
     * Try to find if there is a node added by means of a linking operator and with a given name directly under a root node. If not, the
     * method fails.
     *
     * @param pRootNode
     *            Root <code>ParentNode</code> whose set node is searched.
     * @param pLinkingOp
     *            <OPERATOR_SET> linking operator the set node of the root node must have. We exit the method as soon as the searched node is
     *            found.
     * @param pLinkedNodeName
     *            <code>String</code> name of the linked node to be found.
     * @return <code>ParentNode</code> conforming above criteria. <code>null</code> if not found.
     */
    private static ParentNode isLinked(final ParentNode pRootNode, final SetNode.OPERATOR_SET pLinkingOp, final String pLinkedNodeName) {

        ParentNode aLinkedParentNode = null;

        boolean aIsLinkedFound = false;
        final SetNode aSetNode = pRootNode.getSetNode();

        // Only a set node linked with the requested operator is searched; any other operator means
        // not found.
        if (aSetNode.getOperator() == pLinkingOp)
        // Ok, just the appropriate linking operator. We continue
        {
            for (final Iterator itOnPathNodes = aSetNode.getElements()
                            .iterator(); itOnPathNodes.hasNext() && !aIsLinkedFound; ) {

                PathNode aPathNode2 = (PathNode) itOnPathNodes.next();
                // We only consider linked parent nodes. Value
                // nodes are skipped.
                if (aPathNode2 instanceof ParentNode) {
                    aLinkedParentNode = (ParentNode) aPathNode2;
                    // Stops at the first parent node with a matching name; later duplicates are
                    // never returned.
                    aIsLinkedFound = aLinkedParentNode.getName().equals(pLinkedNodeName);

                }

            }
        }

        // aLinkedParentNode holds the last inspected parent node even when no name matched, so the
        // flag decides the result.
        return aIsLinkedFound ? aLinkedParentNode : null;

    }

}
