/*
 * Tests JarReader against class-path roots built during the test: a jar written into a temporary
 * folder, and a plain folder. The load helper installs an isolated loader as the thread's context
 * loader, runs the reader over the operations root, and returns each listed config file as its
 * path and root tag.
 */
package com.seldevia.operations.impl.config.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.services.config.ConfigService;
import com.seldevia.services.config.IConfigFile;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarReaderTest
{
    @Rule
    public TemporaryFolder m_temp = new TemporaryFolder();

    /**
     * Resource root given to the reader; entries go under ROOT plus 1.0/, with app.xml there and
     * definitions in config/.
     */
    private static final String ROOT = "com/seldevia/operations/";

    private List<String> load(URL classPathRoot) throws Exception
    {
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        // A null parent keeps the test's own class path out, so only classPathRoot is visible;
        // try-with-resources closes the loader.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { classPathRoot }, null))
        {
            // Set before the reader is built and restored in finally, so a failure cannot leave
            // later tests running on the closed loader.
            Thread.currentThread().setContextClassLoader(loader);
            JarReader reader = new JarReader(null);
            reader.initialize(ROOT, "operations");
            reader.setConfigService(new ConfigService());
            List<String> paths = new ArrayList<String>();
            for (IConfigFile file : reader.loadConfigFiles("operations"))
                paths.add(file.getPath() + " " + file.getRootElement().getTagName());
            return paths;
        }
        finally
        {
            Thread.currentThread().setContextClassLoader(old);
        }
    }

    /** The definitions of a jar's config folder are listed (and readable); other entries are not. */
    @Test
    public void listsConfigFilesOfJar() throws Exception
    {
        File jar = m_temp.newFile("ops.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
        {
            String[][] entries = { { ROOT + "1.0/app.xml", "<application/>" },
                                   { ROOT + "1.0/config/a.xml", "<operation name=\"A\"/>" },
                                   { ROOT + "1.0/config/notes.txt", "x" },
                                   { ROOT + "1.0/other/b.xml", "<b/>" } };
            for (String[] entry : entries)
            {
                out.putNextEntry(new JarEntry(entry[0]));
                out.write(entry[1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        List<String> expected = new ArrayList<String>();
        expected.add(ROOT + "1.0/config/a.xml operation");
        assertEquals(expected, load(jar.toURI().toURL()));
    }

    /** The jar reader refuses definitions found in a plain folder. */
    @Test
    public void folderIsNotAJar() throws Exception
    {
        File dir = m_temp.newFolder("classes");
        File app = new File(dir, ROOT + "1.0/app.xml");
        app.getParentFile().mkdirs();
        // Same app.xml layout as in the jar, but as loose files under a folder root.
        Files.write(app.toPath(), "<application/>".getBytes(StandardCharsets.UTF_8));
        try
        {
            // Must throw DfRuntimeException; reaching fail means the folder was accepted.
            load(dir.toURI().toURL());
            fail();
        }
        catch (DfRuntimeException expected)
        {
        }
    }
}
