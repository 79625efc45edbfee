/*
 * Keeps one process-wide tracing setup in static fields and passes method, RPC and log-event
 * traces to the current Tracer, if there is one. setTracingConfig replaces that tracer in three
 * steps: it detaches and closes the old one, builds a new one only for an enabled config, then
 * stores the config copy, flags and tracer together under the class lock. onPreferencesInitialized
 * loads the first config from preferences and registers an observer that applies later changes.
 * Method traces are skipped while the mute counter is positive. Logging failures fall back to a
 * report on standard error.
 */
package com.seldevia.fc.tracing.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.impl.preferences.IPreferencesObserver;
import com.seldevia.fc.common.impl.preferences.TypedPreferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.apache.log4j.spi.LoggingEvent;

/**
 * Static utility class for tracing.
 */
public class Tracing
{
    /**
     * Returns a current copy of the tracing configuration. If any changes will be made to
     * the tracing configuration, the changes should be made to the result of this method
     * and passed back to {@link #setTracingConfig(TracingConfig)}.
     */
    public static synchronized TracingConfig getTracingConfig()
    {
        // Callers get a clone, so editing it has no effect until it is passed back to
        // setTracingConfig; the result is null before the first config is set.
        return s_config == null ? null : s_config.clone();
    }

    /** Sets a new tracing configuration. */
    public static void setTracingConfig(final TracingConfig config)
    {
        if (config == null)
            throw new NullPointerException("config");
        // An equal config keeps the running tracer instead of closing and reopening it.
        if (config.equals(s_config))
        {
            DfLogger.debug(
                    Tracing.class,
                    "setTracingConfig: configs are equal -- ignored",
                    null, null);
            return;
        }

        Tracer oldTracer;
        // The tracer field is cleared first, so concurrent trace calls find null and skip while
        // the old tracer closes; close runs outside the lock so it doesn't block getTracer.
        synchronized (Tracing.class)
        {
            oldTracer = s_tracer;
            s_tracer = null;
        }
        if (oldTracer != null)
            oldTracer.close();

        // A disabled config leaves no tracer, which turns every trace call into a no-op.
        Tracer newTracer = config.isEnabled() ? new Tracer(config) : null;

        synchronized (Tracing.class)
        {
            s_config = config.clone();
            s_enabled = config.isEnabled();
            s_verbose = config.isVerbose();

            // Another thread may have installed a tracer between the two locked blocks; it is
            // taken out and closed here so only newTracer stays.
            oldTracer = s_tracer;
            s_tracer = newTracer;
        }
        if (oldTracer != null)
            oldTracer.close();

        DfLogger.debug(Tracing.class, "setTracingConfig called; enabled: {0}",
                       new Object[]{ s_enabled }, null);
    }

    public static boolean isEnabled()
    {
        return s_enabled;
    }

    public static boolean isVerbose()
    {
        return s_verbose;
    }

    public static synchronized void reset()
    {
        // With no tracer (disabled or never configured) there is nothing to reset.
        Tracer tracer = getTracer();
        if (tracer != null)
            tracer.reset();
    }

    public static String getTraceFileName()
    {
        Tracer tracer = getTracer();
        if (tracer != null)
        {
            return tracer.getFilePath();
        }

        // Null means no tracer is installed, either because tracing is disabled or because no
        // config has been set.
        return null;
    }

    protected static synchronized Tracer getTracer()
    {
        return s_tracer;
    }

    public static void traceMethodEntrance(MethodContext methodContext)
    {
        // The mute check comes before getTracer, so muted calls skip even the lock.
        if (isMuted())
            return;

        Tracer tracer = getTracer();
        if (tracer != null)
            tracer.traceMethodEntrance(methodContext);
    }

    public static void traceMethodExit(MethodContext methodContext)
    {
        if (isMuted())
            return;

        Tracer tracer = getTracer();
        if (tracer != null)
            tracer.traceMethodExit(methodContext);
    }

    public static void traceMethodException(MethodContext methodContext)
    {
        if (isMuted())
            return;

        Tracer tracer = getTracer();
        if (tracer != null)
            tracer.traceMethodException(methodContext);
    }

    /**
     * RPC and log-event traces do not check the mute counter.
     */
    public static void traceRpcEntrance(RpcContext rpcContext)
    {
        Tracer tracer = getTracer();
        if (tracer != null)
            tracer.traceRpcEntrance(rpcContext);
    }

    public static void traceRpcExit(RpcContext rpcContext)
    {
        Tracer tracer = getTracer();
        if (tracer != null)
            tracer.traceRpcExit(rpcContext);
    }

    public static void traceRpcException(RpcContext rpcContext)
    {
        Tracer tracer = getTracer();
        if (tracer != null)
            tracer.traceRpcException(rpcContext);
    }

    public static void traceLogEvent(LoggingEvent event)
    {
        Tracer tracer = getTracer();
        if (tracer != null)
            tracer.traceLogEvent(event);
    }

    public static void logTracingError(String msgId, String[] args, Throwable t)
    {
        try
        {
            // If the logger itself throws, both errors go to standard error instead of the logging
            // failure escaping to the caller.
            DfLogger.error(Tracing.class, msgId, args, t);
        }
        catch (Throwable t2)
        {
            lastChanceErrorReporting(msgId, args, t, t2);
        }
    }

    public static void logTracingDebug(String msgId, String[] args, Throwable t)
    {
        try
        {
            DfLogger.debug(Tracing.class, msgId, args, t);
        }
        catch (Throwable t2)
        {
            lastChanceErrorReporting(msgId, args, t, t2);
        }
    }

    static class TracingPreferenceObserver implements IPreferencesObserver
    {
        /** Preferences have been updated; reconfigures tracing if the configuration changed. */
        public void update(TypedPreferences preferences, String preferenceName)
        {
            try
            {
                TracingConfig config = new TracingConfig(preferences);
                // Comparing with the current config skips the rebuild on preference updates that
                // don't change tracing.
                if (!config.equals(Tracing.getTracingConfig()))
                {
                    DfLogger.debug(this,
                                   "Configuring tracing as a result of a preferences update",
                                   null, null);
                    Tracing.setTracingConfig(config);
                }
            }
            catch (DfException dfe)
            {
                // On a failure the current tracer and config stay in place.
                DfLogger.debug(
                        this,
                        "Unable to configure tracing from preferences due to error",
                        null, dfe);
            }
        }
    }

    public static void onPreferencesInitialized()
    {
        DfPreferences preferences = DfPreferences.getInstance();
        try
        {
            Tracing.setTracingConfig(new TracingConfig(preferences));
        }
        catch (DfException dfe)
        {
            DfLogger.error(Tracing.class,
                           "Unable to initialize tracing from DfPreferences",
                           null, dfe);
        }
        // The observer is registered even when the first config fails, so a later valid preference
        // update can still turn tracing on.
        preferences.addObserver(new TracingPreferenceObserver());
    }

    private static void lastChanceErrorReporting(final String msgId,
                                                 final String[] args,
                                                 final Throwable original,
                                                 final Throwable subsequent)
    {
        // The whole report is built in memory and printed with one println: the second error's
        // trace, then the original message id and args, then the original trace when it is
        // non-null.
        StringWriter sw = new StringWriter(512);
        PrintWriter pw = new PrintWriter(sw);
        String nl = System.getProperty("line.separator");
        pw.write("Error occurred in Tracing in context of reporting another error:");
        pw.write(nl);
        subsequent.printStackTrace(pw);
        pw.write("Original error: MSG=" + msgId + "; ARGS=" + Arrays.toString(args));
        pw.write(nl);
        if (original != null)
            original.printStackTrace(pw);
        pw.flush();
        System.err.println(sw.toString());
    }


    /**
     * A counter rather than a flag lets mute calls nest: after two setMuted(true), tracing resumes
     * only after two setMuted(false). An extra false drives the counter to -1, and one later true
     * then only brings it back to 0, which is not muted.
     */
    public static synchronized void setMuted(boolean muted)
    {
        if (muted)
            s_muteLevel++;
        else
            s_muteLevel--;
    }

    public static boolean isMuted()
    {
        return s_muteLevel > 0;
    }

    private static boolean s_enabled = false;

    private static boolean s_verbose = false;

    /**
     * The counter is volatile so isMuted can read it without the lock; it is shared by all
     * threads.
     */
    private static volatile int s_muteLevel = 0;

    /**
     * Read and written only under the class lock, through getTracer and setTracingConfig.
     */
    private static Tracer s_tracer;

    private static TracingConfig s_config;
}
