package com.seldevia.operations.nodeactions.inbound;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfDocbaseConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfNodeRelationship;
import com.seldevia.operations.impl.DfOpUtils;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.inbound.impl.DfInboundOperationObject;
import com.seldevia.operations.nodeactions.DfNodeAction;
import com.seldevia.operations.nodes.impl.DfOperationNode;
import com.seldevia.operations.nodes.inbound.impl.DfCheckinNode;
import com.seldevia.operations.nodes.inbound.impl.DfInboundOperationNode;
import com.seldevia.registry.IDfCheckedOutObject;
import com.seldevia.registry.IDfClientRegistryInternal;

/**
 * Class DfFixUpRelations
 * FixUp the existing relations after import operation
 * Category: INBOUND PROCESSING
 */
@Visibility (visibility=VisibilityType.PUBLIC)
public class DfFixUpRelations extends DfNodeAction {

   public DfFixUpRelations() {
   }

   @Override
   public void execute(IDfOperationNode node) throws DfException {
      setNode(node);
      // The cast expects an inbound node, and m_node is reset on every call.
      m_node = (DfInboundOperationNode)getNode();

      //ignore fixing relations for file-nodes
      boolean isFileNode = m_node.getIsFileDirectory();
      //ignore fixing relations for drl nodes
      boolean isDrlNode = m_node.getProperties().containsProperty("NodeIsDRL");
      // File and DRL nodes return before their object id is looked at.
      if(isFileNode || isDrlNode)
         return;

      IDfId   nodeObjectId    = m_node.getObjectId();
      // A null or null-valued id means the object does not exist yet, so its relations are still
      // fixed.
      if (nodeObjectId != null && !nodeObjectId.isNull())
      {
         //ignore fixing relations for folder (11) and cabinet (12) nodes
         int nodeObjectIdtype = nodeObjectId.getTypePart();
         if (nodeObjectIdtype != 11 &&
               nodeObjectIdtype != 12)
            fixUpRelations();
      }
      // no object id yet
      else
         fixUpRelations();
   }

   private void fixUpRelations() throws DfException {
      DfInboundOperationObject opObj = (DfInboundOperationObject) m_node.getOperationObject();
      IOperation op = m_node.getOperationInternal();
      IDfClientRegistryInternal clientReg = op.getClientRegistry();

      // Read-only operation objects never get relations fixed or removed.
      if (opObj.isReadOnly() || !shouldFixRelations(clientReg))
         return;

      try
      {
         IDfSession session              = m_node.getSession();
         IDfList compoundRelationNames = op.getProperties().getList("CompoundRelationNames");
         int compoundRelationNamesCount = 0;
         if(compoundRelationNames != null)
            compoundRelationNamesCount = compoundRelationNames.getCount();
         // On checkin, remove the pre-existing relations of each compound relation name
         if(m_node instanceof DfCheckinNode)
         {
            // On checkin these names are cleared before the loop below saves new relation objects,
            // so the old ones are destroyed first.
            String relationName  = null;
            for(int i = 0; i < compoundRelationNamesCount; i++)
            {
               relationName = compoundRelationNames.getString(i);
               removeExistingRelations(relationName);
            }
         }
         
         // Order numbers go up in steps of 1000 for each saved relation: the first gets 1000, the
         // second 2000. Skipped children use no number.
         int   orderNo       = 1000;
         IDfList         children    = m_node.getChildren();
         int   nChildCount   = children.getCount();
         DfOperationNode childNode  = null;
		     for (int i = 0; i < nChildCount; i++)
		     {
		         childNode = (DfOperationNode) children.get(i);
		
		         // Has parent relation?
           DfNodeRelationship relation = (DfNodeRelationship) childNode.getParentNodeRelation();
           // The type is interned so the == checks below match by value against the constant
           // relation type names.
           String type = relation.getType().intern();
           // Children with no relation type, or linked by containment or assembly, get no relation
           // object from this loop.
           if (type.length() == 0 ||
               type == DfDocbaseConstants.DMR_CONTAINMENT ||
               type == DfDocbaseConstants.DM_ASSEMBLY)
           {
               continue;
           }
   
           // Yes, has relation to parent
           String relationName = relation.getRelationshipName();
           IDfId   childId      = relation.getChildChronicleId();
   
           // If there is no explicit child ID, use the child's chronicle ID
           if (childId == null)
           {
                childId = childNode.getChronicleId();
           }
   
           String childLabel  = relation.getBindingLabel();
           // A null or empty binding label falls back to CURRENT.
           if (childLabel == null || childLabel.length() == 0)
               childLabel = "CURRENT";
   
           String description    = relation.getDescription();
   
           boolean isPermanentLink = relation.isPermanentLink();
   
           // Add link from parent to child
           IDfPersistentObject relObj = session.newObject(type);
           // The parent of every new relation is the node's effective object, not the child's
           // parent node object.
           IDfSysObject        parentObj = m_node.getEffectiveObject();
   
           relObj.setString(DfDocbaseConstants.RELATION_NAME, relationName);
           relObj.setId(DfDocbaseConstants.CHILD_ID, childId);
           relObj.setString(DfDocbaseConstants.CHILD_LABEL, childLabel);
           relObj.setInt(DfDocbaseConstants.ORDER_NO, orderNo);
           orderNo  += 1000;

           relObj.setId(DfDocbaseConstants.PARENT_ID, parentObj.getObjectId());
           relObj.setString(DfDocbaseConstants.DESCRIPTION, description);
           relObj.setBoolean(DfDocbaseConstants.PERMANENT_LINK, isPermanentLink);
   
           relObj.save();
		    }
      }
      catch (DfException e)
      {
         // A failure is reported as error 1027 and not thrown, so relations saved before it stay
         // in place.
         super.reportError(1027, e);
      }
   }

   /*
    * Checks if node's operation is Import or the node is a new object.
    */
   private boolean isImportoperation() throws DfException {
      return m_node.getOperation().getName().equals("Import") || m_node.isNewObject();
   }

   /*
    * Check if object is checked out.
    * For a non-root node, the object only counts if the node's parent is
    * among the documents sharing the checked-out object.
    */
   private boolean isObjectCheckedOut(IDfClientRegistryInternal clientReg, IDfId objectId) throws DfException
   {
      IDfCheckedOutObject checkedOutObject = clientReg.getCheckedOutObjectById(objectId);
      if(checkedOutObject == null)
         return false;

      // check for shared objects
      IDfList sharedBy = checkedOutObject.getSharedDocuments();

      // A root node is always included; otherwise its parent must be one of the sharing documents.
      if (!m_node.isRoot() && sharedBy != null)
      {
         // This stays false unless the parent's object id matches a sharing document by its string
         // form.
         boolean imported = false;
         for (int index = 0; index < sharedBy.getCount(); index++)
         {
            IDfId parentObjectId = ((DfInboundOperationNode)m_node.getParent()).getObjectId();
            String sharedDocId = sharedBy.get(index).toString();
            if (parentObjectId.toString().equals(sharedDocId))
            {
               imported = true;
               break;
            }
         }
         return imported;
      }

      // A root node, or an object with no sharing list, counts as checked out once the registry
      // knows it.
      return true;
   }

   /*
    * Relations are fixed if either
    *  - the node's operation is Import or the node is new, or
    *  - the node is an inline entity, or
    *  - the node's object is checked out.
    */
   private boolean shouldFixRelations(IDfClientRegistryInternal clientReg) throws DfException {
      // The checks run in order and stop at the first true one, so the registry is only queried
      // when the first two fail.
      return ((isImportoperation() ) || m_node.isInlineEntity() ||
            isObjectCheckedOut(clientReg, m_node.getObjectId()));
   }

   // Destroys the node's existing relations with the given name
   private void removeExistingRelations(String relationName) throws DfException
   {
      IDfSession session = m_node.getSession();
      // A null id list means nothing is destroyed.
      IDfList relationIds = DfOpUtils.getRelationIds(relationName, m_node);

      IDfPersistentObject relationObj   = null;
      int relIdsCount = 0;
      if(relationIds != null)
         relIdsCount = relationIds.getCount();
      IDfId relId = null;
      for(int i = 0; i < relIdsCount; i++)
      {
         relId = relationIds.getId(i);
         relationObj = session.getObject(relId);
         relationObj.destroy();
      }
   }
	
   private DfInboundOperationNode               m_node;
}
