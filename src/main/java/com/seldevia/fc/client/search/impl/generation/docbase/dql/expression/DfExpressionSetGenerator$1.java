/*
 * Declares an empty placeholder class in the DQL expression generation package.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.expression;

class DfExpressionSetGenerator$1 {}
