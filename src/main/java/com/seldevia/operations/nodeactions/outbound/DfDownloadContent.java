/*
 * Fills the operation object's file spec. DfRegisterWorkingFile reads that spec to record the
 * working file, and DfCancelCheckout uses it to delete the file. Because the spec is set at most
 * once, nodes that share one object download its content only once.
 */
package com.seldevia.operations.nodeactions.outbound;

import com.seldevia.fc.client.IDfFormat;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfFile;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.nodeactions.DfNodeAction;
import com.seldevia.operations.nodes.internal.ICheckoutNodeInternal;
import com.seldevia.operations.nodes.outbound.impl.DfOutboundOperationNode;
import com.seldevia.operations.outbound.impl.IOutboundOperation;

import java.io.File;

/**
 * Copies the primary content of each node's object into the operation's destination directory, as
 * &lt;object_name&gt;.&lt;DOS extension of its format&gt;, once per object; the file becomes the
 * object's file. Skipped: nodes that download no content, objects without content, and the
 * descendants of a node that does not export them.
 */
public class DfDownloadContent extends DfNodeAction
{
    public void execute(IDfOperationNode node) throws DfException
    {
        setNode(node);
        DfOutboundOperationNode outboundNode = (DfOutboundOperationNode) node;
        DfOperationObject object = outboundNode.getOperationObject();
        IDfOperationNode parent = outboundNode.getParent();
        // A file spec that is already set means another node for the same object downloaded it.
        // The descendant check applies only when the parent is a checkout node.
        if (!outboundNode.getDownloadContent() || object.getFileSpec() != null
            || parent instanceof ICheckoutNodeInternal && !((ICheckoutNodeInternal) parent).isEnabledExportDescendents())
            return;
        IDfSession session = outboundNode.getSession();
        IDfSysObject sysObject = outboundNode.getObject();
        // With no content pages the spec stays null, so later registration skips the object too.
        if (sysObject.getPageCount() == 0)
            return;
        String directory = ((IOutboundOperation) getOperation()).getDestinationDirectory();
        // A missing or empty destination directory stops the operation instead of writing the file
        // anywhere else.
        if (directory == null || directory.length() == 0)
            throw new DfException("DFC_OPERATION_NO_DESTINATION_DIRECTORY", new Object[] { getOperation().getName() });
        String name = sysObject.getObjectName();
        if (name != null)
            name = name.replace('/', '_').replace('\\', '_');
        // Slashes become underscores so the file stays directly inside the directory; "a/b"
        // becomes "a_b". An empty name, "." or ".." is replaced by the object id.
        if (name == null || name.length() == 0 || name.equals(".") || name.equals(".."))
            name = sysObject.getObjectId().toString();
        IDfFormat format = session.getFormat(sysObject.getContentType());
        String extension = format == null ? null : format.getDOSExtension();
        // For example, "Report" with a format extension of "doc" becomes "Report.doc"; a format
        // with no extension keeps the bare name.
        if (extension != null && extension.length() > 0)
            name = name + "." + extension;
        // The path getFile returns is the one stored, not the path built here.
        String path = sysObject.getFile(new File(directory, name).getPath(), null, 0);
        object.setFileSpec(new DfFile(path));
    }
}
