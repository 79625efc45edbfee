package com.seldevia.operations.impl.common.query;

// Marker type taken by the package-private constructors of the nested session sources
class SessionSource$1 {}
