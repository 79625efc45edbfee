/*
 * Adds an object's application support documents to an outbound operation, marking each added node
 * as a support document under the given category and recording which document is the grammar (DTD
 * or XSD). addAppSupportDocs runs three steps in order. First it finds the "Application Support
 * Documents" subfolder of the folder named by objId. Next it adds every document in that
 * subfolder, matching one against grammarName. Only if none matched does it look for a document
 * named grammarName directly in objId's folder. Every grammar match is stored in the operation's
 * properties under the category key, together with the grammar name.
 */
package com.seldevia.xml.common;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfFormat;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfVirtualDocument;
import com.seldevia.fc.common.DfDocbaseConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.nodes.impl.DfOperationNode;
import com.seldevia.operations.nodes.outbound.impl.DfOutboundOperationNode;
import com.seldevia.operations.outbound.impl.DfOutboundOperationObject;

public class ApplicationSupportDocumentsUtil 
{
	public ApplicationSupportDocumentsUtil()
	{
	}
	
	/**
	 * objId is used as a folder id in the DQL FOLDER(ID(...)) filters. The order of the three
	 * calls matters, because the fallback search depends on the grammar id found in the support
	 * folder.
	 */
	public static void addAppSupportDocs(String objId, 
									     String grammarName, 
									     String category, 
									     IDfSession session, 
									     IOperation oOper) throws DfException 
	{	
		String supportFolderId = getSupportFolderId(objId, session);
		String grammarObjId = getGrammarObjId(grammarName, category, session, oOper, supportFolderId);
		setAppSupportDocs(objId, grammarName, category, session, oOper, grammarObjId);
	}

	// Doubles single quotes so the value can be placed inside a quoted DQL literal.
	private static String escapeDql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	private static String getSupportFolderId(String objId, IDfSession session) throws DfException 
	{
		String supportFolderId = null;
		DfQuery query = new DfQuery();		
		// If several folders match, the last row read wins; if none match, null is returned and
		// getGrammarObjId then skips its query.
		String dql = "select r_object_id from dm_folder where FOLDER(ID('" + escapeDql(objId) + "')) and object_name='Application Support Documents'";
		query.setDQL(dql);
		IDfCollection coll = query.execute(session, 0);
		try
		{
			while (coll.next())
			{
				supportFolderId = coll.getString(DfDocbaseConstants.R_OBJECT_ID);
			}			
		}
		finally
		{
			if (coll != null)
				coll.close();
		}
		return supportFolderId;
	}
	
	private static String getGrammarObjId(String grammarName, 
										   String category, 
										   IDfSession session, 
										   IOperation oOper, 
										   String supportFolderId) throws DfException 
	{
		String grammarObjId = null;
		// A null or empty folder id yields a null grammar id, which sends setAppSupportDocs to
		// search objId's own folder instead.
		if (supportFolderId != null && supportFolderId.length() != 0)
		{
			DfQuery query = new DfQuery();		
			String dql = "select r_object_id, a_content_type, object_name from dm_document where FOLDER(ID('" + escapeDql(supportFolderId) + "'))";
			query.setDQL(dql);
			IDfCollection coll = query.execute(session, 0);
			try
			{
				boolean isGrammarObj;
				while (coll.next())
				{
					isGrammarObj = false;
					String supportDocId = coll.getString(DfDocbaseConstants.R_OBJECT_ID);
					String contentType = coll.getString(DfDocbaseConstants.A_CONTENT_TYPE);
					// Only dtd and xsd content can be the grammar; documents of any other type are
					// still added below, with isGrammarObj left false.
					if (contentType.equals("dtd") || contentType.equals("xsd"))
					{
						String objName = coll.getString(DfDocbaseConstants.OBJECT_NAME);
						// When several documents match, each is handled as a grammar, and
						// grammarObjId keeps the id of the last match.
						if (objName.equals(grammarName))
						{
							grammarObjId = supportDocId;
							isGrammarObj = true;
						}
						else
						{
							// grammarName could possibly include format extension.  Check that.
							IDfFormat format = session.getFormat(contentType);
							if (format != null && format.getDOSExtension() != null)
							{
								// For example, a document named "book" whose format's DOS
								// extension is "xsd" becomes "book.xsd" and matches grammarName
								// "book.xsd".
								objName = objName + '.' + format.getDOSExtension();
								if (objName.equals(grammarName))
								{
									grammarObjId = supportDocId;
									isGrammarObj = true;
								}
							}
						}
					}
					// Each document in the support folder is added to the operation, whether or
					// not it matched the grammar.
					handleAppSupportDocs(supportDocId, category, isGrammarObj, grammarName, session, oOper);					
				}	
			}
			finally
			{
				if (coll != null)
					coll.close();
			}
		}
		return grammarObjId;
	}
	
	private static void setAppSupportDocs(String objId, 
										  String grammarName, 
									      String category, 
									      IDfSession session, 
									      IOperation oOper,
										  String grammarObjId) throws DfException
	{
		// The fallback runs only when no grammar was found in the support folder and a grammar
		// name was supplied.
		if ((grammarObjId == null || grammarObjId.length() == 0) && (grammarName != null && grammarName.length() > 0))
		{
			// The grammar is not in the DCTM Application Support Documents folder, check one level above.
			setAppSupportDocsImpl(objId, grammarName, category, session, oOper);
		}
	}
	
	private static void setAppSupportDocsImpl(String objId, 
			  								  String grammarName, 
			  								  String category, 
			  								  IDfSession session, 
			  								  IOperation oOper) throws DfException
	{
		DfQuery query = new DfQuery();		
		// Matches on the exact object name, so a grammarName that includes an extension must match
		// a stored name that includes it too.
		String dql = "select r_object_id, a_content_type from dm_document where FOLDER(ID('" + escapeDql(objId) + "')) and object_name='" + escapeDql(grammarName) + "'";
		query.setDQL(dql);
		IDfCollection coll = query.execute(session, 0);
		try
		{
			boolean isGrammarObj;
			while (coll.next())
			{
				isGrammarObj = false;
				String grammarObjId = coll.getString(DfDocbaseConstants.R_OBJECT_ID);
				if (grammarObjId != null && grammarObjId.length() != 0)
				{
					String contentType = coll.getString(DfDocbaseConstants.A_CONTENT_TYPE);
					// Only dtd or xsd documents are marked as the grammar; other documents with
					// the same name are still added as support documents.
					if (contentType.equals("dtd") || contentType.equals("xsd"))
						isGrammarObj = true;
					handleAppSupportDocs(grammarObjId, category, isGrammarObj, grammarName, session, oOper);
				}
			}	
		}
		finally
		{
			if (coll != null)
				coll.close();
		}
	}
	
	private static void handleAppSupportDocs(String supportDocId, 
			 							     String category, 
			 							     boolean isGrammarObj, 
			 							     String grammarName, 
			 							     IDfSession session, 
			 							     IOperation operation) throws DfException
	{
		IDfId supportDocDfId = new DfId(supportDocId);
		IDfSysObject exportObj = (IDfSysObject)session.getObject(supportDocDfId);
		DfOutboundOperationNode supportDocNode = null;
		
		// A virtual document is added with its CURRENT binding; its descendants are then collected
		// recursively through the operation's session, and each one is tagged with the same
		// category.
		if (exportObj.isVirtualDocument())
		{
			IDfVirtualDocument vDoc = exportObj.asVirtualDocument("CURRENT", false);
			supportDocNode = (DfOutboundOperationNode)operation.add(vDoc);
			IDfList allDescendants = new DfList();
			IDfSession opSession = operation.getSession();
			
			DfOperationNode.getRecursiveChildren(opSession, supportDocNode, allDescendants);
			
			DfOutboundOperationNode descNode = null;
			int count = allDescendants.getCount();
			for (int i = 0; i < count; i++)
			{
				descNode = (DfOutboundOperationNode)allDescendants.get(i);
				descNode.setIsApplicationSupportDocument(true);
				descNode.setXMLApplicationName(category);
			}
		}
		else
		{
			supportDocNode = (DfOutboundOperationNode)operation.add(exportObj);
		}
		
		supportDocNode.setIsApplicationSupportDocument(true);
		supportDocNode.setXMLApplicationName(category);
					
		// For a grammar, the node is stored under the category key and the name under "Grammar",
		// and the grammar id is set on the operation object; a later grammar match overwrites
		// these property entries.
		if (isGrammarObj)
		{
			operation.getProperties().put(category, supportDocNode);
			operation.getProperties().putString("Grammar", grammarName);
			DfOutboundOperationObject supportDocOperationObject = (DfOutboundOperationObject)supportDocNode.getOperationObject();
			supportDocOperationObject.setGrammarObjectId(supportDocDfId);
		}
	}
}
