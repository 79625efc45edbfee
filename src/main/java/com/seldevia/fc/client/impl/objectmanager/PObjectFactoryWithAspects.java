/*
 * Creates the Java object for repository data by walking the data's type and its super types until
 * one has a registered class, instantiating that class reflectively and initializing it with the
 * session and the data. The class table is static, so every factory instance shares it; the static
 * block and registerClass fill it, and the class lock guards it. Each instance holds only its
 * repository name, which goes into errors and into the aspect manager it makes when first asked.
 */
package com.seldevia.fc.client.impl.objectmanager;

import com.seldevia.fc.client.DfACL;
import com.seldevia.fc.client.DfFormat;
import com.seldevia.fc.client.DfActivity;
import com.seldevia.fc.client.DfAuditTrail;
import com.seldevia.fc.client.DfPersistentObject;
import com.seldevia.fc.client.DfPolicy;
import com.seldevia.fc.client.DfProcess;
import com.seldevia.fc.client.DfSysObject;
import com.seldevia.fc.client.DfUser;
import com.seldevia.fc.client.DfWorkflow;
import com.seldevia.fc.client.DfWorkflowAttachment;
import com.seldevia.fc.client.DfWorkitem;
import com.seldevia.fc.client.distributed.impl.DfReference;
import com.seldevia.fc.client.fulltext.impl.FulltextIndex;
import com.seldevia.fc.client.search.DfSmartList;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.bof.compoundclass.AspectMgr;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;

import java.util.HashMap;
import java.util.Map;

/**
 * The object factory of one repository. The class of an object is the one registered for its
 * type or, failing that, for the nearest super type; DfPersistentObject when none is. Classes
 * need a public no-argument constructor. A class for another type family is added to the table
 * in the static block (or through registerClass).
 */
public class PObjectFactoryWithAspects implements IPersistentObjectFactory
{
    /**
     * Keys are lowercase type names; a later registration under the same name replaces the earlier
     * class.
     */
    private static final Map<String, Class<? extends IPersistentObject>> s_classes =
            new HashMap<String, Class<? extends IPersistentObject>>();

    static
    {
        // Registering dm_sysobject covers each type derived from it that has no class of its own,
        // through the super-type walk in getObjectClass.
        registerClass("dm_sysobject", DfSysObject.class);
        registerClass("dm_policy", DfPolicy.class);
        registerClass("dm_smart_list", DfSmartList.class);
        registerClass("dm_acl", DfACL.class);
        registerClass("dm_format", DfFormat.class);
        registerClass("dm_workflow", DfWorkflow.class);
        registerClass("dmi_workitem", DfWorkitem.class);
        registerClass("dmi_wf_attachment", DfWorkflowAttachment.class);
        registerClass("dm_process", DfProcess.class);
        registerClass("dm_activity", DfActivity.class);
        registerClass("dm_audittrail", DfAuditTrail.class);
        registerClass("dm_user", DfUser.class);
        registerClass("dm_reference", DfReference.class);
        registerClass("dm_fulltext_index", FulltextIndex.class);
    }

    public PObjectFactoryWithAspects(String docbaseName)
    {
        m_docbaseName = docbaseName;
    }

    public static synchronized void registerClass(String typeName, Class<? extends IPersistentObject> objectClass)
    {
        // Lowercasing here and in registered makes lookups case-insensitive: a class registered as
        // "DM_ACL" is found for "dm_acl".
        s_classes.put(typeName.toLowerCase(), objectClass);
    }

    public IPersistentObject newObject(ISession session, ITypedData data, boolean isNew) throws DfException
    {
        Class<? extends IPersistentObject> objectClass = getObjectClass(session, data.getType().getName());
        IPersistentObject object;
        try
        {
            // Any reflective failure, such as a missing no-argument constructor or an abstract
            // class, becomes a DfException naming the class, the type and the repository, with the
            // cause kept.
            object = objectClass.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new DfException("DFC_OBJECT_FACTORY_INSTANTIATION_FAILED",
                                  new Object[] { objectClass.getName(), data.getType().getName(), m_docbaseName }, e);
        }
        // initialize runs only after construction succeeds, so the object has its session, data
        // and isNew flag before it is returned.
        object.initialize(session, data, isNew);
        return object;
    }

    /** The aspect manager of this factory's repository, made on first use. */
    public synchronized AspectMgr getAspectMgr()
    {
        // Synchronized on the factory, so concurrent first calls share one aspect manager.
        if (m_aspectMgr == null)
            m_aspectMgr = new AspectMgr(m_docbaseName);
        return m_aspectMgr;
    }

    private static Class<? extends IPersistentObject> getObjectClass(ISession session, String typeName)
            throws DfException
    {
        // Walks from the type to its super types through the session's type data and stops at a
        // null or empty super name. If dm_document has no class but its super chain reaches
        // dm_sysobject, DfSysObject is returned. A failed type lookup ends the walk with its
        // DfException.
        for (String type = typeName; type != null && !type.isEmpty(); type = session.getLiteType(type).getSuperName())
        {
            Class<? extends IPersistentObject> objectClass = registered(type);
            if (objectClass != null)
                return objectClass;
        }
        // Reached only when no type in the chain has a class.
        return DfPersistentObject.class;
    }

    private static synchronized Class<? extends IPersistentObject> registered(String typeName)
    {
        // Synchronized like registerClass, because the shared HashMap is not thread-safe.
        return s_classes.get(typeName.toLowerCase());
    }

    private final String m_docbaseName;
    private AspectMgr m_aspectMgr;
}
