package com.seldevia.fc.client.search;

/**
 * The search a smart list keeps.
 */
public interface IDfSmartListDefinition
{
}
