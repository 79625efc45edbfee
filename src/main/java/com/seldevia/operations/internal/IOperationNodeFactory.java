/*
 * Declares how an operation's node tree is made from operation objects and edges.
 * DfImportOperation.addChild shows the order of calls: look the object up by file, create and
 * register it with addOperationObject when the lookup gives null, build an edge with
 * newNodeRelationship, then pass the parent, the edge and the object to createOperationNode.
 */
package com.seldevia.operations.internal;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfInputStreamContent;
import com.seldevia.operations.IDfNodeRelationship;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.INodeRelationship;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.vdm.impl.INodeInternal;

import java.io.Reader;
import java.net.URL;

import org.w3c.dom.Document;

/**
 * Makes an operation's nodes, their operation objects (one per object or file) and the edges
 * between nodes.
 */
public interface IOperationNodeFactory
{
    IOperation getOperation();

    void setOperation(IOperation operation);

    DfOperationObject getOperationObjectById(IDfId objectId) throws DfException;

    /**
     * DfImportOperation treats null as "no object yet for this file".
     */
    DfOperationObject getOperationObjectByFile(IDfFile file) throws DfException;

    void addOperationObject(DfOperationObject operationObject) throws DfException;

    DfOperationObject newOperationObject(IDfSysObject sysObject) throws DfException;

    IDfOperationNode newNode(IDfId objectId) throws DfException;

    IDfOperationNode newNode(IDfFile file) throws DfException;

    IDfOperationNode newNode(IDfInputStreamContent content) throws DfException;

    IDfOperationNode newNode(URL url) throws DfException;

    IDfOperationNode newNode(Document document) throws DfException;

    IDfOperationNode newNode(Reader reader) throws DfException;

    IDfOperationNode createOperationNode(IDfOperationNode parentNode, IDfNodeRelationship parentEdge,
                                         DfOperationObject operationObject) throws DfException;

    /**
     * DfImportOperation passes null for both ids and sets the relation name on the returned edge
     * afterwards.
     */
    IDfNodeRelationship newNodeRelationship(IDfId parentId, IDfId childId, String edgeType) throws DfException;

    INodeRelationship newNodeRelationship(INodeInternal vdmNode) throws DfException;
}
