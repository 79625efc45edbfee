/*
 * Checks PerUserAppender, a log4j appender that writes each TraceItem event to a file named after
 * the base path and the item's user. One test attaches it to the trace logger while two users save
 * documents through a repository fixture started with tracing on. The other test feeds events
 * directly and checks how they are split into files and which are dropped.
 */
package com.seldevia.fc.tracing.impl.appenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseConnectionManager;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.tracing.impl.TraceItem;
import com.seldevia.fc.tracing.impl.Tracer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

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
        // Builds an INFO event whose message is the given object as it stands; the appender reads
        // the user from a TraceItem message.
        Logger logger = Logger.getLogger(PerUserAppenderTest.class);
        return new LoggingEvent(Logger.class.getName(), logger, Level.INFO, message, null);
    }

    private String read(String name) throws Exception
    {
        return new String(Files.readAllBytes(new File(m_folder.getRoot(), name).toPath()), StandardCharsets.UTF_8);
    }

    /** With tracing on, the RPC lines of each user's sessions go to that user's file, log events to the trace. */
    @Test
    public void rpcLinesOfEachUserGoToTheirFile() throws Exception
    {
        // Tracing settings are passed to the fixture, so trace.log is also written into the
        // temporary folder.
        RepositoryFixture fixture = RepositoryFixture.start("dfc.tracing.enable", "true", "dfc.tracing.verbose", "true",
                                                            "dfc.tracing.dir", m_folder.getRoot().getPath());
        // Only user2 is added, so user1 must already be known to the fixture; both log in with
        // "secret".
        fixture.m_repository.addUser("user2", "secret");
        PerUserAppender appender = new PerUserAppender();
        // With base "pu", the files become pu.user1.log and pu.user2.log.
        appender.setBaseFilePath(new File(m_folder.getRoot(), "pu").getPath());
        appender.setLayout(new PatternLayout("%m%n"));
        Logger.getLogger(Tracer.TRACE_LOGGER).addAppender(appender);
        try
        {
            // Each user saves a document named after that user, so the RPC lines in each file show
            // whose session wrote them.
            for (String user : List.of("user1", "user2"))
            {
                IDfSession session = DfClient.getLocalClient().newSession("repo1", new DfLoginInfo(user, "secret"));
                IDfSysObject document = (IDfSysObject) session.newObject("dm_document");
                document.setObjectName("saved by " + user);
                document.save();
                session.disconnect();
            }
        }
        finally
        {
            // Removing and closing the appender flushes its files before they are read; the
            // fixture is closed last.
            Logger.getLogger(Tracer.TRACE_LOGGER).removeAppender(appender);
            appender.close();
            fixture.close();
        }
        String user1 = read("pu.user1.log");
        String user2 = read("pu.user2.log");
        assertTrue(user1, user1.contains("RPC ENTER ") && user1.contains("saved by user1") && !user1.contains("saved by user2"));
        assertTrue(user2, user2.contains("RPC EXIT  ") && user2.contains("saved by user2") && !user2.contains("saved by user1"));
        // Log output from DocbaseConnectionManager reaches trace.log as "LOG DEBUG" lines with the
        // class name.
        assertTrue(read("trace.log").contains("LOG DEBUG " + DocbaseConnectionManager.class.getName() + ": Connection to repo1"));
    }

    /** One file per user, "default" for no user, and events that are not trace items dropped. */
    @Test
    public void splitsTraceByUser() throws Exception
    {
        PerUserAppender appender = new PerUserAppender();
        appender.setBaseFilePath(new File(m_folder.getRoot(), "trace").getPath());
        // The size limit and backup index are set, but these few lines never reach 1MB, so no
        // backup file appears.
        appender.setMaxFileSize("1MB");
        appender.setMaxBackupIndex(1);
        appender.setLayout(new PatternLayout("%m%n"));
        appender.doAppend(event(new TraceItem("user1", "one")));
        // An item with a null user goes to the "default" file.
        appender.doAppend(event(new TraceItem(null, "two")));
        // A plain string message is not a TraceItem and is dropped.
        appender.doAppend(event("not a trace item"));
        appender.doAppend(event(new TraceItem("user1", "three")));
        appender.close();
        String nl = System.lineSeparator();
        assertEquals("one" + nl + "three" + nl, read("trace.user1.log"));
        assertEquals("two" + nl, read("trace.default.log"));
        // Exactly two files: one per user seen, none for the dropped event and no backups.
        assertEquals(2, m_folder.getRoot().list().length);
        assertFalse(read("trace.default.log").contains("not a trace item"));
    }
}
