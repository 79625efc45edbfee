package com.seldevia.fc.tracing.impl;

/**
 * How much a trace line tells: STANDARD abbreviates argument and result values, VERBOSE writes them
 * in full.
 */
public enum Verbosity
{
    STANDARD,
    VERBOSE
}
