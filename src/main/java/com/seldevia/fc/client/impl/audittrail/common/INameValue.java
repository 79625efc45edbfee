package com.seldevia.fc.client.impl.audittrail.common;

/**
 * One "name=value" pair of an audit record's attribute list; the value is still in its written
 * form (quoted, or a bracketed list).
 */
public interface INameValue
{
    String getName();

    String getValue();
}
