package com.seldevia.fc.client.distributed.replica.impl.refresh.operation;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.client.IDfUser;
import com.seldevia.fc.client.distributed.IDfReference;
import com.seldevia.fc.client.distributed.replica.impl.refresh.RefreshHelper;
import com.seldevia.fc.client.distributed.replica.impl.refresh.helper.ObjectProtocolHelper;
import com.seldevia.fc.client.distributed.replica.impl.refresh.helper.ReplicationOptions;
import com.seldevia.fc.client.distributed.replica.impl.refresh.operationfactory.RefreshOperationFactory;
import com.seldevia.fc.client.impl.objectprotocol.IObjectProtocol;
import com.seldevia.fc.client.impl.typeddata.DynamicallyTypedData;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

public class SysObjectCopyOperation extends PersistentObjectCopyOperation {

	/**
	 * The source chronicle Id of the object that underwent the Replicate
	 * operation.
	 */
	private IDfId m_sourceChronicleId;

	/**
	 * The local version label of the object that underwent the Replicate
	 * operation.
	 */
	private String m_localVersionLabel;

	/**
	 * Public constructor.
	 */
	public SysObjectCopyOperation(IDfSession srcRepSession, IDfSession targetRepSession, RefreshHelper refreshHelper, IDfId sourceId,
			IDfId localId, IDfId globalId, IDfId sourceChronicleId, boolean localObjectExists, long localVStamp,
			long sourceVStamp, String localVersionLabel)
	{
		super(srcRepSession, targetRepSession, refreshHelper, sourceId, localId, globalId, localObjectExists, localVStamp,
			sourceVStamp);

		m_sourceChronicleId = sourceChronicleId;
		m_localVersionLabel = localVersionLabel;
	}

	/**
	 * Prepares the transfer object of the sysobject for the target repository.
	 *
	 * @throws DfException
	 */
	@Override
	protected void processReplica() throws DfException
	{
		// The base class fills the transfer object first, and the attributes below are added to
		// that data.
		super.processReplica();

		// Get the replication target folder and set it in the transfer object.
		transferObject.getData(true).addAttr("_DIST_REPLICA_TGT_FOLDER_", // final
																			// String
																			// name,
			false, // boolean isrepeating,
			IDfType.DF_STRING, // int type,
			0); // int maxlength)

		transferObject
			.getData(true).setString("_DIST_REPLICA_TGT_FOLDER_", m_refreshHelper.getReplicationOptions()
				.getTargetFolder());

		transferObject.getData(true).addAttr("_DIST_RELATED_FOLDER_", // final
																		// String
																		// name,
			false, // boolean isrepeating,
			IDfType.DF_ID, // int type,
			0); // int maxlength)

		// The related folder id is resolved against the target session.
		IDfId relatedFolderId = m_refreshHelper.getReplicationOptions().getRelatedFolderId(m_targetSession);

		transferObject.getData(true).setId("_DIST_RELATED_FOLDER_", relatedFolderId);

		// Support reference objects
		if (((IDfSysObject) m_sourceObject).isReference())
		{
			IDfId sourceId = m_sourceObject.getObjectId();

			transferObject.getData(true)
				.addAttr("_DIST_REPLICA_REF_ID_", false, IDfType.DF_ID, 0);
			IDfReference refObj = getReferenceForId(m_sourceSession, sourceId);
			if (refObj != null)
			{
			transferObject.getData(true)
				.setId("_DIST_REPLICA_REF_ID_", refObj.getRefObjectId());

			transferObject.getData(true)
				.addAttr("_DIST_REPLICA_REFVER_ID_", false, IDfType.DF_ID, 0);
			transferObject.getData(true)
				.setId("_DIST_REPLICA_REFVER_ID_", refObj.getRefVersionId());

			transferObject.getData(true).addAttr("_DIST_REPLICA_REFINFO_", false, IDfType.DF_STRING, 0);
			transferObject.getData(true).setString("_DIST_REPLICA_REFINFO_", refObj.getReferenceInfo());

			transferObject.getData(true).addAttr("_DIST_REPLICA_BIND_", false, IDfType.DF_STRING, 0);
			transferObject.getData(true).setString("_DIST_REPLICA_BIND_", refObj.getBindingCondition());

			transferObject.getData(true).addAttr("_DIST_REPLICA_LABEL_", false, IDfType.DF_STRING, 0);
			transferObject.getData(true).setString("_DIST_REPLICA_LABEL_", refObj.getBindingLabel());

			transferObject.getData(true).addAttr("_DIST_REPLICA_REFDB_", false, IDfType.DF_STRING, 0);
			transferObject.getData(true).setString("_DIST_REPLICA_REFDB_", refObj.getReferenceDbName());
			}
		}

		remapOwner();
		remapSecurity();
		remapStorage();
		remapFullText();
		remapEvents();
		remapFolders();

		// pass on the folder ids of the local antecedent to the target
		// repository
		if (!m_localObjectExists)
		{
			// check the related operation that added the current node
			RefreshOperationFactory entry = m_refreshHelper.getRefreshMap().findOperationFactoryByObjectId(
				m_sourceChronicleId);
			IDfId entryChronicleId = entry == null ? null : entry.getLocalId();

			// if not added, simply ignore
			if (entryChronicleId != null && !entryChronicleId.equals(DfId.DF_NULLID))
			{
				IDfId localAntecendent = m_refreshHelper.getIdRemapHelper().getLocalAntecedent(entryChronicleId,
					m_localVersionLabel);

				if (localAntecendent != null)
				{
					for (IDfId folderItem : m_refreshHelper.getIdRemapHelper().getLinkedFolders(localAntecendent))
					{
						// The repeating attribute is created on the first linked folder only. If
						// the antecedent has no linked folders, the attribute is never added to
						// the transfer object.
						if (!transferObject.getData(false).hasAttr("_DIST_REPLICA_LOCAL_FOLDER_"))
							transferObject.getData(true).addAttr("_DIST_REPLICA_LOCAL_FOLDER_", true, IDfType.DF_ID, 0);
						transferObject.getData(true).appendId("_DIST_REPLICA_LOCAL_FOLDER_", folderItem);
					}
				}
			}
		}

	}

	/**
	 * Return the reference information associated with this object given its
	 * replica Id.
	 *
	 * @param replicaId
	 *            replica Id of the reference object
	 * @return reference information associated with this object given its
	 *         replica Id
	 * @throws DfException
	 */
	private IDfReference getReferenceForId(IDfSession sess, IDfId replicaId) throws DfException
	{
		IDfReference ref = null;
		IDfUser user = sess.getUser(sess.getLoginInfo().getUser());

		// execute this only if the current user is a superuser
		if (user.isSuperUser())
		{
			// The replica id is matched against r_mirror_object_id of dm_reference.
			String qualification = "dm_reference where r_mirror_object_id = '" + replicaId + "'";
			ref = (IDfReference) sess.getObjectByQualification(qualification);
		}

		return ref;
	}

	/**
	 * Remaps the owner information from the source repository Id to the target
	 * repository Id.
	 *
	 * @throws DfException
	 */
	private void remapOwner() throws DfException
	{
		// A federated source keeps its owner. Otherwise the owner is replaced only when a replica
		// owner is configured.
		if (!m_refreshHelper.getReplicationOptions().isFederated())
		{
			String repOwner = m_refreshHelper.getReplicationOptions().getReplicaOwner();
			if (repOwner != null)
				transferObject.setString("owner_name", repOwner);
		}

	}

	/**
	 * Remaps the security information from the source repository Id to the
	 * target repository Id.
	 *
	 * @throws DfException
	 */
	private void remapSecurity() throws DfException
	{
		ReplicationOptions repOpts = m_refreshHelper.getReplicationOptions();

		String dbOwner = m_sourceSession.getDocbaseOwnerName();
		String aclDom = transferObject.getString("acl_domain");
		// This must run before the ACL checks below, because isAclRemapRequired reads acl_domain
		// back from the transfer object. A domain equal to the source repository owner is
		// therefore looked up under the replica owner's name, when one is set.
		if (aclDom.equals(dbOwner) && repOpts.getReplicaOwner() != null)
			transferObject.setString("acl_domain", repOpts.getReplicaOwner());

		// Non-federated with security preserved remaps only when isAclRemapRequired is true.
		// Non-federated without it always remaps. Federated remaps only when unknown security
		// remapping is enabled and isAclRemapRequired is true.
		if (!repOpts.isFederated())
		{
			if (repOpts.isSecurityPreserved())
			{
				if (isAclRemapRequired())
					remapAcl(repOpts);
			}
			else
				remapAcl(repOpts);
		}

		// federated source
		else if (repOpts.isRemapUnknownSecurity() && isAclRemapRequired())
			remapAcl(repOpts);

	}

	/**
	 * Checks whether the ACL is the same as the one on the target repository.
	 *
	 * @return true if ACL remapping is required, false otherwise.
	 */
	private boolean isAclRemapRequired() throws DfException
	{
		String aclName = transferObject.getString("acl_name");
		String aclDomain = transferObject.getString("acl_domain");

		// obtain synonyms
		// fully serialize the local ACL
		// Use protocol from Target repository
		ITypedData synObj = new DynamicallyTypedData();
		synObj.addAttr("_TypeName_", // final String name,
			false, // boolean isrepeating,
			IDfType.DF_STRING, // int type,
			0); // int maxlength)
		synObj.setString("_TypeName_", "dm_acl");

		// now set up required properties to identify the object
		synObj.addAttr("object_name", // final String name,
			false, // boolean isrepeating,
			IDfType.DF_STRING, // int type,
			0); // int maxlength)
		synObj.setString("object_name", aclName);

		// now set up required properties to identify the object
		synObj.addAttr("owner_name", // final String name,
			false, // boolean isrepeating,
			IDfType.DF_STRING, // int type,
			0); // int maxlength)
		synObj.setString("owner_name", aclDomain);

		// The synonym key is the dm_acl name and domain serialized with the target repository's
		// protocol. The name helper resolves this string to an object id, so the set and order of
		// attributes decide which entry is found.
		IObjectProtocol op = ObjectProtocolHelper.chooseObjectProtocol(m_targetSession);
		StringBuilder tempString = new StringBuilder();
		op.serializeObject(tempString, synObj);

		String synonymString = tempString.toString();

		IDfId id = m_refreshHelper.getNameHelper().getObjectId(synonymString);
		RefreshOperationFactory entry = m_refreshHelper.getRefreshMap().findOperationFactoryByObjectId(id);
		boolean result = !(entry != null && entry.doesTargetObjectExist());

		return result;
	}

	/**
	 * Remaps ACL from the local repository to the target ACL.
	 *
	 * @throws DfException
	 */
	private void remapAcl(ReplicationOptions repOpts) throws DfException
	{
		transferObject.setString("acl_name", repOpts.getReplicaACLName());
		transferObject.setString("acl_domain", repOpts.getReplicaACLDomain());
	}

	/**
	 * Remaps storage from the local repository to the target repository.
	 *
	 * @throws DfException
	 */
	private void remapStorage() throws DfException
	{
		ReplicationOptions repOpts = m_refreshHelper.getReplicationOptions();
		String storeName = transferObject.getString("a_storage_type");

		// turbo-store is never remapped
		if (!storeName.equals("dm_turbo_store"))
		{
			if (!repOpts.isFederated())
				transferObject.setString("a_storage_type", repOpts.getReplicaStore());

			// federated source
			else
			{
				// obtain synonyms
				// fully serialize the local store
				// Use protocol from Target repository
				ITypedData synObj = new DynamicallyTypedData();
				synObj.addAttr("_TypeName_", // final String name,
					false, // boolean isrepeating,
					IDfType.DF_STRING, // int type,
					0); // int maxlength)
				synObj.setString("_TypeName_", "dm_store");

				// now set up required properties to identify the object
				synObj.addAttr("a_storage_type", // final String name,
					false, // boolean isrepeating,
					IDfType.DF_STRING, // int type,
					0); // int maxlength)
				synObj.setString("a_storage_type", storeName);

				IObjectProtocol op = ObjectProtocolHelper.chooseObjectProtocol(m_targetSession);
				StringBuilder tempString = new StringBuilder();
				op.serializeObject(tempString, synObj);

				String synonymString = tempString.toString();
				
				// An empty serialization skips the lookup and leaves the source store name on the
				// object.
				if(synonymString.length() != 0)
				{
					IDfId id = m_refreshHelper.getNameHelper().getObjectId(synonymString);
					RefreshOperationFactory entry = m_refreshHelper.getRefreshMap().findOperationFactoryByObjectId(id);
					// The replica store is used only when no operation is found for the store or
					// that operation's target object does not exist.
					boolean requiresRemapping = !(entry != null && entry.doesTargetObjectExist());

					// do the actual remapping, if the store does not exist on the target
					if (requiresRemapping)
						transferObject.setString("a_storage_type", repOpts.getReplicaStore());
				}
			}
		}
	}

	/**
	 * Remaps fulltext information from the local repository to the target
	 * repository.
	 *
	 * @throws DfException
	 */
	private void remapFullText() throws DfException
	{
		ReplicationOptions repOpts = m_refreshHelper.getReplicationOptions();

		// Any option other than "None" or "All" keeps the a_full_text value copied from the
		// source.
		if (repOpts.getFullTextOption().equals("None"))
			transferObject.setBoolean("a_full_text", false);

		else if (repOpts.getFullTextOption().equals("All"))
			transferObject.setBoolean("a_full_text", true);
	}

	/**
	 * Remaps whether the local object requires to generate events.
	 *
	 * @throws DfException
	 */
	private void remapEvents() throws DfException
	{
		ReplicationOptions repOpts = m_refreshHelper.getReplicationOptions();
		// Events are cleared only for non-federated replication.
		if (!repOpts.isFederated())
			transferObject.setBoolean("r_has_events", false);
	}

	/**
	 * Remaps the folders from the source repository ID to the folders on the
	 * target repository.
	 *
	 * @throws DfException
	 */
	private void remapFolders() throws DfException
	{
		// purge all folder Ids that do not belong to the target repository
		int folderCount = transferObject.getValueCount("i_folder_id");
		for (int i = 0; i < folderCount; i++)
		{
			IDfId folderId = transferObject.getRepeatingId("i_folder_id", i);
			// Removing a value shifts the later values down one slot, so the index and the count
			// both drop by one to re-read the same slot. For example, with three folder ids where
			// index 1 is foreign, the old index 2 moves to index 1 and is checked next. Only
			// folders whose numeric repository id matches the target session are kept.
			if (folderId.getNumericDocbaseId() != Long.parseLong(m_targetSession.getDocbaseId()))
			{
				transferObject.remove("i_folder_id", i);

				// reset index and counter
				folderCount--;
				i--;
			}
		}

		// point the cabinet to the target cabinet
		IDfId newCabinetId = m_refreshHelper.getReplicationOptions().getTargetCabinetId();
		// The cabinet is always replaced with the configured target cabinet, whatever the folder
		// purge left.
		transferObject.setId("i_cabinet_id", newCabinetId);
	}

}
