/*
 * Turns a module name into a new instance of that module. The dbor is checked first, and the
 * global registry repository is the fallback. A single shared instance holds three pieces of
 * state: a lazily made dbor, a cached registry session and a map of class loaders. The
 * synchronized getters guard each of them. getGlobalModuleRegistry lists services from the same
 * two sources in the same order. newModule depends on getGlobalRegistrySession returning null when
 * no registry is configured, and in that case the original dbor failure is passed on to the
 * caller.
 */
package com.seldevia.fc.client.impl.bof.classmgmt;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.DfDborNotFoundException;
import com.seldevia.fc.client.DfEnumeration;
import com.seldevia.fc.client.DfServiceException;
import com.seldevia.fc.client.DfServiceNotFoundException;
import com.seldevia.fc.client.DfSimpleDbor;
import com.seldevia.fc.client.IDfDbor;
import com.seldevia.fc.client.IDfDborEntry;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfGlobalModuleRegistry;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.impl.bof.cache.CachedModuleMetadata;
import com.seldevia.fc.client.impl.bof.cache.ClassCacheManager;
import com.seldevia.fc.client.impl.bof.cache.IClassCacheManager;
import com.seldevia.fc.client.impl.bof.registry.ModuleKey;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.client.impl.bof.security.PrivilegedRoleManager;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.common.DfPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The business-object modules. A module is a service of the dbor (dbor.properties), made from its
 * class on the class path, or else (not in the dbor, or no dbor file) a service module (dmc_module) of the global registry
 * repository (preferences dfc.globalregistry.*): fetched into the class cache (ClassCacheManager,
 * after a consistency check), its privileged roles taken (PrivilegedRoleManager), and made from
 * its a_primary_class out of its cached jars. Each made with the no-argument constructor.
 */
public final class ModuleManager
{
    /**
     * The instance is created lazily under the class lock, so every caller shares one dbor, one
     * registry session and one set of module loaders.
     */
    public static synchronized ModuleManager getInstance()
    {
        if (s_instance == null)
            s_instance = new ModuleManager();
        return s_instance;
    }

    private ModuleManager()
    {
    }

    /** The registry whose service descriptors (IModuleMetadata) are the dbor's services, then the registry repository's. */
    public IDfGlobalModuleRegistry getGlobalModuleRegistry()
    {
        // Each call to getServiceDescriptors reads the dbor and the repository again. Only the
        // registry session is reused between calls.
        return new IDfGlobalModuleRegistry()
        {
            public IDfEnumeration getServiceDescriptors() throws DfException
            {
                List<Object> services = new ArrayList<Object>();
                // A dbor entry that is not service based is skipped. Dbor services get docbase ""
                // and a null object id, and they are never privileged or dynamically provisioned.
                for (IDfEnumeration entries = getDbor().getAll(); entries.hasMoreElements(); )
                {
                    IDfDborEntry entry = (IDfDborEntry) entries.nextElement();
                    if (entry.isServiceBased())
                        services.add(new ModuleDescriptor(entry.getName(), "", null, entry.getVersion(), false, false,
                                                          entry.getJavaClass()));
                }
                // This may throw DfException when the session cannot be opened. When no repository
                // is configured the value is null, and then only the dbor's services are listed.
                IDfSession registry = getGlobalRegistrySession();
                if (registry != null)
                {
                    // Only dmc_module objects whose a_module_type equals the SBO enum name are
                    // read. i_vstamp becomes a decimal string, so 7 becomes "7".
                    for (ITypedData module : ((ISession) registry).getDocbaseApi().findObjects("dmc_module",
                            Collections.singletonMap("a_module_type", ModuleType.SBO.name())))
                        services.add(new ModuleDescriptor(module.getString("object_name"), registry.getDocbaseName(),
                                                          module.getObjectId(), String.valueOf(module.getLong("i_vstamp")),
                                                          module.getBoolean("a_is_privileged"), true,
                                                          module.getString("a_primary_class")));
                }
                return new DfEnumeration(Collections.enumeration(services));
            }
        };
    }

    /** A session with the global registry repository, kept for later calls; null when none is configured. */
    public synchronized IDfSession getGlobalRegistrySession() throws DfException
    {
        DfPreferences preferences = DfPreferences.getInstance();
        String repository = preferences.getGlobalRegistryRepository();
        // A registry name that is null or empty means no global registry is configured, so callers
        // fall back to the dbor alone.
        if (repository == null || repository.isEmpty())
            return null;
        // The cached session is reused only while it is connected and names the configured
        // repository. If the preference changes, the next call opens a session with the
        // credentials read now.
        if (m_registrySession == null || !m_registrySession.isConnected()
            || !repository.equals(m_registrySession.getDocbaseName()))
            m_registrySession = DfClient.getLocalClient().newSession(repository, new DfLoginInfo(
                    preferences.getGlobalRegistryUserName(), preferences.getGlobalRegistryPassword()));
        return m_registrySession;
    }

    /** A new instance of the module; sessionManager is for modules that need one. */
    public Object newModule(String moduleName, IDfSessionManager sessionManager) throws DfServiceException
    {
        String className;
        try
        {
            // The dbor takes precedence, so a name known to both sources is always made from the
            // class path.
            className = getDbor().lookupService(moduleName);
        }
        catch (DfServiceNotFoundException | DfDborNotFoundException notInDbor)
        {
            IDfSession registry;
            try
            {
                registry = getGlobalRegistrySession();
            }
            catch (DfException e)
            {
                // Failing to open the registry session is reported as a service error that names
                // the module.
                throw new DfServiceException("DFC_BOF_INVALID_REGISTRY_HOST_SESSION", new Object[] { moduleName }, e);
            }
            // With no registry configured, the dbor's own not-found exception is rethrown
            // unchanged.
            if (registry == null)
                throw notInDbor;
            return newRepositoryModule(moduleName, registry);
        }
        try
        {
            // Class.forName(String) uses ModuleManager's own class loader and initializes the
            // class. A failing static initializer arrives as a LinkageError and is wrapped like a
            // missing class.
            return instantiate(moduleName, Class.forName(className));
        }
        catch (ClassNotFoundException | LinkageError e)
        {
            throw new DfServiceException("DFC_BOF_MODULE_INSTANTIATION_FAILED", new Object[] { moduleName, className }, e);
        }
    }

    private Object newRepositoryModule(String moduleName, IDfSession session) throws DfServiceException
    {
        IClassCacheManager cache = ClassCacheManager.getInstance();
        CachedModuleMetadata module;
        try
        {
            // Any DfException from the consistency check or from the lookup becomes
            // DFC_BOF_DOWNLOAD_ERROR. The key's null version stamp means no known version is
            // given.
            cache.checkCacheConsistency(session, true);
            module = cache.retrieveObject(session, new ModuleKey(moduleName, session.getDocbaseName(), null));
        }
        catch (DfException e)
        {
            throw new DfServiceException("DFC_BOF_DOWNLOAD_ERROR", new Object[] { moduleName }, e);
        }
        // A null from the cache means the repository holds no module of that name.
        if (module == null)
            throw new DfServiceNotFoundException(moduleName);
        // The privileged roles are cached before the module's class is loaded or instantiated.
        if (module.isPrivileged())
            PrivilegedRoleManager.getInstance().cachePrivilegedRolesOf(moduleName, session);
        try
        {
            // The loader's parent is ModuleManager's loader. Under URLClassLoader's parent-first
            // delegation, a class visible there is taken from the parent, not from the cached
            // jars.
            return instantiate(moduleName, getClassLoader(module).loadClass(module.getPrimaryClass()));
        }
        catch (ClassNotFoundException | LinkageError e)
        {
            throw new DfServiceException("DFC_BOF_MODULE_INSTANTIATION_FAILED",
                                         new Object[] { moduleName, module.getPrimaryClass() }, e);
        }
    }

    /** One loader for the latest cached version of a module, so its classes are loaded once. */
    private synchronized URLClassLoaderEx getClassLoader(CachedModuleMetadata module)
    {
        // Consider docbase "reg", module "svc" and id ID with stamp "3". The prefix is
        // "reg/svc/ID/" and the key is "reg/svc/ID/3". The trailing slash keeps module "svc" from
        // matching module "svc2".
        String prefix = module.getDocbaseName() + "/" + module.getObjectName() + "/" + module.getObjectId() + "/";
        String version = prefix + module.getVersionStamp();
        URLClassLoaderEx loader = m_loaders.get(version);
        if (loader == null)
        {
            // When the stamp moves to "4", the "reg/svc/ID/3" entry is dropped, which leaves at
            // most one loader per module. The iterator's remove avoids a
            // ConcurrentModificationException.
            for (Iterator<String> keys = m_loaders.keySet().iterator(); keys.hasNext(); )
                if (keys.next().startsWith(prefix))
                    keys.remove();
            loader = new URLClassLoaderEx(module.getClassPath(), ModuleManager.class.getClassLoader());
            m_loaders.put(version, loader);
        }
        return loader;
    }

    /**
     * The class needs a no-argument constructor. A missing constructor, an abstract class or an
     * exception thrown by the constructor all surface as ReflectiveOperationException and become
     * DFC_BOF_MODULE_INSTANTIATION_FAILED.
     */
    private static Object instantiate(String moduleName, Class<?> moduleClass) throws DfServiceException
    {
        try
        {
            return moduleClass.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException | LinkageError e)
        {
            throw new DfServiceException("DFC_BOF_MODULE_INSTANTIATION_FAILED",
                                         new Object[] { moduleName, moduleClass.getName() }, e);
        }
    }

    /**
     * The DfSimpleDbor is made on first use and then shared by lookups and listings.
     */
    private synchronized IDfDbor getDbor()
    {
        if (m_dbor == null)
            m_dbor = new DfSimpleDbor();
        return m_dbor;
    }

    private static ModuleManager s_instance;

    private IDfDbor m_dbor;
    /**
     * This field is read and replaced only inside the synchronized getGlobalRegistrySession.
     */
    private IDfSession m_registrySession;
    /**
     * Keys are "docbase/object/id/stamp" strings. The map is changed only inside the synchronized
     * getClassLoader.
     */
    private final Map<String, URLClassLoaderEx> m_loaders = new HashMap<String, URLClassLoaderEx>();
}
