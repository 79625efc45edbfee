/*
 * Collects assembly documents from copy nodes and, in copy-copy mode, adds the components of each
 * assembly to the operation's node tree. A node qualifies only if assembly copying is enabled on
 * the operation, the node is not read-only, and its persistent assembled-from id is set. The same
 * list object is shared with callers through getAssemblyDocuments, so it grows with each process
 * call.
 */
package com.seldevia.operations.impl.copy;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfVirtualDocument;
import com.seldevia.fc.client.IDfVirtualDocumentNode;
import com.seldevia.fc.common.DfDocbaseConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfBasicAttributes;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.ICopyOperation;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.internal.IOperationNodeFactory;
import com.seldevia.operations.nodes.impl.DfCopyNode;
import com.seldevia.operations.nodes.impl.DfOperationNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddAssembly
{
    /**
     * Returned directly by getAssemblyDocuments, so callers see later additions.
     */
    private List m_assemblyDocuments;
    private final ICopyOperation m_operation;
    private final boolean m_isCopyCopy;

    public AddAssembly(ICopyOperation operation) throws DfException
    {
        m_assemblyDocuments = new ArrayList();
        m_operation = operation;
        // Copy-copy mode is copy preference value 2, fixed at construction.
        m_isCopyCopy = m_operation.getCopyPreference() == 2;
    }

    public void process(IDfList nodes)
        throws DfException
    {
        if(m_operation.isEnabledCopyAssemblies())
        {
            int cnt = nodes.getCount();
            for(int i = 0; i < cnt; i++)
            {
                DfCopyNode node = (DfCopyNode)nodes.get(i);
                addOneNode(node);
            }

        }
    }

    public void process(Iterator iterator)
        throws DfException
    {
        // When disabled, the iterator is left unconsumed.
        if(m_operation.isEnabledCopyAssemblies())
            for(; iterator.hasNext(); addOneNode((DfCopyNode)iterator.next()));
    }

    public List getAssemblyDocuments()
    {
        return m_assemblyDocuments;
    }

    private void addOneNode(DfCopyNode node)
        throws DfException
    {
        if(!node.isReadOnly() && hasAssembly(node))
            addOneAssembly(node);
    }

    private void addOneAssembly(DfCopyNode node)
        throws DfException
    {
        IDfSysObject assemblyDocument = node.getObject();
        IDfId destId = node.getEffectiveDesinationFolderId();
        // Copying an assembly to another docbase is reported as an error unless in copy-copy mode
        if(!assemblyDocument.getObjectId().getDocbaseId().equals(destId.getDocbaseId()) && !m_isCopyCopy)
            m_operation.reportError(node, 5000, null, null);
        else
        {
            m_assemblyDocuments.add(assemblyDocument);
            if(m_isCopyCopy)
            {
                // Resolves the assembly as a virtual document with the "CURRENT" label so its
                // component tree can be walked.
                IDfVirtualDocument virdoc = assemblyDocument.asVirtualDocument("CURRENT", true);
                IDfVirtualDocumentNode rootNode = virdoc.getRootNode();
                addOneAssemblyInternal(rootNode);
            }
        }
    }

    private void addOneAssemblyInternal(IDfVirtualDocumentNode node)
        throws DfException
    {
        // Recursive walk: each virtual-document node is looked up by its selected object's id
        // before being added.
        IDfId objId = node.getSelectedObject().getObjectId();
        IOperationNodeFactory nodeFactory = (IOperationNodeFactory)((IOperation)m_operation).getNodePopulatorContext().getNodeFactory();
        DfOperationObject object = nodeFactory.getOperationObjectById(objId);
        // Only objects the node factory does not already know are added, so a component shared by
        // several assemblies gets one operation node; children are still visited either way.
        if(object == null)
        {
            IOperationNodeFactory factory = (IOperationNodeFactory)((IOperation)m_operation).getNodePopulatorContext().getNodeFactory();
            IDfOperationNode opnode = ((IOperation)m_operation).getNodePopulatorContext().getNodeTreeBuilder().add(node.getSelectedObject());
            // Components with a link count above zero keep a reference to their virtual-document
            // node.
            if(node.getSelectedObject().getLinkCount() > 0)
                ((DfCopyNode)opnode).setVirtualDocumentNode(node);
        }
        int cnt = node.getChildCount();
        for(int i = 0; i < cnt; i++)
            addOneAssemblyInternal(node.getChild(i));

    }

    private static boolean hasAssembly(DfOperationNode operNode)
        throws DfException
    {
        IDfBasicAttributes basicAttrs = operNode.getOperationObject().getOpProperties().getPersistentProps();
        IDfId assembledFromId = basicAttrs.getId(DfDocbaseConstants.R_ASSEMBLED_FROM_ID);
        // A missing id and a null id both mean the document is not an assembly.
        return assembledFromId != null && !assembledFromId.isNull();
    }
}
