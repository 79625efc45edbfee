package com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.translation;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.IPathNodeLanguageGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Generates a search string (fulltext expression) based on an intermediary ValueNodeConstraint node
 * 
 * 
 */
class ValueNodeConstraintGenerator implements IPathNodeLanguageGenerator
{
   // Value node to generate search string for
   private ValueNodeConstraint m_leafNode;

   /**
    * Constructor
    * 
    * @param pLeafNode value node to generate from
    */
   public ValueNodeConstraintGenerator(ValueNodeConstraint pLeafNode)
   {
      m_leafNode = pLeafNode;
   }

   /**
    * Returns the corresponding fulltext expression for the current valued node
    * 
    * @throws DfException
    */
   public String getStringValue() throws DfException
   {
      String aStringRepresentation;
      if (m_leafNode.getParentNode() != null) // If not an orphan node
      {
         ParentNodeVisitor aParentNodeVisitor = new ParentNodeVisitor();
         m_leafNode.getParentNode().acceptVisitor(aParentNodeVisitor);
         // The attribute name and operator are kept only when this node is its parent's single
         // child; otherwise the degraded, value-only form is used.
         if (aParentNodeVisitor.hasOnlyOneChildWhichIsValueNodeConstraint()) // If the parent's only child is a value node
         {
            aStringRepresentation = getValuedNodeRepresentation().toString();
         }
         else
         {
            // Keep only the value, without the attribute
            aStringRepresentation = getDegradatedValuedNodeRepresentation().toString();

         }
      }
      else
      // Orphan node cannot be representated in fulltext search. Do not specify the attribute.
      {
         List<String> aListOfValues = formatValue(m_leafNode.getValue(), m_leafNode.getType());
         // Only the first value is kept and no operator or attribute is written; an empty value
         // list throws IndexOutOfBoundsException.
         aStringRepresentation = aListOfValues.get(0);
      }
      return aStringRepresentation; // Return the text representation of the node
   }

   /**
    * Internal method. Formats a value for correct fulltext expressions (quotation marks, doubles...)
    * 
    * @param pSetOfValues the set of values
    * @param pType the type of the value
    * @return the same set of values, expressed with fulltext operators according to their type
    * @throws DfSearchException invalid values
    */
   private List<String> formatValue(List<String> pSetOfValues, int pType) throws DfSearchException
   {
      List<String> aSetOfValues = new ArrayList<String>();
      for (String aValue : pSetOfValues)
      {

         aSetOfValues.add(formatValue(aValue, pType));
      }
      return aSetOfValues;
   }

   /**
    * Internal method. Formats a value for correct fulltext expression (quotation marks, doubles...)
    * 
    * @param pValue the value
    * @param pType the type of the value
    * @return the same value, expressed with fulltext operators according to its type
    * @throws DfSearchException
    */
   private String formatValue(String pValue, int pType) throws DfSearchException
   {
      String anEscapedValue;
      // Types 2 and 3 are quoted and escaped, 1 and 5 are validated as numbers, 4 is converted to
      // a date, 6 is rejected, and any other type passes through untouched.
      if (pType == 2 || pType == 3)
      {
         // Quotation marks required for string values
         anEscapedValue = "\"" + escapeQuotedValue(pValue) + "\"";
      }
      else if (pType == 1)
      {
         try
         {
            // Parsed only to validate; the original text is emitted unchanged, so 007 stays 007,
            // and values outside the int range are rejected.
            Integer.parseInt(pValue);
         }
         catch (NumberFormatException e)
         {
            // The error carries the type number and the node name.
            throw new DfSearchException("INVALID_VALUE_DATA_TYPE", Integer.toString(pType), m_leafNode.getName());
         }
         anEscapedValue = pValue;
      }
      else if (pType == 5)
      {
         try
         {
            // Parsed only to validate; the text is emitted as written, so forms such as 1e3 pass
            // through unchanged.
            Double.parseDouble(pValue);
         }
         catch (NumberFormatException e)
         {
            throw new DfSearchException("INVALID_VALUE_DATA_TYPE", Integer.toString(pType), m_leafNode.getName());
         }
         anEscapedValue = pValue;
      }
      else if (pType == 4)
      {
         anEscapedValue = formatDateTimeISO_6801(pValue, m_leafNode.getDateFormat());
         if (anEscapedValue == null)
         {
            throw new DfSearchException("INVALID_VALUE_DATA_TYPE", Integer.toString(pType), m_leafNode.getName());
         }
      }
      else if (pType == 6) // Not supported in fulltext search
      {
         throw new DfSearchException("INVALID_VALUE_DATA_TYPE", Integer.toString(pType), m_leafNode.getName());
      }
      else
      {
         anEscapedValue = pValue;
      }
      return anEscapedValue;

   }

   /**
    * Internal method. Escapes backslashes and quotation marks of a value placed inside quotation marks
    * 
    * @param pValue the value
    * @return the value with backslashes and quotation marks escaped
    */
   private static String escapeQuotedValue(String pValue)
   {
      if (pValue == null)
      {
         return null;
      }
      StringBuilder anEscapedValue = new StringBuilder(pValue.length());
      for (int i = 0; i < pValue.length(); i++)
      {
         char aChar = pValue.charAt(i);
         // Each backslash or quotation mark is prefixed with a backslash, so a"b\ becomes a\"b\\.
         if (aChar == '\\' || aChar == '"')
         {
            anEscapedValue.append('\\');
         }
         anEscapedValue.append(aChar);
      }
      return anEscapedValue.toString();
   }

   /**
    * Internal method. Transforms a date time to an ISO 8601 date
    * 
    * @param pValue the string representation of a date formatted according to pOriginalDateFormat
    * @param pOriginalDateFormat the format of the date based on SimpleDateFormat symbols
    * @return the date in ISO 8601, or null if the value does not match the original date format
    */
   private String formatDateTimeISO_6801(String pValue, String pOriginalDateFormat)
   {
      // Both formats use the default time zone and locale, so the wall-clock value carries over
      // unchanged and the output has no zone suffix. A null date format makes this constructor
      // throw NullPointerException.
      SimpleDateFormat anOriginalDateFormat = new SimpleDateFormat(pOriginalDateFormat);
      SimpleDateFormat anISO6801DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

      Date anOriginalDate;
      try
      { // Transform the date to ISO 8601
         // parse(String) is lenient by default and may stop before the end of the text, so loosely
         // matching input can still yield a date.
         anOriginalDate = anOriginalDateFormat.parse(pValue);
      }
      catch (ParseException e)
      { // Any mistake in the format of the original date results in null being returned
         DfLogger.warn(this, "the date specified " + pValue + " is not valid", null, e);
         return null;
      }
      return anISO6801DateFormat.format(anOriginalDate);
   }

   /**
    * Internal method. Returns an expression based on a valued node and its constraints
    * 
    * @return the corresponding fulltext expression. An attribute or a value should be specified.
    * @throws DfSearchException invalid values
    */
   private StringBuilder getValuedNodeRepresentation() throws DfSearchException
   {
      StringBuilder aLeafRepresentation = new StringBuilder(); // Returns the leaf in a tree-like representation

      aLeafRepresentation.append("("); // Open expression parenthesis
      // Enforced only when assertions are enabled; otherwise an empty value list fails at get(0)
      // with IndexOutOfBoundsException.
      assert !m_leafNode.getValue().isEmpty();
      List<String> aListOfValues = formatValue(m_leafNode.getValue(), m_leafNode.getType());
      String aValue = aListOfValues.get(0);
      switch (m_leafNode.getOperator())
      {
         case 1:
            aLeafRepresentation.append(aValue).append("<IN>").append(m_leafNode.getName());
            break;

         case 2:
            aLeafRepresentation.append("<NOT>").append(aValue).append("<IN>").append(m_leafNode.getName());
            break;

         case 3:
            // Comparison operators put the attribute first, for example (size>5) for operator 3
            // with integer value 5.
            aLeafRepresentation.append(m_leafNode.getName()).append(">").append(aValue);
            break;

         case 4:
            aLeafRepresentation.append(m_leafNode.getName()).append("<").append(aValue);
            break;

         case 5:
            aLeafRepresentation.append(m_leafNode.getName()).append(">=").append(aValue);
            break;

         case 6:
            aLeafRepresentation.append(m_leafNode.getName()).append("<=").append(aValue);
            break;

         case 7:
            aLeafRepresentation.append(m_leafNode.getName()).append("<STARTS>").append(aValue);
            break;

         case 8:
            aLeafRepresentation.append(m_leafNode.getName()).append("<CONTAINS>").append(aValue);
            break;

         case 9:
            aLeafRepresentation.append("<NOT>").append(m_leafNode.getName()).append("<CONTAINS>").append(aValue);
            break;

         case 10:
            aLeafRepresentation.append(m_leafNode.getName()).append("<ENDS>").append(aValue);
            break;

         case 11:
            aLeafRepresentation.append("(");
            for (String anIndividualValue : aListOfValues)
            {
               aLeafRepresentation.append(anIndividualValue).append("<OR>");
            }
            // Remove the last <OR>
            aLeafRepresentation.delete(aLeafRepresentation.length() - 4, aLeafRepresentation.length()).append(")")
                  .append("<IN>").append(m_leafNode.getName());
            break;


         // Unknown operators produce the same form as operator 1, for example ("x"<IN>name).
         default:
            aLeafRepresentation.append(aValue).append("<IN>").append(m_leafNode.getName());
      }
      aLeafRepresentation.append(")"); // Close expression parenthesis
      return aLeafRepresentation; // Return the text representation of the leaf

   }

   /**
    * Internal method. Returns an expression based on a node and its constraints, without keeping the attribute, but only the value
    * 
    * @return the corresponding degradated fulltext expression. No attribute should be specified. This means also that the resulting expression might not be valid.
    * @throws DfSearchException invalid values
    */
   private StringBuilder getDegradatedValuedNodeRepresentation() throws DfSearchException
   {
      StringBuilder aLeafRepresentation = new StringBuilder(); // Returns the leaf in a tree-like representation

      assert !m_leafNode.getValue().isEmpty();
      List<String> aListOfValues = formatValue(m_leafNode.getValue(), m_leafNode.getType());
      String aValue = aListOfValues.get(0);
      switch (m_leafNode.getOperator())
      {
         // In the degraded form, negating operators keep only <NOT> before the value, and the
         // other operators reduce to the bare value.
         case 2:
         case 9:
            aLeafRepresentation.append("<NOT>").append(aValue);
            break;

         case 1:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 10:
            aLeafRepresentation.append(aValue);
            break;

         case 11:
            aLeafRepresentation.append("(");
            for (String anIndividualValue : aListOfValues)
            {
               aLeafRepresentation.append(anIndividualValue).append("<OR>");
            }
            // Remove the last <OR>
            aLeafRepresentation.delete(aLeafRepresentation.length() - 4, aLeafRepresentation.length()).append(")");
            break;


         default:
            aLeafRepresentation.append(aValue);
      }
      return aLeafRepresentation;

   }
}
