/*
 * Creates the empty JAXB content objects for this package's XML schema and wraps a mapping in its
 * root element, with each factory method and the constructor reporting entry, normal return and
 * failure to TracingAspect. Every member follows the same path. If BaseTracingAspect.ajc$if_0() is
 * true, it lazily builds a JoinPoint from one of the static parts ajc$tjp_0 to ajc$tjp_7 and runs
 * before advice. It then does its single allocation and runs after-returning advice. On any
 * Throwable it runs after-throwing advice and rethrows. The static parts and MAPPING_QNAME are set
 * once in the static initializer, so they exist before any instance or call.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml;

import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@XmlRegistry
public class ObjectFactory
{
    private static final QName MAPPING_QNAME;
    
    /**
     * One shared static part per traced member. ajc$tjp_0 to ajc$tjp_5 serve the six create
     * methods in declaration order, ajc$tjp_6 serves createMapping and ajc$tjp_7 serves the
     * constructor. Only the per-call JoinPoint is built anew.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0;
    private static final JoinPoint.StaticPart ajc$tjp_1;
    private static final JoinPoint.StaticPart ajc$tjp_2;
    private static final JoinPoint.StaticPart ajc$tjp_3;
    private static final JoinPoint.StaticPart ajc$tjp_4;
    private static final JoinPoint.StaticPart ajc$tjp_5;
    private static final JoinPoint.StaticPart ajc$tjp_6;
    private static final JoinPoint.StaticPart ajc$tjp_7;
    
    public ObjectFactory() {
        // Built at most once per call and only when tracing is on, so a call with tracing off
        // allocates nothing for tracing. Once built, the same object goes to every later advice
        // call of this invocation.
        JoinPoint point = null;
        try {
            // ajc$if_0 is asked again before each advice call, not once per call. If its answer
            // changes mid-call, a later advice can run without the earlier one, and the null check
            // then builds the point at first need.
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_7, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_7, this, this);
                }
                // The constructor uses an after-returning advice that takes no result, unlike the
                // factory methods, since a constructor returns no value.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
            }
        }
        catch (Throwable t) {
            // Catches anything thrown in the try, including throwables from the advice calls
            // themselves, reports it if tracing is on, then rethrows the same object.
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_7, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, point);
            }
            // Rethrowing a Throwable needs no throws clause here: Java's precise rethrow limits t
            // to what the try body can throw, which can only be unchecked.
            throw t;
        }
    }
    
    /**
     * Returns a new JAXBRelation built with its no-argument constructor. The object goes to the
     * after-returning advice before the caller receives it.
     */
    public JAXBRelation createJAXBRelation() {
        JoinPoint point = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_0, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            final JAXBRelation ret = new JAXBRelation();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_0, this, this);
                }
                // The after-returning advice receives ret, so tracing can record the created
                // object; ret is then returned as the same reference.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(ret, point);
            }
            return ret;
        }
        catch (Throwable t) {
            // Failure path: point is still null if the before branch was skipped, for example when
            // ajc$if_0 was false then, so it is built here on demand.
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_0, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, point);
            }
            throw t;
        }
    }
    
    /**
     * Same path as createJAXBRelation, but for JAXBField and with static part ajc$tjp_1.
     */
    public JAXBField createJAXBField() {
        JoinPoint point = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_1, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            final JAXBField ret = new JAXBField();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_1, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(ret, point);
            }
            return ret;
        }
        catch (Throwable t) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_1, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, point);
            }
            throw t;
        }
    }
    
    /**
     * Same path as createJAXBRelation, but for JAXBAlias and with static part ajc$tjp_2.
     */
    public JAXBAlias createJAXBAlias() {
        JoinPoint point = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_2, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            final JAXBAlias ret = new JAXBAlias();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_2, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(ret, point);
            }
            return ret;
        }
        catch (Throwable t) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_2, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, point);
            }
            throw t;
        }
    }
    
    /**
     * Returns a new JAXBMapping with static part ajc$tjp_3. To marshal it as the root element,
     * pass the result to createMapping.
     */
    public JAXBMapping createJAXBMapping() {
        JoinPoint point = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_3, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            final JAXBMapping ret = new JAXBMapping();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_3, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(ret, point);
            }
            return ret;
        }
        catch (Throwable t) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_3, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, point);
            }
            throw t;
        }
    }
    
    /**
     * Same path as createJAXBRelation, but for JAXBSearchInterface and with static part ajc$tjp_4.
     */
    public JAXBSearchInterface createJAXBSearchInterface() {
        JoinPoint point = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_4, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            final JAXBSearchInterface ret = new JAXBSearchInterface();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_4, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(ret, point);
            }
            return ret;
        }
        catch (Throwable t) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_4, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, point);
            }
            throw t;
        }
    }
    
    /**
     * Same path as createJAXBRelation, but for JAXBSpecialValue and with static part ajc$tjp_5.
     */
    public JAXBSpecialValue createJAXBSpecialValue() {
        JoinPoint point = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_5, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            final JAXBSpecialValue ret = new JAXBSpecialValue();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_5, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(ret, point);
            }
            return ret;
        }
        catch (Throwable t) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_5, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, point);
            }
            throw t;
        }
    }
    
    /**
     * Declares mapping as a global element whose content type is JAXBMapping. An unmarshaller then
     * yields a JAXBElement of JAXBMapping for it, matching what this method builds.
     */
    @XmlElementDecl(namespace = "http://www.seldevia.com", name = "mapping")
    public JAXBElement<JAXBMapping> createMapping(final JAXBMapping value) {
        // mapping is the same reference as value. It is what the join point records as the call's
        // argument.
        final JAXBMapping mapping = value;
        JoinPoint point = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    // Unlike the other members, this join point also carries the argument, so the
                    // advice can see which mapping was wrapped.
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_6, this, this, mapping);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // The null scope marks the element as global rather than local to an enclosing type.
            // JAXBMapping.class is the declared type a marshaller uses for value. The element name
            // comes from MAPPING_QNAME, so every result shares one element name.
            final JAXBElement<JAXBMapping> ret = new JAXBElement<JAXBMapping>(ObjectFactory.MAPPING_QNAME, JAXBMapping.class, null, value);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_6, this, this, mapping);
                }
                // The advice receives the wrapper, not the bare mapping; the wrapper's value is
                // the reference passed in.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(ret, point);
            }
            return ret;
        }
        catch (Throwable t) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ObjectFactory.ajc$tjp_6, this, this, mapping);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, point);
            }
            throw t;
        }
    }
    
    // Static join point descriptors used by the tracing aspect
    static {
        // The Factory ties every static part below to this class and the source file name given,
        // so trace output can name the member behind each join point.
        final Factory factory = new Factory("ObjectFactory.java", ObjectFactory.class);
        // makeMethodSig takes, in order, the modifiers as a string ("1" is public in
        // java.lang.reflect.Modifier), the method name, the declaring type, the parameter types,
        // the parameter names, the exception types and the return type. Empty strings mean the
        // method has no parameters or declared exceptions.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createJAXBRelation", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.ObjectFactory", "", "", "", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBRelation"), 48);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createJAXBField", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.ObjectFactory", "", "", "", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBField"), 56);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createJAXBAlias", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.ObjectFactory", "", "", "", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBAlias"), 64);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createJAXBMapping", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.ObjectFactory", "", "", "", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBMapping"), 72);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createJAXBSearchInterface", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.ObjectFactory", "", "", "", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBSearchInterface"), 80);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createJAXBSpecialValue", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.ObjectFactory", "", "", "", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBSpecialValue"), 88);
        // The colon-ended lists give createMapping's single parameter, its type JAXBMapping and
        // its name value. The return type is recorded as raw JAXBElement, without its type
        // argument.
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createMapping", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.ObjectFactory", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.JAXBMapping:", "value:", "", "javax.xml.bind.JAXBElement"), 97);
        // The constructor's static part uses the initialization kind and a constructor signature
        // instead of method execution. Its modifiers, parameters and exceptions follow the same
        // string forms as the method signatures above.
        ajc$tjp_7 = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.ObjectFactory", "", "", ""), 41);
        // Assigned after the static parts. The static initializer completes before any constructor
        // or method of this class runs, so createMapping never sees it unset.
        MAPPING_QNAME = new QName("http://www.seldevia.com", "mapping");
    }
}
