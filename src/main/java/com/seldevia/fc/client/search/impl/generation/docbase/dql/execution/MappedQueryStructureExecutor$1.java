/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.execution;

class MappedQueryStructureExecutor$1 {}
