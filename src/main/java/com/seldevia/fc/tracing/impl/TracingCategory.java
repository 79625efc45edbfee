package com.seldevia.fc.tracing.impl;

/**
 * These are the categories of classes that tracing distinguishes; each constant's comment states
 * which classes it covers.
 */
public enum TracingCategory
{
    /** Represents daemon classes. */
    DAEMON_CLASS,

    /** Represents typed-data classes. */
    TYPED_DATA,

    /** Represents method handler classes. */
    METHOD_HANDLER,

    /** Represents data struct classes. */
    DATA_STRUCT,

    /** Represents RPC call classes. */
    RPC_CALL,

    /** Represents internal hidden classes. */
    INTERNAL_HIDDEN,

    /** Represents network communication classes. */
    NETWISE,

    /** Represents reflection classes. */
    REFLECTION,

    /** Represents content stream classes. */
    CONTENT_STREAM,

    /** Represents utility classes. */
    UTILITY,

    /** Represents security classes. */
    SECURITY
}
