package com.seldevia.dmcl.impl;

/** Temporary: answers as NotImplementedMethodHandler until the method's real handler is written. */
public class XQueryHandler extends NotImplementedMethodHandler
{
}
