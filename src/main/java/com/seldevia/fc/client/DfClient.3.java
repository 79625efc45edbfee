package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.IClientInternal;
import com.seldevia.fc.client.impl.bof.classmgmt.ModuleManager;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.session.ISessionRegistry;
import com.seldevia.fc.client.search.IDfSearchService;
import com.seldevia.fc.client.search.impl.DfSearchService;
import com.seldevia.fc.client.search.impl.config.DfSearchMessages;
import com.seldevia.fc.client.transaction.IDfTransactionManager;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfPasswordEncoder;
import com.seldevia.fc.common.IDfLoginInfo;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.fc.impl.RuntimeContext;
import com.seldevia.fc.impl.util.CompareUtil;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.util.Enumeration;
import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Visibility(visibility = VisibilityType.PUBLIC)
public class DfClient implements IDfClient, IClientInternal {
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

    /**
     * Holds the shared-session registry and forwards the other calls to process-wide services or
     * to getAcsClient(). Every public method follows the same tracing pattern: a before hook, then
     * the work, then either an after-returning hook with the result or an after-throwing hook with
     * the exception, which is then rethrown.
     */
    private static final class ClientImpl implements IDfClient, IClientInternal {
        /**
         * Keyed by SharingKey, which is built from docbase, decoded login and user key.
         * getSharedSession looks up and inserts while holding this object's monitor.
         */
        private ISessionRegistry m_sharedSessions;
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

        /**
         * Synchronized so that the lookup and the put happen as one step. Without it, two threads
         * asking for the same key could each open a session, and the later put would replace the
         * earlier entry.
         */
        public synchronized IDfSession getSharedSession(String docbaseName, IDfLoginInfo loginInfo, String userKey) throws DfException {
            JoinPoint staticPart = null;
            try {
                // The tracing flag is read again before each hook. Each hook therefore runs only
                // if tracing is on at that moment, independently of the others.
                if (BaseTracingAspect.ajc$if_0()) {
                    TracingAspect aspectOf = TracingAspect.aspectOf();
                    // The join point is built lazily, at most once per call. The before,
                    // after-returning and after-throwing hooks then share the same object. The
                    // null check lets a later hook build it when tracing was off at the earlier
                    // one.
                    if (staticPart == null) {
                        staticPart = Factory.makeJP(ajc$tjp_27, this, this, new Object[]{docbaseName, loginInfo, userKey});
                    }
                    aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(staticPart);
                }
                // The key and the new session are both built from the decoded login. A caller
                // passing an encoded password and one passing the plain password therefore build
                // their keys from the same values.
                IDfLoginInfo decodedLoginInfo = DfPasswordEncoder.decode(loginInfo);
                SharingKey key = new SharingKey(docbaseName, decodedLoginInfo, userKey);
                // Only a strong handle counts as a hit. If it is null, a new session is opened and
                // registered under the same key.
                IDfSession session = m_sharedSessions.getStrongHandle(key);
                if (session == null) {
                    // If newSession throws, nothing is put in the registry. The exception goes to
                    // the catch block, which records it and rethrows it.
                    session = newSession(docbaseName, decodedLoginInfo);
                    // The cast relies on newSession returning an ISession. The registry stores
                    // ISession, not IDfSession.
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
                // The same Throwable is rethrown unchanged. Because t is never reassigned, Java
                // lets this compile while the method declares only DfException. Only exceptions
                // the try block can actually throw pass through.
                throw t;
            }
        }

        /**
         * Unlike getSharedSession, this method takes no lock. It walks the keys returned by
         * getAllKeys at call time.
         */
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
                Vector v = new Vector();
                for (Object sharingKey : m_sharedSessions.getAllKeys()) {
                    SharingKey key = (SharingKey) sharingKey;
                    // CompareUtil.isEqual decides the match, so how a null userKey is treated
                    // depends on that method. An empty registry, or no match, yields an empty
                    // enumeration rather than null.
                    if (CompareUtil.isEqual(key.getUserKey(), userKey)) {
                        // Weak handles are collected here, whereas getSharedSession hands out
                        // strong handles.
                        v.addElement(m_sharedSessions.getWeakHandle(key));
                    }
                }
                // The enumeration walks a Vector filled by this call. Later changes to the
                // registry do not show in it.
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

        /**
         * Only an id that findSession resolves can be adopted. No session is created here.
         */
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
                IDfSession session = findSession(sessionId);
                if (session == null) {
                    // An unknown id (findSession returns null) fails with this message key,
                    // carrying the id as its argument. The throw is inside the try, so the
                    // after-throwing hook records it.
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

        /**
         * Declares no checked exception. The catch block can still rethrow because only unchecked
         * exceptions can reach it.
         */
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
                    // The traced return value is always null for this void method.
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
                // The registry comes from ModuleManager.getInstance(). This client does not hold
                // its own copy.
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
                // Passes a null metadata docbase. The null check on sessionManager lives in the
                // two-argument overload, so a null there is recorded by both overloads'
                // after-throwing hooks.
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

        /**
         * metaDataDocbase may be null; the one-argument overload always passes null.
         */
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
                // Rejected before any service is built. The message names IDfSessionManager
                // through the NULL_ARGUMENT text.
                if (sessionManager == null) {
                    throw new IllegalArgumentException(DfSearchMessages.getString("NULL_ARGUMENT", IDfSessionManager.class.getName()));
                }
                // A new service object is built on every call; nothing is cached.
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
                // Each call returns a new DfRetentionService.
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
                // Comes from RuntimeContext.getInstance(), so callers get whatever that context
                // holds, not an object owned by this client.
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
                // Both arguments go straight to getAcsClient(). A DfException raised there is
                // traced, then rethrown unchanged.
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
                // Arguments are forwarded as given. Any checks on clientIP or locale are left to
                // getAcsClient().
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
    }
}
