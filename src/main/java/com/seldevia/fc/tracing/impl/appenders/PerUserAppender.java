/*
 * Splits trace output into one file per user: the key is the TraceItem's user, and events without
 * a user go to the file whose extension is default.
 */
package com.seldevia.fc.tracing.impl.appenders;

import com.seldevia.fc.tracing.impl.TraceItem;

import org.apache.log4j.spi.LoggingEvent;

public class PerUserAppender extends MultiplexingAppender<String>
{
    private static final String NO_USER = "_NO_USER_";

    public PerUserAppender()
    {
    }

    @Override
    protected String getKeyFromEvent(LoggingEvent event)
    {
        TraceItem traceItem = (TraceItem) event.getMessage();
        String retval = traceItem.getUser();
        if (retval == null)
        {
            // A fixed key keeps null out of the naturally ordered TreeMap, which would throw on a
            // null key.
            retval = PerUserAppender.NO_USER;
        }
        return retval;
    }

    @Override
    protected String getMultiplexedExtension(String key)
    {
        return PerUserAppender.NO_USER.equals(key) ? "default" : key;
    }
}
