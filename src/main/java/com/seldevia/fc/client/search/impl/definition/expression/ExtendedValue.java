/*
 * Holds a repository-type attribute constant, and reports each construction to the tracing aspect.
 * Its constructor calls before-advice, then after-returning advice, or throwing advice if a
 * throwable escapes; each call is gated by the same tracing check.
 */
package com.seldevia.fc.client.search.impl.definition.expression;

import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExtendedValue
{
    /**
     * Built once in the static block and shared by every construction to describe the
     * initialization join point.
     */
    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    public static final int DF_REPOSITORY_TYPE_ATTR = 507;
    
    public ExtendedValue() {
        // Created lazily, at most once per construction, and only when tracing is enabled, then
        // reused by later advice calls.
        JoinPoint thisJoinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspectOf = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    thisJoinPoint = Factory.makeJP(ajc$tjp_0, this, this);
                }
                aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(thisJoinPoint);
            }
            // The tracing check is called again before each advice rather than cached.
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspectOf2 = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    thisJoinPoint = Factory.makeJP(ajc$tjp_0, this, this);
                }
                aspectOf2.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(thisJoinPoint);
            }
        }
        catch (Throwable t) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspectOf3 = TracingAspect.aspectOf();
                if (thisJoinPoint == null) {
                    thisJoinPoint = Factory.makeJP(ajc$tjp_0, this, this);
                }
                // The throwing advice receives the original throwable, which is rethrown
                // afterwards.
                aspectOf3.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(t, thisJoinPoint);
            }
            throw t;
        }
    }
    
    static {
        final Factory factory = new Factory("ExtendedValue.java", ExtendedValue.class);
        ajc$tjp_0 = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.fc.client.search.impl.definition.expression.ExtendedValue", "", "", ""), 12);
    }
}
