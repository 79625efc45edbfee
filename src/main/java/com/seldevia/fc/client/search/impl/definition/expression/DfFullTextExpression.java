/*
 * Holds one full-text search term as a string and decides lazily whether it is a single term or
 * must be expanded into a parsed search expression. setValue sorts the string into a quoted phrase
 * or not and clears the cached parse. getExpression fills that cache on demand through
 * DfSearchExpression.parseExpression, storing this object itself when the term is atomic.
 * isAtomic, normalize, isFullTextCompliant and acceptVisitor all read through that cache, so each
 * one either treats the term as a leaf or passes the work to the parsed tree. Each constructor and
 * method except rethrow is wrapped in the same tracing envelope: while
 * BaseTracingAspect.ajc$if_0() returns true, it passes one JoinPoint per call, built from the
 * static parts set up in the static initializer, to TracingAspect's before, afterReturning and
 * afterThrowing methods.
 */
package com.seldevia.fc.client.search.impl.definition.expression;

import com.seldevia.fc.client.search.DfExpressionVisitor;
import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfFullTextExpression;
import com.seldevia.fc.client.search.impl.util.XMLUtil;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Keeps the raw term, its quote-stripped form, its phrase flag and its cached parse in step; every
 * setValue recomputes the first three and resets the cache, so the parse always matches the
 * current m_value.
 */
public class DfFullTextExpression extends DfExpression
  implements IDfFullTextExpression
{
  /**
   * Raw term exactly as given, quotes included; getValue, copy and generateXML all emit this form.
   */
  private String m_value;
  /**
   * Same as m_value with the one enclosing pair of double quotes removed when m_phrase is true;
   * otherwise it is the very same string as m_value.
   */
  private String m_unquotedValue;
  /**
   * True only when m_value starts and ends with a double quote and contains no other double quote.
   */
  private boolean m_phrase;
  /**
   * Cache for getExpression: null means not yet computed, a reference to this means the term is
   * atomic, and any other object is the parsed expression tree.
   */
  private DfExpression m_expr;
  /**
   * Set only by the two-argument constructor; copy passes it on, so a copy keeps the same flag.
   */
  private boolean m_isNotOperatorApplied;
  private static final char PHRASE_DELIM = '"';
  /**
   * Static join point descriptors, one per traced constructor or method, created once in the
   * static initializer and passed to Factory.makeJP on each traced call.
   */
  private static final JoinPoint.StaticPart jpConstructor$valueCalls$;
  private static final JoinPoint.StaticPart jpConstructor$valueCalls$0;
  private static final JoinPoint.StaticPart jpConstructor$node$calls$;
  private static final JoinPoint.StaticPart jpgetValue$valueCalls$;
  private static final JoinPoint.StaticPart jpsetValue$valueCalls$;
  private static final JoinPoint.StaticPart jpcountOccurrences$pStringpCharCalls$;
  private static final JoinPoint.StaticPart jpisPhrase$valueCalls$;
  private static final JoinPoint.StaticPart jpgetUnquotedValue$valueCalls$;
  private static final JoinPoint.StaticPart jpgetExpressionType$valueCalls$;
  private static final JoinPoint.StaticPart jpnormalize$valueCalls$;
  private static final JoinPoint.StaticPart jpisFullTextCompliant$repeatedAttributesCalls$;
  private static final JoinPoint.StaticPart jpcopy$valueCalls$;
  private static final JoinPoint.StaticPart jpacceptVisitor$visitorCalls$;
  private static final JoinPoint.StaticPart jpgenerateXML$docparentCalls$;
  private static final JoinPoint.StaticPart jpgetExpression$valueCalls$;
  private static final JoinPoint.StaticPart jpisAtomic$valueCalls$;
  private static final JoinPoint.StaticPart jpisNotOperatorApplied$valueCalls$;

  /**
   * Builds a term with the NOT flag cleared; value must be non-null, because setValue reads its
   * length before assigning anything.
   */
  public DfFullTextExpression(String value)
  {
    // Created at most once per call and then reused, so the entry, return and throw reports all
    // receive the same join point object.
    JoinPoint localJoinPoint = null;
    try
    {
      // The tracing calls run only while this guard returns true; when it returns false, the
      // constructor just clears the flag and calls setValue.
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpConstructor$valueCalls$, this, this, value);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      this.m_isNotOperatorApplied = false;
      setValue(value);
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpConstructor$valueCalls$, this, this, value);
        // Reached only after setValue completes; if setValue throws, the afterThrowing report in
        // the catch block is made instead.
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(localJoinPoint);
      }
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpConstructor$valueCalls$, this, this, value);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      // Any failure, such as the NullPointerException that setValue raises for a null value, is
      // reported here and then propagated unchanged, after setValue has already reported it once
      // at its own level.
      throw localThrowable;
    }
  }

  /**
   * Same as the single-argument constructor, but it then records whether a NOT operator applies to
   * the term.
   */
  public DfFullTextExpression(String value, boolean isNotApplied)
  {
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpConstructor$valueCalls$0, this, this, value, Conversions.booleanObject(isNotApplied));
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      this.m_isNotOperatorApplied = false;
      setValue(value);
      // Overrides the false written above; setValue never reads or writes this flag, so it is kept
      // apart from the value handling.
      this.m_isNotOperatorApplied = isNotApplied;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpConstructor$valueCalls$0, this, this, value, Conversions.booleanObject(isNotApplied));
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(localJoinPoint);
      }
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpConstructor$valueCalls$0, this, this, value, Conversions.booleanObject(isNotApplied));
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Builds a term from the value that XMLUtil.getValue extracts from the node; a DfSearchException
   * from that call propagates, and no term is built.
   */
  public DfFullTextExpression(Node node) throws DfSearchException
  {
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpConstructor$node$calls$, this, this, node);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      this.m_isNotOperatorApplied = false;
      String value = XMLUtil.getValue(node, true);
      setValue(value);
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpConstructor$node$calls$, this, this, node);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(localJoinPoint);
      }
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpConstructor$node$calls$, this, this, node);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  public String getValue()
  {
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetValue$valueCalls$, this, this);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      String str = this.m_value;
      // The same reference is both returned and passed to the afterReturning report.
      Object localObject = str;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetValue$valueCalls$, this, this);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(localObject, localJoinPoint);
      }
      return str;
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetValue$valueCalls$, this, this);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Reclassifies the term and drops any cached parse. Example: the nine-character input "red car"
   * with its quotes has a quote at both ends and countOccurrences finds 2, so m_phrase is true and
   * m_unquotedValue is red car. For "red" "car" the count is 4, so it is not a phrase and the
   * unquoted value is the raw string.
   */
  public void setValue(String value)
  {
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpsetValue$valueCalls$, this, this, value);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      // A null value fails here with NullPointerException before any field changes, so the object
      // keeps its previous state.
      int len = value.length();
      // A phrase is a value enclosed in exactly one pair of double quotes
      this.m_phrase = ((len >= 2) && (value.charAt(0) == '"') && (value.charAt(len - 1) == '"') && (countOccurrences(value, '"') == 2));

      this.m_value = value;
      // substring(1, length - 1) removes only the outer quotes; the len >= 2 test above keeps that
      // range valid.
      this.m_unquotedValue = (this.m_phrase ? this.m_value.substring(1, this.m_value.length() - 1) : this.m_value);
      // Clearing the cache forces the next getExpression call to parse the new value; without it,
      // isAtomic, normalize and acceptVisitor would keep acting on the previous term's parse.
      this.m_expr = null;
      // A void method has no result, so afterReturning receives null.
      Object localObject = null;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpsetValue$valueCalls$, this, this, value);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(localObject, localJoinPoint);
      }
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpsetValue$valueCalls$, this, this, value);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Counts the positions that hold pChar with one linear scan. Example: for the five characters
   * quote, a, quote, b, quote and pChar set to the quote character, the result is 3. An empty
   * string gives 0.
   */
  private int countOccurrences(String pString, char pChar)
  {
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpcountOccurrences$pStringpCharCalls$, this, this, pString, Conversions.charObject(pChar));
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      int rc = 0;
      for (int i = 0; i < pString.length(); i++)
      {
        if (pString.charAt(i) == pChar)
        {
          rc++;
        }
      }
      // rc is copied twice: one copy is returned, and the other is boxed for the afterReturning
      // report.
      int i1 = rc;
      int localObject = rc;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpcountOccurrences$pStringpCharCalls$, this, this, pString, Conversions.charObject(pChar));
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(Conversions.intObject(localObject), localJoinPoint);
      }
      return i1;
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpcountOccurrences$pStringpCharCalls$, this, this, pString, Conversions.charObject(pChar));
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Reports the classification made by the most recent setValue; nothing is recomputed here.
   */
  public boolean isPhrase()
  {
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisPhrase$valueCalls$, this, this);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      boolean b = this.m_phrase;
      boolean flag = b;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisPhrase$valueCalls$, this, this);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(Conversions.booleanObject(flag), localJoinPoint);
      }
      return b;
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisPhrase$valueCalls$, this, this);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Gives the phrase without its enclosing quotes, or the raw value when the term is not a phrase.
   */
  public String getUnquotedValue()
  {
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetUnquotedValue$valueCalls$, this, this);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      String str = this.m_unquotedValue;
      Object localObject = str;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetUnquotedValue$valueCalls$, this, this);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(localObject, localJoinPoint);
      }
      return str;
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetUnquotedValue$valueCalls$, this, this);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Always returns 2. getExpression compares a parsed result's type against this same code to
   * recognise a single full-text term.
   */
  @Override
  public int getExpressionType()
  {
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetExpressionType$valueCalls$, this, this);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      int i = 2;
      int i1 = 2;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetExpressionType$valueCalls$, this, this);
        // The constant is boxed only for the afterReturning report; the returned int is the
        // unboxed copy.
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(Conversions.intObject(i1), localJoinPoint);
      }
      return i;
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetExpressionType$valueCalls$, this, this);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Replaces the term with its parsed form. An atomic term returns itself, and a term that cannot
   * be parsed is also kept as itself, so normalize never passes on a DfQueryGenerationException.
   */
  @Override
  public DfExpression normalize()
  {
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpnormalize$valueCalls$, this, this);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      DfExpression expr;
      try
      {
        expr = getExpression();
      }
      catch (DfQueryGenerationException e)
      {
        // The parse failure is absorbed here. Because m_expr stays null, a later getExpression or
        // isAtomic call tries the parse again and throws.
        expr = this;
      }
      DfExpression localObject1 = expr;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpnormalize$valueCalls$, this, this);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(localObject1, localJoinPoint);
      }
      return expr;
    }
    catch (Throwable localThrowable1)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpnormalize$valueCalls$, this, this);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable1, localJoinPoint);
      }
      throw localThrowable1;
    }
  }

  /**
   * Atomic terms always count as compliant. Compound terms defer to the parsed tree with the same
   * repeatedAttributes list, and a term that fails to parse is reported as not compliant.
   */
  @Override
  public boolean isFullTextCompliant(List<String> repeatedAttributes)
  {
    // Local copy of the parameter, used only as a join point argument.
    List local = repeatedAttributes;
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisFullTextCompliant$repeatedAttributesCalls$, this, this, local);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      boolean flag;
      try
      {
        // isAtomic parses on first use, so a parse failure here also lands in the catch below, not
        // just one from getExpression.
        if (!(isAtomic()))
        {
          flag = getExpression().isFullTextCompliant(repeatedAttributes);
        }
        else
        {
          flag = true;
        }
      }
      catch (DfQueryGenerationException dqge)
      {
        flag = false;
      }
      boolean bool1 = flag;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisFullTextCompliant$repeatedAttributesCalls$, this, this, local);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(Conversions.booleanObject(bool1), localJoinPoint);
      }
      return flag;
    }
    catch (Throwable localThrowable1)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisFullTextCompliant$repeatedAttributesCalls$, this, this, local);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable1, localJoinPoint);
      }
      throw localThrowable1;
    }
  }

  /**
   * Builds a new term from the raw value and the NOT flag and copies the parent class's date
   * format. The cached parse is not shared: the new term's setValue leaves m_expr null, so the
   * copy parses again on first use.
   */
  @Override
  public DfFullTextExpression copy()
    throws DfException
  {
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpcopy$valueCalls$, this, this);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      // The two-argument constructor is used so that isNotOperatorApplied carries over; the
      // one-argument form would clear it.
      DfFullTextExpression value = new DfFullTextExpression(getValue(), isNotOperatorApplied());
      value.setDateFormat(getDateFormat());
      DfFullTextExpression localObject1 = value;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpcopy$valueCalls$, this, this);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(localObject1, localJoinPoint);
      }
      return value;
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpcopy$valueCalls$, this, this);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * A compound term forwards the visitor into its parsed tree, so the visitor never sees this
   * wrapper; only atomic terms reach visitor.visit(this) directly.
   */
  public void acceptVisitor(DfExpressionVisitor visitor)
    throws DfException
  {
    DfExpressionVisitor localDfExpressionVisitor = visitor;
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpacceptVisitor$visitorCalls$, this, this, localDfExpressionVisitor);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      // The first call may parse here; a DfQueryGenerationException from that parse is not caught
      // and propagates to the caller.
      if (!(isAtomic()))
      {
        getExpression().acceptVisitor(visitor);
      }
      else
      {
        visitor.visit(this);
      }
      Object localObject = null;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpacceptVisitor$visitorCalls$, this, this, localDfExpressionVisitor);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(localObject, localJoinPoint);
      }
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpacceptVisitor$visitorCalls$, this, this, localDfExpressionVisitor);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Emits a FulltextExpression element whose single child is a text node holding the raw value,
   * quotes included, appends it under parent and returns it. Example: the phrase "red car" becomes
   * a FulltextExpression element containing those nine characters.
   */
  @Override
  public Node generateXML(Document doc, Node parent)
  {
    Document localDocument = doc;
    Node localNode = parent;
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgenerateXML$docparentCalls$, this, this, localDocument, localNode);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      Element elem = doc.createElement("FulltextExpression");
      // The value becomes character data, not markup, whatever characters it holds.
      Node node = doc.createTextNode(getValue());

      elem.appendChild(node);
      // The element is attached before it is returned, so callers must not append it a second time
      // elsewhere.
      parent.appendChild(elem);

      Element localObject1 = elem;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgenerateXML$docparentCalls$, this, this, localDocument, localNode);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(localObject1, localJoinPoint);
      }
      return elem;
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgenerateXML$docparentCalls$, this, this, localDocument, localNode);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Parses lazily and memoizes. The first call after setValue decides the result, and later calls
   * return the cached m_expr until the value changes again.
   */
  public DfExpression getExpression()
    throws DfQueryGenerationException
  {
    JoinPoint localJoinPoint = null;
    try
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetExpression$valueCalls$, this, this);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      if (this.m_expr == null)
      {
        // A phrase is never handed to the parser; it stands as one term.
        if (isPhrase())
        {
          this.m_expr = this;
        }
        else
        {
          // If parsing throws, m_expr is never assigned and stays null, so the next call tries
          // again.
          IDfExpression expr = DfSearchExpression.parseExpression(getValue());
          // The cast assumes parseExpression returns a DfExpression, which the rest of this class
          // relies on.
          this.m_expr = ((DfExpression)expr);

          // A value that parses back to the same single full-text term is its own expression
          if ((expr.getExpressionType() == 2) &&
            (getValue().equals(((DfFullTextExpression)this.m_expr)
            .getValue())))
          {
            // Keeping this rather than the freshly parsed copy makes isAtomic, which tests
            // identity, return true. A value whose parse yields another expression type or other
            // text keeps the parsed tree and counts as compound.
            this.m_expr = this;
          }
        }
      }

      DfExpression localObject1 = this.m_expr;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetExpression$valueCalls$, this, this);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(localObject1, localJoinPoint);
      }
      return localObject1;
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpgetExpression$valueCalls$, this, this);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Compares by identity with this, so it is true only when getExpression stored this object: for
   * a phrase, or for a value that parses back to the same single full-text term. It may throw
   * DfQueryGenerationException on the first parse.
   */
  public boolean isAtomic() throws DfQueryGenerationException {
    JoinPoint localJoinPoint = null;
    try {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisAtomic$valueCalls$, this, this);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      // Any other object in the cache, even an equal-looking full-text expression, makes the term
      // compound.
      boolean b = getExpression() == this;
      boolean flag = b;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisAtomic$valueCalls$, this, this);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(Conversions.booleanObject(flag), localJoinPoint);
      }
      return b;
    }
    catch (Throwable localThrowable)
    {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisAtomic$valueCalls$, this, this);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Returns the flag set by the two-argument constructor. It is false for terms from the other two
   * constructors, and setValue never changes it.
   */
  public boolean isNotOperatorApplied() {
    JoinPoint localJoinPoint = null;
    try {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisNotOperatorApplied$valueCalls$, this, this);
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(localJoinPoint);
      }
      // The field is read directly, so tracing adds no side effect to the returned value.
      boolean b = this.m_isNotOperatorApplied;
      boolean flag = b;
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisNotOperatorApplied$valueCalls$, this, this);
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(Conversions.booleanObject(flag), localJoinPoint);
      }
      return b;
    }
    catch (Throwable localThrowable) {
      if (BaseTracingAspect.ajc$if_0())
      {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (localJoinPoint == null)
          localJoinPoint = Factory.makeJP(jpisNotOperatorApplied$valueCalls$, this, this);
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(localThrowable, localJoinPoint);
      }
      throw localThrowable;
    }
  }

  /**
   * Creates each static join point once, pairing the class's source name and Class object with the
   * signature of each traced member. The trailing numbers are passed to makeSJP exactly as
   * written.
   */
  static
  {
    try
    {
      // Class.forName loads this same class by name; a failure here or in any makeSJP call goes to
      // the catch block below.
      Factory factory = new Factory("DfFullTextExpression.java", Class.forName("com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression"));

      jpConstructor$valueCalls$ = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "java.lang.String:", "value:", ""), 34);

      jpConstructor$valueCalls$0 = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "java.lang.String:boolean:", "value:isNotApplied:", ""), 34);

      jpConstructor$node$calls$ = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "org.w3c.dom.Node:", "node:", "com.seldevia.fc.client.search.DfSearchException:"), 34);

      jpgetValue$valueCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getValue", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "", "", "", "java.lang.String"), 65);

      jpsetValue$valueCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setValue", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "java.lang.String:", "value:", "", "void"), 70);

      jpcountOccurrences$pStringpCharCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("2", "countOccurrences", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "java.lang.String:char:", "pString:pChar:", "", "int"), 79);

      jpisPhrase$valueCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isPhrase", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "", "", "", "boolean"), 92);

      jpgetUnquotedValue$valueCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUnquotedValue", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "", "", "", "java.lang.String"), 102);

      jpgetExpressionType$valueCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExpressionType", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "", "", "", "int"), 107);

      jpnormalize$valueCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "normalize", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "", "", "", "com.seldevia.fc.client.search.impl.definition.expression.DfExpression"), 114);

      jpisFullTextCompliant$repeatedAttributesCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isFullTextCompliant", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "java.util.List:", "repeatedAttributes:", "", "boolean"), 126);

      jpcopy$valueCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "copy", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression"), 140);

      jpacceptVisitor$visitorCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "acceptVisitor", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "com.seldevia.fc.client.search.DfExpressionVisitor:", "visitor:", "com.seldevia.fc.common.DfException:", "void"), 147);

      jpgenerateXML$docparentCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "generateXML", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "org.w3c.dom.Document:org.w3c.dom.Node:", "doc:parent:", "", "org.w3c.dom.Node"), 157);

      jpgetExpression$valueCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExpression", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "", "", "com.seldevia.fc.client.search.DfQueryGenerationException:", "com.seldevia.fc.client.search.impl.definition.expression.DfExpression"), 181);

      jpisAtomic$valueCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isAtomic", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "", "", "com.seldevia.fc.client.search.DfQueryGenerationException:", "boolean"), 215);

      jpisNotOperatorApplied$valueCalls$ = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isNotOperatorApplied", "com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression", "", "", "", "boolean"), 225);
    }
    catch (Throwable localThrowable)
    {
      // rethrow never returns normally; writing throw before it makes this path end abruptly, so
      // the final fields need no assignment on it.
      throw rethrow(localThrowable);
    }
  }

  // Rethrows any throwable unchanged, checked or not
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // At the call site T is inferred as RuntimeException, so a checked exception can leave without
    // a throws clause. The cast is erased and cannot fail, so the original exception object
    // propagates as it is.
    throw (T) thrown;
  }
}
