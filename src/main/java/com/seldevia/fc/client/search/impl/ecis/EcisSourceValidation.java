package com.seldevia.fc.client.search.impl.ecis;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfQueryEvent;
import com.seldevia.fc.client.search.impl.definition.query.DfQueryDefinition;
import com.seldevia.fc.client.search.impl.execution.data.DfQueryEvent;

import java.util.ArrayList;
import java.util.List;

import xtrim.data.EditableQuery;

/**
 * Picks the sources an external query can be sent to: those the metadata knows (the query and its
 * definition take no part in this check). Each other source is unavailable and gets the event
 * 7/73 through the notification.
 */
public final class EcisSourceValidation
{
    private EcisSourceValidation()
    {
    }

    public interface ValidationNotification
    {
        void addEvent(IDfQueryEvent event);
    }

    /** The valid sources (String), in the order given. */
    public static List selectValidSources(ECISMetadataMgr metadataMgr, EditableQuery query, DfQueryDefinition definition,
            List sources, ValidationNotification notification)
    {
        List valid = new ArrayList(sources.size());
        for (Object each : sources)
        {
            String source = (String) each;
            try
            {
                metadataMgr.getDescription(source);
            }
            catch (DfSearchException e)
            {
                notification.addEvent(new DfQueryEvent(7, 73, source, e.getMessage(), e));
                continue;
            }
            valid.add(source);
        }
        return valid;
    }
}
