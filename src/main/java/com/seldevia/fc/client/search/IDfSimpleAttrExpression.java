package com.seldevia.fc.client.search;

/**
 * An attribute compared with one value.
 */
public interface IDfSimpleAttrExpression extends IDfAttrExpression
{
    String getValue();
}
