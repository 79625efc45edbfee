/*
 * Runtime-retained annotation that holds a Verbosity value for a type, method or constructor;
 * hasVerbosityAnnotation matches methods annotated with it or declared in annotated types.
 */
package com.seldevia.fc.tracing.impl.annotation;

import com.seldevia.fc.tracing.impl.Verbosity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface TracingVerbosity
{
    Verbosity verbosity();
}
