/*
 * Builds and runs a document operation: nodes are added from repository objects, virtual
 * documents, local files or content packages through the node tree builder and node factory, and
 * execute hands the finished node list to the execution engine. Most per-run state lives in the
 * m_properties bag under fixed keys, including the session, monitor, error list, abort flag,
 * resources, files for cleanup, client registry and remote-mode settings, and much of it is
 * created on first read. Step definitions are looked up per repository and cached, and errors pass
 * to the monitor, whose answer of -1 aborts the run with exception 5000. succeeded checks an
 * object against the per-object failure keys. An inner helper builds the client registry once per
 * operation and, in remote mode, first fills it from an XML instruction file.
 */
package com.seldevia.operations;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfModule;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfVirtualDocument;
import com.seldevia.fc.common.DfConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfProperties;
import com.seldevia.fc.common.impl.DfNotSerializableProperties;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.operations.contentpackage.IDfContentPackage;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;
import com.seldevia.operations.impl.DfFile;
import com.seldevia.operations.impl.DfOpResources;
import com.seldevia.operations.impl.DfOperationError;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.DfOperationPropertiesCache;
import com.seldevia.operations.impl.DfXMLUtils;
import com.seldevia.operations.impl.INodePopulatorContext;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.impl.IOperationDefinition;
import com.seldevia.operations.impl.IOperationExecutionEngine;
import com.seldevia.operations.impl.OperationExecutionEngine;
import com.seldevia.operations.impl.config.ConfigManager;
import com.seldevia.operations.impl.config.IOperationContext;
import com.seldevia.operations.internal.IOperationNodeFactory;
import com.seldevia.operations.internal.IOperationNodeTreeBuilder;
import com.seldevia.operations.nodes.impl.DfOperationNode;
import com.seldevia.operations.nodes.impl.IOperationNode;
import com.seldevia.operations.populators.impl.NodePopulatorContext;
import com.seldevia.operations.steps.impl.IOperationStep;
import com.seldevia.operations.steps.impl.OperationStep;
import com.seldevia.registry.DfClientRegistry;
import com.seldevia.registry.DfRemoteRegistry;
import com.seldevia.registry.IDfClientRegistryInternal;
import com.seldevia.xml.common.DfErrorHandler;
import com.seldevia.xml.common.DfParserFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  Abstract base class for all operations.
 *
 * Base for operations whose steps come from an operation definition. Errors, the monitor and
 * per-object failure data are kept in m_properties.
 */
@Visibility( visibility = VisibilityType.PUBLIC )
public abstract class DfOperation implements IOperation, IDfModule
{
	//~ Members --------------------------------------------------------------------------------------------------------

	private static final int NUMBER_OF_NODES_TO_REPORT_PROGRESS_DURING_ADD = 100;
	/**
	 * Caps the percentage that updateProgressReport sends while nodes are being added; because
	 * m_progressPercent starts at 1, at most nine reports go out during adding.
	 */
	private static final int MAX_PROGRESS_PERCENT = 10;

	/**
	 * current populator step
	 */
	private IOperationStep m_populatorStep;

	/**
	 * mapping of docbases to sessions
	 */
	private Map<String, IDfSession> m_sessionMap;
	/**
	 * mapping of docbases to operation definitions
	 */
	private Map<String, IOperationDefinition> m_opDefinitionsMap;

	/**
	 * Keys under which the remote-mode settings are kept inside m_properties rather than in
	 * fields, so they live alongside the operation's other properties.
	 */
	private static final String REMOTE_MODE_FLAG_KEY = "remote_mode_flag";
	private static final String REMOTE_DIRECTORY_KEY = "remote_directory";
	private static final String CLIENT_REG_FILE_KEY = "client_reg_file";

	/**
	 * Filled lazily by isWriteProtected and keyed by directory path string; each value is the
	 * Boolean that File.canWrite returned on the first check.
	 */
	private Hashtable m_oWriteProtectedDirs;

	
	private Boolean m_4_2CompatibiltyMode;
	
	protected byte m_macOption;

	/**
	 * Assigned by setDefaultDefinition. getDescription and abort dereference it directly, so they
	 * need it set first; createOperationStep tolerates null.
	 */
	private IOperationDefinition m_opDefinition;

	/**
	 * Returned by getContext and passed as the context to the ConfigManager lookup in
	 * getDefinition.
	 */
	private IOperationContext m_operationContext;
	/**
	 * the node tree builder
	 */
	protected IOperationNodeTreeBuilder m_nodeTreeBuilder;
	/**
	 * the node factory reference
	 */
	protected IOperationNodeFactory m_nodeFactory;

	/**
	 * the current node populator context
	 */
	protected INodePopulatorContext m_populatorContext;
	/**
	 * the engine that performs execution
	 */
	private IOperationExecutionEngine m_engine;

	private boolean m_enableRegistryUpdatesForInlineDescendants;

	/**
	 * Exposed through areDisabledRegistryUpdates; this class only stores the flag.
	 */
	private boolean m_disableRegistryUpdates;
	/**
	 * Stored by enablePopulateWithReferences and read back by isEnabledPopulateWithReferences.
	 */
	private boolean m_shouldPopulateWithReferences;

	/**
	 * Field copy of the "OperationIsBeingAborted" property; setIsAborted writes both, so isAborted
	 * and isBeingAborted give the same answer.
	 */
	private boolean m_isAborted;

	/**
	 * Properties of the operation.
	 */
	// user properties
	protected IDfProperties m_properties;

	/**
	 * our cache of object ids and their properties
	 */
	private DfOperationPropertiesCache m_oCache;

	/**
	 * the operation's nodes
	 */
	private IDfList m_nodes;

	/**
	 * A Map holds at most one node per IDfId, so putting a second node for the same id replaces
	 * the first.
	 *
	 * already-created nodes for a selected object.
	 */
	private Map<IDfId, IOperationNode> m_alreadyCreatedNodesForSysobjects;

	/**
	 * Hashtable throws NullPointerException on a null key or value, so every id and flag stored
	 * here must be non-null.
	 *
	 * all object Ids of all nodes
	 */
	private Hashtable<String, Boolean> m_objectIdList;
	/**
	 * rough estimate-of-progress
	 */
	private int m_progressPercent;
	public static final String RECORD_INLINE_DESCENDENTS = "RecordInlineDescendents";

	private Map<String, String> m_applicationSupportDocumentsCache;

	//~ Methods --------------------------------------------------------------------------------------------------------

    public DfOperation() {
        m_4_2CompatibiltyMode = null;
        m_objectIdList = null;
        // The counter starts at 1, so the first progress report sent while adding nodes carries 2
        // percent.
        m_progressPercent = 1;
        m_populatorStep = null;
        m_sessionMap = new HashMap<>();
        m_opDefinitionsMap = new HashMap<>();
        m_applicationSupportDocumentsCache = new HashMap<>();
        m_nodes = null;
        // Caches object ids and their properties for this operation.
        m_oCache = new DfOperationPropertiesCache();
        // The property bag that holds most run state under string keys; the lazy getters below add
        // their entries to it.
        m_properties = new DfNotSerializableProperties();
        m_alreadyCreatedNodesForSysobjects = new HashMap<>();
        // setNodePopulatorContext also takes m_nodeFactory and m_nodeTreeBuilder from the context,
        // so the add methods work right after construction; the context receives this operation.
        setNodePopulatorContext(new NodePopulatorContext(this));
        // The default engine also receives this operation; execute delegates to whatever engine is
        // set here or later.
        setOperationExecutionEngine(new OperationExecutionEngine(this));
    }

    /**
     * Used with isCached and getCachedNode so a selected object id maps to one created node.
     * Because HashMap accepts a null value, isCached can be true while getCachedNode returns null.
     */
    public void CacheNode(IDfId selectedObjectId, IOperationNode operNode) {
        m_alreadyCreatedNodesForSysobjects.put(selectedObjectId, operNode);
    }

    public boolean isCached(IDfId selectedObjectId) {
        return m_alreadyCreatedNodesForSysobjects.containsKey(selectedObjectId);
    }

    public IOperationNode getCachedNode(IDfId selectedObjectId) {
        return m_alreadyCreatedNodesForSysobjects.get(selectedObjectId);
    }

    /**
     * Sets the specified definition as this operation's default definition and records it
     * for the docbase of the current session.
     */
    public void setDefaultDefinition(IOperationDefinition opDefinition) {
        // The field is assigned before the docbase lookup, so the default definition is kept even
        // when that lookup throws.
        m_opDefinition = opDefinition;
        try {
            // With no session set, getDocbaseName returns the fixed key "DEFAULT_DFC_JAR_REPO", so
            // the definition is filed under that key and getDefinition(null) finds it again.
            m_opDefinitionsMap.put(getDocbaseName(getSession()), opDefinition);
        } catch (DfException de) {
            // docbase name unavailable; the definition is not mapped
        }
    }

    /**
     * Returns this operation's default definition
     */
    public IOperationDefinition getDefaultDefinition() {
        return m_opDefinition;
    }

    /**
     * Returns the definition to be used for this operation with the docbase of the specified
     * session.  If none is known for that docbase yet, it is looked up through the ConfigManager
     * and cached.
     */
    public IOperationDefinition getDefinition(IDfSession session) throws DfException {
        // Uses the same key rule as setDefaultDefinition, so a null session reads the entry stored
        // under the fixed key.
        String docbaseName = getDocbaseName(session);
        IOperationDefinition opDefinition = m_opDefinitionsMap.get(docbaseName);
        // Only a miss reaches ConfigManager, and the result is cached even if it is null. A cached
        // null reads as a miss, so the lookup is repeated on the next call.
        if (opDefinition == null) {
            opDefinition = ConfigManager.getInstance().lookupOperation(getName(),
                                                                       getContext(), session);
            m_opDefinitionsMap.put(docbaseName, opDefinition);
        }
        return opDefinition;
    }

    /**
     * Sets the INodePopulatorContext to be used for creating node populators with this Operation instance,
     * taking the node factory and node tree builder from it.
     */
    public void setNodePopulatorContext(INodePopulatorContext populatorContext) {
        // The context's factory and builder must implement the internal interfaces, or the casts
        // throw ClassCastException; the factory is assigned before the builder cast is tried.
        m_nodeFactory = (IOperationNodeFactory)populatorContext.getNodeFactory();
        m_nodeTreeBuilder = (IOperationNodeTreeBuilder)populatorContext.getNodeTreeBuilder();
        m_populatorContext = populatorContext;
    }

    /**
     * Returns the INodePopulatorContext
     */
    public INodePopulatorContext getNodePopulatorContext() {
        return m_populatorContext;
    }

    /**
     * execute delegates entirely to this engine, so replacing it changes how the operation runs.
     */
    public void setOperationExecutionEngine(IOperationExecutionEngine engine) {
        m_engine = engine;
    }

    public IOperationExecutionEngine getOperationExecutionEngine() {
        return m_engine;
    }

    /**
     * {@inheritDoc}
     */
    public void logError(IDfOperationError error) throws DfException {
        // getErrors creates and stores the list on first use, so an error can be logged before any
        // other error state exists.
        IDfList errors = getErrors();
        errors.append(error);
    }

    /**
     * {@inheritDoc}
     */
    public void reportError(IDfOperationNode node, int errorCode, String errorString, IDfException exMsgObj)
        throws DfException {
        // A null message is replaced by the standard text for the error code.
        if (errorString == null) {
            errorString = DfOperationError.getStringForErrorCode(errorCode);
        }

        // The message then goes through standard substitutions that can draw on this operation and
        // the node.
        errorString = DfOperationError.doStandardErrorStringSubstitutions(errorString, this, node);

        IDfOperationError error = new DfOperationError(this, node, errorCode, errorString, exMsgObj);

        boolean abort = false;

        // While an abort is in progress, the error is only added to the list and the monitor is
        // not asked, so an error raised during abort or finally steps cannot start a second abort.
        if (isBeingAborted()) {
            // If we are currently being aborted, then we do not want to log
            // additional errors with the monitor.
            logError(error);
        } else {
            // In any other state the monitor decides. For example, if it returns -1 for an error,
            // abort becomes true below; any other value lets the run continue.
            int returnValue = getOperationMonitor().reportError(error);
            // -1 means the monitor asked to abort the operation
            if (returnValue == -1) {
                abort = true;
            }
        }

        // An abort sets both the field and the property, then throws DfException 5000 with its
        // message taken from the resources, so the caller's current step stops here.
        if (abort) {
            setIsAborted(true);
            throwException(5000);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() throws DfException {
        // Reads the default definition, not the per-repository one from getDefinition, and needs
        // m_opDefinition set.
        return m_opDefinition.getDescription();
    }

    /**
     * {@inheritDoc}
     */
    public boolean succeeded(Object object) throws DfException {
        // Starts as success; a null object, or an operation with no failure map stored, always
        // counts as succeeded.
        boolean success = true;
        if (object != null) {
            // The failure map is an IDfProperties whose property names are the failed keys: object
            // id strings or full file paths.
            IDfProperties failedNodes = (IDfProperties) getProperties().get(
                "OperationFailedStepNamesByObject");
            if (failedNodes != null) {
                // The failed nodes is a set, so unless there are no failed nodes
                // we are going to say the operation failed.
                if (object instanceof IOperation) {
                    // An operation object counts as failed when the map holds any entry at all. It
                    // is then still checked against the key list, which stays empty unless the
                    // object also matches one of the types below.
                    if (failedNodes.getCount() > 0) {
                        success = false;
                    }
                }

                // The instanceof checks below are not exclusive, so one object can add keys from
                // several branches. Null and null-valued ids add nothing, nor do null or empty
                // file paths.
                IDfList keysToCheck = new DfList();

                if (object instanceof IDfId) {
                    IDfId tempId = (IDfId) object;
                    if (!tempId.isNull()) {
                        keysToCheck.appendString(tempId.toString());
                    }
                }

                if (object instanceof IDfSysObject) {
                    IDfId tempId = ((IDfSysObject) object).getObjectId();
                    if (tempId != null) {
                        if (!tempId.isNull()) {
                            keysToCheck.appendString(tempId.toString());
                        }
                    }
                }

                // A String is checked as it stands, whether it holds an id or a path.
                if (object instanceof String) {
                    keysToCheck.appendString((String) object);
                }

                if (object instanceof IDfFile) {
                    String theFullpath = ((IDfFile) object).getFullPath();
                    if (theFullpath != null) {
                        if (theFullpath.length() > 0) {
                            keysToCheck.appendString(theFullpath);
                        }
                    }
                }

                // For example, a node with object id A, no new object id and file path P yields
                // the keys [A, P]; the node fails if either name is in the failure map.
                if (object instanceof DfOperationNode) {
                    DfOperationNode node = (DfOperationNode) object;

                    // Since we may not know if this is an object, file, ntf file or not, we
                    // get them all.
                    IDfId objectId = node.getObjectId();
                    IDfId newObjectId = node.getNewObjectId();
                    IDfFile file = node.getFile();

                    String theFullpath = null;

                    if (file != null) {
                        theFullpath = file.getFullPath();
                    }

                    if (objectId != null) {
                        if (!objectId.isNull()) {
                            keysToCheck.appendString(objectId.toString());
                        }
                    }

                    if (newObjectId != null) {
                        if (!newObjectId.isNull()) {
                            keysToCheck.appendString(newObjectId.toString());
                        }
                    }

                    // Here the path is added whenever it is non-null, including when it is empty.
                    if (theFullpath != null) {
                        keysToCheck.appendString(theFullpath);
                    }
                }

                // Any key recorded as failed means the object did not succeed
                int count = keysToCheck.getCount();
                int index;
                // Stops at the first key found in the failure map.
                for (index = 0; index < count; index++) {
                    String key = keysToCheck.getString(index);
                    if (failedNodes.containsProperty(key)) {
                        success = false;
                        break;
                    }
                }
            }
        }

        return success;
    }

    /**
     * {@inheritDoc}
     */
    public IDfOperationMonitor setOperationMonitor(IDfOperationMonitor newMonitor)
        throws DfException {
        // getOperationMonitor creates a default monitor when none is stored, so the returned old
        // monitor is that default on a first call, not null.
        IDfOperationMonitor oldMonitor = getOperationMonitor();
        m_properties.put("OperationMonitor", newMonitor);

        return oldMonitor;
    }

    /**
     * {@inheritDoc}
     */
    public void abort() throws DfException {
        // The aborted state is set first so that errors reported during the abort and finally
        // steps reach only the error list and not the monitor.
        setIsAborted(true);

        // The abort step runs, then the finally step; each is built from the default definition
        // together with its iterative flag. If the abort step throws, the finally step does not
        // run.
        String abortStep = m_opDefinition.getAbortStepName();
        IOperationStep operationStep = createOperationStep(abortStep,
                m_opDefinition.isStepIterative(abortStep));
        operationStep.execute();

        String finallyStep = m_opDefinition.getFinallyStepName();
        operationStep = createOperationStep(finallyStep,
                m_opDefinition.isStepIterative(finallyStep));
        operationStep.execute();
    }

    public void disableRegistryUpdates(boolean disabled) {
        m_disableRegistryUpdates = disabled;
    }

    public boolean areDisabledRegistryUpdates() {
        return m_disableRegistryUpdates;
    }

    public void enablePopulateWithReferences(boolean shouldPopulateWithReferences) {
        m_shouldPopulateWithReferences = shouldPopulateWithReferences;
    }

    public boolean isEnabledPopulateWithReferences() {
        return m_shouldPopulateWithReferences;
    }

    /**
     * The default monitor is stored on first read, so later calls, reportError and
     * setOperationMonitor all work with the same instance.
     */
    public IDfOperationMonitor getOperationMonitor()
    {
        IDfOperationMonitor monitor = (IDfOperationMonitor)m_properties.get("OperationMonitor");
        if(monitor == null)
        {
            monitor = new DfOperationMonitor();
            m_properties.put("OperationMonitor", monitor);
        }
        return monitor;
    }

    /**
     * Operation-wide settings are taken first, then each root item is added through the tree
     * builder, and only after all items are added do the nodes receive their item data. The return
     * value is the node of the last root item, or null for a package with no root items.
     */
    public IDfOperationNode addPackage(IDfContentPackage contentPkg)
        throws DfException
    {
        populateOperationFromPackage(contentPkg);
        IDfOperationNode node = null;
        for(IDfEnumeration rootItems = contentPkg.getRootLevelItems(); rootItems.hasMoreElements();)
        {
            IDfContentPackageItem item = (IDfContentPackageItem)rootItems.nextElement();
            node = m_nodeTreeBuilder.addPackageItem(item);
        }

        populateNodesFromPkgItems();
        return node;
    }

    /**
     * The base versions throw DfException with code 0, so a subclass that relies on them must
     * override them.
     */
    public IDfOperationNode createNode()
        throws DfException
    {
        throw new DfException(0, "Must implement method in derived class");
    }

    public DfOperationObject createOperationObject()
        throws DfException
    {
        throw new DfException(0, "Must implement method in derived class");
    }

    /**
     * Sessions are keyed by repository name, so a later session for the same repository replaces
     * the earlier one. A null session is ignored.
     */
    public void addSession(IDfSession session)
    {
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

    /**
     * Returns null for a repository that has no session registered.
     */
    public IDfSession getSession(String repositoryName)
    {
        return m_sessionMap.get(repositoryName);
    }

    /**
     * A null session maps to one fixed name, so every definition lookup without a session shares a
     * single cache entry.
     */
    private String getDocbaseName(IDfSession session)
        throws DfException
    {
        if(session == null)
            return "DEFAULT_DFC_JAR_REPO";
        return session.getDocbaseName();
    }

    /**
     * Created once and reused; this step is only passed to the monitor with progress reports sent
     * while nodes are being added.
     */
    private IOperationStep getPopulatorStep()
    {
        if(m_populatorStep == null)
            m_populatorStep = new OperationStep(this, "Adding objects to the operation");
        return m_populatorStep;
    }

    /**
     * Matches nodes to content package items by object id.
     */
    protected void populateNodesFromPkgItems()
        throws DfException
    {
        IDfList nodes = getNodes();
        // The seen set lets each package item populate at most one node. For example, if nodes N1
        // and N2 both have id X and the item map yields I1 then I2 for X, then N1 gets I1 and N2
        // gets I2; a third node with id X gets nothing.
        HashSet pkgItemSeenSet = new HashSet(nodes.getCount());
        IDfId oObjectId = null;
        int i = 0;
        for(int cnt = nodes.getCount(); i < cnt; i++)
        {
            DfOperationNode node = (DfOperationNode)nodes.get(i);
            oObjectId = node.getObjectId();
            // Nodes without an object id have no items to match and are skipped.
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
            // A node whose items are all taken already is left unchanged.
            if(target != null)
            {
                node.populateNodeFromPkgItem(target);
                pkgItemSeenSet.add(target);
            }
        }
    }

    /**
     * Reads the property that setIsAborted writes.
     */
    public boolean isBeingAborted()
        throws DfException
    {
        return getProperties().getBoolean("OperationIsBeingAborted");
    }

    /**
     * This method always throws. The message comes from the resources for the number, and a
     * missing resource gives a fallback text that includes the number, so the exception always
     * carries a message.
     */
    public void throwException(int exceptionNumber)
        throws DfException
    {
        String s = getResources().getString(exceptionNumber);
        if(s == null)
            s = (new StringBuilder("Missing resource bundle for exceptionNumber ")).append(exceptionNumber).toString();
        DfException exception = new DfException(exceptionNumber);
        exception.setMessage(s);
        throw exception;
    }

    /**
     * Created once and kept in the properties, so every error message lookup in the run uses the
     * same resources.
     */
    public DfOpResources getResources()
        throws DfException
    {
        DfOpResources dfopresources = (DfOpResources)m_properties.get("OpResources");
        if(dfopresources == null)
        {
            dfopresources = new DfOpResources();
            m_properties.put("OpResources", dfopresources);
        }
        return dfopresources;
    }

    /**
     * Returns true when the directory cannot be written. File.canWrite is also false for a path
     * that does not exist, so such a path reports as write-protected. The answer is cached for the
     * life of the operation, so a later change in permissions is not seen.
     */
    public boolean isWriteProtected(String strDir)
    {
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
        return !value.booleanValue();
    }

    public IDfProperties getProperties()
    {
        return m_properties;
    }

    /**
     * The operation's session: the one set, else that of the first object added.
     */
    public IDfSession getSession() throws DfException
    {
        // Null until setSession is called or the first sysobject or virtual document is added.
        return (IDfSession)m_properties.get("OperationSession");
    }

    public void setSession(IDfSession session)
    {
        // Also registers the session in the repository map so getSession(repositoryName) can find
        // it; a null session is stored as the operation session but is not mapped.
        m_properties.put("OperationSession", session);
        addSession(session);
    }

    public IOperationContext getContext()
    {
        return m_operationContext;
    }

    /**
     * The node list is created on first use and shared by addRootNode, populateNodesFromPkgItems
     * and whatever reads getNodes.
     */
    public IDfList getNodes()
    {
        if (m_nodes == null)
            m_nodes = new DfList();
        return m_nodes;
    }

    public void addRootNode(IDfOperationNode node) throws DfException
    {
        getNodes().append(node);
    }

    /** Adds a local file as a new top-level node. */
    protected IDfOperationNode addFile(String filePath) throws DfException
    {
        // The factory wraps the path in a DfFile and the node becomes a root node; no session is
        // involved.
        IDfOperationNode node = m_nodeFactory.newNode(new DfFile(filePath));
        addRootNode(node);
        return node;
    }

    public IDfOperationNode add(IDfSysObject sysObject) throws DfException
    {
        // The first object added sets the operation session, and sessions from later objects are
        // only added to the map; the tree builder then creates the node.
        useSession(sysObject.getObjectSession());
        return m_nodeTreeBuilder.add(sysObject);
    }

    public IDfOperationNode add(IDfVirtualDocument virtualDocument) throws DfException
    {
        // A virtual document takes its session from the selected object of its root node.
        useSession(virtualDocument.getRootNode().getSelectedObject().getObjectSession());
        return m_nodeTreeBuilder.add(virtualDocument);
    }

    /** The session of an added object: the operation's own when it has none yet, else one more. */
    private void useSession(IDfSession session) throws DfException
    {
        if (getSession() == null)
            setSession(session);
        else
            addSession(session);
    }

    public boolean execute() throws DfException
    {
        // The result is whatever the engine returns.
        return m_engine.execute();
    }

    public IDfList getErrors() throws DfException
    {
        // Created and stored on first read, so logError and callers always get the same list.
        IDfList errors = (IDfList)m_properties.get("OperationErrors");
        if (errors == null)
        {
            errors = new DfList();
            m_properties.put("OperationErrors", errors);
        }
        return errors;
    }

    public boolean isAborted()
    {
        return m_isAborted;
    }

    protected void setIsAborted(boolean aborted)
    {
        // The field and the property are written together so isAborted and isBeingAborted agree.
        m_isAborted = aborted;
        m_properties.putBoolean("OperationIsBeingAborted", aborted);
    }

    /**
     * A step of the default definition, with the node actions the definition gives it.
     */
    public IOperationStep createOperationStep(String stepName, boolean iterative)
    {
        // With no default definition or no step name, the step gets an empty action list instead
        // of a failed lookup.
        List<String> actions = (m_opDefinition == null || stepName == null)
            ? Collections.<String>emptyList() : m_opDefinition.getStepActions(stepName);
        return new OperationStep(this, stepName, iterative, actions);
    }

    /**
     * Takes the operation-wide settings of a content package; an operation without such settings
     * takes none.
     */
    protected void populateOperationFromPackage(IDfContentPackage contentPkg) throws DfException
    {
    }

    /**
     * For example, with nodesCreated of 100 the percent rises from 1 to 2 and is reported; 150
     * reports nothing; 200 reports 3. Once the percent reaches 10, every call returns early. A
     * monitor answer of -1 aborts as in reportError.
     */
    public void updateProgressReport(IDfOperationNode node, int nodesCreated) throws DfException
    {
        // Adding nodes counts for the first MAX_PROGRESS_PERCENT percent of the operation, one
        // percent more for every NUMBER_OF_NODES_TO_REPORT_PROGRESS_DURING_ADD nodes.
        if (nodesCreated % NUMBER_OF_NODES_TO_REPORT_PROGRESS_DURING_ADD != 0 || m_progressPercent >= MAX_PROGRESS_PERCENT)
            return;
        m_progressPercent++;
        if (getOperationMonitor().progressReport(this, m_progressPercent, getPopulatorStep(), node) == -1)
        {
            setIsAborted(true);
            throwException(5000);
        }
    }

    public void registerFileForCleanup(IDfFile file) throws DfException
    {
        // The cleanup list is created on first registration and kept in the properties.
        IDfList files = (IDfList)m_properties.get("OperationFilesForCleanup");
        if (files == null)
        {
            files = new DfList();
            m_properties.put("OperationFilesForCleanup", files);
        }
        files.append(file);
    }

    /** Deletes the files registered for cleanup and forgets them. */
    public void deleteRegisteredFiles() throws DfException
    {
        IDfList files = (IDfList)m_properties.get("OperationFilesForCleanup");
        if (files == null)
            return;
        // The result of File.delete is ignored, and removeAll clears the list either way, so a
        // file that could not be deleted is dropped from the list anyway.
        for (int i = 0; i < files.getCount(); i++)
            new File(((IDfFile) files.get(i)).getFullPath()).delete();
        files.removeAll();
    }

    public IDfClientRegistryInternal getClientRegistry() throws DfException
    {
        // A new helper is created for each call, but the registry it builds is stored in the
        // properties, so only the first call builds and loads one.
        return new DfOperationsClientRegistryHelper().getClientRegistry();
    }

    /**
     * The remote-mode flag, directory and instruction file are all kept in m_properties and are
     * read by the registry helper on first access.
     */
    public void enableRemoteMode(boolean remoteMode)
    {
        m_properties.putBoolean(REMOTE_MODE_FLAG_KEY, remoteMode);
    }

    public boolean isEnabledRemoteMode()
    {
        return m_properties.getBoolean(REMOTE_MODE_FLAG_KEY);
    }

    public void setRemoteDirectory(String remoteDirectory)
    {
        m_properties.putString(REMOTE_DIRECTORY_KEY, remoteDirectory);
    }

    public String getRemoteDirectory()
    {
        return m_properties.getString(REMOTE_DIRECTORY_KEY);
    }

    /**
     * The registry-instruction file a remote client sent, read into the operation's registry in
     * remote mode.
     */
    public void setClientRegistryFile(String clientRegistryFile)
    {
        m_properties.putString(CLIENT_REG_FILE_KEY, clientRegistryFile);
    }

    public String getClientRegistryFile()
    {
        return m_properties.getString(CLIENT_REG_FILE_KEY);
    }

    /**
     * Helper methods for DfOperation.
     */
    private class DfOperationsClientRegistryHelper
    {
        /**
         * Registry key prefixes; an object id is appended after a backslash to form each entry's
         * key.
         */
        private final static String WORKING_FILES     = "Common\\WorkingFiles";
        private final static String VIEWED_FILES      = "Common\\ViewFiles";
        private final static String LOCAL_FILES       = "Common\\LocalFiles";
        private final static String INLINE_DESCENDANTS= "Common\\InlineDescendents";

        /**
        * Get DfClientRegistry object for this operation.
        * There is a setting to fetch registry information from the
        * remote registry.  This methods checks for that
        * setting.  If the conditions are met to fetch registry
        * info from remote repository, this methods creates a
        * DfRemoteRegistry object and initializes a DfClientRegistry
        * object with the remote registry.  Once an operation
        * has a registry, subsequent calls to this method will return
        * the current registry.
        *
        * @return IDfClientRegistryInternal
        * @throws DfException on errors in fetching registry information from remote
        *            repository.
        */
        public IDfClientRegistryInternal getClientRegistry() throws DfException
        {
            // A registry is built only when none is stored; from then on this stored instance is
            // returned.
            IDfClientRegistryInternal registry = (IDfClientRegistryInternal)m_properties.get("OperationClientRegistry");
            if (registry == null)
            {
                // In remote mode a remote registry is wrapped in a DfClientRegistry, and the
                // instruction file is parsed into the remote registry before it is stored and
                // loaded. Outside remote mode a plain DfClientRegistry is used.
                if (isEnabledRemoteMode())
                {
                    String docbase = "documentum";
                    DfRemoteRegistry temp = new DfRemoteRegistry(docbase);
                    registry = new DfClientRegistry(temp);

                    String remoteDirPath = getRemoteDirectory();
                    String registryInstructions = getClientRegistryFile();

                    // Without an instruction file name, the remote registry starts with no entries
                    // from a file.
                    if (registryInstructions != null &&
                            registryInstructions.length() != 0)
                    {
                        parseRegistryInstructionsAndLoadRegistry(registryInstructions,
                                                                 temp,
                                                                 remoteDirPath);
                    }

                }
                else
                {
                    registry = new DfClientRegistry();
                }

                // The registry is stored before loadRegistry runs, so if loading throws, later
                // calls return the stored registry without loading it again.
                m_properties.put("OperationClientRegistry", registry);

                // Load registry on first access.
                registry.loadRegistry();
            }
            return (registry);
    }
        /**
        * This method parses an xml file with registry instructions.
        * It then sets values into the registry object passed in.
        *
        * @param registryInstructions Name of the instructions file (on full path)
        * @param registry             Registry to be passed in.
        */
        private void parseRegistryInstructionsAndLoadRegistry(String
                                                                                registryInstructions,
                                                                                DfRemoteRegistry registry,
                                                                                String remoteDirpath) throws DfException
        {
            try
            {
                // An unreadable or missing instruction file is skipped without error, and the
                // registry gets no entries from it.
                IDfFile xmlFile = new DfFile(registryInstructions);
                if ( !xmlFile.canRead())
                {
                    return;
                }
                DocumentBuilder    parser   = DfParserFactory.newDOMParser();
                parser.setErrorHandler(new DfErrorHandler());
                Document             doc    = parser.parse(new DfFile(registryInstructions).getURI());
                Element        rootElement  = doc.getDocumentElement();

                // Check the root tag of the xml file
                if ( !rootElement.getTagName().equalsIgnoreCase("Instruction") )
                {
                    // Thrown inside the try, so the catch below turns it into a DfException.
                    throw new IOException("Client Registry Data File: Root element has to be Instruction");
                }

                NodeList childNodes = rootElement.getChildNodes();
                if (childNodes != null)
                {

                    // Children are dispatched by name without regard to case; text nodes and
                    // unknown elements match no branch and are ignored.
                    for(int loop=0; loop<childNodes.getLength(); loop++)
                    {
                        Node childNode = childNodes.item(loop);
                        String ndName = childNode.getNodeName();
                        if ( ndName.equalsIgnoreCase("checkedoutitems") )
                        {
                            processRegistryData(WORKING_FILES, registry, childNode, remoteDirpath);
                        }
                        else if ( ndName.equalsIgnoreCase("inlinedescendent") )
                        {
                            processInlineDescendants(registry, childNode);
                        }
                        else if (ndName.equalsIgnoreCase("vieweditems"))
                        {
                            processRegistryData(VIEWED_FILES, registry, childNode, remoteDirpath);
                        }
                        else if(ndName.equalsIgnoreCase("localfiles"))
                        {
                            processRegistryData(LOCAL_FILES, registry, childNode, remoteDirpath);
                        }
                    }
                }
            }
            catch(Exception rex)
            {
                // Every failure, including a DfException from a registry call, is rethrown as the
                // DfException that DfXMLUtils builds from it.
                throw DfXMLUtils.generateDfException(rex);
            }
        }
        /**
         * Walks parent, then "attributes", then "attribute", then "name" and "value" elements. An
         * "objid" attribute opens the key mode\value, and later attributes write into the open
         * key. For example, with mode WORKING_FILES, objid abc, filename a.doc and remote
         * directory /r, the key WORKING_FILES\abc gets filename "/r" + File.separator + "a.doc".
         * Each attributes block ends with closeKey.
         */
        void processRegistryData(
        	String mode,
        	DfRemoteRegistry registry,
        	Node parentNode,
        	String remoteDirPath) throws DfException
        {
            NodeList attributesNodes = parentNode.getChildNodes();

            for (int loop1 = 0; loop1<attributesNodes.getLength(); loop1++)
            {
                Node atrsNode = attributesNodes.item(loop1);
                if (atrsNode.getNodeName().equalsIgnoreCase("attributes"))
                {
                    NodeList attrNodeList = atrsNode.getChildNodes();
                    for (int loop2 = 0; loop2< attrNodeList.getLength(); loop2++)
                    {
                        String name = null;
                        String value = null;
                        Node attrNode = attrNodeList.item(loop2);
                        if (attrNode.getNodeName().equalsIgnoreCase("attribute"))
                        {
                            NodeList namevalueNodes = attrNode.getChildNodes();

                            for(int loopnv=0; loopnv<namevalueNodes.getLength(); loopnv++)
                            {
                                Node nvNode = namevalueNodes.item(loopnv);
                                if (nvNode.getNodeType() == Node.ELEMENT_NODE)
                                {
                                    if (nvNode.getNodeName().equalsIgnoreCase("name"))
                                    {
                                        try
                                        {
                                            // An element with no text child throws
                                            // NullPointerException, which is caught and turned
                                            // into an empty string; if a name element repeats, the
                                            // last one wins.
                                            name = nvNode.getFirstChild().getNodeValue();
                                        }
                                        catch (Exception ex)
                                        {
                                            name = DfConstants.EMPTY_STRING;
                                        }
                                    }
                                }

                                if (nvNode.getNodeType() == Node.ELEMENT_NODE)
                                {
                                    if (nvNode.getNodeName().equalsIgnoreCase("value"))
                                    {
                                        try
                                        {
                                            value = nvNode.getFirstChild().getNodeValue();
                                        }
                                        catch (Exception ex)
                                        {
                                            value = DfConstants.EMPTY_STRING;
                                        }
                                    }
                                }
                            }

                            // An attribute without a name, or with an empty one, is ignored. An
                            // empty value is still written.
                            if (name != null && name.length() != 0)
                            {
                                if (value != null)
                                {
                                    if (name.equalsIgnoreCase("objid"))
                                    {
                                        registry.openKey(mode + "\\" + value);
                                    }
                                    else if (name.equalsIgnoreCase("filename"))
                                    {
                                        // Without a remote directory a filename is not written at
                                        // all. With one, a non-empty filename gets the directory
                                        // prefix, and an empty filename is written as empty.
                                        if (remoteDirPath != null && remoteDirPath.length() != 0)
                                        {
                                            if (value.length() != 0)
                                            {
                                                value = remoteDirPath + File.separator +
                                                        value;
                                            }

                                            registry.setStringValue(name, value);
                                        }
                                    }
                                    else
                                    {
                                        registry.setStringValue(name, value);
                                    }
                                }
                            }
                        }
                    }

                    // Close whatever key was opened in the registry
                    registry.closeKey();
                }
            }
        }
        /**
         * Each "item" with a non-empty objectid and a rootid element writes RootID under
         * INLINE_DESCENDANTS\objectid, opening and closing its own key. For example, objectid abc
         * with rootid def gives key INLINE_DESCENDANTS\abc with RootID def. Items that lack either
         * element are skipped.
         */
        void processInlineDescendants(DfRemoteRegistry registry, Node inlinedescendantNode) throws DfException
        {
            NodeList itemNodes = inlinedescendantNode.getChildNodes();
            int itemNodesCount = itemNodes.getLength();
            for (int loop1 = 0; loop1<itemNodesCount; loop1++)
            {
                Node itemNode = itemNodes.item(loop1);
                if (itemNode.getNodeName().equalsIgnoreCase("item"))
                {
                    NodeList namevalueNodes = itemNode.getChildNodes();
                    String objectId = null;
                    String rootId = null;

                    int nameValueNodesCount = namevalueNodes.getLength();
                    for(int loopnv=0; loopnv<nameValueNodesCount; loopnv++)
                    {
                        Node nvNode = namevalueNodes.item(loopnv);
                        if (nvNode.getNodeType() == Node.ELEMENT_NODE)
                        {
                            if (nvNode.getNodeName().equalsIgnoreCase("objectid"))
                            {
                                try
                                {
                                    // A missing text child is caught and read as an empty string,
                                    // which then fails the non-empty objectid check below.
                                    objectId = nvNode.getFirstChild().getNodeValue();
                                }
                                catch (Exception ex)
                                {
                                    objectId = DfConstants.EMPTY_STRING;
                                }
                            }
                        }

                        if (nvNode.getNodeType() == Node.ELEMENT_NODE)
                        {
                            if (nvNode.getNodeName().equalsIgnoreCase("rootid"))
                            {
                                try
                                {
                                    // A rootid element without text still counts as present, so
                                    // RootID is written as an empty string.
                                    rootId = nvNode.getFirstChild().getNodeValue();
                                }
                                catch (Exception ex)
                                {
                                    rootId = DfConstants.EMPTY_STRING;
                                }
                            }
                        }
                    }
                    if (objectId != null && objectId.length() != 0)
                    {
                        if (rootId != null)
                        {
                            registry.openKey(INLINE_DESCENDANTS + "\\" + objectId);
                            registry.setStringValue("RootID" , rootId);

                            // Close whatever key was opened in the registry
                            registry.closeKey();
                        }
                    }
                }
            }
        }
    }

}
