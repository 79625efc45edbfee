/*
 * Hands out a SessionSource, an object whose getSession yields an IDfSession. It either wraps one
 * fixed session or asks an IOperation for its session on every call. The two static
 * getSessionSource overloads choose the nested subclass and pass null for the marker argument.
 * Every method and constructor runs the same tracing envelope: when BaseTracingAspect.ajc$if_0()
 * holds, the TracingAspect gets a before call, then either an after-returning call with the result
 * or an after-throwing call with the throwable, which is then rethrown unchanged. The static join
 * point descriptors are built once in each class's static initializer and shared by all calls.
 */
package com.seldevia.operations.impl.common.query;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;
import com.seldevia.operations.impl.IOperation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class SessionSource {

    // Static join point descriptors used by the tracing aspect
    private static final JoinPoint.StaticPart operationSourcePoint;
    private static final JoinPoint.StaticPart sessionSourcePoint;
    /**
     * Describes the initialization of this base class; it also fires for every subclass instance,
     * since their constructors implicitly call the no-argument constructor below first.
     */
    private static final JoinPoint.StaticPart constructorPoint;

    static {
        // Class.forName can throw a checked ClassNotFoundException, which a static initializer may
        // not declare, so any failure goes through rethrow; the JVM then reports it wrapped in
        // ExceptionInInitializerError and the class cannot be used.
        try {
            Factory factory = new Factory("SessionSource.java", Class.forName("com.seldevia.operations.impl.common.query.SessionSource"));
            // Each descriptor gives modifiers, method name, declaring type, parameter types and
            // names as colon-terminated strings, declared exceptions and return type. Building
            // these once means a traced call only has to pair one with its runtime arguments.
            operationSourcePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSessionSource", "com.seldevia.operations.impl.common.query.SessionSource", "com.seldevia.operations.impl.IOperation:", "operation:", "", "com.seldevia.operations.impl.common.query.SessionSource"), 26);
            sessionSourcePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSessionSource", "com.seldevia.operations.impl.common.query.SessionSource", "com.seldevia.fc.client.IDfSession:", "session:", "", "com.seldevia.operations.impl.common.query.SessionSource"), 31);
            constructorPoint = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.operations.impl.common.query.SessionSource", "", "", ""), 52);
        } catch (Throwable t) {
            // rethrow never returns; putting throw in front of it tells the compiler the block
            // ends here, so the final fields above count as definitely assigned.
            throw rethrow(t);
        }
    }

    /**
     * Returns a source that holds the operation itself rather than its current session, so each
     * later getSession call asks the operation again.
     */
    public static SessionSource getSessionSource(IOperation operation) {
        // Built lazily and at most once per call; it stays null while tracing is off, so untraced
        // calls allocate no join point.
        JoinPoint thisJoinPoint = null;
        try {
            // The tracing switch is read again before each advice call, so it can change mid-call;
            // if it turns on only after the before step, the after step finds thisJoinPoint still
            // null and builds it then.
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    // Null this and target because the method is static; the operation is recorded
                    // as the only argument.
                    thisJoinPoint = Factory.makeJP(operationSourcePoint, null, null, operation);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(thisJoinPoint);
            }
            // null fills the marker parameter, which the constructor only passes on to its join
            // point.
            OperationSessionSource source = new OperationSessionSource(operation, null);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    thisJoinPoint = Factory.makeJP(operationSourcePoint, null, null, operation);
                }
                // The after-returning advice receives the new source as the returned value.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(source, thisJoinPoint);
            }
            return source;
        } catch (Throwable t) {
            // The after-throwing advice is given the throwable first; the same object is then
            // rethrown by the following step.
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    thisJoinPoint = Factory.makeJP(operationSourcePoint, null, null, operation);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, thisJoinPoint);
            }
            // Precise rethrow lets a caught Throwable be thrown from a method that declares no
            // checked exceptions, as long as the try body throws none.
            throw t;
        }
    }

    /**
     * Returns a source pinned to this exact session; getSession on it always returns the same
     * reference, including null if null was passed here.
     */
    public static SessionSource getSessionSource(IDfSession session) {
        JoinPoint thisJoinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    thisJoinPoint = Factory.makeJP(sessionSourcePoint, null, null, session);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(thisJoinPoint);
            }
            SessionSessionSource source = new SessionSessionSource(session, null);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    thisJoinPoint = Factory.makeJP(sessionSourcePoint, null, null, session);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(source, thisJoinPoint);
            }
            return source;
        } catch (Throwable t) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    thisJoinPoint = Factory.makeJP(sessionSourcePoint, null, null, session);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, thisJoinPoint);
            }
            throw t;
        }
    }

    /**
     * Holds no state; its body is only the tracing envelope, with the new object passed as both
     * this and target.
     */
    public SessionSource() {
        JoinPoint thisJoinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    thisJoinPoint = Factory.makeJP(constructorPoint, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(thisJoinPoint);
            }
            // Nothing runs between the two checks, so when tracing is on the before and after
            // advice fire back to back.
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    thisJoinPoint = Factory.makeJP(constructorPoint, this, this);
                }
                // Constructors report completion through a separate after-returning advice that
                // takes no result value.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(thisJoinPoint);
            }
        } catch (Throwable t) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    thisJoinPoint = Factory.makeJP(constructorPoint, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, thisJoinPoint);
            }
            throw t;
        }
    }

    /**
     * Implementations may throw DfException when the session has to be fetched;
     * SessionSessionSource narrows the declaration and throws none.
     */
    public abstract IDfSession getSession() throws DfException;

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable propagates as it
        // is, checked or not, without being wrapped.
        throw (T) thrown;
    }


    /**
     * Wraps one IDfSession supplied at construction and hands it back unchanged.
     */
    private static class SessionSessionSource extends SessionSource {

        /**
         * Set only by the constructors and never reassigned, though not declared final.
         */
        private IDfSession m_session;

        /**
         * Its descriptor lists no declared exceptions, matching the narrowed getSession signature;
         * the OperationSessionSource counterpart lists DfException.
         */
        private static final JoinPoint.StaticPart getSessionPoint;
        private static final JoinPoint.StaticPart constructorPoint;
        private static final JoinPoint.StaticPart syntheticConstructorPoint;

        static {
            try {
                Factory factory = new Factory("SessionSource.java", Class.forName("com.seldevia.operations.impl.common.query.SessionSource$SessionSessionSource"));
                getSessionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSession", "com.seldevia.operations.impl.common.query.SessionSource$SessionSessionSource", "", "", "", "com.seldevia.fc.client.IDfSession"), 66);
                constructorPoint = factory.makeSJP("initialization", factory.makeConstructorSig("2", "com.seldevia.operations.impl.common.query.SessionSource$SessionSessionSource", "com.seldevia.fc.client.IDfSession:", "session:", ""), 61);
                // The descriptor for the two-argument constructor records the marker type as a
                // second parameter, so traces tell it apart from the one-argument constructor.
                syntheticConstructorPoint = factory.makeSJP("initialization", factory.makeConstructorSig("1000", "com.seldevia.operations.impl.common.query.SessionSource$SessionSessionSource", "com.seldevia.fc.client.IDfSession:com.seldevia.operations.impl.common.query.SessionSource$1:", "x0:x1:", ""), 61);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        /**
         * Stores the session without any check; a null session is accepted and later returned as
         * null.
         */
        private SessionSessionSource(IDfSession session) {
            JoinPoint thisJoinPoint = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(constructorPoint, this, this, session);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(thisJoinPoint);
                }
                m_session = session;
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(constructorPoint, this, this, session);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(thisJoinPoint);
                }
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(constructorPoint, this, this, session);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, thisJoinPoint);
                }
                throw t;
            }
        }

        /**
         * accessTag carries no data; it appears only in the join point arguments, and
         * getSessionSource passes null for it.
         */
        SessionSessionSource(IDfSession session, SessionSource$1 accessTag) {
            JoinPoint thisJoinPoint = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(syntheticConstructorPoint, this, this, session, accessTag);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(thisJoinPoint);
                }
                m_session = session;
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(syntheticConstructorPoint, this, this, session, accessTag);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(thisJoinPoint);
                }
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(syntheticConstructorPoint, this, this, session, accessTag);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, thisJoinPoint);
                }
                throw t;
            }
        }

        @Override
        public IDfSession getSession() {
            JoinPoint thisJoinPoint = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(getSessionPoint, this, this);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(thisJoinPoint);
                }
                // Reads the stored field with no lookup, so repeated calls return the same session
                // object.
                IDfSession session = m_session;
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(getSessionPoint, this, this);
                    }
                    // The session, possibly null, is handed to the after-returning advice as the
                    // returned value.
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, thisJoinPoint);
                }
                return session;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(getSessionPoint, this, this);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, thisJoinPoint);
                }
                throw t;
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }


    /**
     * Defers to an IOperation each time a session is requested, so the result follows whatever
     * session the operation reports at that moment.
     */
    private static class OperationSessionSource extends SessionSource {

        /**
         * Never checked for null; a null operation is only noticed when getSession dereferences
         * it.
         */
        private IOperation m_operation;

        /**
         * Unlike the matching descriptor in SessionSessionSource, this one lists DfException as
         * declared, in line with the overridden getSession signature.
         */
        private static final JoinPoint.StaticPart getSessionPoint;
        private static final JoinPoint.StaticPart constructorPoint;
        private static final JoinPoint.StaticPart syntheticConstructorPoint;

        static {
            try {
                Factory factory = new Factory("SessionSource.java", Class.forName("com.seldevia.operations.impl.common.query.SessionSource$OperationSessionSource"));
                getSessionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSession", "com.seldevia.operations.impl.common.query.SessionSource$OperationSessionSource", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfSession"), 48);
                constructorPoint = factory.makeSJP("initialization", factory.makeConstructorSig("2", "com.seldevia.operations.impl.common.query.SessionSource$OperationSessionSource", "com.seldevia.operations.impl.IOperation:", "operation:", ""), 43);
                syntheticConstructorPoint = factory.makeSJP("initialization", factory.makeConstructorSig("1000", "com.seldevia.operations.impl.common.query.SessionSource$OperationSessionSource", "com.seldevia.operations.impl.IOperation:com.seldevia.operations.impl.common.query.SessionSource$1:", "x0:x1:", ""), 43);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        private OperationSessionSource(IOperation operation) {
            JoinPoint thisJoinPoint = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(constructorPoint, this, this, operation);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(thisJoinPoint);
                }
                m_operation = operation;
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(constructorPoint, this, this, operation);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(thisJoinPoint);
                }
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(constructorPoint, this, this, operation);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, thisJoinPoint);
                }
                throw t;
            }
        }

        /**
         * Same body as the one-argument constructor apart from the join point descriptor and the
         * extra traced argument; getSessionSource(IOperation) reaches this one with a null tag.
         */
        OperationSessionSource(IOperation operation, SessionSource$1 accessTag) {
            JoinPoint thisJoinPoint = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(syntheticConstructorPoint, this, this, operation, accessTag);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(thisJoinPoint);
                }
                m_operation = operation;
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(syntheticConstructorPoint, this, this, operation, accessTag);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(thisJoinPoint);
                }
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(syntheticConstructorPoint, this, this, operation, accessTag);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, thisJoinPoint);
                }
                throw t;
            }
        }

        /**
         * A DfException or NullPointerException from the lookup passes through the after-throwing
         * advice and reaches the caller unchanged.
         */
        @Override
        public IDfSession getSession() throws DfException {
            JoinPoint thisJoinPoint = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(getSessionPoint, this, this);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(thisJoinPoint);
                }
                // Asked anew on every call and never cached; with a null m_operation this line
                // throws NullPointerException.
                IDfSession session = m_operation.getSession();
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(getSessionPoint, this, this);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, thisJoinPoint);
                }
                return session;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (thisJoinPoint == null) {
                        thisJoinPoint = Factory.makeJP(getSessionPoint, this, this);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, thisJoinPoint);
                }
                throw t;
            }
        }

        /**
         * Same helper as in the outer class, repeated so this static initializer can end with
         * throw rethrow(t) and still leave its final fields definitely assigned.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
