/*
 * Holds one value constraint of a path tree: a copied list of values, an integer operator and
 * type, an optional date format, phrase and wildcard flags, and a link to its parent node.
 * Visitors reach it through acceptVisitor, which passes the node itself to visitor.visit.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure;

import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.List;

public class ValueNodeConstraint extends PathNode {

   private List<String> m_setOfValue;
   private int m_type;
   private int m_operator;
   private String m_dateFormat;
   private ParentNode m_parentNode;
   private boolean m_isPhrase;
   private boolean m_areWildcardsContained;


   /**
    * The path name comes from the parent, or is empty when the parent is null. The values are
    * copied into a new list, so later changes to the caller's list don't reach this node, and a
    * null list leaves it empty.
    */
   ValueNodeConstraint(final ParentNode pParentNode, final List<String> pSetOfValues, final int pOperator, final int pType) {
      super((pParentNode != null) ? pParentNode.getName() : "");
      m_setOfValue = new ArrayList<String>();
      m_operator = 1;
      m_isPhrase = false;
      m_areWildcardsContained = false;
      if (pSetOfValues != null) {
         m_setOfValue.addAll(pSetOfValues);
      }
      m_operator = pOperator;
      m_type = pType;
      // Because this goes through the overridable setter, a subclass override runs during
      // construction.
      setParentNode(pParentNode);
   }

   public String getDateFormat() {
      return m_dateFormat;
   }

   public void setDateFormat(final String pDateFormat) {
      m_dateFormat = pDateFormat;
   }

   @Override
   public void setParentNode(final ParentNode pDirectParentNode) {
      m_parentNode = pDirectParentNode;
   }

   /**
    * Returns the stored list itself, so changes made by the caller alter this constraint's values.
    */
   public List<String> getValue() {
      return m_setOfValue;
   }

   public int getType() {
      return m_type;
   }

   public int getOperator() {
      return m_operator;
   }

   @Override
   public void acceptVisitor(final PathNodeVisitor visitor) throws DfException {
      visitor.visit(this);
   }

   public ParentNode getParentNode() {
      return m_parentNode;
   }

   public boolean isPhrase() {
      return m_isPhrase;
   }

   public boolean containsWildcards() {
      return m_areWildcardsContained;
   }

   public void setIsPhrase(final boolean pIsPhrase) {
      m_isPhrase = pIsPhrase;
   }

   public void setAreWildcardsContained(final boolean pAreWildcardsContained) {
      m_areWildcardsContained = pAreWildcardsContained;
   }
}
