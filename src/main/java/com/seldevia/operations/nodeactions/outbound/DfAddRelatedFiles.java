/*
 * Adds the objects related to an outbound node to its operation when the node is neither an XML
 * configuration file nor attached through an inline-entity link. The operation must also include
 * external references and carry a true Peer_To_Peer property. The relation query's DQL comes from
 * the outbound operation, built from the node's object id. Each returned row with a non-empty
 * description supplies a child id, and that child object is loaded and added to the operation. For
 * an operation named Checkout, the node is also flagged Peer_To_Peer.
 */
package com.seldevia.operations.nodeactions.outbound;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfDocbaseConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfProperties;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfOpConstants;
import com.seldevia.operations.impl.DfXMLUtils;
import com.seldevia.operations.impl.INodeRelationship;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.nodes.outbound.impl.DfOutboundOperationNode;
import com.seldevia.operations.outbound.impl.IOutboundOperation;

@Visibility(
	visibility = VisibilityType.PUBLIC)
public class DfAddRelatedFiles extends com.seldevia.operations.nodeactions.DfNodeAction
{
    /** Regular node. */
    private DfOutboundOperationNode m_node;

    /** Constructor. */
    public DfAddRelatedFiles()
    {
    }

    @Override
    public void execute(IDfOperationNode node) throws DfException
    {
      
        setNode(node);

        // The cast requires an outbound node; getLinks depends on m_node being set here.
        m_node = (DfOutboundOperationNode) getNode();

        if (!(DfXMLUtils.isXmlConfigurationFile(m_node)))
        {

            INodeRelationship current_link = m_node.getParentNodeRelation();

            boolean isInline = false;

            if (current_link != null)
            {
                String curr_link_type = current_link.getLinkType();

                // An inline-entity parent link skips related files entirely; with no parent link
                // the node is treated as not inline.
                if (curr_link_type == DfOpConstants.INLINE_ENTITY)
                    isInline = true;

            }

            if (!isInline) getLinks();
        }
    }

    /** Add the referenced objects to the operation. */
    private void getLinks() throws DfException
    {

        String description = null;
        String childId = null;
        IDfSysObject sysObj = null;
        IOperation op = m_node.getOperationInternal();
        IOutboundOperation outOp = (IOutboundOperation) op;
        
        

        // Both gates must pass: the operation includes external references and its Peer_To_Peer
        // property is true.
        if (outOp.shouldIncludeExternalRefs())
        {
            IDfProperties prop = op.getProperties();
            if (prop.getBoolean("Peer_To_Peer"))
            {

                DfQuery query = new DfQuery();
                // The DQL is built by the operation from the node's object id; its rows are read
                // for the description and child-id columns.
                String dql = outOp.getRelationDql(m_node.getObjectId().toString());
                
                query.setDQL(dql);     
                
                IDfSession session = m_node.getSession();
                IDfCollection coll = query.execute(session, 0);
                try
                {

                    while (coll.next())
                    {
                        description = coll.getString(DfDocbaseConstants.DESCRIPTION);
                        childId = coll.getString(DfDocbaseConstants.CHILD_ID);

                        // A null or empty description skips the row before the child is loaded, so
                        // such relations add nothing.
                        if (description == null || ( description.length() == 0)) continue;

                        // The child is fetched from the node's session by id, and the cast
                        // requires it to be a sysobject.
                        sysObj = (IDfSysObject) session.getObject(new DfId(childId));

                        if (prop.containsProperty("Peer_To_Peer"))
                        {
                            op.add(sysObj);
                            
                            // The name match ignores case, so "checkout" also flags the node;
                            // setting the flag on every matching row leaves it true.
                            if (op.getName().equalsIgnoreCase("Checkout"))
                                m_node.getProperties().putBoolean("Peer_To_Peer", true);
                        }
                    }
                }
                finally
                {
                    // Closing in finally releases the collection even if loading or adding a child
                    // throws.
                    if (coll != null) coll.close();
                }

            }

        }

    }// End of getLinks

}// End of the main class
