/*
 * Holds one alias definition bound to XML through JAXB: a nested specialvalue element plus the
 * cardinality, map-to, name and special_value attributes, of which map-to and name are marked
 * required. Each public constructor and accessor does one plain field read or write between calls
 * into TracingAspect. A before call comes first. Then comes either an afterReturning call with the
 * returned value (null for setters, no value for the constructor) or an afterThrowing call, after
 * which the throwable is rethrown. Each advice call happens only when BaseTracingAspect.ajc$if_0()
 * is true at that moment, and its JoinPoint is built at most once per invocation from a static
 * part prepared in the static initializer.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml;

import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * FIELD access makes JAXB bind the non-static fields directly, skipping the traced accessors. So
 * unmarshalling never triggers tracing, the static JoinPoint parts are never bound, and a null
 * cardinality is written without the attribute instead of being defaulted to ONE.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JAXBAlias", propOrder = {"specialvalue"})
public class JAXBAlias {

   // The only field bound as a child element, since it carries no @XmlAttribute, which is why
   // propOrder lists it alone. It differs only in case from specialValue, the special_value
   // attribute string.
   protected JAXBSpecialValue specialvalue;
   // Left null when the attribute is absent from the XML; code reading through getCardinality
   // never sees that null.
   @XmlAttribute
   protected Cardinality cardinality;
   // required shapes only the JAXB mapping; setMapTo itself stores any value, null included, and
   // the field stays null until something sets it.
   @XmlAttribute(name = "map-to", required = true)
   protected String mapTo;
   @XmlAttribute(required = true)
   protected String name;
   // The XML name uses an underscore while the field is camel case, so renaming the field does not
   // change the attribute it binds.
   @XmlAttribute(name = "special_value")
   protected String specialValue;
   // Static descriptions of the traced constructor and accessors, one per member, filled once in
   // the static initializer and shared by all instances. Each call pairs one of them with this
   // instance to form its JoinPoint.
   private static final JoinPoint.StaticPart tjpConstructor;
   private static final JoinPoint.StaticPart tjpGetSpecialvalue;
   private static final JoinPoint.StaticPart tjpSetSpecialvalue;
   private static final JoinPoint.StaticPart tjpGetCardinality;
   private static final JoinPoint.StaticPart tjpSetCardinality;
   private static final JoinPoint.StaticPart tjpGetMapTo;
   private static final JoinPoint.StaticPart tjpSetMapTo;
   private static final JoinPoint.StaticPart tjpGetName;
   private static final JoinPoint.StaticPart tjpSetName;
   private static final JoinPoint.StaticPart tjpGetSpecialValue;
   private static final JoinPoint.StaticPart tjpSetSpecialValue;

   // Does no initialisation of its own; JAXB needs this public no-arg constructor to create
   // instances, so each object it builds is reported to the tracing aspect too.
   public JAXBAlias() {
      // Built lazily so no JoinPoint is allocated while tracing is off; once built, the same
      // object is reused by the later advice calls of this invocation.
      JoinPoint tjp = null;

      try {
         // The guard is checked again before each advice call, so if its result changes during a
         // call, the before and after advice of one invocation need not both run.
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpConstructor, this, this);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
         }

         // Reached only when the before call returned normally; an exception thrown by either
         // advice call lands in the catch below and is passed to the afterThrowing advice.
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpConstructor, this, this);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(tjp);
         }

      } catch (Throwable e) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpConstructor, this, this);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
         }

         // Rethrows the same throwable unchanged so tracing never swallows a failure. No checked
         // exception needs declaring because the try body can only throw unchecked ones.
         throw e;
      }
   }

   public JAXBSpecialValue getSpecialvalue() {
      JoinPoint tjp = null;

      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetSpecialvalue, this, this);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
         }

         JAXBSpecialValue result;
         // result and value hold the same reference, one handed to the afterReturning advice and
         // one returned, so the advice sees exactly what the caller gets.
         JAXBSpecialValue value = result = this.specialvalue;
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetSpecialvalue, this, this);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(value, tjp);
         }

         return result;
      } catch (Throwable e) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetSpecialvalue, this, this);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
         }

         throw e;
      }
   }

   // Stores the given reference as is; passing null removes the nested element.
   public void setSpecialvalue(JAXBSpecialValue value) {
      // Captured before the field changes so the JoinPoint records the argument exactly as passed
      // in.
      JAXBSpecialValue arg = value;
      JoinPoint tjp = null;

      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               // Unlike the getters' JoinPoints, a setter's JoinPoint also carries the argument,
               // so the advice can inspect the value being set.
               tjp = Factory.makeJP(tjpSetSpecialvalue, this, this, arg);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
         }

         this.specialvalue = value;
         // Setters return nothing, so the afterReturning advice receives null as the result.
         Object result = null;
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetSpecialvalue, this, this, arg);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, tjp);
         }

      } catch (Throwable e) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetSpecialvalue, this, this, arg);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
         }

         throw e;
      }
   }

   public Cardinality getCardinality() {
      JoinPoint tjp = null;

      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetCardinality, this, this);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
         }

         // Defaults to ONE when no cardinality attribute was given
         Cardinality result;
         // Example: for an alias read without a cardinality attribute, the field is null and this
         // yields ONE; after setCardinality(null) the same happens, so this getter never returns
         // null.
         Cardinality value = result = this.cardinality == null?Cardinality.ONE:this.cardinality;
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetCardinality, this, this);
            }

            // The advice is given the defaulted value, not the raw null field.
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(value, tjp);
         }

         return result;
      } catch (Throwable e) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetCardinality, this, this);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
         }

         throw e;
      }
   }

   // Accepts null, which getCardinality then reports as ONE while marshalling omits the attribute.
   public void setCardinality(Cardinality value) {
      Cardinality arg = value;
      JoinPoint tjp = null;

      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetCardinality, this, this, arg);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
         }

         this.cardinality = value;
         Object result = null;
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetCardinality, this, this, arg);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, tjp);
         }

      } catch (Throwable e) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetCardinality, this, this, arg);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
         }

         throw e;
      }
   }

   public String getMapTo() {
      JoinPoint tjp = null;

      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetMapTo, this, this);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
         }

         String result;
         // Returned raw, with no default: null if the alias was built in code and never given a
         // target.
         String value = result = this.mapTo;
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetMapTo, this, this);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(value, tjp);
         }

         return result;
      } catch (Throwable e) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetMapTo, this, this);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
         }

         throw e;
      }
   }

   public void setMapTo(String value) {
      String arg = value;
      JoinPoint tjp = null;

      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetMapTo, this, this, arg);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
         }

         // No check is made here even though the attribute is required in the mapping.
         this.mapTo = value;
         Object result = null;
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetMapTo, this, this, arg);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, tjp);
         }

      } catch (Throwable e) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetMapTo, this, this, arg);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
         }

         throw e;
      }
   }

   public String getName() {
      JoinPoint tjp = null;

      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetName, this, this);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
         }

         String result;
         // Returned raw, so it is null until JAXB or setName fills it.
         String value = result = this.name;
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetName, this, this);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(value, tjp);
         }

         return result;
      } catch (Throwable e) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetName, this, this);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
         }

         throw e;
      }
   }

   public void setName(String value) {
      String arg = value;
      JoinPoint tjp = null;

      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetName, this, this, arg);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
         }

         // Replaces the name without any check; null and empty strings are stored as given.
         this.name = value;
         Object result = null;
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetName, this, this, arg);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, tjp);
         }

      } catch (Throwable e) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetName, this, this, arg);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
         }

         throw e;
      }
   }

   // Returns the special_value attribute string, not the nested element object that
   // getSpecialvalue returns.
   public String getSpecialValue() {
      JoinPoint tjp = null;

      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetSpecialValue, this, this);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
         }

         String result;
         String value = result = this.specialValue;
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetSpecialValue, this, this);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(value, tjp);
         }

         return result;
      } catch (Throwable e) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpGetSpecialValue, this, this);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
         }

         throw e;
      }
   }

   public void setSpecialValue(String value) {
      String arg = value;
      JoinPoint tjp = null;

      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetSpecialValue, this, this, arg);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
         }

         // Only this attribute field changes; the nested specialvalue element is left as it was.
         this.specialValue = value;
         Object result = null;
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetSpecialValue, this, this, arg);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, tjp);
         }

      } catch (Throwable e) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(tjp == null) {
               tjp = Factory.makeJP(tjpSetSpecialValue, this, this, arg);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
         }

         throw e;
      }
   }

   static {
      // Any failure here, such as Class.forName not finding the class, makes initialisation of the
      // class fail, after which no instance can be created or used.
      try {
         // One factory, tied to this class and the given source name, produces every static part
         // below.
         Factory factory = new Factory("JAXBAlias.java", Class.forName("com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias"));
         // Each part records the join point kind and the full signature: modifiers, name,
         // declaring type, parameter types, parameter names, exception types and return type.
         // Getters have empty parameter, name and exception lists.
         tjpGetSpecialvalue = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSpecialvalue", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias", "", "", "", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBSpecialValue"), 65);
         // In setter signatures, the parameter type and the parameter name each end with a colon,
         // matching the Factory's list format.
         tjpSetSpecialvalue = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setSpecialvalue", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBSpecialValue:", "value:", "", "void"), 77);
         // The constructor uses the initialization kind and a constructor signature. Assignment
         // order does not matter, since every field is set before any constructor or method can
         // run.
         tjpConstructor = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias", "", "", ""), 44);
         tjpGetCardinality = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCardinality", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias", "", "", "", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.Cardinality"), 89);
         tjpSetCardinality = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCardinality", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.Cardinality:", "value:", "", "void"), 105);
         tjpGetMapTo = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMapTo", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias", "", "", "", "java.lang.String"), 117);
         tjpSetMapTo = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setMapTo", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias", "java.lang.String:", "value:", "", "void"), 129);
         tjpGetName = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getName", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias", "", "", "", "java.lang.String"), 141);
         tjpSetName = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setName", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias", "java.lang.String:", "value:", "", "void"), 153);
         tjpGetSpecialValue = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSpecialValue", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias", "", "", "", "java.lang.String"), 165);
         tjpSetSpecialValue = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setSpecialValue", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias", "java.lang.String:", "value:", "", "void"), 177);
      } catch (Throwable thrown) {
         // Writing throw makes this catch path end abruptly, which lets the compiler accept that
         // each static final field is assigned; rethrow passes on the original throwable.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without having to declare it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to the type parameter is unchecked and erased, so any Throwable, checked or not,
      // leaves here unchanged. The declared RuntimeException result is never produced and exists
      // only so callers can write throw.
      throw (T) thrown;
   }
}
