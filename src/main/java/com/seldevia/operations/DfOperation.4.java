package com.seldevia.operations;

import com.seldevia.fc.client.IDfModule;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfProperties;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.operations.impl.DfOperationError;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.impl.IOperationDefinition;
import com.seldevia.operations.nodes.impl.DfOperationNode;
import com.seldevia.operations.steps.impl.IOperationStep;

/**
 * Base for operations whose steps come from an operation definition. Errors, the monitor and
 * per-object failure data are kept in m_properties.
 */
@Visibility(visibility = VisibilityType.PUBLIC)
public abstract class DfOperation implements IOperation, IDfModule {
    //~ Members --------------------------------------------------------------------------------------------------------

    private IOperationDefinition m_opDefinition;
    /**
     * Both flags start as false until their setters are called.
     */
    private boolean m_disableRegistryUpdates;
    private boolean m_shouldPopulateWithReferences;

    /**
     * Properties of the operation.
     */
    protected IDfProperties m_properties;

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    public void logError(IDfOperationError error) throws DfException {
        IDfList errors = getErrors();
        errors.append(error);
    }

    /**
     * {@inheritDoc}
     */
    public void reportError(IDfOperationNode node, int errorCode, String errorString, IDfException exMsgObj)
        throws DfException {
        // A null message falls back to the default text for the error code. Standard substitutions
        // run on both the default and any caller-supplied text.
        if (errorString == null) {
            errorString = DfOperationError.getStringForErrorCode(errorCode);
        }

        errorString = DfOperationError.doStandardErrorStringSubstitutions(errorString, this, node);

        IDfOperationError error = new DfOperationError(this, node, errorCode, errorString, exMsgObj);

        boolean abort = false;

        // While an abort is in progress the error is only added to the error list, so the monitor
        // is not asked again and cannot request a second abort.
        if (isBeingAborted()) {
            // If we are currently being aborted, then we do not want to log
            // additional errors with the monitor.
            logError(error);
        } else {
            int returnValue = getOperationMonitor().reportError(error);
            // -1 means the monitor asked to abort the operation
            if (returnValue == -1) {
                abort = true;
            }
        }

        // The aborted flag is set before the exception is thrown, so callers that catch it already
        // see the operation as aborted.
        if (abort) {
            setIsAborted(true);
            throwException(5000);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() throws DfException {
        return m_opDefinition.getDescription();
    }

    /**
     * {@inheritDoc}
     */
    public boolean succeeded(Object object) throws DfException {
        boolean success = true;
        // A null object, or a missing failed-step table, counts as success.
        if (object != null) {
            IDfProperties failedNodes = (IDfProperties) getProperties().get(
                "OperationFailedStepNamesByObject");
            if (failedNodes != null) {
                // The failed nodes is a set, so unless there are no failed nodes
                // we are going to say the operation failed.
                if (object instanceof IOperation) {
                    if (failedNodes.getCount() > 0) {
                        success = false;
                    }
                }

                // One object can match several branches and add several keys. For example, a node
                // can add its old ID, its new ID and its file path. Null or null-valued IDs are
                // never added.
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

                // A node may stand for a repository object, a new object or a file, so every
                // identifier it has is checked.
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

                    if (theFullpath != null) {
                        keysToCheck.appendString(theFullpath);
                    }
                }

                // Any key recorded as failed means the object did not succeed
                int count = keysToCheck.getCount();
                int index;
                // One failed key is enough, so the loop stops at the first match.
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
        // The previous monitor is read before the new one is stored, so it can be returned.
        IDfOperationMonitor oldMonitor = getOperationMonitor();
        m_properties.put("OperationMonitor", newMonitor);

        return oldMonitor;
    }

    /**
     * {@inheritDoc}
     */
    public void abort() throws DfException {
        // The operation is marked aborted before the abort step runs. The finally step runs only
        // after the abort step.
        setIsAborted(true);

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
}
