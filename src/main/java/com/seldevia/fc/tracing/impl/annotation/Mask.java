/*
 * Runtime-retained marker for methods and parameters; BaseTracingAspect's hasMaskAnnotation
 * pointcut matches method executions that carry it.
 */
package com.seldevia.fc.tracing.impl.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Mask
{
}
