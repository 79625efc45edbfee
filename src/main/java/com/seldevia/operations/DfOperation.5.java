package com.seldevia.operations;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfModule;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfProperties;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.operations.contentpackage.IDfContentPackage;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;
import com.seldevia.operations.impl.DfOpResources;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.internal.IOperationNodeTreeBuilder;
import com.seldevia.operations.nodes.impl.DfOperationNode;
import com.seldevia.operations.steps.impl.IOperationStep;
import com.seldevia.operations.steps.impl.OperationStep;

import java.io.File;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

@Visibility(visibility = VisibilityType.PUBLIC)
public abstract class DfOperation
        implements IOperation, IDfModule
{

    protected IOperationNodeTreeBuilder m_nodeTreeBuilder;
    protected IDfProperties m_properties;
    private Map<String, IDfSession> m_sessionMap;
    private IOperationStep m_populatorStep;
    private Hashtable m_oWriteProtectedDirs;

    public IDfOperationMonitor getOperationMonitor()
    {
        // Created on first use and stored in m_properties, so later calls return the same monitor.
        IDfOperationMonitor monitor = (IDfOperationMonitor)m_properties.get("OperationMonitor");
        if(monitor == null)
        {
            monitor = new DfOperationMonitor();
            m_properties.put("OperationMonitor", monitor);
        }
        return monitor;
    }

    public IDfOperationNode addPackage(IDfContentPackage contentPkg)
        throws DfException
    {
        // Operation-level settings come from the package before any item becomes a node. Nodes are
        // populated only after all root items are added, so getNodes() holds every node.
        populateOperationFromPackage(contentPkg);
        IDfOperationNode node = null;
        // The node for the last root-level item is returned, or null when the package has no root
        // items.
        for(IDfEnumeration rootItems = contentPkg.getRootLevelItems(); rootItems.hasMoreElements();)
        {
            IDfContentPackageItem item = (IDfContentPackageItem)rootItems.nextElement();
            node = m_nodeTreeBuilder.addPackageItem(item);
        }

        populateNodesFromPkgItems();
        return node;
    }

    public IDfOperationNode createNode()
        throws DfException
    {
        // This base version always throws, so subclasses that create nodes must override it.
        throw new DfException(0, "Must implement method in derived class");
    }

    public DfOperationObject createOperationObject()
        throws DfException
    {
        throw new DfException(0, "Must implement method in derived class");
    }

    public void addSession(IDfSession session)
    {
        // Null sessions are ignored. Sessions are keyed by repository name, so a later session for
        // the same repository replaces the earlier one.
        if(session != null)
            try
            {
                m_sessionMap.put(session.getDocbaseName(), session);
            }
            catch(DfException dfexception)
            {
                // A session whose repository name cannot be read is not cached.
            }
    }

    public IDfSession getSession(String repositoryName)
    {
        // Returns null when no session was added under that name.
        return m_sessionMap.get(repositoryName);
    }

    private String getDocbaseName(IDfSession session)
        throws DfException
    {
        // A null session maps to a fixed name instead of throwing.
        if(session == null)
            return "DEFAULT_DFC_JAR_REPO";
        return session.getDocbaseName();
    }

    private IOperationStep getPopulatorStep()
    {
        if(m_populatorStep == null)
            m_populatorStep = new OperationStep(this, "Adding objects to the operation");
        return m_populatorStep;
    }

    protected void populateNodesFromPkgItems()
        throws DfException
    {
        IDfList nodes = getNodes();
        // Each package item populates at most one node. Nodes with the same object id take that
        // id's items in iteration order. For example, with three nodes and two items for one id,
        // the first two nodes get one item each and the third is left unpopulated.
        HashSet pkgItemSeenSet = new HashSet(nodes.getCount());
        IDfId oObjectId = null;
        int i = 0;
        for(int cnt = nodes.getCount(); i < cnt; i++)
        {
            DfOperationNode node = (DfOperationNode)nodes.get(i);
            oObjectId = node.getObjectId();
            if(oObjectId == null)
                continue;
            // Each node takes the first package item for its object that no other node has taken yet.
            IDfContentPackageItem target = null;
            Iterator itemsIter = m_nodeTreeBuilder.getContentPackageItemMap().getItems(oObjectId);
            while(itemsIter.hasNext())
            {
                IDfContentPackageItem item = (IDfContentPackageItem)itemsIter.next();
                if(pkgItemSeenSet.contains(item))
                    continue;
                target = item;
                break;
            }
            if(target != null)
            {
                node.populateNodeFromPkgItem(target);
                pkgItemSeenSet.add(target);
            }
        }
    }

    protected boolean isBeingAborted()
        throws DfException
    {
        return getProperties().getBoolean("OperationIsBeingAborted");
    }

    public void throwException(int exceptionNumber)
        throws DfException
    {
        String s = getResources().getString(exceptionNumber);
        // A missing resource string still throws a DfException carrying the number, with a
        // fallback message.
        if(s == null)
            s = (new StringBuilder("Missing resource bundle for exceptionNumber ")).append(exceptionNumber).toString();
        DfException exception = new DfException(exceptionNumber);
        exception.setMessage(s);
        throw exception;
    }

    public DfOpResources getResources()
        throws DfException
    {
        // Created on first use and stored in m_properties, so later calls share one instance.
        DfOpResources dfopresources = (DfOpResources)m_properties.get("OpResources");
        if(dfopresources == null)
        {
            dfopresources = new DfOpResources();
            m_properties.put("OpResources", dfopresources);
        }
        return dfopresources;
    }

    public boolean isWriteProtected(String strDir)
    {
        // The cache is created on first call and its entries are never refreshed, so a permission
        // change on disk after the first check is not seen.
        if(m_oWriteProtectedDirs == null)
            m_oWriteProtectedDirs = new Hashtable(101);
        // The result of File.canWrite() is cached per directory.
        Boolean value = (Boolean)m_oWriteProtectedDirs.get(strDir);
        if(value == null)
        {
            File file = new File(strDir);
            value = Boolean.valueOf(file.canWrite());
            m_oWriteProtectedDirs.put(strDir, value);
        }
        return value.booleanValue();
    }
}
