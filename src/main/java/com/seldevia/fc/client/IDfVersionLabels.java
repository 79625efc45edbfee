package com.seldevia.fc.client;

/**
 * The version labels of a repository object.
 */
public interface IDfVersionLabels
{
}
