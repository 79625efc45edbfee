package com.seldevia.fc.client;
import com.seldevia.fc.client.impl.IClientInternal;
import com.seldevia.fc.client.impl.session.ISessionRegistry;
import com.seldevia.fc.common.DfProperties;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.fc.impl.RuntimeContext;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Visibility(visibility = VisibilityType.PUBLIC)
public class DfClient implements IDfClient, IClientInternal {
    /**
     * This is assigned once, in the static initializer, to a ClientImpl. It is not final, so only
     * the absence of other writers keeps it fixed. Once DfClient has loaded successfully it is
     * never null.
     */
    private static IDfClient s_instance;
    /**
     * These are static join-point parts for DfClient's traced members, built once in the static
     * initializer. The numbers in the names are only identifiers and do not follow the order in
     * which the methods appear.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0;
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
    private static final JoinPoint.StaticPart ajc$tjp_45;

    // Builds the tracing join points, then creates the singleton client under tracing.
    static {
        try {
            // Class.forName names this class while its own static initializer is running. In the
            // same thread that returns the class already being initialized and does not start a
            // second initialization. The file name and class given here are attached to every join
            // point built from this factory.
            Factory factory = new Factory("DfClient.java", Class.forName("com.seldevia.fc.client.DfClient"));
            // Each makeSJP call pairs a join-point kind with a signature: modifier string, method
            // name, declaring type, colon-separated parameter types and names, declared
            // exceptions, and return type. The trailing int is the source line recorded for the
            // join point.
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("9", "getLocalClient", "com.seldevia.fc.client.DfClient", "", "",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfClient"), 62);
            ajc$tjp_1 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("9", "getLocalClientEx", "com.seldevia.fc.client.DfClient", "", "", "",
                    "com.seldevia.fc.client.IDfClient"), 74);
            // The assignments run in string order of the field suffix (0, 1, 10, 11, ... 2, 20
            // ...) rather than numeric order. Order does not matter, since each final field is
            // assigned exactly once. A new traced method needs both a field and one assignment
            // here, or the class will not compile.
            ajc$tjp_10 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getClientConfig", "com.seldevia.fc.client.DfClient", "", "",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfTypedObject"), 141);
            ajc$tjp_11 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getDocbaseMap", "com.seldevia.fc.client.DfClient", "", "",
                    "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfDocbaseMap"), 146);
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
            // This is the only signature here with the modifier string "29"; the rest use "1" or
            // "9".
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
            // This shares the name newSearchService with ajc$tjp_34 and differs only in parameter
            // list. The parameter types are what keep the two join points apart.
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
            // This is the only entry of kind "initialization", and it is built with a constructor
            // signature rather than a method signature.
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
            // The inner try covers only creating the client. Errors from building the join points
            // skip the tracing hooks and go straight to the outer catch.
            try {
                // The before and afterReturning hooks bracket both steps. afterReturning runs only
                // if the client and the runtime context were both created without throwing.
                TracingAspect.aspectOf().ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$16$afa5902e();
                // s_instance is assigned before RuntimeContext is touched. If
                // RuntimeContext.getInstance() then throws, the field is already set, but class
                // initialization still fails. After that the JVM refuses further use of DfClient
                // with NoClassDefFoundError, so no caller ever sees the half-initialized state.
                s_instance = new ClientImpl();
                // The returned instance is not kept. The call only makes sure RuntimeContext is
                // initialized as part of loading DfClient, after the client object exists. Moving
                // it before the previous line changes which failure stops class loading.
                RuntimeContext.getInstance();
                TracingAspect.aspectOf()
                        .ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$17$afa5902e();
            } catch (Throwable e) {
                // An ExceptionInInitializerError is passed on as it is, without the afterThrowing
                // hook. Any other Throwable is reported to the tracing aspect first and then
                // thrown again. Keep this check ahead of the hook, or the same error would be
                // reported to tracing twice.
                if (e instanceof ExceptionInInitializerError) {
                    throw (ExceptionInInitializerError) e;
                }
                // The hook receives the failure before it propagates, so the trace records why
                // class loading failed.
                TracingAspect.aspectOf()
                        .ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$18$afa5902e(e);
                // This is the same Throwable object, not a wrapper, so the outer catch sees the
                // original type.
                throw e;
            }
        } catch (Throwable undeclared$) {
            // Every Throwable from either block ends here, including checked ones such as the
            // ClassNotFoundException that Class.forName can throw. The value returned by rethrow$
            // is what gets thrown. Because this catch always throws, the compiler accepts that
            // every static final field is assigned on each path that completes normally.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * This is the client implementation stored in s_instance. It is private, so outside code
     * reaches it only through the interfaces.
     */
    private static final class ClientImpl implements IDfClient, IClientInternal {
        private IDfDbor m_dbor;
        /**
         * The map is keyed by String. Whether entries can be added more than once or removed
         * cannot be decided from these declarations alone.
         */
        private Map<String, DfProperties> m_knownContexts;
        private ISessionRegistry m_sharedSessions;
        private IDfDocbrokerClient m_docbrokerClient;
        /**
         * This is a primitive boolean, so it starts as false until something sets it.
         */
        private boolean m_isACS;
        /**
         * These ajc$tjp_ fields belong to ClientImpl and are separate from the outer class's
         * fields of the same names. An index here does not refer to the same method as the outer
         * field with that index.
         */
        private static final JoinPoint.StaticPart ajc$tjp_0;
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
    }
}
