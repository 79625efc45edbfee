package com.seldevia.fc.client.impl.objectmanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a persistent-object class that belongs to the library itself (one per built-in type),
 * as opposed to a class a business-object module supplies.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IntrinsicObject
{
}
