package com.seldevia.fc.tracing.impl.appenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.seldevia.fc.tracing.impl.TraceItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PerUserAppenderTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private static LoggingEvent event(Object message)
    {
        Logger logger = Logger.getLogger(PerUserAppenderTest.class);
        return new LoggingEvent(Logger.class.getName(), logger, Level.INFO, message, null);
    }

    private String read(String name) throws Exception
    {
        return new String(Files.readAllBytes(new File(m_folder.getRoot(), name).toPath()), StandardCharsets.UTF_8);
    }

    /** T3: one file per user, "default" for no user, and events that are not trace items dropped. */
    @Test
    public void splitsTraceByUser() throws Exception
    {
        PerUserAppender appender = new PerUserAppender();
        appender.setBaseFilePath(new File(m_folder.getRoot(), "trace").getPath());
        appender.setMaxFileSize("1MB");
        appender.setMaxBackupIndex(1);
        appender.setLayout(new PatternLayout("%m%n"));
        appender.doAppend(event(new TraceItem("user1", "one")));
        appender.doAppend(event(new TraceItem(null, "two")));
        appender.doAppend(event("not a trace item"));
        appender.doAppend(event(new TraceItem("user1", "three")));
        appender.close();
        String nl = System.lineSeparator();
        assertEquals("one" + nl + "three" + nl, read("trace.user1.log"));
        assertEquals("two" + nl, read("trace.default.log"));
        assertEquals(2, m_folder.getRoot().list().length);
        assertFalse(read("trace.default.log").contains("not a trace item"));
    }
}
