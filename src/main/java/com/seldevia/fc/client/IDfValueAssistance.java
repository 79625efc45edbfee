package com.seldevia.fc.client;

/**
 * The values the data dictionary suggests for an attribute.
 */
public interface IDfValueAssistance
{
}
