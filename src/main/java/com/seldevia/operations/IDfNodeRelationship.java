package com.seldevia.operations;

/**
 * The link between a node and its parent node.
 */
public interface IDfNodeRelationship
{
}
