package com.seldevia.fc.tracing.impl.aspects;

import com.seldevia.fc.tracing.impl.MethodContext;
import com.seldevia.fc.tracing.impl.Tracing;

import org.aspectj.lang.JoinPoint;

/**
 * The concrete tracing aspect whose advice the woven code calls: entry, normal exit and exception
 * of every traced method and constructor go to Tracing while tracing is on. The advice never
 * throws; a failure of its own is reported through Tracing.logTracingError. The three advice
 * methods without a join point bracket the static initialisation of the client classes, during
 * which method tracing is muted.
 */
public class TracingAspect extends BaseTracingAspect
{
    private static final TracingAspect s_instance = new TracingAspect();

    public static TracingAspect aspectOf()
    {
        return s_instance;
    }

    /** Before a traced method or constructor. */
    public void ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(JoinPoint joinPoint)
    {
        try
        {
            if (Tracing.isEnabled())
                Tracing.traceMethodEntrance(new MethodContext(joinPoint));
        }
        catch (Throwable t)
        {
            reportFailure(t);
        }
    }

    /** After a traced constructor returned. */
    public void ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(JoinPoint joinPoint)
    {
        ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
    }

    /** After a traced method returned; the result is null for a void method. */
    public void ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(Object result, JoinPoint joinPoint)
    {
        try
        {
            if (Tracing.isEnabled())
            {
                MethodContext context = new MethodContext(joinPoint);
                context.setResult(result);
                Tracing.traceMethodExit(context);
            }
        }
        catch (Throwable t)
        {
            reportFailure(t);
        }
    }

    /** After a traced method or constructor threw. */
    public void ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(Throwable thrown, JoinPoint joinPoint)
    {
        try
        {
            if (Tracing.isEnabled())
            {
                MethodContext context = new MethodContext(joinPoint);
                context.setThrowable(thrown);
                Tracing.traceMethodException(context);
            }
        }
        catch (Throwable t)
        {
            reportFailure(t);
        }
    }

    /** Before a client class's static initialisation. */
    public void ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$16$afa5902e()
    {
        Tracing.setMuted(true);
    }

    /** After a client class's static initialisation completed. */
    public void ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$17$afa5902e()
    {
        Tracing.setMuted(false);
    }

    /** After a client class's static initialisation threw. */
    public void ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$18$afa5902e(Throwable thrown)
    {
        Tracing.setMuted(false);
    }

    private static void reportFailure(Throwable t)
    {
        Tracing.logTracingError("DFC_TRACING_ADVICE_FAILED", new String[] { String.valueOf(t) }, t);
    }
}
