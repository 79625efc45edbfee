/*
 * Adds an XML application's grammar and support documents to an outbound operation for each node
 * that is neither an XML configuration file nor attached through an inline-entity link. It does
 * this only when the operation manages application support documents. execute must run first
 * because it sets m_node, which getGrammarAndSupportDocs reads. A map kept in the operation's
 * properties records which application folders were already handled, so later nodes with the same
 * category skip the repository query.
 */
package com.seldevia.operations.nodeactions.outbound;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.common.DfDocbaseConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.impl.documentation.Visibility;
import com.seldevia.fc.common.impl.documentation.VisibilityType;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfOpConstants;
import com.seldevia.operations.impl.DfXMLUtils;
import com.seldevia.operations.impl.INodeRelationship;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.nodes.outbound.impl.DfOutboundOperationNode;
import com.seldevia.xml.common.ApplicationSupportDocumentsUtil;

import java.util.HashMap;

@Visibility(
	visibility = VisibilityType.PUBLIC)
public class DfAddApplicationSupportDocuments extends
		com.seldevia.operations.nodeactions.DfNodeAction
{

	@Override
	public void execute(IDfOperationNode node) throws DfException
	{

		setNode(node);

		// The cast requires an outbound node; any other node type throws ClassCastException here.
		m_node = (DfOutboundOperationNode) getNode();

		if (!(DfXMLUtils.isXmlConfigurationFile(m_node)))
		{

			INodeRelationship current_link = m_node.getParentNodeRelation();


			boolean isInline = false;

			if (current_link != null)
			{
				String curr_link_type = current_link.getLinkType();

				// A parent link of inline-entity type makes the node inline, and inline nodes get
				// no support documents; a node with no parent link counts as not inline.
				if (curr_link_type == DfOpConstants.INLINE_ENTITY)
					isInline = true;
			}

			if (!isInline)
			{

				com.seldevia.operations.outbound.impl.IOutboundOperation m_op =
					(com.seldevia.operations.outbound.impl.IOutboundOperation) m_node
							.getOperationInternal();


				if (m_op.shouldManageAppSupportDocuments())
				{

					getGrammarAndSupportDocs();

				}

			}

		}

	}
	
	/** Regular node. */
    private DfOutboundOperationNode m_node;
    /**
     * Key under which the map of handled folder names is stored in the operation's properties,
     * shared by every node of the same operation.
     */
    private String XML_APP_FOLDERS = "XML_Application_Folders";

  /*
	 * Looks up the dm_xml_application named by the node's application folder
	 * (its r_object_id and grammar) and adds its grammar and support
	 * documents to the operation. Each application folder is handled only
	 * once per operation; the folders already handled are kept in a HashMap
	 * in the IOperation.getProperties() object.
	 */

	/** Get the application support documents list for the given app folder. */
	public void getGrammarAndSupportDocs() throws DfException
	{
		String objId = null;
		String grammar = null;
		String appFolderName = m_node.getOperationObject()
				.getACategory();

		// A null or empty category means there is no application folder, so nothing is queried or
		// recorded.
		if (appFolderName == null || (appFolderName.length() == 0)) return;

		IOperation op = m_node.getOperationInternal();
		
		HashMap arAppFolders = (HashMap) op.getProperties().get(XML_APP_FOLDERS);
		
		if ( arAppFolders == null )
		{
			arAppFolders = new HashMap();
			op.getProperties().put(XML_APP_FOLDERS, arAppFolders);
		}
		
		if ( arAppFolders.containsKey(appFolderName) ) return;
		
		// The folder is marked before the query runs, so a folder whose query finds no row or
		// throws is still treated as handled for the rest of the operation.
		arAppFolders.put(appFolderName, Boolean.TRUE);
		

		StringBuffer query = new StringBuffer(100);
		DfQuery m_query = new DfQuery();
		query.append("select r_object_id, dtd_system_id, namespace from ");
		query.append("dm_xml_application where object_name=");
		query.append(DfUtil.toQuotedString(appFolderName));

		m_query.setDQL(query.toString());

		IDfCollection coll = m_query.execute(m_node.getSession(), 0);
		try
		{
			// With several matching rows the last row's id and grammar win; for example, two
			// applications with the same name leave the second row's values.
			while (coll.next())
			{
				objId = coll.getString(DfDocbaseConstants.R_OBJECT_ID);
				grammar = coll.getString(DfDocbaseConstants.DTD_SYSTEM_ID);

				// An empty DTD system id falls back to the schema-location column.
				if (grammar == null || ( grammar.length() == 0)) 
					grammar = coll.getString(DfDocbaseConstants.SCHEMA_LOCATION);
			}
		}
		finally
		{
			// Closing in finally releases the collection even when reading a row throws.
			if (coll != null) coll.close();
		}

		// objId stays null when no application matched, so nothing is added and the folder-name
		// property is left unchanged.
		if (objId != null)
		{

			ApplicationSupportDocumentsUtil.addAppSupportDocs(objId, grammar,
					appFolderName, m_node.getSession(), 
					(IOperation) m_node.getOperation());
			
			// Each folder added successfully overwrites this single property, so it holds the last
			// folder handled.
			op.getProperties().putString("XML_Application_Folder_Name", appFolderName);
			
		}
	}


}
