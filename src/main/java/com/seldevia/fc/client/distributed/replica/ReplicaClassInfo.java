package com.seldevia.fc.client.distributed.replica;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How objects of a persistent-object class behave as replicas: with allowForwarding false, a call
 * on a replica is not forwarded to the source repository's object.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReplicaClassInfo
{
    boolean allowForwarding();
}
