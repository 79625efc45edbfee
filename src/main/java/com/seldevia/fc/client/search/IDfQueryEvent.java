package com.seldevia.fc.client.search;

/**
 * A status event of a search on one source.
 */
public interface IDfQueryEvent
{
    /** 3 the source runs the query, 7 it failed, 10 information, 11 further results were skipped. */
    int getId();

    int getSubId();

    /** The name of the source. */
    String getSource();

    String getMessage();
}
