/*
 * Builds the nodes and edges of an operation's node tree, and keeps the registries that let later
 * calls find and reuse them. Each newNode overload looks for a registered operation object that
 * matches its input: a repository id, file path, URL, DOM document, reader or stream. If none
 * matches, it gets a new one from the owning operation and registers it, then passes it to
 * createOperationNode. createOperationNode counts the node and reports progress, while
 * newOperationNode builds the node, fills it from a matching content package item and wires its
 * parent edge. Operation objects and relationships live in two Hashtables held in one property
 * set; each is created on first use and shared by every method. Each member body is wrapped in the
 * same tracing pattern, which runs before, after-returning and after-throwing advice only when
 * BaseTracingAspect.ajc$if_0() is true.
 */
package com.seldevia.operations.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfDocbaseConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfProperties;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfProperties;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;
import com.seldevia.operations.IDfContentPackageItemMapInternal;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfImportOperation;
import com.seldevia.operations.IDfInputStreamContent;
import com.seldevia.operations.IDfNodeRelationship;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;
import com.seldevia.operations.internal.IOperationNodeFactory;
import com.seldevia.operations.internal.IOperationNodeTreeBuilder;
import com.seldevia.operations.nodes.impl.IOperationNode;
import com.seldevia.vdm.impl.INodeInternal;

import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.w3c.dom.Document;

/**
 * Holds per-operation state: the registries, the relation id counter and the node count.
 * setOperation can swap the operation afterwards, and later node and object creation then uses the
 * new one while the registries keep their entries.
 */
public class OperationNodeFactory implements IOperationNodeFactory {
    /**
     * Next numeric relation id handed out by getNextRelationId. It starts at 1 in the constructor,
     * only grows, and is read and advanced under this object's lock.
     */
    private long s_nextEdgeId;
    /**
     * Nodes created so far through createOperationNode. It starts at zero and is passed, after
     * incrementing, as the running count for progress reports.
     */
    private int m_noOfNodesCreated;
    /**
     * Property bag that holds the operation-object table and the relationship table under fixed
     * string keys. Each table is created the first time its getter runs.
     */
    private IDfProperties m_properties;
    /**
     * Operation that supplies sessions, new operation objects, new nodes and the node tree
     * builder. It is read both directly and through getOperation.
     */
    private IOperation m_operation;
    /**
     * Static join point parts, one per traced member, filled in the static initializer and passed
     * to Factory.makeJP so the tracing advice can tell which member ran.
     */
    private static final JoinPoint.StaticPart jpGetOperation;
    private static final JoinPoint.StaticPart jpSetOperation;
    private static final JoinPoint.StaticPart jpAddOperationObject;
    private static final JoinPoint.StaticPart jpGetOperationObjects;
    private static final JoinPoint.StaticPart jpGetOperationObjectById;
    private static final JoinPoint.StaticPart jpGetOperationObjectByFile;
    private static final JoinPoint.StaticPart jpNewNodeById;
    private static final JoinPoint.StaticPart jpNewNodeByFile;
    private static final JoinPoint.StaticPart jpNewNodeByStream;
    private static final JoinPoint.StaticPart jpNewNodeByUrl;
    private static final JoinPoint.StaticPart jpNewNodeByDocument;
    private static final JoinPoint.StaticPart jpNewNodeByReader;
    private static final JoinPoint.StaticPart jpCreateOperationNode;
    private static final JoinPoint.StaticPart jpNewOperationNode;
    private static final JoinPoint.StaticPart jpNewOperationObject;
    private static final JoinPoint.StaticPart jpNewNodeRelationshipByIds;
    private static final JoinPoint.StaticPart jpNewNodeRelationshipByVdm;
    private static final JoinPoint.StaticPart jpGetNodeRelationships;
    private static final JoinPoint.StaticPart jpGetNodeRelationship;
    private static final JoinPoint.StaticPart jpAddNodeRelationship;
    private static final JoinPoint.StaticPart jpGetNextRelationId;
    private static final JoinPoint.StaticPart jpGetFirstAssociatedLazyNode;
    private static final JoinPoint.StaticPart jpConstructor;
    
    /**
     * Sets the counter, the property bag and the operation. The tracing pattern here repeats in
     * every member: the join point is built at most once per call and reused by whichever advice
     * runs. On failure, the after-throwing advice sees the exception before the same exception is
     * rethrown.
     */
    public OperationNodeFactory(final IOperation operation) {
        JoinPoint tjp = null;
        try {
            // Every advice call is gated by this check, and it is repeated before each advice
            // point rather than cached for the call.
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpConstructor, this, this, operation);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            // The counter starts at 1, so the first edge made by newNodeRelationship(IDfId, IDfId,
            // String) gets the id 0000000000000001.
            this.s_nextEdgeId = 1L;
            // A fresh property bag per factory means each factory starts with empty
            // operation-object and relationship tables.
            this.m_properties = new DfProperties();
            this.m_operation = operation;
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpConstructor, this, this, operation);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(tjp);
            }
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpConstructor, this, this, operation);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    @Override
    public IOperation getOperation() {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperation, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            // The field is returned as is, and the same value is handed to the after-returning
            // advice so the trace records it.
            final IOperation result = this.m_operation;
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperation, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, tjp);
            }
            return result;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperation, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    @Override
    public void setOperation(final IOperation operation) {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpSetOperation, this, this, operation);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            // Only the reference changes; objects and nodes already registered stay in the tables.
            // The after-returning advice receives null because the method returns nothing.
            this.m_operation = operation;
            final Object result = null;
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpSetOperation, this, this, operation);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, tjp);
            }
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpSetOperation, this, this, operation);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Registers an object in the shared table under the string form of its getId(). A second
     * object with the same id string replaces the first. A null id fails at toString with a
     * NullPointerException before the table is touched.
     */
    public void addOperationObject(final DfOperationObject newOperationObject) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpAddOperationObject, this, this, newOperationObject);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            this.getOperationObjects().put(newOperationObject.getId().toString(), newOperationObject);
            final Object result = null;
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpAddOperationObject, this, this, newOperationObject);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, tjp);
            }
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpAddOperationObject, this, this, newOperationObject);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Returns the live table, not a copy, so a caller that puts into it changes what every lookup
     * sees. The first call stores a new empty Hashtable in the property bag, and later calls get
     * that same instance.
     */
    @SuppressWarnings({"unchecked"})
    public Hashtable<String, DfOperationObject> getOperationObjects() throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperationObjects, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            // The cast is unchecked. Whatever is stored under this key must be a Hashtable, or
            // this line throws ClassCastException.
            Hashtable<String, DfOperationObject> retval = (Hashtable<String, DfOperationObject>)this.m_properties.get("OperationObjectsHashtable");
            // First use: the table is created and stored in the bag before it is returned, so
            // later calls share it.
            if (retval == null) {
                retval = new Hashtable<String, DfOperationObject>();
                this.m_properties.put("OperationObjectsHashtable", retval);
            }
            final Hashtable<String, DfOperationObject> result = retval;
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperationObjects, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, tjp);
            }
            return result;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperationObjects, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Looks an object up by the string form of the given id and returns null when nothing is
     * registered under it. No repository access happens here, and a null objectId throws
     * NullPointerException at toString.
     */
    public DfOperationObject getOperationObjectById(final IDfId objectId) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperationObjectById, this, this, objectId);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            final DfOperationObject retval = this.getOperationObjects().get(objectId.toString());
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperationObjectById, this, this, objectId);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperationObjectById, this, this, objectId);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Scans linearly for a registered object whose file full path equals fileSpec's full path, and
     * returns null if none matches. Hashtable iteration order is not insertion order, so if two
     * objects share a path, which one is returned is not fixed.
     */
    public DfOperationObject getOperationObjectByFile(final IDfFile fileSpec) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperationObjectByFile, this, this, fileSpec);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            DfOperationObject retval = null;
            final Iterator<DfOperationObject> iterator = this.getOperationObjects().values().iterator();
            while (iterator.hasNext()) {
                final DfOperationObject opObj = iterator.next();
                // Stream-backed objects are skipped even when they also carry a file spec, so
                // newNode(IDfFile) never reuses them.
                if (opObj.getInputStreamContent() != null) {
                    continue;
                }
                if (opObj.getFileSpec() == null) {
                    continue;
                }
                // The path comparison is exact string equality, so a difference in case or
                // separators makes two paths count as different files. fileSpec is dereferenced
                // only once a candidate passes both checks above, so an empty table never touches
                // it.
                if (!fileSpec.getFullPath().equals(opObj.getFileSpec().getFullPath())) {
                    continue;
                }
                retval = opObj;
                break;
            }
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperationObjectByFile, this, this, fileSpec);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetOperationObjectByFile, this, this, fileSpec);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Fetches the sysobject through the operation's session. It then reuses the registered
     * operation object for that object id, or makes one filled from the sysobject and registers
     * it. A new node is always created, so calling twice with one id gives two nodes sharing one
     * object.
     */
    public IDfOperationNode newNode(final IDfId id) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeById, this, this, id);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            final IOperation operation = this.getOperation();
            final IDfSysObject newSysObject = (IDfSysObject)operation.getSession().getObject(id);
            // The lookup key comes from the fetched object's own id, not from the argument passed
            // in.
            DfOperationObject operationObject = this.getOperationObjectById(newSysObject.getObjectId());
            if (operationObject == null) {
                operationObject = this.newOperationObject(newSysObject);
                this.addOperationObject(operationObject);
            }
            // The node is created at root level, with no parent node or edge, and is not added to
            // the operation's roots here.
            final IDfOperationNode retval = this.createOperationNode(null, null, operationObject);
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeById, this, this, id);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeById, this, this, id);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Finds or creates the operation object for fileSpec. An existing object can give back an
     * existing node, but only while an import operation has LazyPopulationInProgress set;
     * otherwise a new node is created for it. Example: the object for a path has two nodes and
     * only the second is flagged. That second node is returned and unflagged, and a further call
     * finds none flagged and creates a third node.
     */
    public IDfOperationNode newNode(final IDfFile fileSpec) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByFile, this, this, fileSpec);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            DfOperationObject operationObject = this.getOperationObjectByFile(fileSpec);
            IDfOperationNode retval = null;
            // For a new path the object gets only the file spec. It is registered before the node
            // is built, so the next call for the same path finds it.
            if (operationObject == null) {
                operationObject = this.m_operation.createOperationObject();
                operationObject.setFileSpec(fileSpec);
                this.addOperationObject(operationObject);
            }
            else if (this.m_operation instanceof IDfImportOperation && this.m_operation.getProperties().getBoolean("LazyPopulationInProgress")) {
                // Reuse a node that is still waiting for lazy population instead of creating a new one
                retval = this.getFirstAssociatedLazyNode(operationObject);
                // Clearing the flag makes this node ineligible next time, so each flagged node is
                // handed out at most once.
                if (null != retval) {
                    retval.getProperties().putBoolean("RequiresLazyPopulation", false);
                }
            }
            // Reached when a new object was just made, when the operation is not a lazily
            // populating import, or when no flagged node was found.
            if (retval == null) {
                retval = this.createOperationNode(null, null, operationObject);
            }
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByFile, this, this, fileSpec);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByFile, this, this, fileSpec);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Each call makes and registers a fresh operation object holding the stream, with no lookup
     * first. The same content passed twice therefore gives two objects and two nodes.
     */
    public IDfOperationNode newNode(final IDfInputStreamContent inputStreamContent) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByStream, this, this, inputStreamContent);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            final DfOperationObject operationObject = this.m_operation.createOperationObject();
            operationObject.setInputStreamContent(inputStreamContent);
            this.addOperationObject(operationObject);
            final IDfOperationNode retval = this.createOperationNode(null, null, operationObject);
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByStream, this, this, inputStreamContent);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByStream, this, this, inputStreamContent);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Scans every registered object and keeps the one whose URL equals url. The loop does not stop
     * at a match, so with several matches the last one iterated is used. With no match, a fresh
     * object from the operation is registered. The node built is then added as a root of the
     * operation.
     */
    @Override
    public IDfOperationNode newNode(final URL url) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByUrl, this, this, url);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            DfOperationObject operationObject = null;
            IDfOperationNode retval = null;
            final Iterator<DfOperationObject> iterator = this.getOperationObjects().values().iterator();
            while (iterator.hasNext()) {
                final DfOperationObject opObj = iterator.next();
                // Every registered object is cast, so this overload needs all of them to be
                // DfXMLTransformOperationObject instances, or it raises ClassCastException.
                final URL urlSpec = ((DfXMLTransformOperationObject)opObj).getURL();
                if (urlSpec == null) {
                    continue;
                }
                if (!url.equals(urlSpec)) {
                    continue;
                }
                operationObject = opObj;
            }
            final IOperation operation = this.getOperation();
            if (operationObject == null) {
                operationObject = operation.createOperationObject();
                this.addOperationObject(operationObject);
            }
            retval = this.createOperationNode(null, null, operationObject);
            // Unlike the IDfId, file and stream overloads, this overload registers its node as a
            // root itself.
            operation.addRootNode(retval);
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByUrl, this, this, url);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByUrl, this, this, url);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Same find-or-create flow as the URL overload, matching on the object's input DOM through the
     * document's equals method. The last match wins, the same cast rule applies to every
     * registered object, and the new node becomes a root.
     */
    @Override
    public IDfOperationNode newNode(final Document doc) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByDocument, this, this, doc);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            DfOperationObject operationObject = null;
            IDfOperationNode retval = null;
            final Iterator<DfOperationObject> iterator = this.getOperationObjects().values().iterator();
            while (iterator.hasNext()) {
                final DfOperationObject opObj = iterator.next();
                final Document domSpec = ((DfXMLTransformOperationObject)opObj).getInputDom();
                if (domSpec == null) {
                    continue;
                }
                if (!domSpec.equals(doc)) {
                    continue;
                }
                operationObject = opObj;
            }
            final IOperation operation = this.getOperation();
            if (operationObject == null) {
                operationObject = operation.createOperationObject();
                this.addOperationObject(operationObject);
            }
            retval = this.createOperationNode(null, null, operationObject);
            operation.addRootNode(retval);
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByDocument, this, this, doc);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByDocument, this, this, doc);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Same flow again, matching on the object's reader. Unless a Reader subclass overrides equals,
     * a match means the very same reader instance. The node built becomes a root of the operation.
     */
    @Override
    public IDfOperationNode newNode(final Reader reader) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByReader, this, this, reader);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            DfOperationObject operationObject = null;
            IDfOperationNode retval = null;
            final Iterator<DfOperationObject> iterator = this.getOperationObjects().values().iterator();
            while (iterator.hasNext()) {
                final DfOperationObject opObj = iterator.next();
                final Reader readerSpec = ((DfXMLTransformOperationObject)opObj).getReader();
                if (readerSpec == null) {
                    continue;
                }
                if (!readerSpec.equals(reader)) {
                    continue;
                }
                operationObject = opObj;
            }
            final IOperation operation = this.getOperation();
            if (operationObject == null) {
                operationObject = operation.createOperationObject();
                this.addOperationObject(operationObject);
            }
            retval = this.createOperationNode(null, null, operationObject);
            operation.addRootNode(retval);
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByReader, this, this, reader);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeByReader, this, this, reader);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Every node creation in this class goes through here. It builds the node with
     * newOperationNode, then increments the count and reports progress. Example: on the third call
     * the count goes from 2 to 3, and 3 is reported together with the new node.
     */
    @Override
    public IDfOperationNode createOperationNode(final IDfOperationNode parentNode, final IDfNodeRelationship parentEdge, final DfOperationObject operationObject) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpCreateOperationNode, this, this, new Object[] { parentNode, parentEdge, operationObject });
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            final IDfOperationNode node = this.newOperationNode(parentNode, parentEdge, operationObject);
            // The count rises only after the node is built, so a build that throws is never
            // counted.
            ++this.m_noOfNodesCreated;
            // The progress report goes to the operation read from operationObject, not to this
            // factory's field.
            operationObject.getOperation().updateProgressReport(node, this.m_noOfNodesCreated);
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpCreateOperationNode, this, this, new Object[] { parentNode, parentEdge, operationObject });
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(node, tjp);
            }
            return node;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpCreateOperationNode, this, this, new Object[] { parentNode, parentEdge, operationObject });
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Creates a node from the operation and attaches operationObject. If a content package item
     * matches, it fills the node from it, then appends the node to the object's node list and
     * wires the parent edge. parentNode must be non-null whenever parentEdge is given, because its
     * object id is read. The operation's nodes must implement IOperationNode, and a given edge
     * must implement INodeRelationship.
     */
    public IOperationNode newOperationNode(final IDfOperationNode parentNode, final IDfNodeRelationship parentEdge, final DfOperationObject operationObject) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewOperationNode, this, this, new Object[] { parentNode, parentEdge, operationObject });
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            // The cast requires the operation's createNode to return an IOperationNode.
            final IOperationNode retval = (IOperationNode)this.m_operation.createNode();
            retval.setOperationObject(operationObject);
            // The content package item map comes from the node tree builder of the operation's
            // node populator context. When the map is null, no package data is applied.
            final IOperationNodeTreeBuilder nodeTreeBuilder = (IOperationNodeTreeBuilder)this.m_operation.getNodePopulatorContext().getNodeTreeBuilder();
            final IDfContentPackageItemMapInternal pkgItemMap = nodeTreeBuilder.getContentPackageItemMap();
            if (pkgItemMap != null) {
                // Look the package item up by object id first, then by file
                final IDfId objId = operationObject.getObjectId();
                IDfContentPackageItem item = null;
                // The file is asked of the node only when the object id is null or maps to no
                // item.
                if (objId != null) {
                    item = pkgItemMap.getItem(objId);
                }
                if (item == null) {
                    final IDfFile file = retval.getFile();
                    if (file != null) {
                        item = pkgItemMap.getItem(file);
                    }
                }
                if (item != null) {
                    retval.populateNodeFromPkgItem(item);
                }
            }
            // getFirstAssociatedLazyNode scans this list, so every node made here can later be
            // reused by newNode(IDfFile).
            operationObject.getOperationNodes().append(retval);
            // The edge is rewritten so its parent id is the parent node's object id and its child
            // chronicle id slot holds the new node's object id. Any ids the edge already carried
            // are overwritten.
            if (parentEdge != null) {
                ((INodeRelationship)parentEdge).setParentId(((IOperationNode)parentNode).getOperationObject().getObjectId());
                ((INodeRelationship)parentEdge).setChildChronicleId(retval.getOperationObject().getObjectId());
            }
            // Parent info is set last, after the edge has its ids. The newNode overloads pass null
            // for both the parent node and the edge.
            retval.setParentInfo(this.m_operation, parentNode, parentEdge);
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewOperationNode, this, this, new Object[] { parentNode, parentEdge, operationObject });
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewOperationNode, this, this, new Object[] { parentNode, parentEdge, operationObject });
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Gets an operation object from the operation. With a non-null sysObject it copies the
     * session, the persistent properties and the object id; with null it returns the bare object.
     * Nothing is registered here; newNode(IDfId) does that.
     */
    @Override
    public DfOperationObject newOperationObject(final IDfSysObject sysObject) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewOperationObject, this, this, sysObject);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            final DfOperationObject retval = this.getOperation().createOperationObject();
            if (sysObject != null) {
                retval.setSession(sysObject.getSession());
                retval.setPersistPropsFromSysObject(sysObject);
                retval.setObjectId(sysObject.getObjectId());
            }
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewOperationObject, this, this, sysObject);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewOperationObject, this, this, sysObject);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Builds an edge with a fresh counter id, the given endpoints and type, and registers it in
     * the relationship table. The type string is stored as given, with no check against the known
     * types.
     */
    @Override
    public IDfNodeRelationship newNodeRelationship(final IDfId parentId, final IDfId childId, final String edgeType) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeRelationshipByIds, this, this, new Object[] { parentId, childId, edgeType });
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            final INodeRelationship retval = new DfNodeRelationship();
            // Each call uses up one counter value, even if a later step throws.
            retval.setRelationId(this.getNextRelationId());
            retval.setParentId(parentId);
            retval.setChildChronicleId(childId);
            retval.setType(edgeType);
            this.addNodeRelationship(retval);
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeRelationshipByIds, this, this, new Object[] { parentId, childId, edgeType });
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeRelationshipByIds, this, this, new Object[] { parentId, childId, edgeType });
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Builds an edge that mirrors a virtual document node and registers it. Its relation id is the
     * VDM node's relationship id rather than a counter value, so these edges leave s_nextEdgeId
     * alone. A second edge stored under an equal key replaces the first in the table.
     */
    @Override
    public INodeRelationship newNodeRelationship(final INodeInternal vdmNode) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeRelationshipByVdm, this, this, vdmNode);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            final INodeRelationship retval = new DfNodeRelationship();
            retval.setRelationId(vdmNode.getRelationshipId());
            // The type is assembly when the VDM node came from an assembly, and containment
            // otherwise.
            if (vdmNode.isFromAssembly()) {
                retval.setType(DfDocbaseConstants.DM_ASSEMBLY);
            }
            else {
                retval.setType(DfDocbaseConstants.DMR_CONTAINMENT);
            }
            // The parent id is read from the selected object of the parent node, and the child
            // chronicle id from that of the VDM node.
            retval.setParentId(vdmNode.getParent().getSelectedObject().getObjectId());
            // Needs the VDM node to have a parent with a selected object, and a selected object of
            // its own.
            retval.setChildChronicleId(vdmNode.getSelectedObject().getChronicleId());
            // Binding label, copy behavior, follow-assembly flag, link type and description are
            // copied straight from the VDM node.
            retval.setBindingLabel(vdmNode.getBinding());
            retval.setCopyBehavior(vdmNode.getCopyBehavior());
            retval.setFollowAssembly(vdmNode.getFollowAssembly());
            retval.setLinkType(vdmNode.getContainType());
            retval.setDescription(vdmNode.getContainDesc());
            // The relation id and the relationship id end up holding the same VDM relationship id.
            retval.setRelationshipId(vdmNode.getRelationshipId());
            this.addNodeRelationship(retval);
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeRelationshipByVdm, this, this, vdmNode);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(retval, tjp);
            }
            return retval;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpNewNodeRelationshipByVdm, this, this, vdmNode);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Relationship table, lazily created as a raw Hashtable in the same property bag as the
     * operation objects but under its own key. It is returned live, so writes through it change
     * what getNodeRelationship finds.
     */
    @SuppressWarnings({"unchecked"})
	public Hashtable getNodeRelationships() throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetNodeRelationships, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            // The cast is unchecked; anything other than a Hashtable stored under this key makes
            // this line throw ClassCastException.
            Hashtable retval = (Hashtable)this.m_properties.get("OperationEdgesHashtable");
            if (retval == null) {
            	retval = new Hashtable();
                this.m_properties.put("OperationEdgesHashtable", retval);
            }
            final Hashtable result = retval;
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetNodeRelationships, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, tjp);
            }
            return result;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetNodeRelationships, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Looks an edge up under the string form of relationId and casts it to INodeRelationship. It
     * returns null when nothing is stored under that key.
     */
    public INodeRelationship getNodeRelationship(final IDfId relationId) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetNodeRelationship, this, this, relationId);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            final INodeRelationship relationship = (INodeRelationship)this.getNodeRelationships().get(relationId.toString());
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetNodeRelationship, this, this, relationId);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(relationship, tjp);
            }
            return relationship;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetNodeRelationship, this, this, relationId);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Stores the edge under the object returned by getRelationId(), replacing any edge stored
     * under an equal key. Hashtable rejects a null key, so an edge without a relation id fails
     * with NullPointerException.
     */
    @SuppressWarnings({"unchecked"})
    public void addNodeRelationship(final INodeRelationship edge) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpAddNodeRelationship, this, this, edge);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            this.getNodeRelationships().put(edge.getRelationId(), edge);
            final Object result = null;
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpAddNodeRelationship, this, this, edge);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(result, tjp);
            }
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpAddNodeRelationship, this, this, edge);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Takes the current counter value under this object's lock and advances it, so concurrent
     * callers on one factory never get the same value. Formatting happens outside the lock.
     * Example: a counter of 26 gives hex 1a, fourteen zeros are put in front, and the id is
     * 000000000000001a.
     */
    private IDfId getNextRelationId() {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetNextRelationId, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            long numericEdgeId;
            synchronized (this) {
                // Post-increment: this call uses the old value and the next call gets one more.
                numericEdgeId = this.s_nextEdgeId++;
            }
            // Left-pad the hex counter with zeros to a 16-character id
            final StringBuffer edgeId = new StringBuffer(Long.toHexString(numericEdgeId));
            final String formatString = "0000000000000000";
            // The pad length is 16 minus the hex length. Long.toHexString yields at most 16
            // digits, so the substring end is never negative, and a full 16-digit value gets no
            // padding.
            edgeId.insert(0, formatString.substring(0, 16 - edgeId.length()));
            final DfId id = new DfId(edgeId.toString());
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetNextRelationId, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(id, tjp);
            }
            return id;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetNextRelationId, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    /**
     * Returns the first node in the object's node list, in append order, whose
     * RequiresLazyPopulation property is true. It returns null when the object is null, has no
     * nodes, or has none flagged. It only reads; newNode(IDfFile) clears the flag.
     */
    private IDfOperationNode getFirstAssociatedLazyNode(final DfOperationObject operationObject) throws DfException {
        JoinPoint tjp = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetFirstAssociatedLazyNode, this, this, operationObject);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(tjp);
            }
            IDfOperationNode node = null;
            if (operationObject != null) {
                final IDfList associatedNodes = operationObject.getOperationNodes();
                // The count is read once before the loop, so the scan covers the nodes present
                // when it started.
                final int noOfNodes = associatedNodes.getCount();
                for (int i = 0; i < noOfNodes; ++i) {
                    final IDfOperationNode candidateNode = (IDfOperationNode)associatedNodes.get(i);
                    if (candidateNode.getProperties().getBoolean("RequiresLazyPopulation")) {
                        node = candidateNode;
                        break;
                    }
                }
            }
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetFirstAssociatedLazyNode, this, this, operationObject);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(node, tjp);
            }
            return node;
        } catch (Throwable e) {
            if (BaseTracingAspect.ajc$if_0()) {
                final TracingAspect aspect = TracingAspect.aspectOf();
                if (tjp == null) {
                    tjp = Factory.makeJP(OperationNodeFactory.jpGetFirstAssociatedLazyNode, this, this, operationObject);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(e, tjp);
            }
            throw e;
        }
    }
    
    static {
        // Builds the static join point parts, one per traced member. Each part records the join
        // point kind, the member's name, declaring class, parameter types and names, declared
        // exceptions and return type, for the tracing advice to report.
        try {
            // Class.forName can throw the checked ClassNotFoundException, which the catch below
            // passes on through rethrow.
            final Factory factory = new Factory("OperationNodeFactory.java", Class.forName("com.seldevia.operations.impl.OperationNodeFactory"));
            jpGetOperation = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOperation", "com.seldevia.operations.impl.OperationNodeFactory", "", "", "", "com.seldevia.operations.impl.IOperation"), 29);
            jpSetOperation = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOperation", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.operations.impl.IOperation:", "operation:", "", "void"), 34);
            jpNewNodeByDocument = factory.makeSJP("method-execution", factory.makeMethodSig("1", "newNode", "com.seldevia.operations.impl.OperationNodeFactory", "org.w3c.dom.Document:", "doc:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.IDfOperationNode"), 227);
            jpNewNodeByReader = factory.makeSJP("method-execution", factory.makeMethodSig("1", "newNode", "com.seldevia.operations.impl.OperationNodeFactory", "java.io.Reader:", "reader:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.IDfOperationNode"), 258);
            jpCreateOperationNode = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createOperationNode", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.operations.IDfOperationNode:com.seldevia.operations.IDfNodeRelationship:com.seldevia.operations.impl.DfOperationObject:", "parentNode:parentEdge:operationObject:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.IDfOperationNode"), 301);
            jpNewOperationNode = factory.makeSJP("method-execution", factory.makeMethodSig("1", "newOperationNode", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.operations.IDfOperationNode:com.seldevia.operations.IDfNodeRelationship:com.seldevia.operations.impl.DfOperationObject:", "parentNode:parentEdge:operationObject:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.nodes.impl.IOperationNode"), 313);
            jpNewOperationObject = factory.makeSJP("method-execution", factory.makeMethodSig("1", "newOperationObject", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.fc.client.IDfSysObject:", "sysObject:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.impl.DfOperationObject"), 361);
            jpNewNodeRelationshipByIds = factory.makeSJP("method-execution", factory.makeMethodSig("1", "newNodeRelationship", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.fc.common.IDfId:com.seldevia.fc.common.IDfId:java.lang.String:", "parentId:childId:edgeType:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.IDfNodeRelationship"), 378);
            jpNewNodeRelationshipByVdm = factory.makeSJP("method-execution", factory.makeMethodSig("1", "newNodeRelationship", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.vdm.impl.INodeInternal:", "vdmNode:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.impl.INodeRelationship"), 391);
            jpGetNodeRelationships = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNodeRelationships", "com.seldevia.operations.impl.OperationNodeFactory", "", "", "com.seldevia.fc.common.DfException:", "java.util.Hashtable"), 418);
            jpGetNodeRelationship = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNodeRelationship", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.fc.common.IDfId:", "relationId:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.impl.INodeRelationship"), 436);
            jpAddNodeRelationship = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addNodeRelationship", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.operations.impl.INodeRelationship:", "edge:", "com.seldevia.fc.common.DfException:", "void"), 441);
            jpAddOperationObject = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addOperationObject", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.operations.impl.DfOperationObject:", "newOperationObject:", "com.seldevia.fc.common.DfException:", "void"), 43);
            jpGetNextRelationId = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getNextRelationId", "com.seldevia.operations.impl.OperationNodeFactory", "", "", "", "com.seldevia.fc.common.IDfId"), 454);
            jpGetFirstAssociatedLazyNode = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getFirstAssociatedLazyNode", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.operations.impl.DfOperationObject:", "operationObject:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.IDfOperationNode"), 473);
            jpConstructor = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.operations.impl.IOperation:", "operation:", ""), 490);
            jpGetOperationObjects = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOperationObjects", "com.seldevia.operations.impl.OperationNodeFactory", "", "", "com.seldevia.fc.common.DfException:", "java.util.Hashtable"), 52);
            jpGetOperationObjectById = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOperationObjectById", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.fc.common.IDfId:", "objectId:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.impl.DfOperationObject"), 69);
            jpGetOperationObjectByFile = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOperationObjectByFile", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.operations.IDfFile:", "fileSpec:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.impl.DfOperationObject"), 79);
            jpNewNodeById = factory.makeSJP("method-execution", factory.makeMethodSig("1", "newNode", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.fc.common.IDfId:", "id:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.IDfOperationNode"), 99);
            jpNewNodeByFile = factory.makeSJP("method-execution", factory.makeMethodSig("1", "newNode", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.operations.IDfFile:", "fileSpec:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.IDfOperationNode"), 120);
            jpNewNodeByStream = factory.makeSJP("method-execution", factory.makeMethodSig("1", "newNode", "com.seldevia.operations.impl.OperationNodeFactory", "com.seldevia.operations.IDfInputStreamContent:", "inputStreamContent:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.IDfOperationNode"), 183);
            jpNewNodeByUrl = factory.makeSJP("method-execution", factory.makeMethodSig("1", "newNode", "com.seldevia.operations.impl.OperationNodeFactory", "java.net.URL:", "url:", "com.seldevia.fc.common.DfException:", "com.seldevia.operations.IDfOperationNode"), 194);
        }
        catch (Throwable e) {
            // rethrow throws the original Throwable itself. The throw in front tells the compiler
            // this path never completes normally, which keeps the final static fields definitely
            // assigned.
            throw rethrow(e);
        }
    }
    
    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, leaves unwrapped. The
     * RuntimeException return type only lets callers write throw rethrow(e).
     */
    @SuppressWarnings({"all"})
    private static <T extends Throwable> RuntimeException rethrow(final Throwable x) throws T {
        throw (T)x;
    }
}
