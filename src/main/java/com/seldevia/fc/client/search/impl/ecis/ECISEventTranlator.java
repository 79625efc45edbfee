package com.seldevia.fc.client.search.impl.ecis;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfQueryEvent;
import com.seldevia.fc.client.search.impl.execution.data.DfQueryEvent;

import xtrim.data.XtrimEvent;

/**
 * Turns an event of the external search server into a search status event: a source started
 * gives 3/0, a source failed 7 with the sub-id of its cause's id (as LocalECIAdapter maps a
 * connector's AdapterException). A source completed gives nothing: its results have been
 * delivered already.
 */
public final class ECISEventTranlator
{
    private ECISEventTranlator()
    {
    }

    /** The status event, or null when the event has none. */
    public static IDfQueryEvent translate(XtrimEvent event)
    {
        switch (event.getId())
        {
        case XtrimEvent.SOURCE_STARTED:
            return new DfQueryEvent(3, 0, event.getSource(), "", null);
        case XtrimEvent.SOURCE_FAILED:
            DfSearchException e = new DfSearchException("ECIS_SOURCE_FAILED", event.getSource(), event.getMessage());
            return new DfQueryEvent(7, getFailureCode(event.getSubid()), event.getSource(), event.getMessage(), e);
        default:
            return null;
        }
    }

    private static int getFailureCode(int causeId)
    {
        switch (causeId)
        {
        case 0:
        case 3:
            return 70;
        case 1:
        case 5:
        case 6:
        case 7:
            return 71;
        case 2:
            return 73;
        case 4:
            return 72;
        case 9:
            return 75;
        case 10:
            return 701;
        case 11:
            return 702;
        default:
            return 74;
        }
    }
}
