package com.seldevia.operations;

import com.seldevia.fc.client.IDfModule;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfProperties;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.operations.impl.DfOperationPropertiesCache;
import com.seldevia.operations.impl.INodePopulatorContext;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.impl.IOperationDefinition;
import com.seldevia.operations.impl.IOperationExecutionEngine;
import com.seldevia.operations.impl.config.IOperationContext;
import com.seldevia.operations.internal.IOperationNodeFactory;
import com.seldevia.operations.internal.IOperationNodeTreeBuilder;
import com.seldevia.operations.nodes.impl.IOperationNode;
import com.seldevia.operations.steps.impl.IOperationStep;
import java.util.Hashtable;
import java.util.Map;

@Visibility( visibility = VisibilityType.PUBLIC )
public abstract class DfOperation implements IOperation, IDfModule
{

	private static final int NUMBER_OF_NODES_TO_REPORT_PROGRESS_DURING_ADD = 100;
	private static final int MAX_PROGRESS_PERCENT = 10;

	private IOperationStep m_populatorStep;

	private Map<String, IDfSession> m_sessionMap;
	private Map<String, IOperationDefinition> m_opDefinitionsMap;

	private static final String REMOTE_MODE_FLAG_KEY = "remote_mode_flag";
	private static final String REMOTE_DIRECTORY_KEY = "remote_directory";
	private static final String CLIENT_REG_FILE_KEY = "client_reg_file";

	/**
	 * A raw Hashtable, so it also rejects null keys and values.
	 */
	private Hashtable m_oWriteProtectedDirs;

	
	/**
	 * A Boolean rather than a boolean, so this field can also hold null as well as true or false.
	 */
	private Boolean m_4_2CompatibiltyMode;
	
	protected byte m_macOption;

	private IOperationDefinition m_opDefinition;

	private IOperationContext m_operationContext;
	protected IOperationNodeTreeBuilder m_nodeTreeBuilder;
	protected IOperationNodeFactory m_nodeFactory;

	protected INodePopulatorContext m_populatorContext;
	private IOperationExecutionEngine m_engine;

	private boolean m_enableRegistryUpdatesForInlineDescendants;

	private boolean m_disableRegistryUpdates;
	private boolean m_shouldPopulateWithReferences;

	private boolean m_isAborted;

	protected IDfProperties m_properties;

	private DfOperationPropertiesCache m_oCache;

	private IDfList m_nodes;

	/**
	 * A Map holds at most one node per IDfId, so putting a second node for the same id replaces
	 * the first.
	 */
	private Map<IDfId, IOperationNode> m_alreadyCreatedNodesForSysobjects;

	/**
	 * Hashtable throws NullPointerException on a null key or value, so every id and flag stored
	 * here must be non-null.
	 */
	private Hashtable<String, Boolean> m_objectIdList;
	private int m_progressPercent;
	/**
	 * Public constant: callers may pass this literal string, so changing its spelling breaks them.
	 */
	public static final String RECORD_INLINE_DESCENDENTS = "RecordInlineDescendents";

	private Map<String, String> m_applicationSupportDocumentsCache;

}
