/*
 * Maps the exception that ended a source's search to a failure sub-id and reports it through the
 * adapter as a status event with id 7. The adapter hands the event to its listener at once. One
 * shared instance is created eagerly and returned by getInstance.
 */
package com.seldevia.fc.client.search.impl.execution.adapter.docbase;

import com.seldevia.fc.client.DfAuthenticationException;
import com.seldevia.fc.client.DfDocbrokerException;
import com.seldevia.fc.client.DfIOException;
import com.seldevia.fc.client.search.DfConfigurationException;
import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.DfSearchLoginException;
import com.seldevia.fc.client.search.DfUnreachableLocationException;
import com.seldevia.fc.client.search.impl.execution.adapter.SourceAdapter;
import com.seldevia.fc.client.search.impl.execution.data.DfQueryEvent;
import com.seldevia.fc.common.DfException;

/**
 * Turns the exception that ended a source's search into the failure event (id 7) the adapter
 * reports; its sub-id tells the kind of failure (see DfQueryEvent).
 */
public final class StatusMessagesManager
{
    public static StatusMessagesManager getInstance()
    {
        return s_instance;
    }

    private StatusMessagesManager()
    {
    }

    /**
     * Reports rather than throws: the event carries the exception's message and the exception
     * itself, for the source the caller names.
     */
    public void throwStatus(SourceAdapter adapter, String source, DfException exception)
    {
        adapter.status(new DfQueryEvent(7, getFailureCode(exception), source, exception.getMessage(), exception));
    }

    /**
     * Checks run in order and the first match wins, so an exception that is an instance of more
     * than one listed type gets the earlier code. For example, a DfIOException gives 73, and any
     * type not listed gives 74.
     */
    private static int getFailureCode(DfException exception)
    {
        if (exception instanceof DfQueryGenerationException)
            return 70;
        if (exception instanceof DfSearchLoginException || exception instanceof DfAuthenticationException)
            return 71;
        if (exception instanceof DfDocbrokerException || exception instanceof DfIOException)
            return 73;
        if (exception instanceof DfConfigurationException)
            return 77;
        if (exception instanceof DfUnreachableLocationException)
            return 78;
        return 74;
    }

    private static final StatusMessagesManager s_instance = new StatusMessagesManager();
}
