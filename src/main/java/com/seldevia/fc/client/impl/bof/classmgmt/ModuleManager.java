package com.seldevia.fc.client.impl.bof.classmgmt;

import com.seldevia.fc.client.DfEnumeration;
import com.seldevia.fc.client.DfServiceException;
import com.seldevia.fc.client.DfSimpleDbor;
import com.seldevia.fc.client.IDfDbor;
import com.seldevia.fc.client.IDfDborEntry;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfGlobalModuleRegistry;
import com.seldevia.fc.client.IDfSessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The business-object modules as far as DfClient reaches them: a module is a service of the
 * dbor (dbor.properties), made from its class with the no-argument constructor, and the global
 * module registry lists the dbor's service entries. Modules kept in repositories are not read
 * here yet.
 */
public final class ModuleManager
{
    public static synchronized ModuleManager getInstance()
    {
        if (s_instance == null)
            s_instance = new ModuleManager();
        return s_instance;
    }

    private ModuleManager()
    {
    }

    public IDfGlobalModuleRegistry getGlobalModuleRegistry()
    {
        return new IDfGlobalModuleRegistry()
        {
            public IDfEnumeration getServiceDescriptors() throws DfServiceException
            {
                List<Object> services = new ArrayList<Object>();
                for (IDfEnumeration entries = getDbor().getAll(); entries.hasMoreElements(); )
                {
                    IDfDborEntry entry = (IDfDborEntry) entries.nextElement();
                    if (entry.isServiceBased())
                        services.add(entry);
                }
                return new DfEnumeration(Collections.enumeration(services));
            }
        };
    }

    /** A new instance of the service's class; sessionManager is for modules that need one. */
    public Object newModule(String moduleName, IDfSessionManager sessionManager) throws DfServiceException
    {
        String className = getDbor().lookupService(moduleName);
        try
        {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException | LinkageError e)
        {
            throw new DfServiceException("DFC_BOF_MODULE_INSTANTIATION_FAILED", new Object[] { moduleName, className }, e);
        }
    }

    private synchronized IDfDbor getDbor()
    {
        if (m_dbor == null)
            m_dbor = new DfSimpleDbor();
        return m_dbor;
    }

    private static ModuleManager s_instance;

    private IDfDbor m_dbor;
}
