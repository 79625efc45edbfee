/*
 * Answers search-metadata questions about one repository type (labels, attribute names, data
 * types, search operators, default values, value assistance) by forwarding each one to an
 * ITypeAssistant, together with the shared session manager. Attribute-level queries first resolve
 * the name through getTypeAssistantForAttr. It tries the base type, then an aspect type found
 * through AspectUtil, then an alias from the type's search interface. It pairs the chosen
 * assistant with one name for data-dictionary lookups and one for type lookups. Assistants for
 * other types come from the map given to the constructor, or are built on demand for registered
 * tables. All constructors and methods other than the two rethrow helpers report entry, result and
 * any thrown exception to TracingAspect when BaseTracingAspect.ajc$if_0() is true.
 */
package com.seldevia.fc.client.search.impl.definition.metadata;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.client.IDfValueAssistance;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfAttrExpression;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfSearchTypeAssistant;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.TypeUtil;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RepositoryType;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.IAlias;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ISearchInterface;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.SearchInterfaceManager;
import com.seldevia.fc.client.search.impl.util.AspectUtil;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * An instance keeps only the four references set in the constructor and never reassigns them.
 * setFulltextCompliant changes state inside the wrapped base ITypeAssistant, not in this object,
 * so the change is seen through every holder of that same assistant.
 */
public class DfSearchTypeAssistant implements IDfSearchTypeAssistant
{
  /**
   * Assistant for the base type. It is asked first during attribute resolution and answers every
   * type-level call directly. It is also handed to RegisteredTableAssistant and supplies the type
   * name for search-interface lookup and error messages.
   */
  private ITypeAssistant m_typeAssistant;
  /**
   * Passed unchanged to nearly every delegate call, and to AspectUtil, TypeUtil and
   * SearchInterfaceManager. No method here opens or releases sessions with it.
   */
  private IDfSessionManager m_sessionMgr;
  /**
   * Keys are type names, taken from RepositoryType.getName and
   * AspectUtil.getAspectTypeFromAttribute, and values are cast to ITypeAssistant on lookup. A
   * value of any other class fails at that cast with a ClassCastException.
   */
  private Map m_typeAssistantMap;
  /**
   * Name of the repository passed to the search-interface lookup, the aspect-type lookup, the
   * registered-table check and every RegisteredTableAssistant built here.
   */
  private String m_metadataDocbase;

  /**
   * One immutable descriptor per traced member, built once in the static block below and reused on
   * every call to create that call's JoinPoint, so each call avoids rebuilding signature data.
   */
  private static final JoinPoint.StaticPart getTypeNameJp;
  private static final JoinPoint.StaticPart getTypeLabelJp;
  private static final JoinPoint.StaticPart getTypeJp;
  private static final JoinPoint.StaticPart getSuperNameJp;
  private static final JoinPoint.StaticPart isFulltextCompliantJp;
  private static final JoinPoint.StaticPart setFulltextCompliantJp;
  private static final JoinPoint.StaticPart getDefaultAttributeJp;
  private static final JoinPoint.StaticPart getAttributeNamesJp;
  private static final JoinPoint.StaticPart hasAttributeJp;
  private static final JoinPoint.StaticPart getAttributeLabelJp;
  private static final JoinPoint.StaticPart isAttributeRepeatedJp;
  private static final JoinPoint.StaticPart getAttrDataTypeJp;
  private static final JoinPoint.StaticPart getDefaultSearchOpJp;
  private static final JoinPoint.StaticPart getSearchOpsJp;
  private static final JoinPoint.StaticPart getSearchOpLabelsJp;
  private static final JoinPoint.StaticPart getSearchOpLabelJp;
  private static final JoinPoint.StaticPart getDefaultValueJp;
  /**
   * The second getDefaultValue overload needs its own descriptor because the two overloads share a
   * name and differ only in their parameter lists.
   */
  private static final JoinPoint.StaticPart getDefaultValueWithSearchOpJp;
  private static final JoinPoint.StaticPart hasValueAssistanceJp;
  private static final JoinPoint.StaticPart hasValueAssistanceDependenciesJp;
  private static final JoinPoint.StaticPart getValueAssistanceJp;
  /**
   * Descriptor for the getValueAssistance overload that takes expressions, kept apart from
   * getValueAssistanceJp by its parameter types.
   */
  private static final JoinPoint.StaticPart getValueAssistanceForExprJp;
  private static final JoinPoint.StaticPart getValuesJp;
  private static final JoinPoint.StaticPart getValueLabelJp;
  private static final JoinPoint.StaticPart getTypeAssistantForAttrJp;
  private static final JoinPoint.StaticPart getTypeAssistantForComplexObjJp;
  private static final JoinPoint.StaticPart getTypeAssistantForAspectJp;
  private static final JoinPoint.StaticPart checkAttributeSyntaxForVAJp;
  /**
   * Unlike the others, this descriptor is of kind "initialization" and carries a constructor
   * signature, so constructor traces are told apart from method traces.
   */
  private static final JoinPoint.StaticPart constructorJp;

  // Tracing join point descriptors for every traced member of this class
  static
  {
    // Class.forName throws the checked ClassNotFoundException, which a static initializer cannot
    // declare, so the whole block sits in a try whose catch hands everything to rethrow.
    try
    {
      // The Factory is bound to the file name and to this class, looked up by its full name, so
      // every descriptor it makes reports this class as its origin.
      Factory factory = new Factory("DfSearchTypeAssistant.java",
          Class.forName("com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant"));
      // Each makeMethodSig call takes the modifiers, name, declaring class, colon-terminated
      // parameter types, matching parameter names, declared exceptions and return type. Modifier
      // "1" matches java.lang.reflect.Modifier.PUBLIC, and the private methods below use "2"
      // (PRIVATE). Empty strings mean no parameters or no declared exceptions.
      getTypeNameJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getTypeName",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant", "", "", "",
          "java.lang.String"), 63);
      // getTypeLabel lists DfException in its signature string while getTypeName lists none,
      // matching their throws clauses. Changing a method's signature means editing the matching
      // string here, or traces will describe the old signature.
      getTypeLabelJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getTypeLabel",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant", "", "",
          "com.seldevia.fc.common.DfException:", "java.lang.String"), 68);
      isAttributeRepeatedJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "isAttributeRepeated",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attrName:", "com.seldevia.fc.common.DfException:", "boolean"), 126);
      getAttrDataTypeJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getAttrDataType",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attrName:", "com.seldevia.fc.common.DfException:", "int"), 133);
      getDefaultSearchOpJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getDefaultSearchOp",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attrName:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 140);
      getSearchOpsJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getSearchOps",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attrName:", "com.seldevia.fc.common.DfException:",
          "com.seldevia.fc.client.IDfEnumeration"), 148);
      getSearchOpLabelsJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getSearchOpLabels",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attrName:", "com.seldevia.fc.common.DfException:",
          "com.seldevia.fc.client.IDfEnumeration"), 156);
      // Two parameters are written as "java.lang.String:java.lang.String:" with names
      // "attrName:searchOp:". Each entry ends with a colon, so the type and name lists must keep
      // the same count and order.
      getSearchOpLabelJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getSearchOpLabel",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:java.lang.String:", "attrName:searchOp:", "com.seldevia.fc.common.DfException:",
          "java.lang.String"), 164);
      getDefaultValueJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getDefaultValue",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attrName:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 172);
      // The name here is still "getDefaultValue"; only the two-parameter type list identifies the
      // searchOp overload in traces.
      getDefaultValueWithSearchOpJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getDefaultValue",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:java.lang.String:", "attrName:searchOp:", "com.seldevia.fc.common.DfException:",
          "java.lang.String"), 181);
      hasValueAssistanceJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "hasValueAssistance",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attrName:", "com.seldevia.fc.common.DfException:", "boolean"), 189);
      hasValueAssistanceDependenciesJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "hasValueAssistanceDependencies",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attrName:", "com.seldevia.fc.common.DfException:", "boolean"), 201);
      getTypeJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getType",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant", "", "",
          "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfType"), 73);
      getValueAssistanceJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getValueAssistance",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attrName:", "com.seldevia.fc.common.DfException:",
          "com.seldevia.fc.client.IDfValueAssistance"), 213);
      // Parameter types are given by their full interface names, IDfExpression and
      // IDfAttrExpression, which distinguishes this overload from getValueAssistance(String).
      getValueAssistanceForExprJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getValueAssistance",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "com.seldevia.fc.client.search.IDfExpression:com.seldevia.fc.client.search.IDfAttrExpression:",
          "rootExpr:vaExpr:", "com.seldevia.fc.common.DfException:",
          "com.seldevia.fc.client.IDfValueAssistance"), 225);
      getValuesJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getValues",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:java.lang.String:", "attrName:searchOp:", "com.seldevia.fc.common.DfException:",
          "com.seldevia.fc.client.IDfEnumeration"), 231);
      getValueLabelJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getValueLabel",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:java.lang.String:java.lang.String:", "attrName:searchOp:value:",
          "com.seldevia.fc.common.DfException:", "java.lang.String"), 240);
      // The return type is written with '$', the binary name of the nested AttributeTypeAssistant
      // class, as Class.forName and reflection spell nested classes.
      getTypeAssistantForAttrJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getTypeAssistantForAttr",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attribute:", "com.seldevia.fc.common.DfException:",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant$AttributeTypeAssistant"),
          249);
      // Modifier "2" marks this descriptor's method as private, in line with its declaration
      // further down.
      getTypeAssistantForComplexObjJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("2", "getTypeAssistantForComplexObj",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attribute:", "com.seldevia.fc.common.DfException:",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant$AttributeTypeAssistant"),
          281);
      // The boolean parameter appears as "boolean:" with the name "ignoreQueryException:", so
      // traces can show which mode the aspect lookup ran in.
      getTypeAssistantForAspectJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("2", "getTypeAssistantForAspect",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:boolean:", "attribute:ignoreQueryException:",
          "com.seldevia.fc.common.DfException:",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant$AttributeTypeAssistant"),
          329);
      // Declared exceptions are empty because checkAttributeSyntaxForVA has no throws clause.
      checkAttributeSyntaxForVAJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("2", "checkAttributeSyntaxForVA",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attribute:", "", "boolean"), 355);
      // Constructor signatures carry no method name or return type. The parameter lists record all
      // four constructor arguments in declaration order.
      constructorJp = factory.makeSJP("initialization",
          factory.makeConstructorSig("1",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "com.seldevia.fc.client.search.impl.definition.metadata.ITypeAssistant:com.seldevia.fc.client.IDfSessionManager:java.util.Map:java.lang.String:",
          "typeAssistant:sessionMgr:typeAssistantMap:metadataDocbase:", ""), 55);
      getSuperNameJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getSuperName",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant", "", "",
          "com.seldevia.fc.common.DfException:", "java.lang.String"), 78);
      isFulltextCompliantJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "isFulltextCompliant",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant", "", "", "",
          "boolean"), 83);
      setFulltextCompliantJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "setFulltextCompliant",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant", "boolean:",
          "isFulltextCompliant:", "", "void"), 88);
      getDefaultAttributeJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getDefaultAttribute",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant", "", "",
          "com.seldevia.fc.common.DfException:", "java.lang.String"), 93);
      getAttributeNamesJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getAttributeNames",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant", "", "",
          "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfEnumeration"), 98);
      hasAttributeJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "hasAttribute",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attribute:", "com.seldevia.fc.common.DfException:", "boolean"), 103);
      getAttributeLabelJp = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "getAttributeLabel",
          "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant",
          "java.lang.String:", "attrName:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 118);
    }
    catch (Throwable undeclared)
    {
      // rethrow never returns normally. Writing "throw" in front lets the compiler treat the catch
      // block as ending abruptly, which keeps the static final fields definitely assigned. Any
      // exception leaving a static initializer reaches callers as an ExceptionInInitializerError,
      // and the class then cannot be used.
      throw rethrow(undeclared);
    }
  }

  /**
   * No argument is checked for null here. A null session manager, map or docbase surfaces only
   * when a method later uses it.
   */
  public DfSearchTypeAssistant(ITypeAssistant typeAssistant, IDfSessionManager sessionMgr, Map typeAssistantMap, String metadataDocbase)
  {
    // The JoinPoint is created lazily and at most once per call, then shared by the before,
    // after-returning and after-throwing advice, so none of them pays for construction when
    // tracing is off.
    JoinPoint point = null;
    try {
      // Evaluated again before each advice rather than once. If tracing switches on between two
      // checks, a later check still builds the JoinPoint, which is why each block repeats the null
      // test.
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          // Four constructor arguments are passed as an Object[] so the trace can show them.
          point = Factory.makeJP(constructorJp, this, this,
              new Object[] { typeAssistant, sessionMgr, typeAssistantMap, metadataDocbase });
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      // Fields are assigned between the before and after-returning advice, so an after-returning
      // trace sees a fully built object.
      this.m_typeAssistant = typeAssistant;
      this.m_sessionMgr = sessionMgr;
      this.m_typeAssistantMap = typeAssistantMap;
      this.m_metadataDocbase = metadataDocbase;
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(constructorJp, this, this,
              new Object[] { typeAssistant, sessionMgr, typeAssistantMap, metadataDocbase });
        }
        // The constructor uses an after-returning advice that takes only the JoinPoint, while
        // methods use one that also receives the returned value.
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
      }
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(constructorJp, this, this,
              new Object[] { typeAssistant, sessionMgr, typeAssistantMap, metadataDocbase });
        }
        // The after-throwing advice receives the exception and the JoinPoint, and the exception is
        // then rethrown unchanged.
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      // Rethrowing a caught Throwable compiles because e is never reassigned, so Java's precise
      // rethrow limits it to what the try body can throw: here only unchecked exceptions and
      // errors.
      throw e;
    }
  }

  /**
   * Returns the base type's name with no session and no checked exception.
   * getTypeAssistantForComplexObj and the aspect error message also use this name.
   */
  public String getTypeName()
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeNameJp, this, this);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }

      // Delegates directly; no attribute resolution applies to type-level queries.
      String result = m_typeAssistant.getTypeName();

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeNameJp, this, this);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeNameJp, this, this);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Type-level label taken from the base assistant, which receives the session manager because it
   * may need the repository to produce the label.
   */
  public String getTypeLabel() throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeLabelJp, this, this);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }

      // Any DfException from the base assistant reaches the catch block, is traced, and is
      // rethrown to the caller as is.
      String result = m_typeAssistant.getTypeLabel(m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeLabelJp, this, this);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeLabelJp, this, this);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Returns the base type as an IDfType, obtained through the session manager. Aspect and alias
   * types are never returned here.
   */
  public IDfType getType() throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeJp, this, this);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }

      // Precise rethrow in the catch lets DfException escape, matching this method's throws
      // clause.
      IDfType result = m_typeAssistant.getType(m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeJp, this, this);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeJp, this, this);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Asks the base assistant for its super-type name. Unlike getTypeLabel it passes no session
   * manager, yet it still declares DfException.
   */
  public String getSuperName() throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSuperNameJp, this, this);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }

      String result = m_typeAssistant.getSuperName();

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSuperNameJp, this, this);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSuperNameJp, this, this);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Reads the flag from the base assistant, so it reflects any earlier setFulltextCompliant call
   * made on that same assistant.
   */
  public boolean isFulltextCompliant()
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(isFulltextCompliantJp, this, this);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }

      boolean result = m_typeAssistant.isFulltextCompliant();

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        // The primitive result is boxed for the advice only inside the tracing branch, so untraced
        // calls never allocate the wrapper.
        Object resultObject = Conversions.booleanObject(result);
        if (point == null) {
          point = Factory.makeJP(isFulltextCompliantJp, this, this);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(resultObject, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(isFulltextCompliantJp, this, this);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Writes the flag into the shared base assistant. Later isFulltextCompliant calls through any
   * holder of that assistant return the new value.
   */
  public void setFulltextCompliant(boolean isFulltextCompliant)
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          // The boolean argument is boxed so it can be recorded in the JoinPoint.
          point = Factory.makeJP(setFulltextCompliantJp, this, this, Conversions.booleanObject(isFulltextCompliant));
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }

      m_typeAssistant.setFulltextCompliant(isFulltextCompliant);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(setFulltextCompliantJp, this, this, Conversions.booleanObject(isFulltextCompliant));
        }
        // null is passed as the result because the method returns nothing.
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
      }
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(setFulltextCompliantJp, this, this, Conversions.booleanObject(isFulltextCompliant));
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * The default attribute comes from the base type alone; no aspect or alias lookup is involved.
   */
  public String getDefaultAttribute()
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultAttributeJp, this, this);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }

      // The returned name is not checked against hasAttribute or resolved here; callers pass it
      // back in as any other attribute name.
      String result = m_typeAssistant.getDefaultAttribute();

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultAttributeJp, this, this);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultAttributeJp, this, this);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Names come only from the base assistant. Nothing from aspect or alias resolution is added, so
   * a name accepted by hasAttribute need not appear in this enumeration.
   */
  public IDfEnumeration getAttributeNames()
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getAttributeNamesJp, this, this);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }

      IDfEnumeration result = m_typeAssistant.getAttributeNames(m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getAttributeNamesJp, this, this);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getAttributeNamesJp, this, this);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Answers in three steps and stops at the first success: the base type, then an aspect type,
   * then a search-interface alias. Example: "title" found on the base type returns true at once. A
   * name that AspectUtil does not treat as an aspect attribute and that has no alias returns
   * false.
   */
  public boolean hasAttribute(String attribute)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(hasAttributeJp, this, this, attribute);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }

      // Checked first, so base-type attributes never cause aspect or search-interface lookups.
      boolean result = m_typeAssistant.hasAttribute(attribute, m_sessionMgr);
      if (!result)
      {
        // Passing true makes an aspect-style name that its aspect type lacks yield null here
        // instead of a DfSearchException, so hasAttribute can answer false rather than fail.
        AttributeTypeAssistant aspectAssistant = getTypeAssistantForAspect(attribute, true);

        // && short-circuits, so a null aspect result gives false without dereferencing it. The
        // check uses getAttributeForType, which for aspect results is the attribute exactly as
        // passed in.
        result = (aspectAssistant != null) && (aspectAssistant.getTypeAssistant().hasAttribute(aspectAssistant.getAttributeForType(), m_sessionMgr));

        if (!result)
        {
          // Only whether an alias-based assistant exists matters here; the assistant itself is
          // discarded.
          result = getTypeAssistantForComplexObj(attribute) != null;
        }
      }

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        Object resultObject = Conversions.booleanObject(result);
        if (point == null) {
          point = Factory.makeJP(hasAttributeJp, this, this, attribute);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(resultObject, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(hasAttributeJp, this, this, attribute);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Example: for an aspect attribute, the label is looked up under the name
   * AspectUtil.getAttributeName returns, while the aspect type is asked for it with the full name
   * elsewhere.
   */
  public String getAttributeLabel(String attrName)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getAttributeLabelJp, this, this, attrName);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }

      // getTypeAssistantForAttr never returns null: every branch either yields an assistant or
      // throws. That is why the result is used without a check.
      AttributeTypeAssistant attrTypeAssistant = getTypeAssistantForAttr(attrName);
      ITypeAssistant typeAssistant = attrTypeAssistant.getTypeAssistant();
      // Labels are looked up under the data-dictionary name, which differs from the type name only
      // for aspect attributes.
      String result = typeAssistant.getAttributeLabel(attrTypeAssistant.getAttributeForDataDictionary(), m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getAttributeLabelJp, this, this, attrName);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getAttributeLabelJp, this, this, attrName);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Repeating-ness is a type property, so this uses getAttributeForType rather than the
   * data-dictionary name that label and search-operator queries use.
   */
  public boolean isAttributeRepeated(String attrName)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(isAttributeRepeatedJp, this, this, attrName);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant attrTypeAssistance = getTypeAssistantForAttr(attrName);
      ITypeAssistant typeAssistant = attrTypeAssistance.getTypeAssistant();
      // The delegate method is isAttributeRepeating, while this class's method is
      // isAttributeRepeated.
      boolean result = typeAssistant.isAttributeRepeating(attrTypeAssistance.getAttributeForType(), m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        Object resultObject = Conversions.booleanObject(result);
        if (point == null) {
          point = Factory.makeJP(isAttributeRepeatedJp, this, this, attrName);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(resultObject, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(isAttributeRepeatedJp, this, this, attrName);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * The data type is also read through the type name of the resolved attribute, as in
   * isAttributeRepeated.
   */
  public int getAttrDataType(String attrName)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getAttrDataTypeJp, this, this, attrName);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant attrTypeAssistance = getTypeAssistantForAttr(attrName);
      ITypeAssistant typeAssistant = attrTypeAssistance.getTypeAssistant();
      int result = typeAssistant.getAttrDataType(attrTypeAssistance.getAttributeForType(), m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        // The int result is boxed with Conversions.intObject only when tracing is active.
        Object resultObject = Conversions.intObject(result);
        if (point == null) {
          point = Factory.makeJP(getAttrDataTypeJp, this, this, attrName);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(resultObject, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getAttrDataTypeJp, this, this, attrName);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Resolves attrName, then asks whichever assistant owns it (base, aspect, alias target or
   * registered table) for the default operator under the data-dictionary name.
   */
  public String getDefaultSearchOp(String attrName)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultSearchOpJp, this, this, attrName);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant attrTypeAssistance = getTypeAssistantForAttr(attrName);
      ITypeAssistant typeAssistant = attrTypeAssistance.getTypeAssistant();
      String result = typeAssistant.getDefaultSearchOp(attrTypeAssistance.getAttributeForDataDictionary(), m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultSearchOpJp, this, this, attrName);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultSearchOpJp, this, this, attrName);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Operators come from the resolved assistant. An alias therefore yields the operators of the
   * mapped type's real attribute, not of the alias name.
   */
  public IDfEnumeration getSearchOps(String attrName)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSearchOpsJp, this, this, attrName);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant attrTypeAssistance = getTypeAssistantForAttr(attrName);
      ITypeAssistant typeAssistant = attrTypeAssistance.getTypeAssistant();
      IDfEnumeration result = typeAssistant.getSearchOps(attrTypeAssistance.getAttributeForDataDictionary(), m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSearchOpsJp, this, this, attrName);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSearchOpsJp, this, this, attrName);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Same resolution as getSearchOps, so the labels come from the same assistant and attribute name
   * as the operators.
   */
  public IDfEnumeration getSearchOpLabels(String attrName)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSearchOpLabelsJp, this, this, attrName);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant attrTypeAssistance = getTypeAssistantForAttr(attrName);
      ITypeAssistant typeAssistant = attrTypeAssistance.getTypeAssistant();
      IDfEnumeration result = typeAssistant.getSearchOpLabels(attrTypeAssistance.getAttributeForDataDictionary(), m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSearchOpLabelsJp, this, this, attrName);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSearchOpLabelsJp, this, this, attrName);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * searchOp is passed through unchanged; only attrName goes through resolution.
   */
  public String getSearchOpLabel(String attrName, String searchOp)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSearchOpLabelJp, this, this, attrName, searchOp);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant attrTypeAssistance = getTypeAssistantForAttr(attrName);
      ITypeAssistant typeAssistant = attrTypeAssistance.getTypeAssistant();
      String result = typeAssistant.getSearchOpLabel(attrTypeAssistance.getAttributeForDataDictionary(), searchOp, m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSearchOpLabelJp, this, this, attrName, searchOp);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getSearchOpLabelJp, this, this, attrName, searchOp);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Default value for the resolved attribute, looked up under its data-dictionary name.
   */
  public String getDefaultValue(String attrName)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultValueJp, this, this, attrName);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant attrTypeAssistance = getTypeAssistantForAttr(attrName);
      ITypeAssistant typeAssistant = attrTypeAssistance.getTypeAssistant();
      String result = typeAssistant.getDefaultValue(attrTypeAssistance.getAttributeForDataDictionary(), m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultValueJp, this, this, attrName);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultValueJp, this, this, attrName);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Resolves attrName exactly as the one-argument overload does and asks the resolved assistant
   * for the default under the data-dictionary name.
   */
  public String getDefaultValue(String attrName, String searchOp)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultValueWithSearchOpJp, this, this, attrName, searchOp);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant attrTypeAssistance = getTypeAssistantForAttr(attrName);
      ITypeAssistant typeAssistant = attrTypeAssistance.getTypeAssistant();
      String result = typeAssistant.getDefaultValue(attrTypeAssistance.getAttributeForDataDictionary(), m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultValueWithSearchOpJp, this, this, attrName, searchOp);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getDefaultValueWithSearchOpJp, this, this, attrName, searchOp);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Dotted names get false before any resolution, so no repository lookups happen for them.
   * Example: "owner.name" returns false at once, while "owner" is resolved and passed to the
   * owning assistant.
   */
  public boolean hasValueAssistance(String attrName)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(hasValueAssistanceJp, this, this, attrName);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      boolean result;
      // The dot test runs before getTypeAssistantForAttr, so a null attrName fails inside
      // checkAttributeSyntaxForVA rather than with the NullPointerException message raised in
      // getTypeAssistantForAttr.
      if (checkAttributeSyntaxForVA(attrName))
      {
        result = false;
      }
      else
      {
        AttributeTypeAssistant typeAssistant = getTypeAssistantForAttr(attrName);
        ITypeAssistant basicTypeAssistant = typeAssistant.getTypeAssistant();
        result = basicTypeAssistant.hasValueAssistance(typeAssistant.getAttributeForDataDictionary(), m_sessionMgr);
      }

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        Object resultObject = Conversions.booleanObject(result);
        if (point == null) {
          point = Factory.makeJP(hasValueAssistanceJp, this, this, attrName);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(resultObject, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(hasValueAssistanceJp, this, this, attrName);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Same dot rule as hasValueAssistance: a name containing '.' reports no dependencies without
   * consulting any assistant.
   */
  public boolean hasValueAssistanceDependencies(String attrName)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(hasValueAssistanceDependenciesJp, this, this, attrName);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      boolean result;
      if (checkAttributeSyntaxForVA(attrName))
      {
        result = false;
      }
      else
      {
        AttributeTypeAssistant typeAssistant = getTypeAssistantForAttr(attrName);
        ITypeAssistant basicTypeAssistant = typeAssistant.getTypeAssistant();
        // Non-dotted names go to the resolved assistant under their data-dictionary name.
        result = basicTypeAssistant.hasValueAssistanceDependencies(typeAssistant.getAttributeForDataDictionary(), m_sessionMgr);
      }

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        Object resultObject = Conversions.booleanObject(result);
        if (point == null) {
          point = Factory.makeJP(hasValueAssistanceDependenciesJp, this, this, attrName);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(resultObject, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(hasValueAssistanceDependenciesJp, this, this, attrName);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Returns null for any dotted name; otherwise returns whatever the resolved assistant supplies,
   * which callers must also be ready to see as null.
   */
  public IDfValueAssistance getValueAssistance(String attrName)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getValueAssistanceJp, this, this, attrName);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      IDfValueAssistance result;
      if (checkAttributeSyntaxForVA(attrName))
      {
        // null here is the result for dotted names, not a lookup failure.
        result = null;
      }
      else
      {
        AttributeTypeAssistant typeAssistant = getTypeAssistantForAttr(attrName);
        ITypeAssistant basicTypeAssistant = typeAssistant.getTypeAssistant();
        result = basicTypeAssistant.getValueAssistance(typeAssistant.getAttributeForDataDictionary(), m_sessionMgr);
      }

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getValueAssistanceJp, this, this, attrName);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getValueAssistanceJp, this, this, attrName);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * The expression form skips both the dot rule and attribute resolution and always asks the base
   * type assistant, passing both expressions unchanged.
   */
  public IDfValueAssistance getValueAssistance(IDfExpression rootExpr, IDfAttrExpression vaExpr)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getValueAssistanceForExprJp, this, this, rootExpr, vaExpr);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      IDfValueAssistance result = m_typeAssistant.getValueAssistance(rootExpr,
        vaExpr,
        m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getValueAssistanceForExprJp, this, this, rootExpr, vaExpr);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getValueAssistanceForExprJp, this, this, rootExpr, vaExpr);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Unlike the value-assistance methods, there is no dot check here; dotted names are resolved and
   * passed to the owning assistant like any other.
   */
  public IDfEnumeration getValues(String attrName, String searchOp)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getValuesJp, this, this, attrName, searchOp);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant typeAssistant = getTypeAssistantForAttr(attrName);
      ITypeAssistant basicTypeAssistant = typeAssistant.getTypeAssistant();
      // searchOp goes straight to the assistant, so the values listed can depend on the operator
      // chosen.
      IDfEnumeration result = basicTypeAssistant.getValues(typeAssistant.getAttributeForDataDictionary(), searchOp, m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getValuesJp, this, this, attrName, searchOp);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getValuesJp, this, this, attrName, searchOp);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Label for one value of an attribute, taken from the resolved assistant under the
   * data-dictionary name.
   */
  public String getValueLabel(String attrName, String searchOp, String value)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          // Three arguments are packed into an Object[], while the one- and two-argument methods
          // pass theirs to makeJP directly.
          point = Factory.makeJP(getValueLabelJp, this, this, new Object[] { attrName, searchOp, value });
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant typeAssistant = getTypeAssistantForAttr(attrName);
      ITypeAssistant basicTypeAssistant = typeAssistant.getTypeAssistant();
      String result = basicTypeAssistant.getValueLabel(typeAssistant.getAttributeForDataDictionary(), searchOp, value, m_sessionMgr);

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getValueLabelJp, this, this, new Object[] { attrName, searchOp, value });
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getValueLabelJp, this, this, new Object[] { attrName, searchOp, value });
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Resolution order: base type, then aspect type, then search-interface alias, then fallback to
   * the base type. Aspect lookup runs with ignoreQueryException false, so an aspect-style name
   * whose aspect type lacks it throws DfSearchException and never reaches the alias step. Example:
   * "title" on the base type gives (base, "title", "title").
   */
  public AttributeTypeAssistant getTypeAssistantForAttr(String attribute)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeAssistantForAttrJp, this, this, attribute);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant result;

      // Fails early with a descriptive message, before any delegate sees a null name.
      if (attribute == null)
        throw new NullPointerException("Null value for attribute passed as parameter to search type assistant");

      if (m_typeAssistant.hasAttribute(attribute, m_sessionMgr))
      {
        // Both names are the attribute itself, so data-dictionary and type lookups use the same
        // string.
        result = new AttributeTypeAssistant(m_typeAssistant, attribute, attribute);
      }
      else {
        // A non-null aspect result wins over any alias with the same name, because aliases are
        // consulted only after this returns null.
        AttributeTypeAssistant ata = getTypeAssistantForAspect(attribute, false);
        if (ata != null) {
          result = ata;
        }
        else {
          ata = getTypeAssistantForComplexObj(attribute);
          if (ata != null)
            result = ata;
          else {
            // Last resort: keep the base assistant and the unchanged name, so every caller gets a
            // non-null result. What an unknown name then yields is left to the base assistant.
            result = new AttributeTypeAssistant(m_typeAssistant, attribute, attribute);
          }
        }
      }

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeAssistantForAttrJp, this, this, attribute);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeAssistantForAttrJp, this, this, attribute);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Follows a search-interface alias from this type to a repository type or registered table.
   * Returns null when there is no interface for this type, no alias for the path, or the alias
   * maps to something other than a RepositoryType. It also returns null when the target is neither
   * in the map nor a registered table.
   */
  private AttributeTypeAssistant getTypeAssistantForComplexObj(String attribute)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeAssistantForComplexObjJp, this, this, attribute);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      // The search interface is keyed by the base type's name, the session manager and the
      // metadata repository. A null result means the type has none, and the method returns null.
      ISearchInterface mapping = SearchInterfaceManager.getInstance().getInterface(m_typeAssistant.getTypeName(),
        m_sessionMgr,
        m_metadataDocbase);
      AttributeTypeAssistant result;

      if (mapping == null) {
        result = null;
      }
      else
      {
        // The alias is matched on the full path as given, so the whole attribute string must match
        // an alias entry.
        IAlias alias = mapping.retrieveAliasWithFullPath(attribute);
        if (alias == null) {
          result = null;
        }
        else {
          // The mapped attribute becomes both the data-dictionary and the type name of the result;
          // the alias name itself is not passed on.
          String realAttr = alias.getMappedAttribute();
          Object mappedTable = alias.getMappedTable();
          // instanceof is also false for a null mapped table, so a missing table returns null as
          // well.
          if (!(mappedTable instanceof RepositoryType))
          {
            result = null;
          }
          else
          {
            RepositoryType dType = (RepositoryType)mappedTable;
            String typeName = dType.getName();

            // A type already in the map takes priority over the registered-table check below.
            ITypeAssistant typeAssistant = (ITypeAssistant)m_typeAssistantMap.get(typeName);
            if (typeAssistant != null) {
              result = new AttributeTypeAssistant(typeAssistant, realAttr, realAttr);
            }
            else if (TypeUtil.isRegisteredTable(typeName, m_sessionMgr, m_metadataDocbase))
            {
              // Built anew on each call and not stored in the map, so repeated lookups for a
              // registered table each create a fresh assistant. The base assistant and the
              // repository name go into it.
              ITypeAssistant regTableAssistant =
                new RegisteredTableAssistant(typeName,
                m_typeAssistant,
                m_metadataDocbase);
              result = new AttributeTypeAssistant(regTableAssistant, realAttr, realAttr);
            }
            else
            {
              result = null;
            }
          }
        }
      }

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeAssistantForComplexObjJp, this, this, attribute);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeAssistantForComplexObjJp, this, this, attribute);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  /**
   * Maps an aspect-style attribute to the assistant of its aspect type. It returns null when
   * AspectUtil does not see an aspect attribute or finds no type. When the type lacks the
   * attribute, ignoreQueryException chooses between returning null and throwing DfSearchException.
   * Failures from AspectUtil or the assistant propagate either way.
   */
  private AttributeTypeAssistant getTypeAssistantForAspect(String attribute, boolean ignoreQueryException)
    throws DfException
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeAssistantForAspectJp, this, this, attribute, Conversions.booleanObject(ignoreQueryException));
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      AttributeTypeAssistant result;
      // Names AspectUtil does not treat as aspect attributes leave at once with null, before any
      // repository query.
      if (!(AspectUtil.isAspectAttribute(attribute))) {
        result = null;
      }
      else
      {
        // The aspect type name is derived from the attribute through the metadata repository and
        // session.
        String typeName =
          AspectUtil.getAspectTypeFromAttribute(m_metadataDocbase,
          m_sessionMgr,
          attribute);
        if (typeName == null)
        {
          result = null;
        }
        else
        {
          // The type name from AspectUtil is looked up in the shared map and cast to
          // ITypeAssistant.
          ITypeAssistant aspectAssistant = (ITypeAssistant)m_typeAssistantMap.get(typeName);
          if (aspectAssistant.hasAttribute(attribute, m_sessionMgr))
          {
            // Two different names are stored: AspectUtil.getAttributeName(attribute) for
            // data-dictionary lookups and the attribute as passed for type lookups.
            result = new AttributeTypeAssistant(aspectAssistant,
              AspectUtil.getAttributeName(attribute),
              attribute);
          }
          else if (!ignoreQueryException)
          {
            // The error names the attribute and the base type, not the aspect type, using the key
            // NO_SUCH_SEARCH_MAPPING_FOR_ATTR.
            throw new DfSearchException("NO_SUCH_SEARCH_MAPPING_FOR_ATTR", attribute, m_typeAssistant.getTypeName());
          }
          else
          {
            // With ignoreQueryException true, a missing attribute becomes null so the caller can
            // fall back, as hasAttribute does.
            result = null;
          }
        }
      }

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeAssistantForAspectJp, this, this, attribute, Conversions.booleanObject(ignoreQueryException));
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(getTypeAssistantForAspectJp, this, this, attribute, Conversions.booleanObject(ignoreQueryException));
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  // Dotted attribute paths get no value assistance
  private boolean checkAttributeSyntaxForVA(String attribute)
  {
    JoinPoint point = null;
    try {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(checkAttributeSyntaxForVAJp, this, this, attribute);
        }
        aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
      }
      // True when a dot appears anywhere: "a.b" and ".x" give true, "ab" gives false. A null
      // attribute throws NullPointerException here, which is traced and rethrown.
      boolean result = attribute.contains(".");

      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        Object resultObject = Conversions.booleanObject(result);
        if (point == null) {
          point = Factory.makeJP(checkAttributeSyntaxForVAJp, this, this, attribute);
        }
        aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(resultObject, point);
      }
      return result;
    } catch (Throwable e) {
      if (BaseTracingAspect.ajc$if_0()) {
        TracingAspect aspect = TracingAspect.aspectOf();
        if (point == null) {
          point = Factory.makeJP(checkAttributeSyntaxForVAJp, this, this, attribute);
        }
        aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
      }
      throw e;
    }
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The unchecked cast is erased at runtime, so the original throwable is thrown as is while the
    // compiler treats it as the unchecked type T. The RuntimeException return type exists only so
    // callers can write throw rethrow(...).
    throw (T) thrown;
  }

  /**
   * Pairs an assistant with two attribute names, one for data-dictionary queries and one for type
   * queries. Built only by DfSearchTypeAssistant. Examples: base attribute "foo" gives (base,
   * "foo", "foo"); an alias gives (mapped, realAttr, realAttr); an aspect attribute gives (aspect
   * assistant, AspectUtil.getAttributeName(attr), attr).
   */
  private static class AttributeTypeAssistant
  {
    /**
     * Assistant that owns the attribute: the base type, an aspect type, an alias target from the
     * map, or a RegisteredTableAssistant.
     */
    private ITypeAssistant m_realTypeAssistant;
    /**
     * Name used for labels, search operators, defaults, values and value assistance.
     */
    private String m_attrForDD;
    /**
     * Name used for existence, repeating and data-type checks; for aspect attributes it is the
     * full attribute string.
     */
    private String m_attrForType;

    /**
     * Descriptors for the nested class, built once in its own static block and shared by all
     * instances.
     */
    private static final JoinPoint.StaticPart getTypeAssistantJp;
    private static final JoinPoint.StaticPart getAttributeForDataDictionaryJp;
    private static final JoinPoint.StaticPart getAttributeForTypeJp;
    private static final JoinPoint.StaticPart constructorJp;

    /**
     * Runs when the nested class is first used. It has its own Factory because the descriptors
     * must name the nested class as their declaring type.
     */
    static
    {
      try
      {
        // The class is looked up by its '$' binary name, the form Class.forName requires for a
        // nested class.
        Factory factory = new Factory("DfSearchTypeAssistant.java",
            Class.forName("com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant$AttributeTypeAssistant"));
        getTypeAssistantJp = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "getTypeAssistant",
            "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant$AttributeTypeAssistant",
            "", "", "", "com.seldevia.fc.client.search.impl.definition.metadata.ITypeAssistant"), 375);
        getAttributeForDataDictionaryJp = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "getAttributeForDataDictionary",
            "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant$AttributeTypeAssistant",
            "", "", "", "java.lang.String"), 384);
        getAttributeForTypeJp = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "getAttributeForType",
            "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant$AttributeTypeAssistant",
            "", "", "", "java.lang.String"), 393);
        // Parameter names here mirror the constructor. If the constructor's parameters are renamed
        // or reordered, this string must change with them.
        constructorJp = factory.makeSJP("initialization",
            factory.makeConstructorSig("1",
            "com.seldevia.fc.client.search.impl.definition.metadata.DfSearchTypeAssistant$AttributeTypeAssistant",
            "com.seldevia.fc.client.search.impl.definition.metadata.ITypeAssistant:java.lang.String:java.lang.String:",
            "typeAssistant:attributeForDD:attributeNameForType:", ""), 368);
      }
      catch (Throwable undeclared)
      {
        // Uses the nested class's own rethrow copy for the same reason as the outer static block:
        // to keep the final descriptors definitely assigned.
        throw rethrow(undeclared);
      }
    }

    /**
     * Parameter order matters: the second argument is the data-dictionary name and the third the
     * type name. Swapping them would break aspect attributes, the only case where the two differ.
     */
    public AttributeTypeAssistant(ITypeAssistant typeAssistant, String attributeForDD, String attributeNameForType)
    {
      JoinPoint point = null;
      try {
        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(constructorJp, this, this,
                new Object[] { typeAssistant, attributeForDD, attributeNameForType });
          }
          aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
        }
        // Stored without checks; a null assistant fails only when a caller dereferences
        // getTypeAssistant().
        this.m_realTypeAssistant = typeAssistant;
        this.m_attrForDD = attributeForDD;
        this.m_attrForType = attributeNameForType;
        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(constructorJp, this, this,
                new Object[] { typeAssistant, attributeForDD, attributeNameForType });
          }
          aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
        }
      } catch (Throwable e) {
        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(constructorJp, this, this,
                new Object[] { typeAssistant, attributeForDD, attributeNameForType });
          }
          aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
        }
        throw e;
      }
    }

    /**
     * Returns the name used by label, operator, default-value and value-assistance queries in the
     * outer class.
     */
    public String getAttributeForDataDictionary()
    {
      JoinPoint point = null;
      try {
        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(getAttributeForDataDictionaryJp, this, this);
          }
          aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
        }
        String result = m_attrForDD;

        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(getAttributeForDataDictionaryJp, this, this);
          }
          aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
        }
        return result;
      } catch (Throwable e) {
        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(getAttributeForDataDictionaryJp, this, this);
          }
          aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
        }
        throw e;
      }
    }

    /**
     * Returns the name used by hasAttribute, isAttributeRepeated and getAttrDataType in the outer
     * class.
     */
    public String getAttributeForType()
    {
      JoinPoint point = null;
      try {
        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(getAttributeForTypeJp, this, this);
          }
          aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
        }
        String result = m_attrForType;

        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(getAttributeForTypeJp, this, this);
          }
          aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
        }
        return result;
      } catch (Throwable e) {
        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(getAttributeForTypeJp, this, this);
          }
          aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
        }
        throw e;
      }
    }

    /**
     * Every attribute-level query in the outer class calls this and uses the result without a null
     * check.
     */
    public ITypeAssistant getTypeAssistant()
    {
      JoinPoint point = null;
      try {
        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(getTypeAssistantJp, this, this);
          }
          aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
        }
        ITypeAssistant result = m_realTypeAssistant;

        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(getTypeAssistantJp, this, this);
          }
          aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
        }
        return result;
      } catch (Throwable e) {
        if (BaseTracingAspect.ajc$if_0()) {
          TracingAspect aspect = TracingAspect.aspectOf();
          if (point == null) {
            point = Factory.makeJP(getTypeAssistantJp, this, this);
          }
          aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
        }
        throw e;
      }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
      // Same unchecked-cast rethrow as the outer helper, used only by the nested static
      // initializer.
      throw (T) thrown;
    }
  }
}
