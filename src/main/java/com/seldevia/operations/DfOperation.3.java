package com.seldevia.operations;
import com.seldevia.fc.client.IDfModule;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfProperties;
import com.seldevia.fc.common.impl.DfNotSerializableProperties;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.operations.impl.DfOperationPropertiesCache;
import com.seldevia.operations.impl.INodePopulatorContext;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.impl.IOperationDefinition;
import com.seldevia.operations.impl.IOperationExecutionEngine;
import com.seldevia.operations.impl.OperationExecutionEngine;
import com.seldevia.operations.impl.config.ConfigManager;
import com.seldevia.operations.internal.IOperationNodeFactory;
import com.seldevia.operations.internal.IOperationNodeTreeBuilder;
import com.seldevia.operations.nodes.impl.IOperationNode;
import com.seldevia.operations.populators.impl.NodePopulatorContext;
import com.seldevia.operations.steps.impl.IOperationStep;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

@Visibility(visibility = VisibilityType.PUBLIC)
public abstract class DfOperation implements IOperation, IDfModule {
    private Boolean m_4_2CompatibiltyMode;
    private IOperationDefinition m_opDefinition;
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
     * already-created nodes for a selected object.
     */
    private Map<IDfId, IOperationNode> m_alreadyCreatedNodesForSysobjects;
    /**
     * all object Ids of all nodes
     */
    private Hashtable<String, Boolean> m_objectIdList;
    /**
     * rough estimate-of-progress
     */
    private int m_progressPercent;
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
    private Map<String, String> m_applicationSupportDocumentsCache;

    public DfOperation() {
        m_4_2CompatibiltyMode = null;
        m_objectIdList = null;
        m_progressPercent = 1;
        m_populatorStep = null;
        m_sessionMap = new HashMap<>();
        m_opDefinitionsMap = new HashMap<>();
        m_applicationSupportDocumentsCache = new HashMap<>();
        m_nodes = null;
        m_oCache = new DfOperationPropertiesCache();
        m_properties = new DfNotSerializableProperties();
        m_alreadyCreatedNodesForSysobjects = new HashMap<>();
        // The maps, cache and properties are assigned above this line because `this` is handed to
        // the populator context and execution engine before the constructor returns. Anything they
        // read from this operation during their own construction therefore sees initialized
        // fields.
        setNodePopulatorContext(new NodePopulatorContext(this));
        setOperationExecutionEngine(new OperationExecutionEngine(this));
    }

    /**
     * Keyed by the selected object's id. Caching a second node for the same id replaces the first.
     */
    public void CacheNode(IDfId selectedObjectId, IOperationNode operNode) {
        m_alreadyCreatedNodesForSysobjects.put(selectedObjectId, operNode);
    }

    /**
     * This is true even if a null node was cached for the id, while getCachedNode would then
     * return null.
     */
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
        m_opDefinition = opDefinition;
        // The default definition is kept even when the docbase name cannot be obtained. In that
        // case getDefinition for that docbase still falls back to the ConfigManager lookup.
        try {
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
        String docbaseName = getDocbaseName(session);
        IOperationDefinition opDefinition = m_opDefinitionsMap.get(docbaseName);
        // HashMap returns null both for a missing docbase and for a stored null. A lookup that
        // yielded null is therefore repeated on every call.
        if (opDefinition == null) {
            opDefinition = ConfigManager.getInstance().lookupOperation(getName(),
                                                                       getContext(), session);
            // Later sessions on the same docbase reuse this definition. Only setDefaultDefinition
            // for that docbase replaces it.
            m_opDefinitionsMap.put(docbaseName, opDefinition);
        }
        return opDefinition;
    }

    /**
     * Sets the INodePopulatorContext to be used for creating node populators with this Operation instance,
     * taking the node factory and node tree builder from it.
     */
    public void setNodePopulatorContext(INodePopulatorContext populatorContext) {
        // The node factory and tree builder always come from the context, so installing a new
        // context replaces both. A null context fails here, before any field changes.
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

    public void setOperationExecutionEngine(IOperationExecutionEngine engine) {
        m_engine = engine;
    }

    public IOperationExecutionEngine getOperationExecutionEngine() {
        return m_engine;
    }
}
