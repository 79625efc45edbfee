/*
 * Annotation that records whom a type is meant for; CLASS retention keeps it in class files but
 * hides it from reflection at run time.
 */
package com.seldevia.fc.common.impl.documentation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the audience of a class.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Visibility
{
    VisibilityType visibility();
}
