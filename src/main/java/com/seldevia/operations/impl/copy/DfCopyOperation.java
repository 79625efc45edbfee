package com.seldevia.operations.impl.copy;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.DfOperation;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.ICopyOperation;
import com.seldevia.operations.nodes.impl.DfCopyNode;

import java.util.List;

/**
 * Copies repository objects (added with add(IDfSysObject)) into the destination folder. With
 * assembly copying enabled, the assembly documents among them are found first (AddAssembly); in
 * copy-copy mode the components of their assemblies are copied too, and each copy of an assembly
 * document is assembled like its original. The steps are those of the definition "Copy".
 */
public class DfCopyOperation extends DfOperation implements ICopyOperation
{
    public String getName()
    {
        return "Copy";
    }

    @Override
    public IDfOperationNode createNode()
    {
        return new DfCopyNode(this);
    }

    @Override
    public DfOperationObject createOperationObject()
    {
        return new DfOperationObject(this);
    }

    @Override
    public boolean execute() throws DfException
    {
        m_addAssembly = new AddAssembly(this);
        m_addAssembly.process(getNodes());
        return super.execute();
    }

    /** The assembly documents found when the operation ran; empty before. */
    public List getAssemblyDocuments()
    {
        return m_addAssembly == null ? List.of() : m_addAssembly.getAssemblyDocuments();
    }

    public IDfId getDestinationFolderId()
    {
        return m_destinationFolderId;
    }

    public void setDestinationFolderId(IDfId folderId)
    {
        m_destinationFolderId = folderId;
    }

    public int getCopyPreference()
    {
        return m_copyPreference;
    }

    public void setCopyPreference(int copyPreference)
    {
        m_copyPreference = copyPreference;
    }

    public boolean isEnabledCopyAssemblies()
    {
        return m_copyAssemblies;
    }

    public void enableCopyAssemblies(boolean copyAssemblies)
    {
        m_copyAssemblies = copyAssemblies;
    }

    private IDfId m_destinationFolderId;
    private int m_copyPreference;
    private boolean m_copyAssemblies;
    private AddAssembly m_addAssembly;
}
