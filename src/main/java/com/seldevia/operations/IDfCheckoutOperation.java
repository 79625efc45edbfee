package com.seldevia.operations;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.operations.contentpackage.IDfContentPackage;

/**
 * Checks objects out: locks each object added (and what it brings along: related objects, the
 * support documents of its XML application, the parts of a virtual document), copies their
 * content into the destination directory and records them in the client registry
 * (Common\WorkingFiles\&lt;id&gt;).
 */
public interface IDfCheckoutOperation extends IDfOperation
{
    /** The session that finds the objects of a content package; add sets it when it is not set. */
    void setSession(IDfSession session);

    IDfOperationNode add(IDfSysObject sysObject) throws DfException;

    IDfOperationNode addPackage(IDfContentPackage contentPackage) throws DfException;

    void setDestinationDirectory(String directory);

    String getDestinationDirectory();

    /** Whether the parts of a virtual document are copied out with it (default true); a node may decide otherwise. */
    void enableExportDescendents(boolean exportDescendents);

    boolean isEnabledExportDescendents() throws DfException;
}
