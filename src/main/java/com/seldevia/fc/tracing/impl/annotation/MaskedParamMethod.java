/*
 * Runtime-retained marker for methods and constructors; BaseTracingAspect's hasMaskAnnotation
 * pointcut matches method executions annotated with it.
 */
package com.seldevia.fc.tracing.impl.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface MaskedParamMethod
{
}
