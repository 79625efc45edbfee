package com.seldevia.fc.client.search.impl.execution.adapter;

import com.seldevia.fc.client.search.IDfQueryEvent;
import com.seldevia.fc.client.search.impl.execution.data.ServerQuery;

import java.util.List;

/**
 * What a delegate of a source adapter (such as a local connector's search action) uses to deliver
 * results and events for it.
 */
public interface ISourceAdapterContext
{
    ServerQuery getServerQuery();

    boolean isStopRequested();

    void found(String source, List entries);

    void status(IDfQueryEvent event);
}
