/*
 * Parses a validation node's file as content when it is XML: execute stores the node, keeps it as
 * a DfValidationNode in a field, then calls the parsing step, which reads all its state from that
 * field. Parsing is skipped when the operation object flags XML as already handled or the file is
 * absent. After parsing, the file is registered for cleanup only if the node gained an effective
 * object.
 */
package com.seldevia.operations.nodeactions;

import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.DfXMLUtils;
import com.seldevia.operations.nodes.impl.DfValidationNode;
import com.seldevia.xml.DfParseContent;

public class DfParseContentAction extends DfNodeAction {

    public DfParseContentAction() {
    }

    @Override
    public void execute(IDfOperationNode node)
        throws DfException {
            setNode(node);
		// A node that is not a DfValidationNode throws ClassCastException here, outside the try,
		// so no 8197 report is made.
		m_node = (DfValidationNode)getNode();
        parseNodeContent();
    }

        // Parses the node's file if it is XML; reports error 8197 and returns false on failure
        protected boolean parseNodeContent() throws DfException {
            String msg;
            try {
                DfXMLUtils dfx = new DfXMLUtils();
                dfx.setSession(m_node.getSession());
                IDfFile filespec = m_node.getFile();
                DfOperationObject obj = m_node.getOperationObject();
                // The skip flag, a null file and a missing file all count as success and report
                // nothing.
                boolean xml_already_done = obj.isXmlSkipNode();
                if (xml_already_done)
                    return true;
                if (filespec == null)
                    return true;
                if (!filespec.exists())
                    return true;

                String fname = filespec.getFullPath();

                boolean already_ck = dfx.isXML(fname);
                if (!already_ck) {
                    return true;
                } else {
                    DfParseContent.execute(m_node);
                    if (m_node.getEffectiveObject() != null) {
                        this.getOperation().registerFileForCleanup(filespec);
                    }
                    return true;
                }
            } catch (Exception e) {
                msg = e.getMessage();
                // An exception with a null or empty message is reported by its class name instead.
                if (msg == null || msg.length() == 0)
                    msg = e.getClass().getName();

                m_node.getOperation().reportError(m_node, 8197, msg, null);
                return false;
            }

        }


    private DfValidationNode m_node;
}
