/*
 * Captures the declaring type, member name and arguments of a traced call from an AspectJ join
 * point, then holds the result or throwable that the advice sets once the call has ended.
 */
package com.seldevia.fc.tracing.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.ConstructorSignature;

/**
 * A traced call: what was called, with which arguments, and how it ended.
 */
public class MethodContext
{
    public MethodContext(JoinPoint joinPoint)
    {
        m_typeName = joinPoint.getSignature().getDeclaringTypeName();
        // A constructor gets the name "<init>", which Tracer.traceMethodExit checks so that a
        // constructor's exit line shows no result.
        m_name = joinPoint.getSignature() instanceof ConstructorSignature ? "<init>" : joinPoint.getSignature().getName();
        m_args = joinPoint.getArgs();
    }

    public String getTypeName()
    {
        return m_typeName;
    }

    public String getName()
    {
        return m_name;
    }

    public Object[] getArgs()
    {
        return m_args;
    }

    public Object getResult()
    {
        return m_result;
    }

    public void setResult(Object result)
    {
        m_result = result;
    }

    public Throwable getThrowable()
    {
        return m_throwable;
    }

    public void setThrowable(Throwable throwable)
    {
        m_throwable = throwable;
    }

    private final String m_typeName;
    private final String m_name;
    private final Object[] m_args;
    /**
     * Stays null until setResult is called; the advice passes null for a void method, so a void
     * exit reads "==> null".
     */
    private Object m_result;
    private Throwable m_throwable;
}
