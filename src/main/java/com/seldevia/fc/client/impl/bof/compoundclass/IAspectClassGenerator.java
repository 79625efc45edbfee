package com.seldevia.fc.client.impl.bof.compoundclass;

/**
 * Makes the Java class of a built-in aspect at run time, for an aspect registered without a class
 * name. No built-in aspect of this library has one.
 */
public interface IAspectClassGenerator
{
}
