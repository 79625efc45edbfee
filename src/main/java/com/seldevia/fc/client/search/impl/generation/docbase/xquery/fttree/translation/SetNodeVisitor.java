/*
 * Walks a tree of set nodes, parent nodes and value constraints, counting nodes and sorting them
 * into lists that the translation later queries. visit(SetNode) drives the walk: it pushes a state
 * for the set, sends each child back to this visitor, then pops the state, so the other two visit
 * methods need a set node already on the stack. A set stays full-text only while it is non-empty
 * and its children are operator 8 or 9 constraints or full-text sets. Such sets are recorded for
 * isMergedSetNode. The counters feed isSimpleExpression, and isParenthesesNeeded runs a fresh
 * visitor over a single subtree.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNodeVisitor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode.OPERATOR_SET;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Stack;

class SetNodeVisitor extends PathNodeVisitor {
   private int m_expressionNodesCount;
   private int m_containsNodesCount;
   private int m_complexNodesCount;
   /**
    * Holds one state per set node currently being walked, with the innermost set on top.
    */
   private Stack<SetNodeVisitor.SetNodeState> m_setNodeStack;
   private Collection<PathNode> m_containsValueNodes;
   private Collection<PathNode> m_FTSetNodes;
   private Collection<PathNode> m_isNotParentNodes;

   SetNodeVisitor() {
      this.m_expressionNodesCount = 0;
      this.m_containsNodesCount = 0;
      this.m_complexNodesCount = 0;
      this.m_setNodeStack = new Stack();
      this.m_containsValueNodes = new ArrayList();
      this.m_FTSetNodes = new ArrayList();
      this.m_isNotParentNodes = new ArrayList();
   }

   public void visit(ParentNode parentNode) throws DfException {
      ++this.m_expressionNodesCount;
      ((SetNodeVisitor.SetNodeState)this.m_setNodeStack.peek()).setFT(false);
      // The parent's own set elements are only inspected here, not visited, so they add nothing to
      // the expression or contains counts.
      Iterator iterator = parentNode.getSetNode().getElements().iterator();

      while(true) {
         while(true) {
            PathNode pathNode;
            do {
               if (!iterator.hasNext()) {
                  return;
               }

               pathNode = (PathNode)iterator.next();
            } while(!(pathNode instanceof ValueNodeConstraint));

            ValueNodeConstraint constraint = (ValueNodeConstraint)pathNode;
            // Operators 14, 12 and 2 mark the parent as complex, except operator 2 with type 2; a
            // parent with two matching constraints is added to the list twice and counted twice.
            if (constraint.getOperator() == 14 || constraint.getOperator() == 12 || constraint.getOperator() == 2) {
               if (constraint.getOperator() != 2 || constraint.getType() != 2) {
                  this.m_isNotParentNodes.add(parentNode);
                  ++this.m_complexNodesCount;
               }
            }
         }
      }
   }

   public void visit(ValueNodeConstraint valueNodeConstraint) throws DfSearchException {
      ++this.m_expressionNodesCount;
      // Only operator 8 or 9 constraints are recorded as mergeable and leave the set's full-text
      // flag untouched; any other operator clears it.
      if (valueNodeConstraint.getOperator() == 8 || valueNodeConstraint.getOperator() == 9) {
         ++this.m_containsNodesCount;
         this.m_containsValueNodes.add(valueNodeConstraint);
      } else {
         ((SetNodeVisitor.SetNodeState)this.m_setNodeStack.peek()).setFT(false);
      }

      // Operator 13 always counts as complex, while 7 and 10 count only when the type is not 2.
      if (valueNodeConstraint.getOperator() == 7 || valueNodeConstraint.getOperator() == 10 || valueNodeConstraint.getOperator() == 13) {
         if (valueNodeConstraint.getOperator() == 13 || valueNodeConstraint.getType() != 2) {
            ++this.m_complexNodesCount;
         }
      }

   }

   public void visit(SetNode setNode) throws DfException {
      this.m_setNodeStack.push(new SetNodeVisitor.SetNodeState(setNode));
      Iterator iterator = setNode.getElements().iterator();

      while(iterator.hasNext()) {
         PathNode pathNode = (PathNode)iterator.next();
         pathNode.acceptVisitor(this);
      }

      // Popping first lets peek reach the enclosing set, so a non-full-text child clears its
      // parent's flag; the outermost set has no parent to clear.
      SetNodeVisitor.SetNodeState state = (SetNodeVisitor.SetNodeState)this.m_setNodeStack.pop();
      if (state.isFT()) {
         this.m_FTSetNodes.add(setNode);
      } else if (this.m_setNodeStack.size() > 0) {
         ((SetNodeVisitor.SetNodeState)this.m_setNodeStack.peek()).setFT(false);
      }

   }

   public boolean isEmpty() {
      boolean isEmpty = this.m_expressionNodesCount == 0;
      return isEmpty;
   }

   public boolean isSimpleExpression() {
      boolean isSimpleExpression;
      // Worked cases: one complex node gives false; zero nodes gives true because both counts are
      // 0; three nodes with two contains gives false because 3 exceeds 1.
      if (this.m_expressionNodesCount == 1 && this.m_complexNodesCount > 0) {
         isSimpleExpression = false;
      } else if (this.m_expressionNodesCount == this.m_containsNodesCount) {
         isSimpleExpression = true;
      } else {
         isSimpleExpression = this.m_expressionNodesCount <= 1;
      }

      return isSimpleExpression;
   }

   public boolean isMergedValueNode(PathNode pathNode) {
      boolean isMergedValueNode = this.m_containsValueNodes.contains(pathNode);
      return isMergedValueNode;
   }

   public boolean isMergedSetNode(PathNode pathNode) {
      boolean isMergedSetNode = this.m_FTSetNodes.contains(pathNode);
      return isMergedSetNode;
   }

   public boolean isNotParentNode(PathNode pathNode) {
      boolean isNotParentNode = this.m_isNotParentNodes.contains(pathNode);
      return isNotParentNode;
   }

   /**
    * Only merged sets with more than one element qualify: under OR any such set does, and under
    * AND only an OR set does.
    */
   public boolean isFTParenthesesNeeded(PathNode pathNode, OPERATOR_SET mainOp) {
      boolean isFTParenthesesNeeded = false;
      if (this.isMergedSetNode(pathNode)) {
         SetNode setNode = (SetNode)pathNode;
         if (mainOp == OPERATOR_SET.OR) {
            if (setNode.getElements().size() > 1) {
               isFTParenthesesNeeded = true;
            }
         } else if (mainOp == OPERATOR_SET.AND && setNode.getOperator() == OPERATOR_SET.OR && setNode.getElements().size() > 1) {
            isFTParenthesesNeeded = true;
         }
      }

      return isFTParenthesesNeeded;
   }

   public boolean isParenthesesNeeded(PathNode pathNode, OPERATOR_SET operator) throws DfException {
      boolean parenthesesNeeded;
      if (!(pathNode instanceof SetNode)) {
         parenthesesNeeded = true;
      } else {
         SetNode setNode = (SetNode)pathNode;
         // A separate visitor keeps this subtree's counts out of the current walk's state.
         SetNodeVisitor visitor = new SetNodeVisitor();
         visitor.visit(setNode);
         parenthesesNeeded = visitor.isSimpleExpression() || setNode.getOperator() != operator;
      }

      return parenthesesNeeded;
   }

   // Tracks, per visited set node, whether it can still be merged into a full-text expression.
   private class SetNodeState {
      SetNode m_setNode;
      private boolean m_isFT;

      private SetNodeState(SetNode setNode) {
         this.m_setNode = setNode;
         // Empty sets start as non-full-text, so they never enter m_FTSetNodes.
         this.m_isFT = setNode.getElements().size() > 0;
      }

      public boolean isFT() {
         return this.m_isFT;
      }

      public void setFT(boolean isFT) {
         this.m_isFT = isFT;
      }
   }
}
