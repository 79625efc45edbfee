package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.IClientInternal;
import com.seldevia.fc.client.search.IDfSearchService;
import com.seldevia.fc.client.transaction.IDfTransactionManager;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfLoginInfo;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;
import com.seldevia.operations.IDfOperationManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Each method delegates to the shared client instance and, while tracing is enabled,
 * reports entry, return value and thrown exception to the tracing aspect.
 */
@Visibility(visibility = VisibilityType.PUBLIC)
public class DfClient implements IDfClient, IClientInternal {

    /**
     * Each static part identifies one method's signature to the tracing aspect: 32 for
     * authenticate, then one per method in declaration order up to 44 for isACS. A method that
     * passes another method's part would be traced under the wrong signature.
     */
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
     * Authenticates the login info against the named docbase through the shared instance. The call
     * returns nothing, so tracing reports a null result.
     */
    @Override
    public void authenticate(
            String docbaseName,
            IDfLoginInfo loginInfo) throws DfException {
        // The join point is built at most once per call, and only if tracing is enabled, so
        // untraced calls allocate nothing for tracing.
        JoinPoint jp = null;
        try {
            // The tracing condition is read again before each of the three reports rather than
            // once per call. If tracing is switched on partway through a call, the return or
            // exception can be reported without a matching entry.
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    // The instance is passed as both the executing object and the target because
                    // the call runs on this object. The arguments must follow the parameter order
                    // of the method.
                    jp = Factory.makeJP(ajc$tjp_32, this, this, docbaseName, loginInfo);
                }
                // Entry is reported before delegating, so it is logged even if the delegate
                // throws.
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            // All work happens in the shared instance. This class only adds the tracing around it.
            getInstance().authenticate(docbaseName, loginInfo);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    // The null check repeats at every report point because the entry report may
                    // have been skipped when tracing was off at that moment.
                    jp = Factory.makeJP(ajc$tjp_32, this, this, docbaseName, loginInfo);
                }
                // A void method has no value to report, so null is passed as the result.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, jp);
            }
        } catch (Throwable e) {
            // Everything inside the try is caught here, including exceptions thrown by the entry
            // or return advice. Such an exception is reported as if the call itself had thrown it.
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_32, this, this, docbaseName, loginInfo);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, jp);
            }
            // Catching Throwable does not widen the throws clause. Because e is never reassigned,
            // Java rethrows it with only the types the try block can throw, here DfException and
            // unchecked exceptions. Assigning to e would stop this from compiling.
            throw e;
        }
    }

    /**
     * Gets the module registry for the client.
     */
    @Override
    public IDfGlobalModuleRegistry getModuleRegistry() throws DfException {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_33, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(jp);
            }
            // The result is held in a local so the same object can be reported to tracing and then
            // returned.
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
        // Same tracing pattern as authenticate, with the session manager as the only reported
        // argument.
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
        // Both arguments are reported in declaration order, so the trace distinguishes this
        // overload from the single-argument one by its static part and argument count.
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
     * Creates a retention service through the shared instance. It declares no checked exception,
     * so only unchecked exceptions reach the catch block and are rethrown.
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
     * Looks up one network location entry by id for the given locale through the shared instance.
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
     * Returns the network locations reported for the given client IP address and locale. The
     * enumeration is passed to tracing before the caller receives it.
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
     * Returns every network location for the given locale through the shared instance.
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
     * Passes the URL string to the shared instance. Tracing reports a null result because the
     * method is void.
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
     * Returns the shared instance's transaction manager. No checked exception is declared, so the
     * rethrow covers only unchecked exceptions.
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
     * Creates an operation manager through the shared instance. DfException from the delegate is
     * traced and then rethrown unchanged.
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
     * Join point arguments are objects, so the primitive flag is boxed before it is reported. Like
     * isACS, this depends on the shared instance also implementing IClientInternal.
     */
    @Override
    public void setACS(boolean isACS) {
        JoinPoint jp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (jp == null) {
                    // Boxing happens only inside the tracing branch, so untraced calls do not box
                    // the flag.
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
     * The shared instance is cast to IClientInternal. If it does not implement that interface, the
     * ClassCastException is reported as thrown and then rethrown to the caller.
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
            // The value is kept as a primitive so that untraced calls never box it.
            boolean acs = ((IClientInternal) getInstance()).isACS();
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                // The result is boxed only when tracing is on, because the return advice takes an
                // object.
                Object result = Conversions.booleanObject(acs);
                if (jp == null) {
                    jp = Factory.makeJP(ajc$tjp_44, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, jp);
            }
            // The primitive is returned, not the boxed copy, so the caller's value does not depend
            // on the tracing branch.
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
        throw (T) thrown;
    }
}
