package com.seldevia.fc.client;
import com.seldevia.fc.client.impl.IClientInternal;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import org.aspectj.lang.JoinPoint$StaticPart;
import org.aspectj.runtime.reflect.Factory;

/**
 * This annotation marks DfClient as public API through the Visibility annotation type.
 */
@Visibility(visibility = VisibilityType.PUBLIC)
public class DfClient
        implements IDfClient, IClientInternal
{
    /**
     * Each field holds one AspectJ static join point: the fixed kind, signature and source
     * location of a single join point. It is built once here so that advice does not rebuild it on
     * every call. The numeric suffix is the only link between a field and the descriptor assigned
     * to it.
     */
    private static final JoinPoint$StaticPart ajc$tjp_0;
    private static final JoinPoint$StaticPart ajc$tjp_1;
    private static final JoinPoint$StaticPart ajc$tjp_2;
    private static final JoinPoint$StaticPart ajc$tjp_3;
    private static final JoinPoint$StaticPart ajc$tjp_4;
    private static final JoinPoint$StaticPart ajc$tjp_5;
    private static final JoinPoint$StaticPart ajc$tjp_6;
    private static final JoinPoint$StaticPart ajc$tjp_7;
    private static final JoinPoint$StaticPart ajc$tjp_8;
    private static final JoinPoint$StaticPart ajc$tjp_9;
    private static final JoinPoint$StaticPart ajc$tjp_10;
    private static final JoinPoint$StaticPart ajc$tjp_11;
    private static final JoinPoint$StaticPart ajc$tjp_12;
    private static final JoinPoint$StaticPart ajc$tjp_13;
    private static final JoinPoint$StaticPart ajc$tjp_14;
    private static final JoinPoint$StaticPart ajc$tjp_15;
    private static final JoinPoint$StaticPart ajc$tjp_16;
    private static final JoinPoint$StaticPart ajc$tjp_17;
    private static final JoinPoint$StaticPart ajc$tjp_18;
    private static final JoinPoint$StaticPart ajc$tjp_19;
    private static final JoinPoint$StaticPart ajc$tjp_20;
    private static final JoinPoint$StaticPart ajc$tjp_21;
    private static final JoinPoint$StaticPart ajc$tjp_22;
    private static final JoinPoint$StaticPart ajc$tjp_23;
    private static final JoinPoint$StaticPart ajc$tjp_24;
    private static final JoinPoint$StaticPart ajc$tjp_25;
    private static final JoinPoint$StaticPart ajc$tjp_26;
    private static final JoinPoint$StaticPart ajc$tjp_27;
    private static final JoinPoint$StaticPart ajc$tjp_28;
    private static final JoinPoint$StaticPart ajc$tjp_29;
    private static final JoinPoint$StaticPart ajc$tjp_30;
    private static final JoinPoint$StaticPart ajc$tjp_31;
    private static final JoinPoint$StaticPart ajc$tjp_32;
    private static final JoinPoint$StaticPart ajc$tjp_33;
    private static final JoinPoint$StaticPart ajc$tjp_34;
    private static final JoinPoint$StaticPart ajc$tjp_35;
    private static final JoinPoint$StaticPart ajc$tjp_36;
    private static final JoinPoint$StaticPart ajc$tjp_37;
    private static final JoinPoint$StaticPart ajc$tjp_38;
    private static final JoinPoint$StaticPart ajc$tjp_39;
    private static final JoinPoint$StaticPart ajc$tjp_40;
    private static final JoinPoint$StaticPart ajc$tjp_41;
    private static final JoinPoint$StaticPart ajc$tjp_42;
    private static final JoinPoint$StaticPart ajc$tjp_43;
    private static final JoinPoint$StaticPart ajc$tjp_44;

    /**
     * ClientImpl implements the same two interfaces as DfClient, so either class can be used where
     * an IDfClient or IClientInternal is expected.
     */
    private static final class ClientImpl
            implements IDfClient, IClientInternal {
        /**
         * These fields are separate from the same-named fields in DfClient. Inside ClientImpl an
         * unqualified ajc$tjp_n resolves to the field declared here first, so each index must keep
         * matching the method named in its descriptor.
         */
        private static final JoinPoint$StaticPart ajc$tjp_0;
        private static final JoinPoint$StaticPart ajc$tjp_1;
        private static final JoinPoint$StaticPart ajc$tjp_2;
        private static final JoinPoint$StaticPart ajc$tjp_3;
        private static final JoinPoint$StaticPart ajc$tjp_4;
        private static final JoinPoint$StaticPart ajc$tjp_5;
        private static final JoinPoint$StaticPart ajc$tjp_6;
        private static final JoinPoint$StaticPart ajc$tjp_7;
        private static final JoinPoint$StaticPart ajc$tjp_8;
        private static final JoinPoint$StaticPart ajc$tjp_9;
        private static final JoinPoint$StaticPart ajc$tjp_10;
        private static final JoinPoint$StaticPart ajc$tjp_11;
        private static final JoinPoint$StaticPart ajc$tjp_12;
        private static final JoinPoint$StaticPart ajc$tjp_13;
        private static final JoinPoint$StaticPart ajc$tjp_14;
        private static final JoinPoint$StaticPart ajc$tjp_15;
        private static final JoinPoint$StaticPart ajc$tjp_16;
        private static final JoinPoint$StaticPart ajc$tjp_17;
        private static final JoinPoint$StaticPart ajc$tjp_18;
        private static final JoinPoint$StaticPart ajc$tjp_19;
        private static final JoinPoint$StaticPart ajc$tjp_20;
        private static final JoinPoint$StaticPart ajc$tjp_21;
        private static final JoinPoint$StaticPart ajc$tjp_22;
        private static final JoinPoint$StaticPart ajc$tjp_23;
        private static final JoinPoint$StaticPart ajc$tjp_24;
        private static final JoinPoint$StaticPart ajc$tjp_25;
        private static final JoinPoint$StaticPart ajc$tjp_26;
        private static final JoinPoint$StaticPart ajc$tjp_27;
        private static final JoinPoint$StaticPart ajc$tjp_40;
        private static final JoinPoint$StaticPart ajc$tjp_41;
        private static final JoinPoint$StaticPart ajc$tjp_42;
        private static final JoinPoint$StaticPart ajc$tjp_43;
        private static final JoinPoint$StaticPart ajc$tjp_44;

        // AspectJ join point descriptors for the woven methods of ClientImpl
        static {
            // One try covers every descriptor, so a failure in any call leaves none of them set;
            // the exception escapes the static initializer and ClientImpl cannot be initialized.
            try {
                // Class.forName takes the binary name, with '$' before the nested class, and
                // nothing checks it when compiling: renaming ClientImpl or its package must update
                // this string, or class initialization fails at run time.
                Factory localFactory = new Factory("DfClient.java", Class.forName("com.seldevia.fc.client.DfClient$ClientImpl"));

                // AspectJ's Factory parses the first argument to makeMethodSig as hexadecimal
                // java.lang.reflect.Modifier bits, so "1" is public. The colon-terminated lists
                // give parameter types, then parameter names, then declared exceptions, with ""
                // for none. The last argument is the source line recorded for the join point.
                ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newSessionManager", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.IDfSessionManager"), 334);

                // The exception list must match the method's throws clause. Here DfException is
                // the only declared type.
                ajc$tjp_1 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newSession", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:com.seldevia.fc.common.IDfLoginInfo:", "docbaseName:loginInfo:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfSession"), 339);

                // "2" is private. Advice that matches on public methods reads this value from the
                // descriptor, not from the method itself.
                ajc$tjp_2 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("2", "newSessionManagerWithoutPooling", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.IDfSessionManager"), 346);

                ajc$tjp_3 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "findSession", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "sessionId:", "", "com.seldevia.fc.client.IDfSession"), 353);

                ajc$tjp_4 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "authenticate", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:com.seldevia.fc.common.IDfLoginInfo:", "docbaseName:loginInfo:", "com.seldevia.fc.common.DfException:", "void"), 364);

                ajc$tjp_5 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "setPrincipalSupport", "com.seldevia.fc.client.DfClient$ClientImpl", "com.seldevia.fc.client.IDfPrincipalSupport:", "principalSupport:", "", "void"), 371);

                ajc$tjp_6 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getClientConfig", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.IDfTypedObject"), 376);

                ajc$tjp_7 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getDocbrokerMap", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfTypedObject"), 381);

                // "22" is 0x22: private (0x02) plus synchronized (0x20).
                ajc$tjp_8 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("22", "getDocbrokerClient", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.IDfDocbrokerClient"), 386);

                ajc$tjp_9 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getDocbaseMap", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfDocbaseMap"), 391);

                ajc$tjp_10 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getDocbaseMapEx", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:java.lang.String:", "protocol:hostName:portNumber:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfDocbaseMap"), 396);

                ajc$tjp_11 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getServerMap", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "docbaseName:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfTypedObject"), 401);

                ajc$tjp_12 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getServerMapEx", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:java.lang.String:java.lang.String:", "docbaseName:protocol:hostName:portNumber:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.IDfTypedObject"), 407);

                ajc$tjp_13 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getDocbaseNameFromId", "com.seldevia.fc.client.DfClient$ClientImpl", "com.seldevia.fc.common.IDfId:", "objectId:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 412);

                ajc$tjp_14 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getDocbaseNameFromDocbaseId", "com.seldevia.fc.client.DfClient$ClientImpl", "long:", "docbaseId:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 417);

                // This method declares DfServiceException, not DfException. Advice that reads the
                // declared exception types gets that type here.
                ajc$tjp_15 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newService", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:com.seldevia.fc.client.IDfSessionManager:", "name:sessionMgr:", "com.seldevia.fc.client.DfServiceException:", "com.seldevia.fc.client.IDfService"), 429);

                ajc$tjp_16 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "newModule", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:com.seldevia.fc.client.IDfSessionManager:", "hostingDocbase:moduleName:sessionMgr:", "com.seldevia.fc.client.DfServiceException:", "com.seldevia.fc.client.IDfModule"), 442);

                // "21" is 0x21: public (0x01) plus synchronized (0x20). If getDbor's modifiers
                // change, this string must change with them, or advice will read a stale
                // signature.
                ajc$tjp_17 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("21", "getDbor", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", "", "com.seldevia.fc.client.IDfDbor"), 452);

                ajc$tjp_18 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "initCrypto", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "keyFile:", "com.seldevia.fc.common.DfException:", "void"), 460);

                ajc$tjp_19 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "initCryptoEx", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:", "keyFile:passphrase:", "com.seldevia.fc.common.DfException:", "void"), 465);

                ajc$tjp_20 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getApplicationTokenDiagnostics", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "applicationToken:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 470);

                ajc$tjp_21 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "getLoginTicketDiagnostics", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "loginTicket:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 475);

                ajc$tjp_22 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "encryptPassword", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "password:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 480);

                // The names s1 and s2 are what advice gets from getParameterNames, so they must
                // match the method's parameters exactly as declared.
                ajc$tjp_23 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "encryptText", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:", "s1:s2:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 485);

                ajc$tjp_24 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "decryptText", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:java.lang.String:", "s1:s2:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 491);

                ajc$tjp_25 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("21", "getContext", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "contextId:", "", "com.seldevia.fc.common.IDfProperties"), 496);

                ajc$tjp_26 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("21", "removeContext", "com.seldevia.fc.client.DfClient$ClientImpl", "java.lang.String:", "contextId:", "", "boolean"), 507);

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

                // The "initialization" kind with a constructor signature describes ClientImpl's
                // no-argument constructor. "0" means no modifier bits, which is package-private
                // access.
                ajc$tjp_44 = localFactory.makeSJP("initialization", localFactory.makeConstructorSig("0", "com.seldevia.fc.client.DfClient$ClientImpl", "", "", ""), 326);
            } catch (Throwable localThrowable) {
                // Every static final field must be definitely assigned once the initializer ends;
                // because this catch always throws, no path completes normally with a field unset.
                throw rethrow$(localThrowable);
            }
        }
    }
}
