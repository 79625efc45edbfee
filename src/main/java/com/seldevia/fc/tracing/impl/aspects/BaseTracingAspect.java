/*
 * Abstract AspectJ aspect in annotation style that declares only named pointcuts and no advice,
 * for concrete aspects to combine. The pointcuts cover a run-time on/off test, exclusion lists,
 * matches on the tracing annotations, broad method and object-initialization sets under
 * com.seldevia, and the docbase RPC client calls. The broad sets carry no exclusions of their own,
 * so a combination has to negate excludedFromInstr itself. That list also takes in methods such as
 * toString, hashCode and getInstance anywhere under com.seldevia. Pointcuts name one another by
 * method name inside the annotation strings, so renaming a pointcut method means editing every
 * string that names it.
 */
package com.seldevia.fc.tracing.impl.aspects;

import com.seldevia.fc.tracing.impl.Tracing;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public abstract class BaseTracingAspect {
    /**
     * An if() pointcut is evaluated at run time at every join point it guards, so
     * Tracing.isEnabled must stay cheap. Annotation style requires a public static boolean method.
     * Tracing sits under com.seldevia.fc.tracing, which excludedFromInstr covers, so the check
     * itself is not advised.
     */
    @Pointcut("if()")
    public static final boolean isTracingEnabled() {
        // The switch is read again at each guarded join point, so turning tracing off at run time
        // stops the guarded advice without weaving again, but this call is paid on every guarded
        // execution whether tracing is on or off.
        return Tracing.isEnabled();
    }

    /** The if() test as the woven code calls it: whether tracing is on. */
    public static final boolean ajc$if_0() {
        // Returns the same value as isTracingEnabled only while both delegate to
        // Tracing.isEnabled, so a change to one must be made to the other.
        return Tracing.isEnabled();
    }

    // Code that must never be instrumented: the tracing and logging machinery itself,
    // low-level helpers and code that handles passwords or other secrets.
    @Pointcut(
            "(" +
                    "execution(* com.seldevia.fc.tracing..*.*(..)) || " +
                    "initialization(com.seldevia.fc.tracing..*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.tracing..*.<clinit>()) || " +

                    "execution(* com.seldevia.tracing..*.*(..)) || " +
                    "initialization(com.seldevia.tracing..*.new(..)) || " +
                    "staticinitialization(com.seldevia.tracing..*.<clinit>()) || " +

                    "execution(* com.seldevia.fc.common.DfLogger..*.*(..)) || " +
                    "initialization(com.seldevia.fc.common.DfLogger..*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.common.DfLogger..*.<clinit>()) || " +
                    "execution(* com.seldevia.fc.common.DfLogger.*.*(..)) || " +
                    "initialization(com.seldevia.fc.common.DfLogger.*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.common.DfLogger.*.<clinit>()) || " +
                    "execution(static * com.seldevia.fc.common.DfLogger.*(..)) || " +

                    "execution(* com.seldevia.fc.common.impl.logging..*.*(..)) || " +
                    "initialization(com.seldevia.fc.common.impl.logging..*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.common.impl.logging..*.<clinit>()) || " +

                    "execution(* com.seldevia.fc.common.impl.GlobalResourceBundle.*(..)) || " +
                    "initialization(com.seldevia.fc.common.impl.GlobalResourceBundle.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.common.impl.GlobalResourceBundle.<clinit>()) || " +

                    "execution(* com.seldevia.fc.impl.util.DfcToStringStyle.*(..)) || " +
                    "initialization(com.seldevia.fc.impl.util.DfcToStringStyle.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.impl.util.DfcToStringStyle.<clinit>()) || " +
                    "staticinitialization(com.seldevia.fc.common.DfPreferences..*.<clinit>()) || " +

                    "execution(* com.seldevia.djcb..*.*(..)) || " +
                    "initialization(com.seldevia.djcb..*.new(..)) || " +
                    "staticinitialization(com.seldevia.djcb..*.<clinit>()) || " +
                    "initialization(com.seldevia..I*.new(..)) || " +

                    "execution(* com.seldevia.fc.impl.util..*.*(..)) || " +
                    "initialization(com.seldevia.fc.impl.util..*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.impl.util..*.<clinit>()) || " +
                    "execution(* com.seldevia.fc.impl.util.reflection.proxy..*.*(..)) || " +
                    "initialization(com.seldevia.fc.impl.util.reflection.proxy..*.new(..)) || " +

                    "execution(* com.seldevia.fc.internal.util..*.*(..)) || " +
                    "initialization(com.seldevia.fc.internal.util..*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.internal.util..*.<clinit>()) || " +
                    "execution(* com.seldevia.fc.client.impl.typeddata.*.*(..)) || " +
                    "initialization(com.seldevia.fc.client.impl.typeddata.*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.impl.typeddata.*.<clinit>()) || " +

                    "execution(* com.seldevia.fc.client.impl.objectprotocol..*.*(..)) || " +
                    "initialization(com.seldevia.fc.client.impl.objectprotocol..*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.impl.objectprotocol..*.<clinit>()) || " +
                    "execution(static * com.seldevia.fc.client.impl.objectmanager.PersistentDataManager.newData(..)) || " +

                    "execution(* com.seldevia.fc.client.impl.connection..*.*(..)) || " +
                    "initialization(com.seldevia.fc.client.impl.connection..*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.impl.connection..*.<clinit>()) || " +
                    "execution(* com.seldevia.fc.client.impl.docbase..*.*(..)) || " +
                    "initialization(com.seldevia.fc.client.impl.docbase..*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.impl.docbase..*.<clinit>()) || " +
                    "execution(* com.seldevia.fc.client.impl.ModifiedDataEncoder.*.*(..)) || " +
                    "initialization(com.seldevia.fc.client.impl.ModifiedDataEncoder.*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.impl.ModifiedDataEncoder.<clinit>()) || " +
                    "execution(* com.seldevia.fc.client.content.impl.PullerInputStream.*(..)) || " +
                    "initialization(com.seldevia.fc.client.content.impl.PullerInputStream.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.content.impl.PullerInputStream.<clinit>()) || " +
                    "execution(* com.seldevia.fc.common.DfList.*(..)) || " +
                    "initialization(com.seldevia.fc.common.DfList.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.common.DfList.<clinit>()) || " +
                    "execution(* com.seldevia.fc.common.DfTime.*(..)) || " +
                    "initialization(com.seldevia.fc.common.DfTime.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.common.DfTime.<clinit>()) || " +
                    "execution(* com.seldevia.fc.common.DfId.*(..)) || " +
                    "initialization(com.seldevia.fc.common.DfId.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.common.DfId.<clinit>()) || " +

                    "execution(* com.seldevia.fc.client.impl.docbase.DocbaseSpec.*(..)) || " +
                    "initialization(com.seldevia.fc.client.impl.docbase.DocbaseSpec.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.impl.docbase.DocbaseSpec.<clinit>()) || " +

                    "execution(* com.seldevia.fc.common.DfPasswordEncoder.*(..)) || " +
                    "initialization(com.seldevia.fc.common.DfPasswordEncoder.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.common.DfPasswordEncoder.<clinit>()) || " +

                    "execution(* com.seldevia.fc.client.internal.bof.util.XMLUtils.*(..)) || " +
                    "initialization(com.seldevia.fc.client.internal.bof.util.XMLUtils.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.internal.bof.util.XMLUtils.<clinit>()) || " +
                    "execution(* com.seldevia.operations.common.DfBase64*.*(..)) || " +
                    "initialization(com.seldevia.operations.common.DfBase64*.new(..)) || " +
                    "staticinitialization(com.seldevia.operations.common.DfBase64*.<clinit>()) || " +
                    "execution(* com.seldevia.fc.client.search.impl.result..*.*(..)) || " +
                    "initialization(com.seldevia.fc.client.search.impl.result..*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.search.impl.result..*.<clinit>()) || " +

                    "execution(* com.seldevia..*.getInstance()) || " +
                    "execution(* com.seldevia..*.hashCode()) || " +
                    "execution(* com.seldevia..*.toString()) || " +
                    "execution(* com.seldevia..*.toTraceString()) || " +
                    "execution(* com.seldevia..*.getTraceInstanceId()) || " +
                    "execution(* com.seldevia..*.getTraceStringDetails()) || " +

                    "execution(* com.seldevia.fc.client.DfPersistentObject.getProxyHandler()) || " +
                    "execution(* com.seldevia.fc.client.DfPersistentObject.getObjectFactory()) || " +

                    "execution(* com.seldevia.fc.common.impl.MessageHelper.*(..)) || " +
                    "initialization(com.seldevia.fc.common.impl.MessageHelper.new(..)) || " +
                    "execution(* com.seldevia.fc.common.Df*Exception+.*(..)) || " +
                    "initialization(com.seldevia.fc.common.Df*Exception+.new(..)) || " +

                    "execution(* com.seldevia.fc.client.DfTypedObject+.getData(..)) || " +
                    "execution(* com.seldevia.fc.client.DfTypedObject+.getAttributeHandler(..)) || " +

                    "execution(* com.seldevia.fc.client.impl.session.SessionHandle+.referenceScopableSession(..)) || " +
                    "execution(* com.seldevia.fc.client.impl.session.SessionHandle+.referenceSession(..)) || " +
                    "execution(* com.seldevia.fc.client.impl.session.SessionHandle+.referenceExistingSession(..)) || " +
                    "execution(* com.seldevia.fc.client.impl.session.SessionHandle+.dereferenceSession(..)) || " +
                    "execution(* com.seldevia.fc.client.impl.session.Session+.incrementReferenceCount*(..)) || " +
                    "execution(* com.seldevia.fc.client.impl.session.Session+.decrementReferenceCount*(..)) || " +

                    "execution(* com.seldevia.fc.client.impl.collection.CollectionHandle+.getTargetCollection(..)) || " +
                    "execution(* com.seldevia.fc.client.impl.collection.CollectionHandle.DisposableData.*(..)) || " +
                    "initialization(com.seldevia.fc.client.impl.collection.CollectionHandle.DisposableData.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.impl.collection.CollectionHandle.DisposableData.<clinit>()) || " +

                    "execution(* com.seldevia.fc.client.security.DfPrivilegedExceptionActionInRole.*(..)) || " +
                    "initialization(com.seldevia.fc.client.security.DfPrivilegedExceptionActionInRole.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.security.DfPrivilegedExceptionActionInRole.<clinit>()) || " +
                    "execution(* com.seldevia.fc.client.security.DfPrivilegedActionInRole.*(..)) || " +
                    "initialization(com.seldevia.fc.client.security.DfPrivilegedActionInRole.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.security.DfPrivilegedActionInRole.<clinit>()) || " +

                    "execution(* com.seldevia.dmcl.impl.DmclApiNativeAdapter.encode(..)) || " +
                    "execution(* com.seldevia.dmcl.impl.DmclApiNativeAdapter.decode(..)) || " +
                    "execution(* com.seldevia.dmcl.impl.DmclApiNativeAdapter.*(byte[], ..)) || " +

                    "execution(* com.seldevia.fc.common.DfUtil.obfuscate(..)) || " +
                    "execution(* com.seldevia.fc.common.DfUtil.isEqual(..)) || " +
                    "execution(* com.seldevia.fc.client.impl.crypto..*.*(..)) || " +
                    "initialization(com.seldevia.fc.client.impl.crypto..*.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.impl.crypto..*.<clinit>()) || " +

                    "execution(* com.seldevia.fc.impl.util.RegistryPasswordUtils.*(..)) || " +
                    "initialization(com.seldevia.fc.impl.util.RegistryPasswordUtils.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.impl.util.RegistryPasswordUtils.<clinit>()) || " +
                    "execution(* com.seldevia.fc.common.DfPasswordEncoder.*(..)) || " +
                    "initialization(com.seldevia.fc.common.DfPasswordEncoder.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.common.DfPasswordEncoder.<clinit>()) || " +
                    "initialization(com.seldevia.fc.common.DfLoginInfo.new(..)) || " +

                    "execution(* DfShowVersion.*(..)) || " +
                    "initialization(DfShowVersion.new(..)) || " +
                    "staticinitialization(DfShowVersion.<clinit>()) || " +

                    "execution(* com.seldevia.fc.client.impl.VersionFinder.*(..)) || " +
                    "initialization(com.seldevia.fc.client.impl.VersionFinder.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.impl.VersionFinder.<clinit>()) || " +
                    "execution(* com.seldevia.fc.client.search.impl.rater.config.*.*(..)) || " +

                    "execution(* com.seldevia.fc.client.acs.impl.common.util.ConvertedTypeIterator.*(..)) || " +
                    "execution(* com.seldevia.fc.client.security.impl.policy.AugmentedPolicy.*(..)) || " +
                    "initialization(com.seldevia.fc.client.security.impl.policy.AugmentedPolicy.new(..)) || " +
                    "staticinitialization(com.seldevia.fc.client.security.impl.policy.AugmentedPolicy.<clinit>())" +
                    ")"
    )
    public void excludedFromInstr() {
    }

    /**
     * This is separate from excludedFromInstr: a combination that negates only excludedFromInstr
     * still matches rebuildClassIfNeeded. For example, genericMethod() && !excludedFromInstr()
     * still selects it, and adding && !excludedFromTrace() removes it.
     */
    @Pointcut("execution(* com.seldevia.fc.client.impl.objectmanager.PObjectFactoryWithAspects.rebuildClassIfNeeded(..))")
    public void excludedFromTrace() {
    }

    /**
     * The two tests it joins are private, so outside this aspect they can be reached only through
     * this pointcut; having no access modifier, it is visible only to aspects in this package.
     */
    @Pointcut("(hasVerbosityAnnotation() || hasMaskAnnotation())")
    void hasTracingAnnotation() {
    }

    @Pointcut("(" +
            "execution(* (@com.seldevia.fc.tracing.impl.annotation.TracingVerbosity com.seldevia..*).*(..)) || " +
            "execution(@com.seldevia.fc.tracing.impl.annotation.TracingVerbosity * com.seldevia..*.*(..))" +
            ")")
    private void hasVerbosityAnnotation() {
    }

    @Pointcut("(" +
            "execution(@com.seldevia.fc.tracing.impl.annotation.Mask * com.seldevia..*.*(..)) || " +
            "execution(* com.seldevia..*.*(.., (@com.seldevia.fc.tracing.impl.annotation.Mask java.lang.String), ..)) || " +
            "execution(@com.seldevia.fc.tracing.impl.annotation.MaskedParamMethod * com.seldevia..*.*(..))" +
            ")")
    private void hasMaskAnnotation() {
    }

    /**
     * Public entry to the private anyGenericMethod, so subclasses can use the full method set. It
     * also matches everything that excludedFromInstr lists, so a combination that must leave that
     * code alone has to add !excludedFromInstr() itself.
     */
    @Pointcut("anyGenericMethod()")
    public void genericMethod() {
    }

    /**
     * Every method execution in any class under com.seldevia, with no exclusions.
     */
    @Pointcut("execution(* com.seldevia..*.*(..))")
    private void anyGenericMethod() {
    }

    /**
     * Public handle on the private anySpecialCtor, so subclasses can refer to the DfClient and
     * RuntimeContext static initializers.
     */
    @Pointcut("anySpecialCtor()")
    public void specialCtor() {
    }

    /**
     * These are staticinitialization join points: each runs when its class is initialized, once
     * per loading of that class, not on object construction. Being private, this pointcut is
     * usable outside the aspect only through specialCtor and genericCtor.
     */
    @Pointcut("(" +
            "staticinitialization(com.seldevia.fc.client.DfClient.<clinit>()) || " +
            "staticinitialization(com.seldevia.fc.impl.RuntimeContext.<clinit>())" +
            ")")
    private void anySpecialCtor() {
    }

    /**
     * Logical AND of the object-initialization set with the negation of anySpecialCtor. Like
     * genericMethod, it does not subtract excludedFromInstr, which a combination must negate
     * itself.
     */
    @Pointcut("(anyGenericCtor() && !anySpecialCtor())")
    public void genericCtor() {
    }

    /**
     * Object initialisation of every class under com.seldevia. excludedFromInstr is not applied
     * here.
     */
    @Pointcut("initialization(com.seldevia..*.new(..))")
    private void anyGenericCtor() {
    }

    /**
     * A join point counts as an RPC method when it matches either the interface-based pattern or
     * one of the four implementation methods listed by name.
     */
    @Pointcut("(" +
            "rpcInterfaceMethod() || specialRpcImplMethod()" +
            ")")
    void rpcMethod() {
    }

    /**
     * An execution join point carries the signature of every supertype that declares the method,
     * so methods declared on IAbstractRpcClient also match the IDocbaseRpcClient pattern. The
     * first negation therefore drops every method that IAbstractRpcClient declares, even when
     * IDocbaseRpcClient declares it again. The three setters are removed as well, so setMethodMap,
     * setMessageManager and setUserIdentifyingObject never count as RPC methods.
     */
    @Pointcut("" +
            "(" +
            "execution(" +
            "* com.seldevia.fc.client.impl.connection.docbase.IDocbaseRpcClient.*(..)" +
            ") && (" +
            "!execution(" +
            "* com.seldevia.fc.client.impl.connection.IAbstractRpcClient.*(..)" +
            ") && !execution(" +
            "* com.seldevia.fc.client.impl.connection.docbase.IDocbaseRpcClient.setMethodMap(..)" +
            ") && !execution(" +
            "* com.seldevia.fc.client.impl.connection.docbase.IDocbaseRpcClient.setMessageManager(..)" +
            ") && !execution(" +
            "* com.seldevia.fc.client.impl.connection.docbase.IDocbaseRpcClient.setUserIdentifyingObject(..)" +
            ")" +
            ")" +
            ")" +
            "")
    void rpcInterfaceMethod() {
    }

    /**
     * These four NetwiseDocbaseRpcClient methods are matched by name, so they count as RPC methods
     * whether or not IDocbaseRpcClient declares them. Each pattern allows any parameter list, so
     * every overload of these names is included.
     */
    @Pointcut("" +
            "(" +
            "execution(" +
            "* com.seldevia.fc.client.impl.connection.docbase.netwise.NetwiseDocbaseRpcClient.getNextPiece(..)" +
            ") || " +
            "execution(" +
            "* com.seldevia.fc.client.impl.connection.docbase.netwise.NetwiseDocbaseRpcClient.handleGetBlockCallbacks(..)" +
            ") || " +
            "execution(" +
            "* com.seldevia.fc.client.impl.connection.docbase.netwise.NetwiseDocbaseRpcClient.closeCollection(..)" +
            ") || " +
            "execution(" +
            "* com.seldevia.fc.client.impl.connection.docbase.netwise.NetwiseDocbaseRpcClient.multiNext(..)" +
            ")" +
            ")" +
            "")
    void specialRpcImplMethod() {
    }
}
