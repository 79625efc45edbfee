package com.seldevia.fc.common.impl;

import com.seldevia.fc.common.DfProperties;

/**
 * Properties that are never written out: they may hold live objects (sessions, monitors,
 * registries).
 */
public class DfNotSerializableProperties extends DfProperties
{
}
