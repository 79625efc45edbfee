/*
 * Records one failure of an operation: the operation, the node it hit, a numbered error code, the
 * message and the underlying exception, all fixed at construction. Two static helpers build such
 * messages. getStringForErrorCode looks up the code's text through DfOpResources, and
 * doStandardErrorStringSubstitutions then fills in that text's placeholders from the operation and
 * the node.
 */
package com.seldevia.operations.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfException;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfOperation;
import com.seldevia.operations.IDfOperationError;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.common.DfResources;
import com.seldevia.operations.nodes.impl.DfOperationNode;

public class DfOperationError implements IDfOperationError
{
    public DfOperationError(IOperation operation, IDfOperationNode node, int errorCode, String message,
                            IDfException exception)
    {
        m_operation = operation;
        m_node = node;
        m_errorCode = errorCode;
        m_message = message;
        m_exception = exception;
    }

    /** The text of an error code, with its placeholders (%OBJECT_NAME%, ...) still in it. */
    public static String getStringForErrorCode(int errorCode)
    {
        String text = DfOpResources.getText(errorCode);
        // When the bundle has no DFC_OPERATION_ERROR_<code> text, a generic fallback is returned,
        // so the result is never null. For example, a code with no text, such as 9999, gives
        // "Error 9999".
        return text != null ? text : "Error " + errorCode;
    }

    /**
     * Puts the operation's name for %OPERATION_NAME% and the node's object name (or, for a file,
     * its path) for %OBJECT_NAME%.
     */
    public static String doStandardErrorStringSubstitutions(String text, IDfOperation operation,
                                                            IDfOperationNode node) throws DfException
    {
        // A null text comes back as null, so a missing message can be passed straight through.
        if (text == null)
            return null;
        text = DfResources.doStringSubstitution(text, "%OPERATION_NAME%", operation.getName());
        // For a node that is not a DfOperationNode, objectName stays null, and that null is what
        // is handed to the %OBJECT_NAME% substitution.
        String objectName = null;
        if (node instanceof DfOperationNode)
        {
            DfOperationNode operationNode = (DfOperationNode) node;
            DfOperationObject object = operationNode.getOperationObject();
            if (object != null)
                objectName = object.getOpProperties().getObjectName();
            IDfFile file = operationNode.getFile();
            // The file path is used only when there is no operation object or its properties give
            // no name. An object name always wins over the path.
            if (objectName == null && file != null)
                objectName = file.getFullPath();
        }
        return DfResources.doStringSubstitution(text, "%OBJECT_NAME%", objectName);
    }

    public IDfOperation getOperation()
    {
        return m_operation;
    }

    public IDfOperationNode getNode()
    {
        return m_node;
    }

    public int getErrorCode()
    {
        return m_errorCode;
    }

    public String getMessage()
    {
        return m_message;
    }

    public IDfException getException()
    {
        return m_exception;
    }

    @Override
    public String toString()
    {
        // Shows the code before the message, e.g. "8197: " followed by the text. A null message
        // prints as "null".
        return m_errorCode + ": " + m_message;
    }

    private final IOperation m_operation;
    private final IDfOperationNode m_node;
    private final int m_errorCode;
    private final String m_message;
    private final IDfException m_exception;
}
