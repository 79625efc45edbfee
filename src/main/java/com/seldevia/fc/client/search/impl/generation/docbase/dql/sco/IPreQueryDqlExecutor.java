package com.seldevia.fc.client.search.impl.generation.docbase.dql.sco;

import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;

/**
 * Runs the DQL queries needed while a mapped query is generated (the join keys read through types
 * that are not in the full-text index).
 */
public interface IPreQueryDqlExecutor
{
    IDfCollection executeQuery(IDfSession session, String dql) throws DfException;
}
