/*
 * Class initialization builds one ClientImpl into s_instance, and the static accessors and all
 * DfClient instance methods forward to it, so DfClient objects carry no state. ClientImpl does the
 * work: it opens sessions through fresh non-pooling session managers, keeps a lock-protected
 * registry of shared sessions, caches one docbroker client and passes the other calls to shared
 * services. All methods except getInstance and the rethrow$ helpers trace themselves: when the
 * guard is on they build one JoinPoint from a static part made at class initialization, call
 * before and after advice, and rethrow failures unchanged. A DfClient instance call therefore
 * traces at least twice, nested.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.client.acs.IDfAcsClient;
import com.seldevia.fc.client.acs.impl.DfAcsClient;
import com.seldevia.fc.client.impl.ClientConfig;
import com.seldevia.fc.client.impl.IClientInternal;
import com.seldevia.fc.client.impl.VersionFinder;
import com.seldevia.fc.client.impl.crypto.TextCrypto;
import com.seldevia.fc.client.impl.bof.classmgmt.ModuleManager;
import com.seldevia.fc.client.impl.docbroker.DocbrokerClient;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.session.ISessionRegistry;
import com.seldevia.fc.client.impl.session.SessionManager;
import com.seldevia.fc.client.impl.session.SessionRegistry;
import com.seldevia.fc.client.search.IDfSearchService;
import com.seldevia.fc.client.search.impl.DfSearchService;
import com.seldevia.fc.client.search.impl.config.DfSearchMessages;
import com.seldevia.fc.client.transaction.IDfTransactionManager;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfPasswordEncoder;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.DfProperties;
import com.seldevia.fc.common.IDfLoginInfo;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.fc.impl.RuntimeContext;
import com.seldevia.fc.impl.util.CompareUtil;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;
import com.seldevia.operations.IDfOperationManager;

import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * This annotation marks DfClient as public API through the Visibility annotation type.
 *
 * Public entry point to the client. Static accessors and instance calls pass through to the shared
 * instance. When tracing is enabled, each call is traced on entry, on return and on failure.
 *
 * Each method delegates to the shared client instance and, while tracing is enabled,
 * reports entry, return value and thrown exception to the tracing aspect.
 */
@Visibility(visibility = VisibilityType.PUBLIC)
public class DfClient implements IDfClient, IClientInternal {
    /**
     * Assigned once, by the static initializer, to the ClientImpl it creates, and never reassigned
     * in this file. Every static accessor and every DfClient instance method reaches the shared
     * client through getInstance, so all DfClient objects act on this one ClientImpl. It is typed
     * IDfClient, which is why setACS and isACS must cast it to IClientInternal to reach the ACS
     * flag.
     */
    private static IDfClient s_instance;
    /**
     * These are static join-point parts for DfClient's traced members, built once in the static
     * initializer. The numbers in the names are only identifiers and do not follow the order in
     * which the methods appear.
     *
     * Each field holds one AspectJ static join point: the fixed kind, signature and source
     * location of a single join point. It is built once here so that advice does not rebuild it on
     * every call. The numeric suffix is the only link between a field and the descriptor assigned
     * to it.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0;
    /**
     * getLocalClientEx's static part. It describes the same kind of static method execution as
     * ajc$tjp_0 but with an empty exception list, because that accessor declares no throws clause.
     */
    private static final JoinPoint.StaticPart ajc$tjp_1;
    private static final JoinPoint.StaticPart ajc$tjp_2;
    private static final JoinPoint.StaticPart ajc$tjp_3;
    private static final JoinPoint.StaticPart ajc$tjp_4;
    /**
     * getSharedSession's static part. That is the one three-argument method in DfClient, so its
     * join point is always built from an Object array and not from a fixed-arity makeJP overload.
     */
    private static final JoinPoint.StaticPart ajc$tjp_5;
    private static final JoinPoint.StaticPart ajc$tjp_6;
    private static final JoinPoint.StaticPart ajc$tjp_7;
    private static final JoinPoint.StaticPart ajc$tjp_8;
    private static final JoinPoint.StaticPart ajc$tjp_9;
    private static final JoinPoint.StaticPart ajc$tjp_10;
    private static final JoinPoint.StaticPart ajc$tjp_11;
    private static final JoinPoint.StaticPart ajc$tjp_12;
    private static final JoinPoint.StaticPart ajc$tjp_13;
    private static final JoinPoint.StaticPart ajc$tjp_14;
    private static final JoinPoint.StaticPart ajc$tjp_15;
    private static final JoinPoint.StaticPart ajc$tjp_16;
    private static final JoinPoint.StaticPart ajc$tjp_17;
    private static final JoinPoint.StaticPart ajc$tjp_18;
    private static final JoinPoint.StaticPart ajc$tjp_19;
    private static final JoinPoint.StaticPart ajc$tjp_20;
    private static final JoinPoint.StaticPart ajc$tjp_21;
    private static final JoinPoint.StaticPart ajc$tjp_22;
    private static final JoinPoint.StaticPart ajc$tjp_23;
    private static final JoinPoint.StaticPart ajc$tjp_24;
    private static final JoinPoint.StaticPart ajc$tjp_25;
    private static final JoinPoint.StaticPart ajc$tjp_26;
    private static final JoinPoint.StaticPart ajc$tjp_27;
    private static final JoinPoint.StaticPart ajc$tjp_28;
    private static final JoinPoint.StaticPart ajc$tjp_29;
    private static final JoinPoint.StaticPart ajc$tjp_30;
    private static final JoinPoint.StaticPart ajc$tjp_31;
    private static final JoinPoint.StaticPart ajc$tjp_32;
    private static final JoinPoint.StaticPart ajc$tjp_33;
    private static final JoinPoint.StaticPart ajc$tjp_34;
    private static final JoinPoint.StaticPart ajc$tjp_35;
    private static final JoinPoint.StaticPart ajc$tjp_36;
    private static final JoinPoint.StaticPart ajc$tjp_37;
    private static final JoinPoint.StaticPart ajc$tjp_38;
    private static final JoinPoint.StaticPart ajc$tjp_39;
    private static final JoinPoint.StaticPart ajc$tjp_40;
    private static final JoinPoint.StaticPart ajc$tjp_41;
    private static final JoinPoint.StaticPart ajc$tjp_42;
    private static final JoinPoint.StaticPart ajc$tjp_43;
    private static final JoinPoint.StaticPart ajc$tjp_44;
    /**
     * The only static part in DfClient whose kind is initialization rather than method-execution.
     * The DfClient() constructor passes it to makeJP with the new object as both this and target.
     */
    private static final JoinPoint.StaticPart ajc$tjp_45;

    // Builds the tracing join points, then creates the singleton client under tracing.
    static {
        // The outer try lets the static initializer hand any Throwable to rethrow$. Class.forName
        // alone declares the checked ClassNotFoundException, which a static initializer may not
        // let escape as a checked exception.
        try {
            // The Factory ties every static part below to this class and to the named source file.
            // Class.forName takes the fully qualified name as a string, so moving or renaming the
            // class without updating this string makes class initialization fail with
            // ClassNotFoundException, which reaches callers wrapped in
            // ExceptionInInitializerError.
            Factory factory = new Factory("DfClient.java", Class.forName("com.seldevia.fc.client.DfClient"));
            // makeMethodSig takes its arguments in this order: modifiers as a hexadecimal string,
            // method name, declaring type, parameter types, parameter names, declared exceptions,
            // and return type. Each list argument ends every entry with a colon and is an empty
            // string when there are none. Here "9" is public (0x01) plus static (0x08), and
            // DfException is the single declared exception, which matches getLocalClient's
            // declaration.
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("9", "getLocalClient", "com.seldevia.fc.client.DfClient", "", "",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfClient"), 62);
            // Identical to the descriptor above except for the empty exception list, because
            // getLocalClientEx has no throws clause.
            ajc$tjp_1 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("9", "getLocalClientEx", "com.seldevia.fc.client.DfClient", "", "", "",
                    "com.seldevia.fc.client.IDfClient"), 74);
            // Assignments follow the text order of the suffixes (0, 1, 10, 11, up to 19, then 2,
            // 20, and so on), not numeric order. The order has no effect because each static part
            // stands alone. A new entry still needs an unused suffix and exactly one assignment,
            // since each field is a blank static final that the compiler requires to be definitely
            // assigned once.
            ajc$tjp_10 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getClientConfig", "com.seldevia.fc.client.DfClient", "", "",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfTypedObject"), 141);
            ajc$tjp_11 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getDocbaseMap", "com.seldevia.fc.client.DfClient", "", "",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfDocbaseMap"), 146);
            // Parameter types and parameter names pair up by position. Here the three String types
            // line up with protocol, hostName and portNumber, so the two lists hold the same
            // number of colon-terminated entries.
            ajc$tjp_12 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getDocbaseMapEx", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:java.lang.String:java.lang.String:", "protocol:hostName:portNumber:",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfDocbaseMap"), 151);
            ajc$tjp_13 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getDocbrokerMap", "com.seldevia.fc.client.DfClient", "", "",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfTypedObject"), 156);
            ajc$tjp_14 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getServerMap", "com.seldevia.fc.client.DfClient", "java.lang.String:",
                    "docbaseName:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfTypedObject"),
                    161);
            ajc$tjp_15 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getServerMapEx", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:java.lang.String:java.lang.String:java.lang.String:",
                    "docbaseName:protocol:hostName:portNumber:", "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.IDfTypedObject"), 167);
            ajc$tjp_16 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getDocbaseNameFromId", "com.seldevia.fc.client.DfClient",
                    "com.seldevia.fc.common.IDfId:", "objectId:", "com.seldevia.fc.common.DfException:",
                    "java.lang.String"), 172);
            // Primitive parameter types are written as their keyword, as "long:" here and
            // "boolean:" in setACS's descriptor. Object types use their fully qualified names.
            ajc$tjp_17 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getDocbaseNameFromDocbaseId", "com.seldevia.fc.client.DfClient",
                    "long:", "docbaseId:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 177);
            ajc$tjp_18 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getContext", "com.seldevia.fc.client.DfClient", "java.lang.String:",
                    "contextId:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.common.IDfProperties"),
                    182);
            ajc$tjp_19 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "removeContext", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:", "contextId:", "com.seldevia.fc.common.DfException:", "boolean"), 187);
            ajc$tjp_2 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("9", "getLocalClient32", "com.seldevia.fc.client.DfClient", "", "",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfClient"), 89);
            // newService, and newModule below, list DfServiceException as the declared exception,
            // where most other descriptors here list DfException.
            ajc$tjp_20 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "newService", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:com.seldevia.fc.client.IDfSessionManager:", "name:sessionMgr:",
                    "com.seldevia.fc.client.DfServiceException:", "com.seldevia.fc.client.IDfService"), 192);
            ajc$tjp_21 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "newModule", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:java.lang.String:com.seldevia.fc.client.IDfSessionManager:",
                    "hostingDocbase:moduleName:sessionMgr:", "com.seldevia.fc.client.DfServiceException:",
                    "com.seldevia.fc.client.IDfModule"), 198);
            ajc$tjp_22 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "newSessionManager", "com.seldevia.fc.client.DfClient", "", "", "",
                    "com.seldevia.fc.client.IDfSessionManager"), 203);
            ajc$tjp_23 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "setPrincipalSupport", "com.seldevia.fc.client.DfClient",
                    "com.seldevia.fc.client.IDfPrincipalSupport:", "support:", "", "void"), 208);
            ajc$tjp_24 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getDbor", "com.seldevia.fc.client.DfClient", "", "", "",
                    "com.seldevia.fc.client.IDfDbor"), 213);
            ajc$tjp_25 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "encryptPassword", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:", "password:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 218);
            ajc$tjp_26 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "initCrypto", "com.seldevia.fc.client.DfClient", "java.lang.String:",
                    "keyFile:", "com.seldevia.fc.common.DfException:", "void"), 223);
            ajc$tjp_27 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "initCryptoEx", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:java.lang.String:", "keyFile:passphrase:",
                    "com.seldevia.fc.common.DfException:", "void"), 228);
            ajc$tjp_28 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getApplicationTokenDiagnostics", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:", "applicationToken:", "com.seldevia.fc.common.DfException:",
                    "java.lang.String"), 233);
            ajc$tjp_29 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getLoginTicketDiagnostics", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:", "loginTicket:", "com.seldevia.fc.common.DfException:", "java.lang.String"),
                    238);
            // Worked example of the modifier string: read as hexadecimal, 0x29 is 0x20
            // synchronized plus 0x08 static plus 0x01 public. That matches getDFCVersion's
            // declaration as public static synchronized.
            ajc$tjp_3 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("29", "getDFCVersion", "com.seldevia.fc.client.DfClient", "", "", "",
                    "java.lang.String"), 97);
            ajc$tjp_30 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "encryptText", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:java.lang.String:", "s1:s2:", "com.seldevia.fc.common.DfException:",
                    "java.lang.String"), 243);
            ajc$tjp_31 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "decryptText", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:java.lang.String:", "s1:s2:", "com.seldevia.fc.common.DfException:",
                    "java.lang.String"), 248);
            ajc$tjp_32 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "authenticate", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:com.seldevia.fc.common.IDfLoginInfo:", "docbaseName:loginInfo:",
                    "com.seldevia.fc.common.DfException:", "void"), 253);
            ajc$tjp_33 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getModuleRegistry", "com.seldevia.fc.client.DfClient", "", "",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfGlobalModuleRegistry"), 258);
            ajc$tjp_34 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "newSearchService", "com.seldevia.fc.client.DfClient",
                    "com.seldevia.fc.client.IDfSessionManager:", "sessionManager:", "",
                    "com.seldevia.fc.client.search.IDfSearchService"), 263);
            ajc$tjp_35 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "newSearchService", "com.seldevia.fc.client.DfClient",
                    "com.seldevia.fc.client.IDfSessionManager:java.lang.String:",
                    "sessionManager:defaultMetadataDocbase:", "", "com.seldevia.fc.client.search.IDfSearchService"),
                    268);
            ajc$tjp_36 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "newRetentionService", "com.seldevia.fc.client.DfClient", "", "", "",
                    "com.seldevia.fc.client.IDfRetentionService"), 273);
            ajc$tjp_37 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getNetworkLocation", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:java.lang.String:", "locationId:locale:", "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.IDfNetworkLocationEntry"), 278);
            ajc$tjp_38 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getClientNetworkLocations", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:java.lang.String:", "clientIPAddress:locale:",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfEnumeration"), 283);
            ajc$tjp_39 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getAllNetworkLocations", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:", "locale:", "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.IDfEnumeration"), 288);
            ajc$tjp_4 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "newSession", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:com.seldevia.fc.common.IDfLoginInfo:", "docbaseName:loginInfo:",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfSession"), 111);
            ajc$tjp_40 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "addUnavailableAcsServer", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:", "urlString:", "com.seldevia.fc.common.DfException:", "void"), 293);
            ajc$tjp_41 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getTransactionManager", "com.seldevia.fc.client.DfClient", "", "", "",
                    "com.seldevia.fc.client.transaction.IDfTransactionManager"), 298);
            ajc$tjp_42 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "newOperationManager", "com.seldevia.fc.client.DfClient", "", "",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.operations.IDfOperationManager"), 304);
            ajc$tjp_43 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "setACS", "com.seldevia.fc.client.DfClient", "boolean:", "isACS:", "",
                    "void"), 309);
            ajc$tjp_44 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "isACS", "com.seldevia.fc.client.DfClient", "", "", "", "boolean"),
                    314);
            // makeConstructorSig takes no method name and no return type: only modifiers,
            // declaring type, parameter types, names and exceptions. All three lists are empty for
            // the no-argument public constructor DfClient().
            ajc$tjp_45 = factory.makeSJP("initialization",
                    factory.makeConstructorSig("1", "com.seldevia.fc.client.DfClient", "", "", ""), 107);
            ajc$tjp_5 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getSharedSession", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:com.seldevia.fc.common.IDfLoginInfo:java.lang.String:",
                    "docbaseName:loginInfo:key:", "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.IDfSession"), 116);
            ajc$tjp_6 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "adoptDMCLSession", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:", "dmclSessionId:", "com.seldevia.fc.common.DfException:",
                    "com.seldevia.fc.client.IDfSession"), 121);
            ajc$tjp_7 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "unadoptDMCLSession", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:", "dmclSessionId:", "com.seldevia.fc.common.DfException:", "void"), 126);
            ajc$tjp_8 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "enumSharedSessions", "com.seldevia.fc.client.DfClient",
                    "java.lang.String:", "key:", "com.seldevia.fc.common.DfException:", "java.util.Enumeration"), 131);
            ajc$tjp_9 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "findSession", "com.seldevia.fc.client.DfClient", "java.lang.String:",
                    "sessionId:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfSession"), 136);
            // This inner block creates the shared client between a parameterless before hook and a
            // parameterless after hook. Unlike the method hooks further down, none of these calls
            // checks the tracing guard, so they always run during class initialization.
            try {
                // s_instance is still null here. Code that runs on this thread before the next
                // assignment finishes and calls getInstance gets null, because the JVM lets the
                // initializing thread use a class whose initialization is still in progress.
                TracingAspect.aspectOf().ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$16$afa5902e();
                // The single ClientImpl for this class. Creating it first runs ClientImpl's own
                // static initializer, which builds its static parts, and then its constructor,
                // which creates the shared-session registry.
                s_instance = new ClientImpl();
                // The returned context is discarded, so only the call's effect of obtaining the
                // context matters here. getTransactionManager later calls
                // RuntimeContext.getInstance() again to reach the transaction manager.
                RuntimeContext.getInstance();
                TracingAspect.aspectOf()
                        .ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$17$afa5902e();
            } catch (Throwable e) {
                // An ExceptionInInitializerError means some class initialized during this block
                // has already failed and been wrapped by the JVM. It is rethrown as it is,
                // skipping the after-throwing hook, so no second layer of wrapping is added.
                if (e instanceof ExceptionInInitializerError) {
                    throw (ExceptionInInitializerError) e;
                }
                // Any other failure, from ClientImpl's constructor or from RuntimeContext, is
                // reported to the parameterless after-throwing hook. It is then rethrown to the
                // outer catch, which passes it on through rethrow$.
                TracingAspect.aspectOf()
                        .ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$18$afa5902e(e);
                throw e;
            }
        } catch (Throwable undeclared$) {
            // rethrow$ never returns normally. Writing the call as a throw statement tells the
            // compiler that this catch ends abruptly, which the blank static finals above need in
            // order to count as definitely assigned. The JVM then wraps any throwable that is not
            // an Error in ExceptionInInitializerError, and later uses of DfClient fail with
            // NoClassDefFoundError.
            throw rethrow$(undeclared$);
        }
    }

   /**
    * Not traced, and it takes the DfClient class lock. getDFCVersion holds that same monitor for
    * its whole body, so callers here wait while a version lookup runs. Once class initialization
    * has completed, the value returned here never changes.
    */
   public static synchronized IDfClient getInstance() {
      return s_instance;
   }

   /**
    * Static accessor for the shared client, traced as a static method execution, so the join point
    * carries no this or target. getLocalClient, getLocalClientEx and getLocalClient32 all return
    * the same object from getInstance. They differ only in their throws clause and in the static
    * part that names them in traces.
    */
   public static IDfClient getLocalClient() throws DfException {
      JoinPoint joinPoint = null;
      try {
         // The tracing guard. When it is false, no JoinPoint is built and no advice runs, so an
         // untraced call costs only the guard checks and the delegate call.
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            // The JoinPoint is built lazily and at most once per call. Whichever hook runs first
            // creates it and any later hook reuses it, so before and after advice see the same
            // object. The guard is read again before each hook, so if its value changes mid-call,
            // an after hook can run without a before hook and build the join point itself.
            if(joinPoint == null) {
               // The casts pick the makeJP overload that takes this and target. For a static
               // method both are null.
               joinPoint = Factory.makeJP(ajc$tjp_0, (Object)null, (Object)null);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         IDfClient client = getInstance();
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_0, (Object)null, (Object)null);
            }

            // The result is handed to the after-returning hook before it is returned, so the trace
            // records the very client the caller receives.
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(client, joinPoint);
         }

         return client;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_0, (Object)null, (Object)null);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         // Java's precise rethrow lets a Throwable variable be rethrown here, because the try
         // block can only throw unchecked exceptions or the declared DfException. Adding a call
         // that throws another checked exception inside the try would stop this line from
         // compiling unless the throws clause is widened to match.
         throw failure;
      }
   }

   /**
    * Same body as getLocalClient but with no throws clause. With precise rethrow, only unchecked
    * exceptions and errors can leave this method.
    */
   public static IDfClient getLocalClientEx() {
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_1, (Object)null, (Object)null);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         IDfClient client = getInstance();
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_1, (Object)null, (Object)null);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(client, joinPoint);
         }

         return client;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_1, (Object)null, (Object)null);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   /**
    * A third entry point to the same getInstance lookup, traced under its own static part,
    * ajc$tjp_2.
    */
   public static IDfClient getLocalClient32() throws DfException {
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_2, (Object)null, (Object)null);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         IDfClient client = getInstance();
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_2, (Object)null, (Object)null);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(client, joinPoint);
         }

         return client;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_2, (Object)null, (Object)null);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   /**
    * Static and synchronized on the DfClient class. Version lookups are serialized with each other
    * and with getInstance, and the lock is held through both tracing hooks as well as through
    * VersionFinder.getDFCVersion.
    */
   public static synchronized String getDFCVersion() {
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_3, (Object)null, (Object)null);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         // The version string comes entirely from VersionFinder. This method adds only locking and
         // tracing.
         String dfcVersion = VersionFinder.getDFCVersion();
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_3, (Object)null, (Object)null);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(dfcVersion, joinPoint);
         }

         return dfcVersion;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_3, (Object)null, (Object)null);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   /**
    * Creates a stateless handle. The body does nothing beyond tracing, because every instance
    * method forwards to getInstance() rather than using this object's fields, and DfClient
    * declares no instance fields.
    */
   public DfClient() {
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_45, this, this);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_45, this, this);
            }

            // Construction reports through the after-returning hook that takes only the join
            // point, since there is no value to pass. Methods use the variant that also receives
            // the result.
            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinPoint);
         }

      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_45, this, this);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   /**
    * Forwards to the shared client, whose newSession opens the session through a session manager
    * of its own. DfClient keeps no reference to the returned IDfSession. With tracing on, one call
    * produces nested entries: DfClient.newSession, then ClientImpl.newSession, then
    * newSessionManagerWithoutPooling inside it.
    */
   public IDfSession newSession(String docbaseName, IDfLoginInfo loginInfo) throws DfException {
      // These copies only feed the join point. The parameters are never reassigned, so the copies
      // hold the same values the delegate call uses.
      String docbaseArg = docbaseName;
      IDfLoginInfo loginInfoArg = loginInfo;
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_4, this, this, docbaseArg, loginInfoArg);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         // The shared client is fetched through getInstance on every call rather than cached, so
         // this instance method briefly takes the DfClient class lock before doing any work.
         IDfSession session = getInstance().newSession(docbaseName, loginInfo);
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_4, this, this, docbaseArg, loginInfoArg);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, joinPoint);
         }

         return session;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               joinPoint = Factory.makeJP(ajc$tjp_4, this, this, docbaseArg, loginInfoArg);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

   /**
    * Forwards the arguments unchanged, including a login that may be in encoded form. Decoding,
    * the registry lookup and any new session all happen in ClientImpl.getSharedSession under that
    * object's lock, so concurrent calls through any number of DfClient handles are serialized
    * there.
    */
   public IDfSession getSharedSession(String docbaseName, IDfLoginInfo loginInfo, String key) throws DfException {
      String docbaseArg = docbaseName;
      IDfLoginInfo loginInfoArg = loginInfo;
      String keyArg = key;
      JoinPoint joinPoint = null;
      try {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               JoinPoint.StaticPart staticPart = ajc$tjp_5;
               // makeJP has fixed overloads for up to two arguments. With three, the arguments go
               // into an Object array in declaration order (docbaseName, loginInfo, key), matching
               // the parameter names listed in ajc$tjp_5.
               Object[] args = new Object[]{docbaseArg, loginInfoArg, keyArg};
               joinPoint = Factory.makeJP(staticPart, this, this, args);
            }

            aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
         }

         IDfSession session = getInstance().getSharedSession(docbaseName, loginInfo, key);
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               JoinPoint.StaticPart staticPart = ajc$tjp_5;
               Object[] args = new Object[]{docbaseArg, loginInfoArg, keyArg};
               joinPoint = Factory.makeJP(staticPart, this, this, args);
            }

            aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, joinPoint);
         }

         return session;
      } catch (Throwable failure) {
         if(BaseTracingAspect.ajc$if_0()) {
            TracingAspect aspect = TracingAspect.aspectOf();
            if(joinPoint == null) {
               JoinPoint.StaticPart staticPart = ajc$tjp_5;
               Object[] args = new Object[]{docbaseArg, loginInfoArg, keyArg};
               joinPoint = Factory.makeJP(staticPart, this, this, args);
            }

            aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
         }

         throw failure;
      }
   }

    /**
     * Forwards to ClientImpl, which looks the id up through findSession and throws a DfException
     * when nothing matches. That exception passes through this method's after-throwing hook and is
     * rethrown unchanged, so it is traced at both layers.
     */
    public IDfSession adoptDMCLSession(String dmclSessionId) throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_6, this, this, dmclSessionId);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            // The session returned is the one findSession located. This layer neither registers
            // nor wraps it.
            IDfSession session = getInstance().adoptDMCLSession(dmclSessionId);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_6, this, this, dmclSessionId);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, jp);
            }
            return session;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_6, this, this, dmclSessionId);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Forwards to ClientImpl, whose unadoptDMCLSession changes no state. The call can therefore be
     * observed only through its trace entries.
     */
    public void unadoptDMCLSession(String dmclSessionId) throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_7, this, this, dmclSessionId);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            getInstance().unadoptDMCLSession(dmclSessionId);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_7, this, this, dmclSessionId);
                }
                // A void method reports null as its result to the after-returning hook.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, jp);
            }
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_7, this, this, dmclSessionId);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Returns ClientImpl's enumeration of weak handles to the shared sessions whose user key
     * matches key. ClientImpl builds that enumeration afresh on each call, so it reflects the
     * registry at the moment of the call.
     */
    public Enumeration enumSharedSessions(String key) throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_8, this, this, key);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            Enumeration sessions = getInstance().enumSharedSessions(key);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_8, this, this, key);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(sessions, jp);
            }
            return sessions;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_8, this, this, key);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Forwards to ClientImpl, which returns DfPasswordEncoder.encode(password). With tracing on,
     * the password is one of the join point's arguments and the encoded string is the reported
     * result, so both reach the tracing advice.
     */
    public String encryptPassword(String password) throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_25, this, this, password);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            String result = getInstance().encryptPassword(password);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_25, this, this, password);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, jp);
            }
            return result;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_25, this, this, password);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Passes the key file path to ClientImpl.initCrypto, which hands it to TextCrypto.init.
     * DfClient stores nothing about the key.
     */
    public void initCrypto(String keyFile) throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_26, this, this, keyFile);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            getInstance().initCrypto(keyFile);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_26, this, this, keyFile);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, jp);
            }
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_26, this, this, keyFile);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * s1 and s2 reach TextCrypto.encrypt in the same order through ClientImpl. Swapping them at
     * either layer would change which string is treated as the text and which as the passphrase.
     */
    public String encryptText(String s1, String s2) throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_30, this, this, s1, s2);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            String result = getInstance().encryptText(s1, s2);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_30, this, this, s1, s2);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, jp);
            }
            return result;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_30, this, this, s1, s2);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * The reverse path of encryptText: ClientImpl passes s1 and s2, in the same order, to
     * TextCrypto.decrypt.
     */
    public String decryptText(String s1, String s2) throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_31, this, this, s1, s2);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            String result = getInstance().decryptText(s1, s2);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_31, this, this, s1, s2);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, jp);
            }
            return result;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_31, this, this, s1, s2);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Unlike adoptDMCLSession, a missing session is not turned into an exception. ClientImpl's
     * lookup result, possibly null, is passed to the after-returning hook and then returned.
     */
    public IDfSession findSession(String sessionId) throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_9, this, this, sessionId);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfSession session = getInstance().findSession(sessionId);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_9, this, this, sessionId);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, jp);
            }
            return session;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_9, this, this, sessionId);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * The configuration comes from ClientConfig.newClientConfig in ClientImpl. Neither layer keeps
     * a copy, so each call asks again.
     */
    public IDfTypedObject getClientConfig() throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_10, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfTypedObject clientConfig = getInstance().getClientConfig();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_10, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(clientConfig, jp);
            }
            return clientConfig;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_10, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Goes through ClientImpl's cached docbroker client. Whichever runs first of getDocbaseMap and
     * getDocbrokerMap is the call that fetches DocbrokerClient.getInstance() and stores it.
     */
    public IDfDocbaseMap getDocbaseMap() throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_11, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfDocbaseMap docbaseMap = getInstance().getDocbaseMap();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_11, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(docbaseMap, jp);
            }
            return docbaseMap;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_11, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Same cached docbroker client as getDocbaseMap, asked for its docbroker map instead.
     */
    public IDfTypedObject getDocbrokerMap() throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_13, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfTypedObject docbrokerMap = getInstance().getDocbrokerMap();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_13, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(docbrokerMap, jp);
            }
            return docbrokerMap;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_13, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Each call returns a new SessionManager built by ClientImpl. Its pooling setting is read from
     * DfPreferences at that moment, not cached, so a preference change affects only managers
     * created afterwards.
     */
    public IDfSessionManager newSessionManager() {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_22, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfSessionManager sessionManager = getInstance().newSessionManager();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_22, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(sessionManager, jp);
            }
            return sessionManager;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_22, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Forwards to ClientImpl.authenticate. A normal return means the login worked, and a failed
     * login surfaces as the DfException thrown while opening the session. With tracing on, the
     * entries nest as DfClient.authenticate, ClientImpl.authenticate, ClientImpl.newSession and
     * newSessionManagerWithoutPooling, and each is closed by its own after hook in reverse order.
     */
    @Override
    public void authenticate(
            String docbaseName,
            IDfLoginInfo loginInfo) throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_32, this, this, docbaseName, loginInfo);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            getInstance().authenticate(docbaseName, loginInfo);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_32, this, this, docbaseName, loginInfo);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, jp);
            }
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_32, this, this, docbaseName, loginInfo);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Gets the module registry for the client.
     */
    @Override
    public IDfGlobalModuleRegistry getModuleRegistry() throws DfException {
        // The registry comes from ModuleManager.getInstance().getGlobalModuleRegistry() inside
        // ClientImpl. Nothing at either layer caches it.
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_33, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfGlobalModuleRegistry moduleRegistry = getInstance().getModuleRegistry();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_33, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(moduleRegistry, jp);
            }
            return moduleRegistry;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_33, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Returns an instance of the IDfSearchService, using session manager for querying.
     */
    @Override
    public IDfSearchService newSearchService(IDfSessionManager sessionManager) {
        // The one-argument form reaches ClientImpl's two-argument form with a null default
        // metadata docbase. A null sessionManager is rejected there with IllegalArgumentException,
        // which is traced by each layer on its way out.
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_34, this, this, sessionManager);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfSearchService searchService = getInstance().newSearchService(sessionManager);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_34, this, this, sessionManager);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(searchService, jp);
            }
            return searchService;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_34, this, this, sessionManager);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Returns an instance of the IDfSearchService, using session manager for querying
     * and the given docbase as default metadata docbase.
     */
    @Override
    public IDfSearchService newSearchService(
            IDfSessionManager sessionManager, String defaultMetadataDocbase) {
        // Both arguments are forwarded unchanged. Only sessionManager is checked for null, in
        // ClientImpl; defaultMetadataDocbase may be null, as the one-argument overload itself
        // passes null.
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_35, this, this, sessionManager, defaultMetadataDocbase);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfSearchService searchService = getInstance().newSearchService(sessionManager, defaultMetadataDocbase);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_35, this, this, sessionManager, defaultMetadataDocbase);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(searchService, jp);
            }
            return searchService;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_35, this, this, sessionManager, defaultMetadataDocbase);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * ClientImpl answers with a newly constructed DfRetentionService on every call, so separate
     * calls never receive the same service object.
     */
    @Override
    public IDfRetentionService newRetentionService() {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_36, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfRetentionService retentionService = getInstance().newRetentionService();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_36, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retentionService, jp);
            }
            return retentionService;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_36, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * ACS path: ClientImpl fetches DfAcsClient.getInstance() through its private getAcsClient on
     * every call and asks it for the entry. The flag stored by setACS plays no part in this
     * routing.
     */
    @Override
    public IDfNetworkLocationEntry getNetworkLocation(String locationId, String locale)
            throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_37, this, this, locationId, locale);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfNetworkLocationEntry networkLocation = getInstance().getNetworkLocation(locationId, locale);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_37, this, this, locationId, locale);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(networkLocation, jp);
            }
            return networkLocation;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_37, this, this, locationId, locale);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Same ACS path as getNetworkLocation. The client IP address and the locale are passed through
     * unchanged, in that order.
     */
    @Override
    public IDfEnumeration getClientNetworkLocations(String clientIPAddress, String locale)
            throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_38, this, this, clientIPAddress, locale);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfEnumeration clientNetworkLocations = getInstance().getClientNetworkLocations(clientIPAddress, locale);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_38, this, this, clientIPAddress, locale);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(clientNetworkLocations, jp);
            }
            return clientNetworkLocations;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_38, this, this, clientIPAddress, locale);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Same ACS path, taking only a locale. The enumeration comes directly from the ACS client.
     */
    @Override
    public IDfEnumeration getAllNetworkLocations(String locale) throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_39, this, this, locale);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfEnumeration allNetworkLocations = getInstance().getAllNetworkLocations(locale);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_39, this, this, locale);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(allNetworkLocations, jp);
            }
            return allNetworkLocations;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_39, this, this, locale);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Reports the URL to the shared ACS client through ClientImpl. Neither DfClient nor ClientImpl
     * keeps its own list of unavailable servers.
     */
    @Override
    public void addUnavailableAcsServer(String urlString) throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_40, this, this, urlString);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            getInstance().addUnavailableAcsServer(urlString);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_40, this, this, urlString);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, jp);
            }
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_40, this, this, urlString);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * The transaction manager comes from RuntimeContext.getInstance(), reached through ClientImpl.
     * That is the same context DfClient's static initializer obtained during class initialization.
     */
    @Override
    public IDfTransactionManager getTransactionManager() {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_41, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfTransactionManager transactionManager = getInstance().getTransactionManager();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_41, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(transactionManager, jp);
            }
            return transactionManager;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_41, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * ClientImpl asks ModuleManager for a module named by the IDfOperationManager interface's
     * class name and casts the result. A DfException from the lookup passes through both layers'
     * after-throwing hooks before it reaches the caller.
     */
    @Override
    public IDfOperationManager newOperationManager() throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_42, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            IDfOperationManager operationManager = getInstance().newOperationManager();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_42, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(operationManager, jp);
            }
            return operationManager;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_42, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * The shared instance is held as IDfClient, so the call below casts it to IClientInternal to
     * reach setACS. ClientImpl implements both interfaces, so the cast succeeds for the instance
     * created during class initialization. The flag lives in ClientImpl and is shared by every
     * DfClient handle.
     */
    @Override
    public void setACS(boolean isACS) {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    // Join point arguments are Objects, so the boolean is boxed with
                    // Conversions.booleanObject.
                    jp = Factory.makeJP(ajc$tjp_43, this, this, Conversions.booleanObject(isACS));
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            ((IClientInternal) getInstance()).setACS(isACS);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_43, this, this, Conversions.booleanObject(isACS));
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, jp);
            }
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_43, this, this, Conversions.booleanObject(isACS));
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    /**
     * Reads ClientImpl's flag through the same IClientInternal cast as setACS, so every DfClient
     * handle reports the same value.
     */
    @Override
    public boolean isACS() {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_44, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            boolean acs = ((IClientInternal) getInstance()).isACS();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                // The primitive result is boxed only inside the guard, so the untraced path
                // allocates nothing for it. The boolean itself is what gets returned, not the
                // boxed copy.
                Object result = Conversions.booleanObject(acs);
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_44, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, jp);
            }
            return acs;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_44, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            throw e;
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so at run time the original
        // throwable is thrown unchanged. At the call site the compiler infers T as
        // RuntimeException, which lets the static initializer throw checked exceptions such as
        // ClassNotFoundException without declaring them. The RuntimeException return type exists
        // only so callers can write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * This is the client implementation stored in s_instance. It is private, so outside code
     * reaches it only through the interfaces.
     *
     * ClientImpl implements the same two interfaces as DfClient, so either class can be used where
     * an IDfClient or IClientInternal is expected.
     *
     * Holds the shared-session registry and forwards the other calls to process-wide services or
     * to getAcsClient(). Every public method follows the same tracing pattern: a before hook, then
     * the work, then either an after-returning hook with the result or an after-throwing hook with
     * the exception, which is then rethrown.
     *
     * Client that sends ACS work to the shared ACS client and keeps only the ACS flag itself.
     */
    private static final class ClientImpl implements IDfClient, IClientInternal {
        private IDfDbor m_dbor;
        private Map<String, DfProperties> m_knownContexts;
        /**
         * Created once in the constructor and never replaced. getSharedSession adds entries under
         * this object's lock, and enumSharedSessions reads them. Keys are SharingKey objects built
         * from a docbase name, a decoded login and a user key; values are the sessions opened by
         * newSession, stored as ISession.
         */
        private ISessionRegistry m_sharedSessions;
        /**
         * Null until the first getDocbrokerClient call, which fills it from
         * DocbrokerClient.getInstance() under this object's lock. From then on, getDocbaseMap and
         * getDocbrokerMap reuse the stored object.
         */
        private IDfDocbrokerClient m_docbrokerClient;
        /**
         * This is a primitive boolean, so it starts as false until something sets it.
         *
         * False until setACS is called. Read and written without locking.
         */
        private boolean m_isACS;
        /**
         * These ajc$tjp_ fields belong to ClientImpl and are separate from the outer class's
         * fields of the same names. An index here does not refer to the same method as the outer
         * field with that index.
         *
         * These fields are separate from the same-named fields in DfClient. Inside ClientImpl an
         * unqualified ajc$tjp_n resolves to the field declared here first, so each index must keep
         * matching the method named in its descriptor.
         */
        private static final JoinPoint.StaticPart ajc$tjp_0;
        /**
         * Here ajc$tjp_1 describes ClientImpl.newSession, while DfClient's field with the same
         * name describes getLocalClientEx. A static part copied from one class to the other would
         * trace under the wrong method.
         */
        private static final JoinPoint.StaticPart ajc$tjp_1;
        private static final JoinPoint.StaticPart ajc$tjp_2;
        private static final JoinPoint.StaticPart ajc$tjp_3;
        private static final JoinPoint.StaticPart ajc$tjp_4;
        private static final JoinPoint.StaticPart ajc$tjp_5;
        private static final JoinPoint.StaticPart ajc$tjp_6;
        private static final JoinPoint.StaticPart ajc$tjp_7;
        private static final JoinPoint.StaticPart ajc$tjp_8;
        private static final JoinPoint.StaticPart ajc$tjp_9;
        private static final JoinPoint.StaticPart ajc$tjp_10;
        private static final JoinPoint.StaticPart ajc$tjp_11;
        private static final JoinPoint.StaticPart ajc$tjp_12;
        private static final JoinPoint.StaticPart ajc$tjp_13;
        private static final JoinPoint.StaticPart ajc$tjp_14;
        private static final JoinPoint.StaticPart ajc$tjp_15;
        private static final JoinPoint.StaticPart ajc$tjp_16;
        private static final JoinPoint.StaticPart ajc$tjp_17;
        private static final JoinPoint.StaticPart ajc$tjp_18;
        private static final JoinPoint.StaticPart ajc$tjp_19;
        private static final JoinPoint.StaticPart ajc$tjp_20;
        private static final JoinPoint.StaticPart ajc$tjp_21;
        private static final JoinPoint.StaticPart ajc$tjp_22;
        private static final JoinPoint.StaticPart ajc$tjp_23;
        private static final JoinPoint.StaticPart ajc$tjp_24;
        private static final JoinPoint.StaticPart ajc$tjp_25;
        private static final JoinPoint.StaticPart ajc$tjp_26;
        /**
         * Join point for getSharedSession.
         */
        private static final JoinPoint.StaticPart ajc$tjp_27;
        /**
         * Join point for enumSharedSessions.
         */
        private static final JoinPoint.StaticPart ajc$tjp_28;
        /**
         * Join point for adoptDMCLSession.
         */
        private static final JoinPoint.StaticPart ajc$tjp_29;
        /**
         * Join point for unadoptDMCLSession.
         */
        private static final JoinPoint.StaticPart ajc$tjp_30;
        /**
         * Join point for getModuleRegistry.
         */
        private static final JoinPoint.StaticPart ajc$tjp_31;
        /**
         * Join point for newSearchService(IDfSessionManager).
         */
        private static final JoinPoint.StaticPart ajc$tjp_32;
        /**
         * Join point for newSearchService(IDfSessionManager, String).
         */
        private static final JoinPoint.StaticPart ajc$tjp_33;
        /**
         * Join point for newRetentionService.
         */
        private static final JoinPoint.StaticPart ajc$tjp_34;
        /**
         * Join point for getTransactionManager.
         */
        private static final JoinPoint.StaticPart ajc$tjp_35;
        /**
         * Join point for getNetworkLocation.
         */
        private static final JoinPoint.StaticPart ajc$tjp_36;
        /**
         * Join point for getClientNetworkLocations.
         */
        private static final JoinPoint.StaticPart ajc$tjp_37;
        private static final JoinPoint.StaticPart ajc$tjp_38;
        private static final JoinPoint.StaticPart ajc$tjp_39;
        private static final JoinPoint.StaticPart ajc$tjp_40;
        private static final JoinPoint.StaticPart ajc$tjp_41;
        private static final JoinPoint.StaticPart ajc$tjp_42;
        private static final JoinPoint.StaticPart ajc$tjp_43;
        private static final JoinPoint.StaticPart ajc$tjp_44;

        // AspectJ join point descriptors for the woven methods of ClientImpl
        static {
            // Same scheme as DfClient's static initializer, but without tracing hooks around it.
            // Any failure, including ClassNotFoundException from Class.forName, goes through
            // ClientImpl's own rethrow$.
            try {
                // The binary name of a nested class joins the outer and inner names with a dollar
                // sign, so this string has to read DfClient$ClientImpl. Written with a dot,
                // Class.forName would fail and ClientImpl could not be initialized.
                Factory localFactory = new Factory("DfClient.java", Class.forName("com.seldevia.fc.client.DfClient$ClientImpl"));

                // These are assigned in numeric order from 0 to 44, and every descriptor names
                // DfClient$ClientImpl as its declaring type. That keeps ClientImpl's trace entries
                // distinct from DfClient's entries for methods with the same name.
                ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newSessionManager", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.IDfSessionManager"), 334);

                ajc$tjp_1 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newSession", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:com.seldevia.fc.common.IDfLoginInfo:", "docbaseName:loginInfo:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfSession"), 339);

                // "2" marks newSessionManagerWithoutPooling as private. Private helpers get static
                // parts and tracing exactly like public methods, so they also appear as nested
                // trace entries.
                ajc$tjp_2 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("2", "newSessionManagerWithoutPooling", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.IDfSessionManager"), 346);

                ajc$tjp_3 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "findSession", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "sessionId:", "", "com.seldevia.fc.client.IDfSession"), 353);

                ajc$tjp_4 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "authenticate", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:com.seldevia.fc.common.IDfLoginInfo:", "docbaseName:loginInfo:", "com.seldevia.fc.common.DfException:", "void"), 364);

                ajc$tjp_5 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "setPrincipalSupport", "com.seldevia.fc.client.DfClient$ClientImpl", "com.seldevia.fc.client.IDfPrincipalSupport:", "principalSupport:", "", "void"), 371);

                ajc$tjp_6 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getClientConfig", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.IDfTypedObject"), 376);

                ajc$tjp_7 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getDocbrokerMap", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfTypedObject"), 381);

                // "22" is private (0x02) plus synchronized (0x20), which matches
                // getDocbrokerClient's declaration.
                ajc$tjp_8 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("22", "getDocbrokerClient", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.IDfDocbrokerClient"), 386);

                ajc$tjp_9 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getDocbaseMap", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfDocbaseMap"), 391);

                ajc$tjp_10 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getDocbaseMapEx", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:java.lang.String:", "protocol:hostName:portNumber:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfDocbaseMap"), 396);

                ajc$tjp_11 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getServerMap", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "docbaseName:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfTypedObject"), 401);

                ajc$tjp_12 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getServerMapEx", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:java.lang.String:java.lang.String:", "docbaseName:protocol:hostName:portNumber:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfTypedObject"), 407);

                ajc$tjp_13 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getDocbaseNameFromId", "com.seldevia.fc.client.DfClient$ClientImpl", "com.seldevia.fc.common.IDfId:", "objectId:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 412);

                ajc$tjp_14 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getDocbaseNameFromDocbaseId", "com.seldevia.fc.client.DfClient$ClientImpl", "long:", "docbaseId:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 417);

                ajc$tjp_15 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newService", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:com.seldevia.fc.client.IDfSessionManager:", "name:sessionMgr:", "com.seldevia.fc.client.DfServiceException:", "com.seldevia.fc.client.IDfService"), 429);

                ajc$tjp_16 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newModule", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:com.seldevia.fc.client.IDfSessionManager:", "hostingDocbase:moduleName:sessionMgr:", "com.seldevia.fc.client.DfServiceException:", "com.seldevia.fc.client.IDfModule"), 442);

                ajc$tjp_17 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("21", "getDbor", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.IDfDbor"), 452);

                ajc$tjp_18 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "initCrypto", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "keyFile:", "com.seldevia.fc.common.DfException:", "void"), 460);

                ajc$tjp_19 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "initCryptoEx", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:", "keyFile:passphrase:", "com.seldevia.fc.common.DfException:", "void"), 465);

                ajc$tjp_20 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getApplicationTokenDiagnostics", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "applicationToken:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 470);

                ajc$tjp_21 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getLoginTicketDiagnostics", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "loginTicket:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 475);

                ajc$tjp_22 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "encryptPassword", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "password:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 480);

                ajc$tjp_23 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "encryptText", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:", "s1:s2:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 485);

                ajc$tjp_24 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "decryptText", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:", "s1:s2:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 491);

                ajc$tjp_25 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("21", "getContext", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "contextId:", "", "com.seldevia.fc.common.IDfProperties"), 496);

                ajc$tjp_26 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("21", "removeContext", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "contextId:", "", "boolean"), 507);

                // "21" is public (0x01) plus synchronized (0x20), which matches getSharedSession.
                // The three colon-terminated parameter types match its three arguments, which is
                // why its join point is built from an Object array.
                ajc$tjp_27 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("21", "getSharedSession", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:com.seldevia.fc.common.IDfLoginInfo:java.lang.String:", "extendedDocbaseName:loginInfo:key:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfSession"), 513);

                ajc$tjp_28 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "enumSharedSessions", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "userKey:", "", "java.util.Enumeration"), 526);

                ajc$tjp_29 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "adoptDMCLSession", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "sessionId:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfSession"), 539);

                ajc$tjp_30 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "unadoptDMCLSession", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "sessionId:", "", "void"), 548);

                ajc$tjp_31 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getModuleRegistry", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfGlobalModuleRegistry"), 552);

                ajc$tjp_32 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newSearchService", "com.seldevia.fc.client.DfClient$ClientImpl", "com.seldevia.fc.client.IDfSessionManager:", "sessionManager:", "", "com.seldevia.fc.client.search.IDfSearchService"), 557);

                ajc$tjp_33 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newSearchService", "com.seldevia.fc.client.DfClient$ClientImpl", "com.seldevia.fc.client.IDfSessionManager:java.lang.String:", "sessionManager:defaultMetadataDocbase:", "", "com.seldevia.fc.client.search.IDfSearchService"), 562);

                ajc$tjp_34 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newRetentionService", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.IDfRetentionService"), 577);

                ajc$tjp_35 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getTransactionManager", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.transaction.IDfTransactionManager"), 582);

                ajc$tjp_36 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getNetworkLocation", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:", "locationId:locale:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfNetworkLocationEntry"), 587);

                ajc$tjp_37 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getClientNetworkLocations", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:", "clientIPAddress:locale:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfEnumeration"), 592);

                ajc$tjp_38 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getAllNetworkLocations", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "locale:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfEnumeration"), 597);

                ajc$tjp_39 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newOperationManager", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.IDfOperationManager"), 603);

                ajc$tjp_40 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "addUnavailableAcsServer", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "urlString:", "com.seldevia.fc.common.DfException:", "void"), 610);

                ajc$tjp_41 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "setACS", "com.seldevia.fc.client.DfClient$ClientImpl", "boolean:", "isACS:", "", "void"), 615);

                ajc$tjp_42 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "isACS", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "boolean"), 620);

                ajc$tjp_43 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("2", "getAcsClient", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.acs.IDfAcsClient"), 625);

                // The constructor's static part has modifiers "0" because ClientImpl() is declared
                // with no access modifier. Its kind is initialization, like DfClient's constructor
                // descriptor.
                ajc$tjp_44 = localFactory.makeSJP("initialization", localFactory.makeConstructorSig("0", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", ""), 326);
            } catch (Throwable localThrowable) {
                // The call resolves to ClientImpl's own rethrow$, the nested declaration taking
                // precedence over the outer method with the same name.
                throw rethrow$(localThrowable);
            }
        }

        /**
         * Only m_sharedSessions is set here. The docbroker client stays null until first used, and
         * the ACS flag keeps its default. DfClient's static initializer is the only caller of this
         * constructor, so one registry exists per initialized DfClient class.
         */
        ClientImpl() {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_44, this, this);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                m_sharedSessions = new SessionRegistry();
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_44, this, this);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(jp);
                }
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_44, this, this);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        /**
         * A session manager that pools released sessions when dfc.session.pool.enable is set.
         */
        public IDfSessionManager newSessionManager() {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_0, this, this);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // The session-pool preference is read from DfPreferences on every call rather than
                // cached, so each manager is built with the setting in force when it was
                // requested.
                IDfSessionManager sessionManager = new SessionManager(DfPreferences.getInstance().isSessionPoolEnabled());
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_0, this, this);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(sessionManager, jp);
                }
                return sessionManager;
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_0, this, this);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        /**
         * Opens the session through a session manager of its own that does not pool, so that the
         * session's disconnect closes it (its connection goes back to the connection pool).
         */
        public IDfSession newSession(String docbaseName, IDfLoginInfo loginInfo) throws DfException {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_1, this, this, docbaseName, loginInfo);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // A fresh non-pooling manager is created for every session opened this way.
                // ClientImpl stores no reference to it in any field.
                IDfSessionManager sessionManager = newSessionManagerWithoutPooling();
                // The identity is registered under the same docbaseName that the next line asks a
                // session for, so the session is opened with the login just registered.
                sessionManager.setIdentity(docbaseName, loginInfo);
                IDfSession session = sessionManager.newSession(docbaseName);
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_1, this, this, docbaseName, loginInfo);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, jp);
                }
                return session;
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_1, this, this, docbaseName, loginInfo);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        private IDfSessionManager newSessionManagerWithoutPooling() {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_2, this, this);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // The literal false turns pooling off whatever the session-pool preference says.
                // Only newSessionManager consults that preference.
                IDfSessionManager sessionManager = new SessionManager(false);
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_2, this, this);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(sessionManager, jp);
                }
                return sessionManager;
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_2, this, this);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        /**
         * A weak handle on the connected session with the id, or null.
         */
        public IDfSession findSession(String sessionId) {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_3, this, this, sessionId);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // This is a static lookup on SessionManager and reads no ClientImpl field. The
                // shared-session registry plays no part in it, and neither does the manager that
                // opened the session.
                IDfSession session = SessionManager.findSession(sessionId);
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_3, this, this, sessionId);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, jp);
                }
                return session;
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_3, this, this, sessionId);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        /**
         * Opens a session with the login and gives it up again.
         */
        public void authenticate(String docbaseName, IDfLoginInfo loginInfo) throws DfException {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_4, this, this, docbaseName, loginInfo);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // Reuses newSession, so authentication goes through the same non-pooling manager
                // and fails with the same exceptions as opening a session directly.
                IDfSession session = newSession(docbaseName, loginInfo);
                // The session is closed before the method returns. If disconnect throws,
                // authenticate fails through the after-throwing hook even though the login itself
                // succeeded.
                session.disconnect();
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_4, this, this, docbaseName, loginInfo);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, jp);
                }
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_4, this, this, docbaseName, loginInfo);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        public IDfTypedObject getClientConfig() {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_6, this, this);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // No checked exception is declared here, although the DfClient method that
                // forwards to this one declares DfException. The configuration object comes from
                // ClientConfig.newClientConfig on every call.
                IDfTypedObject clientConfig = ClientConfig.newClientConfig();
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_6, this, this);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(clientConfig, jp);
                }
                return clientConfig;
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_6, this, this);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        public IDfTypedObject getDocbrokerMap() throws DfException {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_7, this, this);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // getDocbrokerClient holds this object's lock only while it fetches or reads the
                // cached client. The map request itself runs after that lock has been released.
                IDfTypedObject docbrokerMap = getDocbrokerClient().getDocbrokerMap();
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_7, this, this);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(docbrokerMap, jp);
                }
                return docbrokerMap;
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_7, this, this);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        /**
         * Synchronized so that two threads cannot both see null and both fetch. The lock is this
         * ClientImpl, the same one getSharedSession holds, so this call can wait behind a session
         * being opened there.
         */
        private synchronized IDfDocbrokerClient getDocbrokerClient() {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_8, this, this);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // Lazy creation: the first call stores DocbrokerClient.getInstance(), and later
                // calls return that stored object without calling getInstance again.
                if (m_docbrokerClient == null) {
                    m_docbrokerClient = DocbrokerClient.getInstance();
                }
                IDfDocbrokerClient docbrokerClient = m_docbrokerClient;
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_8, this, this);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(docbrokerClient, jp);
                }
                return docbrokerClient;
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_8, this, this);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        public IDfDocbaseMap getDocbaseMap() throws DfException {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_9, this, this);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // Same cached docbroker client as getDocbrokerMap, asked for the docbase map.
                IDfDocbaseMap docbaseMap = getDocbrokerClient().getDocbaseMap();
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_9, this, this);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(docbaseMap, jp);
                }
                return docbaseMap;
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_9, this, this);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        /**
         * Synchronized on this ClientImpl, so the lookup, the possible new session and the put act
         * as one step. Two threads asking with equal keys cannot both miss and open two sessions.
         * Because the login happens while the lock is held, a slow login also delays every other
         * shared-session request and every getDocbrokerClient call.
         */
        public synchronized IDfSession getSharedSession(String docbaseName, IDfLoginInfo loginInfo, String userKey) throws DfException {
            JoinPoint staticPart = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        // The join point records loginInfo as it was passed, before decoding, so
                        // traces show the caller's form of the login and not the decoded one.
                        staticPart = Factory.makeJP(ajc$tjp_27, this, this, new Object[]{docbaseName, loginInfo, userKey});
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // Decoding comes first, so both the sharing key and any new session are built from
                // the decoded login. The form the caller passed is used only in the trace.
                IDfLoginInfo decodedLoginInfo = DfPasswordEncoder.decode(loginInfo);
                // The key combines the docbase name, the decoded login and the caller's userKey.
                // Whether a later call reuses a session depends on how SharingKey compares these
                // three values.
                SharingKey key = new SharingKey(docbaseName, decodedLoginInfo, userKey);
                IDfSession session = m_sharedSessions.getStrongHandle(key);
                // Worked case: the first call with (repo1, loginA, "k") finds no strong handle, so
                // it opens a session with the decoded login and stores it under the key. A second
                // call with the same three values gets that stored session back without logging in
                // again, as long as getStrongHandle still returns it.
                if (session == null) {
                    session = newSession(docbaseName, decodedLoginInfo);
                    // The registry stores ISession values, so the IDfSession from newSession is
                    // cast. If the session is not an ISession, ClassCastException is raised before
                    // anything is stored, the after-throwing hook sees it, and the caller gets no
                    // session.
                    m_sharedSessions.put(key, (ISession) session);
                }
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_27, this, this, new Object[]{docbaseName, loginInfo, userKey});
                    }
                    aspectOf.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, staticPart);
                }
                return session;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_27, this, this, new Object[]{docbaseName, loginInfo, userKey});
                    }
                    aspectOf.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, staticPart);
                }
                throw t;
            }
        }

        public Enumeration enumSharedSessions(String userKey) {
            JoinPoint staticPart = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_28, this, this, userKey);
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // A fresh Vector is built on each call, so the returned Enumeration is a snapshot:
                // sessions registered later do not appear. An empty registry, or one with no
                // matching key, gives an empty enumeration, not null.
                Vector v = new Vector();
                // The keys that getSharedSession adds are all SharingKey objects, which is what
                // the cast below relies on.
                for (Object sharingKey : m_sharedSessions.getAllKeys()) {
                    SharingKey key = (SharingKey) sharingKey;
                    // Only the user key is compared; docbase and login are ignored. Worked case:
                    // keys (repo1, A, "k"), (repo2, B, "k") and (repo1, A, "j") with userKey "k"
                    // give two handles, in the order getAllKeys returns the keys.
                    if (CompareUtil.isEqual(key.getUserKey(), userKey)) {
                        // Weak handles are collected here, whereas getSharedSession hands out the
                        // strong handle. The difference between the two kinds of handle is defined
                        // by the registry.
                        v.addElement(m_sharedSessions.getWeakHandle(key));
                    }
                }
                Enumeration result = v.elements();
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_28, this, this, userKey);
                    }
                    aspectOf.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, staticPart);
                }
                return result;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_28, this, this, userKey);
                    }
                    aspectOf.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, staticPart);
                }
                throw t;
            }
        }

        /** The encoded form of the password (DfPasswordEncoder), which logins accept in place of it. */
        public String encryptPassword(String password) throws DfException {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_22, this, this, password);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // The encoding is done entirely by DfPasswordEncoder, the same class
                // getSharedSession uses to decode logins before building its key.
                String result = DfPasswordEncoder.encode(password);
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_22, this, this, password);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, jp);
                }
                return result;
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_22, this, this, password);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        /** Makes the key in the file (created when missing) the key of encryptText and decryptText. */
        public void initCrypto(String keyFile) throws DfException {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_18, this, this, keyFile);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // TextCrypto holds whatever state this call sets up. ClientImpl stores neither the
                // path nor any key material.
                TextCrypto.init(keyFile);
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_18, this, this, keyFile);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, jp);
                }
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_18, this, this, keyFile);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        /** Encrypts the text s1 under the passphrase s2, or under the client's key when s2 is empty. */
        public String encryptText(String s1, String s2) throws DfException {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_23, this, this, s1, s2);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // The text and passphrase reach TextCrypto.encrypt in the order they were given.
                // ClientImpl adds only tracing around the call.
                String result = TextCrypto.encrypt(s1, s2);
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_23, this, this, s1, s2);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, jp);
                }
                return result;
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_23, this, this, s1, s2);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        /** The plain text of what encryptText gave for the same passphrase (or the client's key). */
        public String decryptText(String s1, String s2) throws DfException {
            JoinPoint jp = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_24, this, this, s1, s2);
                    }
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
                }
                // TextCrypto.decrypt receives s1 and s2 in the same order that encryptText passes
                // them to TextCrypto.encrypt.
                String result = TextCrypto.decrypt(s1, s2);
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_24, this, this, s1, s2);
                    }
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, jp);
                }
                return result;
            } catch (Throwable e) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if (jp == null) {
                        jp = Factory.makeJP(ajc$tjp_24, this, this, s1, s2);
                    }
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
                }
                throw e;
            }
        }

        public IDfSession adoptDMCLSession(String sessionId) throws DfException {
            JoinPoint staticPart = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_29, this, this, sessionId);
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // findSession is the traced public method, so adopting adds a nested trace entry
                // for the lookup. Adoption registers nothing and returns exactly the session the
                // lookup found.
                IDfSession session = findSession(sessionId);
                if (session == null) {
                    // A missing session becomes a DfException built from the identifier
                    // DM_DFCSESS_E_BAD_ADOPT_SESSID with the id as its only argument. It is thrown
                    // inside the try, so the after-throwing hook sees it before it leaves the
                    // method.
                    throw new DfException("DM_DFCSESS_E_BAD_ADOPT_SESSID", new Object[]{sessionId});
                }
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_29, this, this, sessionId);
                    }
                    aspectOf.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, staticPart);
                }
                return session;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_29, this, this, sessionId);
                    }
                    aspectOf.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, staticPart);
                }
                throw t;
            }
        }

        public void unadoptDMCLSession(String sessionId) {
            JoinPoint staticPart = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_30, this, this, sessionId);
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // Nothing to release; only the trace is recorded.
                Object result = null;
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_30, this, this, sessionId);
                    }
                    aspectOf.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, staticPart);
                }
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_30, this, this, sessionId);
                    }
                    aspectOf.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, staticPart);
                }
                throw t;
            }
        }

        public IDfGlobalModuleRegistry getModuleRegistry() throws DfException {
            JoinPoint staticPart = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_31, this, this);
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // The registry comes from ModuleManager's shared instance. Nothing is cached on
                // ClientImpl, so each call asks ModuleManager again.
                IDfGlobalModuleRegistry result = ModuleManager.getInstance().getGlobalModuleRegistry();
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_31, this, this);
                    }
                    aspectOf.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, staticPart);
                }
                return result;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_31, this, this);
                    }
                    aspectOf.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, staticPart);
                }
                throw t;
            }
        }

        public IDfSearchService newSearchService(IDfSessionManager sessionManager) {
            JoinPoint staticPart = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_32, this, this, sessionManager);
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // Delegating with null keeps the sessionManager null check in one place, and it
                // adds a nested trace entry for the two-argument form.
                IDfSearchService result = newSearchService(sessionManager, null);
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_32, this, this, sessionManager);
                    }
                    aspectOf.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, staticPart);
                }
                return result;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_32, this, this, sessionManager);
                    }
                    aspectOf.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, staticPart);
                }
                throw t;
            }
        }

        public IDfSearchService newSearchService(IDfSessionManager sessionManager, String metaDataDocbase) {
            JoinPoint staticPart = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_33, this, this, sessionManager, metaDataDocbase);
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // Checked before any object is built. The message comes from DfSearchMessages with
                // the interface name as its argument, and the IllegalArgumentException is reported
                // to the after-throwing hook like any other failure.
                if (sessionManager == null) {
                    throw new IllegalArgumentException(DfSearchMessages.getString("NULL_ARGUMENT", IDfSessionManager.class.getName()));
                }
                // metaDataDocbase is passed through without checks and may be null, which is what
                // the one-argument overload passes.
                IDfSearchService result = new DfSearchService(sessionManager, metaDataDocbase);
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_33, this, this, sessionManager, metaDataDocbase);
                    }
                    aspectOf.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, staticPart);
                }
                return result;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_33, this, this, sessionManager, metaDataDocbase);
                    }
                    aspectOf.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, staticPart);
                }
                throw t;
            }
        }

        public IDfRetentionService newRetentionService() {
            JoinPoint staticPart = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_34, this, this);
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // A new DfRetentionService on every call. ClientImpl keeps no reference to it
                // after returning.
                IDfRetentionService result = new DfRetentionService();
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_34, this, this);
                    }
                    aspectOf.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, staticPart);
                }
                return result;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_34, this, this);
                    }
                    aspectOf.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, staticPart);
                }
                throw t;
            }
        }

        public IDfTransactionManager getTransactionManager() {
            JoinPoint staticPart = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_35, this, this);
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // The transaction manager comes from RuntimeContext on each call, not from a field
                // of ClientImpl.
                IDfTransactionManager result = RuntimeContext.getInstance().getTransactionManager();
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_35, this, this);
                    }
                    aspectOf.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, staticPart);
                }
                return result;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_35, this, this);
                    }
                    aspectOf.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, staticPart);
                }
                throw t;
            }
        }

        public IDfNetworkLocationEntry getNetworkLocation(String locationId, String locale) throws DfException {
            JoinPoint staticPart = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_36, this, this, locationId, locale);
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // getAcsClient is called again each time. Unlike the docbroker client, the ACS
                // client is not stored in a field, and m_isACS is not read on this path.
                IDfNetworkLocationEntry result = getAcsClient().getNetworkLocation(locationId, locale);
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_36, this, this, locationId, locale);
                    }
                    aspectOf.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, staticPart);
                }
                return result;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_36, this, this, locationId, locale);
                    }
                    aspectOf.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, staticPart);
                }
                throw t;
            }
        }

        public IDfEnumeration getClientNetworkLocations(String clientIP, String locale) throws DfException {
            JoinPoint staticPart = null;
            try {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_37, this, this, clientIP, locale);
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // Same uncached ACS path as getNetworkLocation. clientIP and locale are passed
                // through in that order.
                IDfEnumeration result = getAcsClient().getClientNetworkLocations(clientIP, locale);
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_37, this, this, clientIP, locale);
                    }
                    aspectOf.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, staticPart);
                }
                return result;
            } catch (Throwable t) {
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_37, this, this, clientIP, locale);
                    }
                    aspectOf.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, staticPart);
                }
                throw t;
            }
        }

      public IDfEnumeration getAllNetworkLocations(String locale) throws DfException {
         String localeArg = locale;
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_38, this, this, localeArg);
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            // Same uncached ACS path. The only argument forwarded is the locale.
            IDfEnumeration locations = this.getAcsClient().getAllNetworkLocations(locale);
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_38, this, this, localeArg);
               }

               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(locations, joinPoint);
            }

            return locations;
         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_38, this, this, localeArg);
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      public IDfOperationManager newOperationManager() throws DfException {
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_39, this, this);
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            // The module is looked up by the fully qualified name of the IDfOperationManager
            // interface with null as the second argument, and the result is cast to that interface
            // before it is traced and returned.
            IDfOperationManager operationManager = (IDfOperationManager)ModuleManager.getInstance().newModule(IDfOperationManager.class.getName(), null);
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_39, this, this);
               }

               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(operationManager, joinPoint);
            }

            return operationManager;
         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_39, this, this);
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      public void addUnavailableAcsServer(String urlString) throws DfException {
         String urlArg = urlString;
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_40, this, this, urlArg);
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            // Forwards to the shared ACS client. ClientImpl records nothing about the URL itself.
            this.getAcsClient().addUnavailableAcsServer(urlString);
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_40, this, this, urlArg);
               }

               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }

         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_40, this, this, urlArg);
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      public void setACS(boolean isACS) {
         boolean isAcsArg = isACS;
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_41, (Object)this, (Object)this, (Object)Conversions.booleanObject(isAcsArg));
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            // Only stores the flag. getAcsClient and the network-location methods never read it,
            // so setting it does not change how those calls are routed; only isACS reports it.
            this.m_isACS = isACS;
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_41, (Object)this, (Object)this, (Object)Conversions.booleanObject(isAcsArg));
               }

               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }

         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_41, (Object)this, (Object)this, (Object)Conversions.booleanObject(isAcsArg));
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      public boolean isACS() {
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_42, this, this);
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            boolean isAcs = this.m_isACS;
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               // Boxing happens only inside the guard, as in DfClient.isACS, and the primitive
               // value is what gets returned.
               Object result = Conversions.booleanObject(isAcs);
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_42, this, this);
               }

               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, joinPoint);
            }

            return isAcs;
         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_42, this, this);
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      /**
       * A private helper that is traced like the public methods, so every ACS call shows a nested
       * entry for it. It returns DfAcsClient.getInstance() directly and caches nothing.
       */
      private IDfAcsClient getAcsClient() {
         JoinPoint joinPoint = null;
         try {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_43, this, this);
               }

               aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }

            IDfAcsClient acsClient = DfAcsClient.getInstance();
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_43, this, this);
               }

               aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(acsClient, joinPoint);
            }

            return acsClient;
         } catch (Throwable failure) {
            if(BaseTracingAspect.ajc$if_0()) {
               TracingAspect aspect = TracingAspect.aspectOf();
               if(joinPoint == null) {
                  joinPoint = Factory.makeJP(ajc$tjp_43, this, this);
               }

               aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(failure, joinPoint);
            }

            throw failure;
         }
      }

      // Rethrows any throwable without the caller having to declare it.
      private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
         // The same unchecked-cast rethrow as DfClient's helper, declared again for ClientImpl's
         // static initializer. It throws the original throwable unchanged and never returns
         // normally.
         throw (T) thrown;
      }
    }
}
