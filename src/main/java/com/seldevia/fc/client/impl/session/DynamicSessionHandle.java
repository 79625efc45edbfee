/*
 * Provides a session handle that holds no session of its own and instead gets one from a session
 * manager, for a fixed docbase name, whenever it is referenced. It keeps only a weak handle to the
 * last session it got. referenceSession first asks that weak handle for an existing session. Only
 * when that yields null does it fetch a new session from the manager and pass it to
 * scheduleDisconnect, which either disconnects it at once or queues a DisconnectTask on one shared
 * daemon timer. The delay sits in a static field that a PreferencesObserver, registered at class
 * load, keeps current, while the per-handle time of last use is shared between callers and the
 * timer thread.
 */
package com.seldevia.fc.client.impl.session;

import com.seldevia.fc.client.DfServiceException;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.impl.preferences.IPreferencesObserver;
import com.seldevia.fc.common.impl.preferences.TypedPreferences;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

final class DynamicSessionHandle extends SessionHandle
{

    /**
     * Wraps a session that already exists: the manager and docbase name are taken from it, so
     * later sessions fetched by referenceDynamicSession come from the same manager and docbase.
     */
    DynamicSessionHandle(ISession session)
    {
        // The join point is built lazily, on the first tracing hook that needs it, so with
        // BaseTracingAspect.ajc$if_0() false no object is made; the same before, after-returning
        // and after-throwing hooks wrap every method and constructor below.
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_12, this, this, session);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_sessionManager = session.getSessionManager();
            // Without a manager the handle could never fetch a replacement session, so
            // construction fails here rather than on first use.
            if(m_sessionManager == null)
                throw new IllegalStateException("The session has no session manager");
            m_docbaseName = session.getDocbaseName();
            // Starts the idle clock at construction, because this handle begins with a live
            // session.
            m_timeOfLastUse = System.currentTimeMillis();
            // The weak handle is stored last, after the fields it depends on are set.
            setCurrentSession(session);
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_12, this, this, session);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
            }
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_12, this, this, session);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            // The throwable is rethrown unchanged after the hook, so tracing never hides or
            // replaces a failure.
            throw e;
        }
    }

    /**
     * Builds a handle with no session yet; the first referenceSession finds m_currentSession null
     * and fetches one through the manager.
     */
    DynamicSessionHandle(IDfSessionManager sessionManager, String docbaseName)
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_13, this, this, sessionManager, docbaseName);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            m_sessionManager = sessionManager;
            m_docbaseName = docbaseName;
            // Zero marks a handle that has never been used; getTimeSinceLastUse would then return
            // the whole current epoch time in milliseconds.
            m_timeOfLastUse = 0L;
            m_currentSession = null;
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_13, this, this, sessionManager, docbaseName);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
            }
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_13, this, this, sessionManager, docbaseName);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    private void setCurrentSession(ISession session)
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_0, this, this, session);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Only the session's weak handle is kept, and referenceExistingSession reaches the
            // session again through it; the cast throws ClassCastException if getWeakHandle
            // returns another type.
            m_currentSession = (WeakSessionHandle)session.getWeakHandle();
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_0, this, this, session);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_0, this, this, session);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns a referenced session, reusing the current one when the weak handle still yields it
     * and otherwise fetching a fresh one; synchronized on the handle, so the check-then-fetch
     * sequence cannot interleave between threads.
     */
    @Override
    protected synchronized ISession referenceSession()
    {
        // The use is stamped before any lookup, so a DisconnectTask checking at the same moment
        // sees the handle as just used and leaves the session connected.
        m_timeOfLastUse = System.currentTimeMillis();
        ISession session = referenceExistingSession();
        if(session != null)
            return session;
        else
            return referenceDynamicSession();
    }

    /**
     * Null when no session was ever set, or when the weak handle itself returns null;
     * referenceSession takes either as the signal to fetch a new session.
     */
    @Override
    protected final synchronized ISession referenceExistingSession()
    {
        if(m_currentSession != null)
            return m_currentSession.referenceExistingSession();
        else
            return null;
    }

    /**
     * Fetches a new session, makes it current and references it; whatever happens while
     * referencing, the fetched session is always handed to scheduleDisconnect, so it never stays
     * connected without a disconnect either done or queued.
     */
    private synchronized ISession referenceDynamicSession()
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_1, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            ISession dynamicSession = getDynamicSession();
            ISession session;
            try
            {
                // Storing the weak handle first lets the nested referenceSession call find the new
                // session through referenceExistingSession; it also refreshes m_timeOfLastUse.
                setCurrentSession(dynamicSession);
                session = referenceSession();
            }
            finally
            {
                // Runs in finally, so a session that failed to be referenced is still disconnected
                // now or queued for later.
                scheduleDisconnect(dynamicSession);
            }
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_1, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, point);
            }
            return session;
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_1, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Asks the manager for a session on m_docbaseName; each call can yield a new session, which
     * the caller then owns for disconnecting.
     */
    private ISession getDynamicSession()
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_2, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            ISession session;
            try
            {
                session = (ISession)m_sessionManager.getSession(m_docbaseName);
            }
            catch(DfServiceException e)
            {
                // The checked DfServiceException becomes an unchecked DfRuntimeException under a
                // message key with the cause kept, because referenceSession declares no checked
                // exceptions.
                throw new DfRuntimeException("DFC_SESSION_HANDLE_DYNAMIC_FAILURE", e);
            }
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_2, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(session, point);
            }
            return session;
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_2, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    // With a positive delay the session is disconnected later by a timer once idle; otherwise right away.
    private void scheduleDisconnect(ISession session)
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_3, this, this, session);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Example: a 30-second preference gives s_disconnectDelay 30000, so the first check
            // runs 30500 ms after scheduling, past the delay if the handle went unused, and then
            // every 15000 ms until the task disconnects and cancels itself; each newly fetched
            // session gets its own task.
            if(s_disconnectDelay > 0L)
                s_timer.schedule(new DisconnectTask(session), s_disconnectDelay + 500L, s_disconnectDelay / 2L);
            else
                session.disconnect();
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_3, this, this, session);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
            }
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_3, this, this, session);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Returns milliseconds since the last referenceSession call; the timer thread calls it without
     * the handle's lock and relies on m_timeOfLastUse being volatile.
     */
    private long getTimeSinceLastUse()
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_4, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            long timeSinceLastUse = System.currentTimeMillis() - m_timeOfLastUse;
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object result = Conversions.longObject(timeSinceLastUse);
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_4, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, point);
            }
            return timeSinceLastUse;
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_4, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * The handle is already dynamic, so it serves as its own dynamic handle.
     */
    @Override
    public final ISession getDynamicHandle()
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_5, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_5, this, this);
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(this, point);
            }
            return this;
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_5, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Explicit disconnect is never carried out here: when preferences allow it the call returns
     * and does nothing, leaving the session to scheduleDisconnect; otherwise it throws a
     * DfRuntimeException naming this handle kind and operation.
     */
    @Override
    public void disconnect()
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_6, this, this);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            if(DfPreferences.getInstance().isWeakDisconnectAllowed())
            {
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_6, this, this);
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
                }
                return;
            } else
            {
                throw new DfRuntimeException("DFC_SESSION_HANDLE_RESTRICTION", new Object[] {
                    "dynamic", "disconnect"
                });
            }
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_6, this, this);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    @Override
    public final String setDocbaseScope(String docbaseScope)
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_7, this, this, docbaseScope);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Scope changes reach the superclass only when preferences allow them on such handles;
            // the value returned is the previous scope reported by the superclass.
            if(DfPreferences.getInstance().isWeakSetDocbaseScopeAllowed())
            {
                String previousScope = super.setDocbaseScope(docbaseScope);
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_7, this, this, docbaseScope);
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(previousScope, point);
                }
                return previousScope;
            } else
            {
                // The arguments name the handle kind and the refused operation for the message
                // under the shared restriction key.
                throw new DfRuntimeException("DFC_SESSION_HANDLE_RESTRICTION", new Object[] {
                    "dynamic", "setDocbaseScope"
                });
            }
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_7, this, this, docbaseScope);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    @Override
    public final String setDocbaseScopeById(IDfId objectId)
        throws DfException
    {
        JoinPoint point = null;
        try
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_8, this, this, objectId);
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
            }
            // Same gate and delegation as setDocbaseScope, for a scope given by object id.
            if(DfPreferences.getInstance().isWeakSetDocbaseScopeAllowed())
            {
                String previousScope = super.setDocbaseScopeById(objectId);
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_8, this, this, objectId);
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(previousScope, point);
                }
                return previousScope;
            } else
            {
                throw new DfRuntimeException("DFC_SESSION_HANDLE_RESTRICTION", new Object[] {
                    "dynamic", "setDocbaseScopeById"
                });
            }
        }
        catch(Throwable e)
        {
            if(BaseTracingAspect.ajc$if_0())
            {
                TracingAspect aspect = TracingAspect.aspectOf();
                if(point == null)
                    point = Factory.makeJP(ajc$tjp_8, this, this, objectId);
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
            }
            throw e;
        }
    }

    /**
     * Source of every session this handle fetches; fixed for the handle's lifetime, as is
     * m_docbaseName.
     */
    private final IDfSessionManager m_sessionManager;
    private final String m_docbaseName;
    /**
     * Weak handle to the latest session, or null before the first fetch; read and written under
     * this handle's monitor, apart from the constructors.
     */
    private WeakSessionHandle m_currentSession;
    /**
     * Written by callers under the lock and read by timer threads without it, hence volatile.
     */
    private volatile long m_timeOfLastUse;
    /**
     * Idle delay in milliseconds shared by all handles and tasks; zero or less means disconnect at
     * once. Only PreferencesObserver.update writes it.
     */
    private static long s_disconnectDelay;
    /**
     * One timer thread runs the disconnect checks for every handle, so a task that throws affects
     * them all.
     */
    private static Timer s_timer;
    /**
     * Static descriptions of each traced member, built once in the static block and passed to
     * Factory.makeJP when tracing is on.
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
    private static final JoinPoint.StaticPart ajc$tjp_12;
    private static final JoinPoint.StaticPart ajc$tjp_13;

    static 
    {
        Factory factory = new Factory("DynamicSessionHandle.java", DynamicSessionHandle.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setCurrentSession",
                "com.seldevia.fc.client.impl.session.DynamicSessionHandle",
                "com.seldevia.fc.client.impl.session.ISession:", "session:", "", "void"), 49);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("22", "referenceDynamicSession",
                "com.seldevia.fc.client.impl.session.DynamicSessionHandle", "", "", "",
                "com.seldevia.fc.client.impl.session.ISession"), 69);
        ajc$tjp_12 = factory.makeSJP("initialization",
                factory.makeConstructorSig("0", "com.seldevia.fc.client.impl.session.DynamicSessionHandle",
                "com.seldevia.fc.client.impl.session.ISession:", "session:", ""), 25);
        ajc$tjp_13 = factory.makeSJP("initialization",
                factory.makeConstructorSig("0", "com.seldevia.fc.client.impl.session.DynamicSessionHandle",
                "com.seldevia.fc.client.IDfSessionManager:java.lang.String:", "sessionManager:docbaseName:", ""),
                41);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getDynamicSession",
                "com.seldevia.fc.client.impl.session.DynamicSessionHandle", "", "", "",
                "com.seldevia.fc.client.impl.session.ISession"), 85);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "scheduleDisconnect",
                "com.seldevia.fc.client.impl.session.DynamicSessionHandle",
                "com.seldevia.fc.client.impl.session.ISession:", "session:", "", "void"), 95);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTimeSinceLastUse",
                "com.seldevia.fc.client.impl.session.DynamicSessionHandle", "", "", "", "long"), 103);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "getDynamicHandle",
                "com.seldevia.fc.client.impl.session.DynamicSessionHandle", "", "", "",
                "com.seldevia.fc.client.impl.session.ISession"), 108);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "disconnect",
                "com.seldevia.fc.client.impl.session.DynamicSessionHandle", "", "", "", "void"), 120);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "setDocbaseScope",
                "com.seldevia.fc.client.impl.session.DynamicSessionHandle", "java.lang.String:", "docbaseScope:",
                "com.seldevia.fc.common.DfException:", "java.lang.String"), 128);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "setDocbaseScopeById",
                "com.seldevia.fc.client.impl.session.DynamicSessionHandle", "com.seldevia.fc.common.IDfId:",
                "objectId:", "com.seldevia.fc.common.DfException:", "java.lang.String"), 137);
        // A daemon timer, so pending disconnect checks never keep the JVM running.
        s_timer = new Timer(true);
        // Built for its side effect: it registers with the preferences and sets s_disconnectDelay
        // before any handle can schedule a disconnect.
        new PreferencesObserver();
    }

    /**
     * Inner, not static, so run can read the owning handle's last-use time; it checks one session
     * fetched by that handle on each period.
     */
    private class DisconnectTask extends TimerTask
    {

        @Override
        public void run()
        {
            JoinPoint point = null;
            try
            {
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_0, this, this);
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
                }
                // Both conditions must hold: the handle idle for at least the current delay, read
                // fresh each run so preference changes apply, and no thread in a transaction on
                // the session; otherwise the task just waits for the next period.
                if(getTimeSinceLastUse() >= s_disconnectDelay && !m_session.isTransactionActiveForAnyThread())
                {
                    m_session.disconnect();
                    // Cancelling only after the disconnect returns ends the repeats for this
                    // session alone; other tasks on the shared timer keep running.
                    cancel();
                }
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_0, this, this);
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
                }
            }
            catch(Throwable e)
            {
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_0, this, this);
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
                }
                // An exception escaping run ends the timer's thread, and with it every disconnect
                // scheduled on the shared timer. So only errors propagate; a failed check or
                // disconnect leaves the task scheduled and is tried again next period.
                if(e instanceof Error)
                    throw (Error)e;
            }
        }

        /**
         * The session this task may disconnect; it is kept strongly here, unlike the handle's weak
         * reference.
         */
        private final ISession m_session;
        private static final JoinPoint.StaticPart ajc$tjp_0;
        private static final JoinPoint.StaticPart ajc$tjp_1;

        static
        {
            Factory factory = new Factory("DynamicSessionHandle.java", DisconnectTask.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run",
                    "com.seldevia.fc.client.impl.session.DynamicSessionHandle$DisconnectTask", "", "", "", "void"),
                    156);
            ajc$tjp_1 = factory.makeSJP("initialization",
                    factory.makeConstructorSig("0",
                    "com.seldevia.fc.client.impl.session.DynamicSessionHandle$DisconnectTask",
                    "com.seldevia.fc.client.impl.session.DynamicSessionHandle:com.seldevia.fc.client.impl.session.ISession:",
                    "arg0:session:", ""), 151);
        }

        /**
         * Takes the session to watch; DynamicSessionHandle.this is passed to tracing as the
         * implicit outer argument.
         */
        DisconnectTask(ISession session)
        {
            JoinPoint point = null;
            try
            {
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_1, this, this, DynamicSessionHandle.this, session);
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
                }
                m_session = session;
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_1, this, this, DynamicSessionHandle.this, session);
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
                }
            }
            catch(Throwable e)
            {
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_1, this, this, DynamicSessionHandle.this, session);
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
                }
                throw e;
            }
        }
    }

    /**
     * Keeps s_disconnectDelay in step with the session dynamic delay preference for the whole
     * class.
     */
    private static class PreferencesObserver
        implements IPreferencesObserver
    {

        private static final JoinPoint.StaticPart ajc$tjp_0;
        private static final JoinPoint.StaticPart ajc$tjp_1;

        static
        {
            Factory factory = new Factory("DynamicSessionHandle.java", PreferencesObserver.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "update",
                    "com.seldevia.fc.client.impl.session.DynamicSessionHandle$PreferencesObserver",
                    "com.seldevia.fc.common.impl.preferences.TypedPreferences:java.lang.String:",
                    "preferences:preferenceName:", "", "void"), 176);
            ajc$tjp_1 = factory.makeSJP("initialization",
                    factory.makeConstructorSig("1",
                    "com.seldevia.fc.client.impl.session.DynamicSessionHandle$PreferencesObserver", "", "", ""),
                    170);
        }

        public void update(TypedPreferences preferences, String preferenceName)
        {
            JoinPoint point = null;
            try
            {
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_0, this, this, preferences, preferenceName);
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
                }
                // Any preference change recomputes the delay, whatever preferenceName is; the
                // value is scaled by 1000 into milliseconds, so 45 becomes 45000. The cast assumes
                // the observed preferences are DfPreferences.
                s_disconnectDelay = ((DfPreferences)preferences).getSessionDynamicDelay() * 1000;
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_0, this, this, preferences, preferenceName);
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, point);
                }
            }
            catch(Throwable e)
            {
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_0, this, this, preferences, preferenceName);
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
                }
                throw e;
            }
        }

        public PreferencesObserver()
        {
            JoinPoint point = null;
            try
            {
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_1, this, this);
                    aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(point);
                }
                // Registers first, then applies the current values at once, so the delay is set
                // even if no change is ever reported; the null name is fine because update ignores
                // it.
                DfPreferences.getInstance().addObserver(this);
                update(DfPreferences.getInstance(), null);
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_1, this, this);
                    aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(point);
                }
            }
            catch(Throwable e)
            {
                if(BaseTracingAspect.ajc$if_0())
                {
                    TracingAspect aspect = TracingAspect.aspectOf();
                    if(point == null)
                        point = Factory.makeJP(ajc$tjp_1, this, this);
                    aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, point);
                }
                throw e;
            }
        }
    }

}
