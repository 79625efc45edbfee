package com.seldevia.fc.client.search;

/**
 * A condition on one attribute. Data types: 0 boolean, 1 integer, 2 string, 3 id, 4 time,
 * 5 double. Search operations: the codes of XMLQueryConstants (1 equal ... 13 between, 14 is null,
 * 15 is not null).
 */
public interface IDfAttrExpression extends IDfExpression
{
    String getAttrName();

    int getValueDataType();

    int getSearchOperationCode();

    boolean isCaseSensitive();

    boolean isRepeated();
}
