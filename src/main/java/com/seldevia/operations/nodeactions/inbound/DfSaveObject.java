package com.seldevia.operations.nodeactions.inbound;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.nodeactions.DfNodeAction;
import com.seldevia.operations.nodes.inbound.impl.DfInboundOperationNode;

/**
 * Class DfSaveObject
 * Saves the node's effective object if it has unsaved changes.
 * Category: INBOUND PROCESSING
 */
@Visibility (visibility=VisibilityType.PUBLIC)
public class DfSaveObject extends DfNodeAction {

   public DfSaveObject() {
   }

    /**
     * Saves the node's effective object if it is dirty.
     * @param node the inbound operation node
     * @exception com.seldevia.fc.common.DfException if the save fails
     **/
   @Override
   public void execute(IDfOperationNode node) throws DfException {
      setNode(node);
      // The cast expects an inbound node, and m_node is reset on every call.
      m_node = (DfInboundOperationNode)getNode();

      // The effective object may be null, and then nothing is saved.
      IDfSysObject sysObj = m_node.getEffectiveObject();

      // only save the object if it is dirty
      if (sysObj != null && sysObj.isDirty())
      {
         sysObj.save();
      }
   }
	
   private DfInboundOperationNode               m_node;
}
