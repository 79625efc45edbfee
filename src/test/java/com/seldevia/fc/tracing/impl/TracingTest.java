/*
 * Checks tracing: settings switch it on and choose the directory of trace.log, muting suppresses
 * method lines, woven CommandTokenizer calls write ENTER and EXIT lines with their arguments and
 * return values, a fresh class loader starts its trace at the first client call, and the tracing
 * annotations can be read at run time. Tests that enable tracing through PreferencesFixture are
 * undone by the @After restore. trace() reads whichever file Tracing currently names.
 */
package com.seldevia.fc.tracing.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldevia.dmcl.impl.CommandTokenizer;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.PreferencesFixture;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TracingTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @After
    public void tracingOff()
    {
        PreferencesFixture.restore();
    }

    private String trace() throws Exception
    {
        // Reads the whole current trace file as UTF-8; getTraceFileName returns null once tracing
        // is off, so call this only while tracing is enabled.
        return new String(Files.readAllBytes(new File(Tracing.getTraceFileName()).toPath()), StandardCharsets.UTF_8);
    }

    /** The preference switches tracing on and names the file; muting holds back method lines. */
    @Test
    public void preferencesSwitchTracingAndMutingSilencesIt() throws Exception
    {
        File dir = new File(m_folder.getRoot(), "logs");
        // The logs folder does not exist yet; tracing is expected to write trace.log inside it.
        PreferencesFixture.use(m_folder.getRoot(), "dfc.tracing.enable", "true", "dfc.tracing.dir", dir.getPath());
        assertTrue(Tracing.isEnabled());
        assertEquals(new File(dir, "trace.log").getPath(), Tracing.getTraceFileName());
        // Unmuting in finally keeps tracing on for what follows, even if the call throws.
        Tracing.setMuted(true);
        try
        {
            new CommandTokenizer("a,b").nextToken();
        }
        finally
        {
            Tracing.setMuted(false);
        }
        // The file is read twice: once as the failure message and once for the check.
        assertFalse(trace(), trace().contains("CommandTokenizer"));

        // After the restore, tracing is off, the aspect's ajc$if_0 test reads false and there is
        // no trace file name.
        PreferencesFixture.restore();
        assertFalse(Tracing.isEnabled());
        assertFalse(BaseTracingAspect.ajc$if_0());
        assertNull(Tracing.getTraceFileName());
    }

    /** With tracing on in the settings, a host's trace begins with its first call, DfClient.getLocalClient. */
    @Test
    public void tracingStartsWithTheClient() throws Exception
    {
        // This only writes the file; the shared DfPreferences is not reloaded, since the property
        // set next is read by the separate copy of the library loaded below.
        File settings = PreferencesFixture.write(m_folder.getRoot(), "dfc.tracing.enable", "true",
                                                 "dfc.tracing.dir", m_folder.getRoot().getPath());
        List<URL> classPath = new ArrayList<URL>();
        // The new loader gets the test's own class path, so it loads the same classes afresh,
        // without the test's loaded copies as a parent.
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator))
            classPath.add(new File(path).toURI().toURL());
        System.setProperty(DfPreferences.FILE_PROPERTY, settings.getPath());
        // A class loader of its own loads the library afresh, as a new host process would.
        try (URLClassLoader host = new URLClassLoader(classPath.toArray(new URL[0]), ClassLoader.getPlatformClassLoader()))
        {
            // forName with initialize false delays class initialisation until invoke, so
            // getLocalClient is the first traced call.
            Class.forName("com.seldevia.fc.client.DfClient", false, host).getMethod("getLocalClient").invoke(null);
        }
        finally
        {
            // Cleared in finally so the property does not leak into later tests; the host loader
            // has already read it during the call.
            System.clearProperty(DfPreferences.FILE_PROPERTY);
        }
        List<String> trace = Files.readAllLines(new File(m_folder.getRoot(), "trace.log").toPath());
        // Only the end of the first line is checked; whatever comes before the closing bracket may
        // vary.
        assertTrue(trace.toString(), trace.get(0).endsWith("] ENTER com.seldevia.fc.client.DfClient.getLocalClient()"));
    }

    /** A woven call writes entry and exit lines while tracing is on, and nothing while it is off. */
    @Test
    public void wovenCallsAreTraced() throws Exception
    {
        PreferencesFixture.use(m_folder.getRoot(), "dfc.tracing.enable", "true",
                               "dfc.tracing.dir", m_folder.getRoot().getPath());
        // Once tracing is enabled, the aspect's condition is true, so woven calls are traced.
        assertTrue(BaseTracingAspect.ajc$if_0());
        assertEquals("x", new CommandTokenizer("x,y").nextToken());
        String trace = trace();
        // The constructor's entry shows its quoted argument; setRemaining is indented four spaces
        // because it runs inside nextToken.
        assertTrue(trace, trace.contains("ENTER com.seldevia.dmcl.impl.CommandTokenizer.<init>(\"x,y\")"));
        assertTrue(trace, trace.contains("ENTER com.seldevia.dmcl.impl.CommandTokenizer.nextToken()"));
        // EXIT is padded to ENTER's width, and the return value follows "==>".
        assertTrue(trace, trace.contains("EXIT  com.seldevia.dmcl.impl.CommandTokenizer.nextToken ==> \"x\""));
        assertTrue(trace, trace.contains("    ENTER com.seldevia.dmcl.impl.CommandTokenizer.setRemaining(\"y\")"));

        // The path is kept before the restore, because getTraceFileName returns null afterwards.
        String path = Tracing.getTraceFileName();
        PreferencesFixture.restore();
        long length = new File(path).length();
        new CommandTokenizer("x,y").nextToken();
        // An unchanged file length shows that a call made with tracing off writes nothing.
        assertEquals(length, new File(path).length());
    }

    /** The tracing annotations are visible at run time; there are eleven tracing categories. */
    @Test
    public void vocabularyIsVisibleAtRunTime() throws Exception
    {
        // Sub only inherits the annotation, so it is found only if TracingVerbosity is marked
        // inherited and kept at run time.
        assertEquals(Verbosity.VERBOSE, Annotated.Sub.class
                .getAnnotation(com.seldevia.fc.tracing.impl.annotation.TracingVerbosity.class).verbosity());
        assertNotNull(Annotated.class.getMethod("secret", String.class)
                .getAnnotation(com.seldevia.fc.tracing.impl.annotation.MaskedParamMethod.class));
        assertEquals(com.seldevia.fc.tracing.impl.annotation.Mask.class, Annotated.class
                .getMethod("secret", String.class).getParameterAnnotations()[0][0].annotationType());
        assertEquals(11, TracingCategory.values().length);
    }

    /**
     * Subject class for the annotation checks only; its method does nothing.
     */
    @com.seldevia.fc.tracing.impl.annotation.TracingVerbosity(verbosity = Verbosity.VERBOSE)
    public static class Annotated
    {
        @com.seldevia.fc.tracing.impl.annotation.MaskedParamMethod
        public void secret(@com.seldevia.fc.tracing.impl.annotation.Mask String password)
        {
        }

        static class Sub extends Annotated
        {
        }
    }
}
