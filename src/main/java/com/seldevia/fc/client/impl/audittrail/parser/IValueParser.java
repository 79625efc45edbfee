package com.seldevia.fc.client.impl.audittrail.parser;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfList;

/**
 * Turns the written value of one attribute of an audit record into its list of values.
 */
public interface IValueParser
{
    IDfList parse(String value) throws DfException;
}
