package com.seldevia.fc.client;

/**
 * A business-object module, as the module manager hands it out.
 */
public interface IDfModule
{
}
