/*
 * Checks the module registry and ModuleManager against one repository that is also the global
 * registry, set through the dfc.globalregistry properties at fixture start. Modules are stored as
 * dmc_module objects with dmc_jar children, through ClassCacheManagerTest.createModule or
 * directly. For the loading test, jarOf compiles a class at run time and puts it in the jar, so
 * newModule must fetch that jar through the class cache and load it with a URLClassLoaderEx. Each
 * test prefixes its names with a nanoTime value, so modules left by other tests in the shared
 * repository and data folder are filtered out.
 */
package com.seldevia.fc.client.impl.bof.classmgmt;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.DfServiceNotFoundException;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.impl.bof.cache.ClassCacheManagerTest;
import com.seldevia.fc.client.impl.bof.registry.IModuleMetadata;
import com.seldevia.fc.client.impl.bof.security.PrivilegedRoleManager;
import com.seldevia.fc.client.impl.bof.security.RolePermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ModuleManagerTest
{
    private static RepositoryFixture s_fixture;
    /**
     * JUnit makes a new instance for each test, so each test gets its own names within the
     * repository shared by the class.
     */
    private final String m_prefix = "mm" + System.nanoTime() + "_";

    /** One repository for the class: the module manager keeps its session with the registry repository. */
    @BeforeClass
    public static void start() throws Exception
    {
        // Shares the class cache's data folder with ClassCacheManagerTest, and makes repo1 the
        // global registry, accessed as user1.
        s_fixture = RepositoryFixture.start("dfc.data.dir", ClassCacheManagerTest.DATA_DIR,
                                            "dfc.globalregistry.repository", "repo1",
                                            "dfc.globalregistry.username", "user1",
                                            "dfc.globalregistry.password", "secret");
    }

    @AfterClass
    public static void stop()
    {
        s_fixture.close();
    }

    /** The registry lists the service modules of the registry repository, fetched from it. */
    @Test
    public void registryListsServiceModules() throws Exception
    {
        ClassCacheManagerTest.createModule(s_fixture, m_prefix + "service", "SBO", null);
        ClassCacheManagerTest.createModule(s_fixture, m_prefix + "type", "TBO", null);
        List<String> services = new ArrayList<String>();
        // Walks all service descriptors, keeping only names of this test that are dynamically
        // provisioned.
        for (IDfEnumeration e = DfClient.getLocalClient().getModuleRegistry().getServiceDescriptors(); e.hasMoreElements(); )
        {
            IModuleMetadata service = (IModuleMetadata) e.nextElement();
            if (service.getObjectName().startsWith(m_prefix) && service.isDynamicallyProvisioned())
                services.add(service.getObjectName() + "@" + service.getDocbaseName());
        }
        // Only the SBO module is listed, as name@docbase; the TBO module is not.
        assertEquals(List.of(m_prefix + "service@repo1"), services);
    }

    /**
     * A service module of the registry repository is made from the class in its jar, loaded from
     * the class cache; its roles become its escalation privileges. An unknown one is not found.
     */
    @Test
    public void makesRepositoryModuleFromItsJar() throws Exception
    {
        // a_primary_class names the class the jar must hold; a_is_privileged with role r1 gives
        // the escalation privilege checked below.
        String module = s_fixture.m_repository.create("dmc_module", values("object_name", m_prefix + "greeting",
                "a_module_type", "SBO", "a_primary_class", "bofmod.Greeting", "a_is_privileged", true,
                "a_privilege_roles", List.of("r1")));
        // The jar is linked to its module through i_folder_id, as createModule does.
        String jar = s_fixture.m_repository.create("dmc_jar", values("object_name", "greeting.jar", "a_content_type", "jar",
                "i_folder_id", List.of(module)));
        s_fixture.m_repository.setContent(jar, "jar", 0,
                jarOf("bofmod.Greeting", "package bofmod; public class Greeting { public String toString() { return \"hello\"; } }"));

        Object greeting = ModuleManager.getInstance().newModule(m_prefix + "greeting", null);
        assertEquals("hello", greeting.toString());
        assertTrue(greeting.getClass().getClassLoader() instanceof URLClassLoaderEx);
        // In the granted permission the role r1 is qualified by the repository name, giving
        // r1.repo1.
        assertTrue(PrivilegedRoleManager.getInstance().getEscalationPrivileges(m_prefix + "greeting", "repo1")
                .implies(new RolePermission("r1.repo1", "propagate")));
        try
        {
            // An unknown module name must raise DfServiceNotFoundException with
            // DM_VEL_SERVICE_NOT_FOUND; reaching fail means nothing was thrown.
            ModuleManager.getInstance().newModule(m_prefix + "nosuch", null);
            fail();
        }
        catch (DfServiceNotFoundException e)
        {
            assertEquals("DM_VEL_SERVICE_NOT_FOUND", e.getMessageId());
        }
    }

    /** A jar holding the class compiled from the source. */
    private static byte[] jarOf(String className, String source) throws Exception
    {
        // Writes the source into a fresh temporary folder, compiles it with the system Java
        // compiler (exit code 0 means success), jars the one class file, then deletes the folder.
        File folder = Files.createTempDirectory("bofmod").toFile();
        // The file name is the simple class name plus .java, so bofmod.Greeting gives
        // Greeting.java, as the compiler needs for a public class.
        File file = new File(folder, className.substring(className.lastIndexOf('.') + 1) + ".java");
        Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", folder.getPath(), file.getPath()));
        // The entry path mirrors the package, bofmod/Greeting.class, which is also where -d put
        // the compiled file.
        String entry = className.replace('.', '/') + ".class";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (JarOutputStream out = new JarOutputStream(bytes))
        {
            out.putNextEntry(new JarEntry(entry));
            out.write(Files.readAllBytes(new File(folder, entry).toPath()));
        }
        try (Stream<Path> files = Files.walk(folder.toPath()))
        {
            // Reverse order deletes the deepest paths first, so each folder is already empty when
            // it is removed.
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        return bytes.toByteArray();
    }
}
