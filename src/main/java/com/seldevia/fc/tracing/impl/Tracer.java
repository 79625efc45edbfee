/*
 * Each trace method builds a text such as "ENTER type.name(args)" and hands it to write. Write
 * adds a timestamp, the thread name and two spaces per depth level, then sends a LoggingEvent
 * carrying a TraceItem to the trace logger's appenders. Depth is a per-thread counter: method
 * entrance writes at the current depth and then raises it, while exit and exception lower it
 * first, so a call's ENTER and EXIT lines line up. RPC and log lines use the current depth without
 * changing it. The constructor opens the file appender in append mode, reset reopens it truncated,
 * and close detaches it.
 */
package com.seldevia.fc.tracing.impl;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Writes trace lines, as TraceItem messages (those of RPCs naming the connection's user), to the
 * trace file of its configuration and to any appender configured in log4j for the logger
 * TRACE_LOGGER (e.g. a PerUserAppender). A call is
 * indented by its depth on the calling thread. Values are abbreviated unless the configuration is
 * verbose.
 */
public class Tracer
{
    public static final String TRACE_LOGGER = "com.seldevia.fc.tracing.trace";

    public Tracer(TracingConfig config)
    {
        m_filePath = config.getFilePath();
        m_verbose = config.isVerbose();
        // With additivity off, trace events go only to this logger's own appenders and never climb
        // to ancestor loggers.
        m_logger.setAdditivity(false);
        // Append mode keeps an existing trace file and adds to its end.
        open(true);
    }

    public String getFilePath()
    {
        return m_filePath;
    }

    /** Starts the trace file afresh. */
    public synchronized void reset()
    {
        close();
        // The old appender is removed before the truncating one is added, so the two never both
        // write to the logger.
        open(false);
    }

    public synchronized void close()
    {
        // A second close, or a close after a failed open, finds no appender and does nothing.
        if (m_appender != null)
        {
            m_logger.removeAppender(m_appender);
            m_appender.close();
            m_appender = null;
        }
    }

    public void traceMethodEntrance(MethodContext context)
    {
        int[] depth = s_depth.get();
        write(depth[0], null, "ENTER " + callText(context));
        // The depth is raised after writing, so the entered method's line sits at its caller's
        // depth and the calls it makes go one level deeper.
        depth[0]++;
    }

    public void traceMethodExit(MethodContext context)
    {
        int[] depth = s_depth.get();
        // The depth is lowered before writing and floored at 0, so an exit with no traced entrance
        // cannot make the depth negative.
        depth[0] = Math.max(0, depth[0] - 1);
        String call = context.getTypeName() + "." + context.getName();
        // For example, "EXIT  Foo.bar ==> 42" for a method, but just "EXIT  Foo.<init>" for a
        // constructor. The two spaces after EXIT line it up with ENTER.
        write(depth[0], null, "EXIT  " + ("<init>".equals(context.getName())
                ? call : call + " ==> " + value(context.getResult())));
    }

    public void traceMethodException(MethodContext context)
    {
        int[] depth = s_depth.get();
        depth[0] = Math.max(0, depth[0] - 1);
        write(depth[0], null, "EXCEPTION " + context.getTypeName() + "." + context.getName() + " !! " + context.getThrowable());
    }

    public void traceRpcEntrance(RpcContext context)
    {
        write(s_depth.get()[0], context.getUser(), "RPC ENTER " + context.getMethodName() + args(context.getArgs()));
    }

    public void traceRpcExit(RpcContext context)
    {
        write(s_depth.get()[0], context.getUser(), "RPC EXIT  " + context.getMethodName() + " ==> " + value(context.getResult()));
    }

    public void traceRpcException(RpcContext context)
    {
        write(s_depth.get()[0], context.getUser(), "RPC EXCEPTION " + context.getMethodName() + " !! " + context.getThrowable());
    }

    public void traceLogEvent(LoggingEvent event)
    {
        write(s_depth.get()[0], null, "LOG " + event.getLevel() + " " + event.getLoggerName() + ": " + event.getRenderedMessage());
    }

    private synchronized void open(boolean append)
    {
        try
        {
            // "%m%n" writes only the event's message, the TraceItem whose text is the fully
            // formatted line, followed by a newline.
            m_appender = new FileAppender(new PatternLayout("%m%n"), m_filePath, append);
            m_logger.addAppender(m_appender);
        }
        catch (IOException e)
        {
            // When opening fails, m_appender stays null and trace lines still reach any other
            // appenders of the logger.
            Tracing.logTracingError("DFC_TRACING_FILE_UNWRITABLE", new String[] { m_filePath }, e);
        }
    }

    /** The user (null when none: method and log lines) goes with the line, for PerUserAppender. */
    private void write(int depth, String user, String text)
    {
        StringBuilder line = new StringBuilder(text.length() + 64);
        // SimpleDateFormat is not thread-safe and this instance is shared by all threads, so
        // formatting holds its lock.
        synchronized (s_timeFormat)
        {
            line.append(s_timeFormat.format(new Date()));
        }
        line.append(" [").append(Thread.currentThread().getName()).append("] ");
        for (int i = 0; i < depth; i++)
            line.append("  ");
        line.append(text);
        // Calling the appenders directly skips the logger's level check, so trace lines are
        // written whatever level the logger has.
        m_logger.callAppenders(new LoggingEvent(Tracer.class.getName(), m_logger, Level.INFO,
                                                new TraceItem(user, line.toString()), null));
    }

    private String callText(MethodContext context)
    {
        return context.getTypeName() + "." + context.getName() + args(context.getArgs());
    }

    private String args(Object[] args)
    {
        StringBuilder text = new StringBuilder("(");
        // A null argument array gives "()".
        for (int i = 0; args != null && i < args.length; i++)
        {
            if (i > 0)
                text.append(", ");
            text.append(value(args[i]));
        }
        return text.append(')').toString();
    }

    private String value(Object value)
    {
        String text;
        try
        {
            // Strings are quoted, and null becomes "null" without calling toString.
            text = value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
        }
        catch (RuntimeException e)
        {
            // Only a value whose toString threw reaches here, and that value is never null, so its
            // class name stands in for the text.
            text = value.getClass().getName();
        }
        // For example, a 100-character text becomes its first 80 characters plus "...", 83 in all,
        // and quotes count toward the limit.
        if (!m_verbose && text.length() > ABBREVIATED_LENGTH)
            text = text.substring(0, ABBREVIATED_LENGTH) + "...";
        return text;
    }

    private static final int ABBREVIATED_LENGTH = 80;
    private static final SimpleDateFormat s_timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * A one-element array is changed in place, so no ThreadLocal.set is needed when the depth
     * moves.
     */
    private static final ThreadLocal<int[]> s_depth = ThreadLocal.withInitial(() -> new int[1]);

    private final Logger m_logger = Logger.getLogger(TRACE_LOGGER);
    private final String m_filePath;
    private final boolean m_verbose;
    private FileAppender m_appender;
}
