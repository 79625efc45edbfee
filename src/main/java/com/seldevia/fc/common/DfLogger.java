package com.seldevia.fc.common;

import com.seldevia.fc.common.impl.MessageHelper;
import com.seldevia.fc.tracing.impl.Tracing;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Logging over log4j 1.2. The source (an object or a class) names the logger; the message is a
 * message id or plain text, with {n} placeholders filled from the parameters. While tracing is on,
 * the events logged (but tracing's own) also go to the trace.
 */
public final class DfLogger
{
    private DfLogger()
    {
    }

    public static boolean isDebugEnabled(Object source)
    {
        return getLogger(source).isDebugEnabled();
    }

    public static boolean isInfoEnabled(Object source)
    {
        return getLogger(source).isInfoEnabled();
    }

    public static boolean isWarnEnabled(Object source)
    {
        return getLogger(source).isEnabledFor(Level.WARN);
    }

    public static boolean isErrorEnabled(Object source)
    {
        return getLogger(source).isEnabledFor(Level.ERROR);
    }

    public static void debug(Object source, String message, Object[] params, Throwable t)
    {
        log(source, Level.DEBUG, message, params, t);
    }

    public static void info(Object source, String message, Object[] params, Throwable t)
    {
        log(source, Level.INFO, message, params, t);
    }

    public static void warn(Object source, String message, Object[] params, Throwable t)
    {
        log(source, Level.WARN, message, params, t);
    }

    public static void error(Object source, String message, Object[] params, Throwable t)
    {
        log(source, Level.ERROR, message, params, t);
    }

    private static void log(Object source, Level level, String message, Object[] params, Throwable t)
    {
        Logger logger = getLogger(source);
        if (logger.isEnabledFor(level))
        {
            LoggingEvent event = new LoggingEvent(FQCN, logger, level, MessageHelper.format(message, params), t);
            logger.callAppenders(event);
            // Tracing's own messages (its start among them) stay out of the trace, which begins with the first traced call.
            if (Tracing.isEnabled() && source != Tracing.class)
                Tracing.traceLogEvent(event);
        }
    }

    private static Logger getLogger(Object source)
    {
        if (source instanceof Class)
            return Logger.getLogger((Class<?>) source);
        if (source == null)
            return Logger.getRootLogger();
        return Logger.getLogger(source.getClass());
    }

    private static final String FQCN = DfLogger.class.getName();
}
