package com.seldevia.fc.client;

import com.seldevia.fc.client.distributed.replica.ReplicaClassInfo;
import com.seldevia.fc.client.impl.IAliasResolution;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.objectmanager.IntrinsicObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfTime;
import com.seldevia.fc.impl.util.StringUtil;
import com.seldevia.fc.internal.util.SoftwareVersion;

@ReplicaClassInfo(
    allowForwarding=false)
@IntrinsicObject
public class DfWorkflow extends DfPersistentObject implements IPersistentObject, IAliasResolution, IDfWorkflow
{
	public IDfId queue(String supervisor, String eventType, int priority, boolean sendMail, IDfTime dueDate, String message)
			throws DfException {
		// The server API takes priority before eventType, which is the reverse of this method's
		// parameter order. The session's alias set is passed along with the call.
		IDfId queueId = getDocbaseApi().inboxItemAppend(getObjectId(), supervisor, priority, eventType, sendMail, message, dueDate, getObjectSession().getAliasSet());
		// The inbox append runs on the server, so the cached data of this object is only flagged
		// for a later refresh instead of being reloaded here.
		requestDelayedDataRefresh();
		return queueId;
	}

	public IDfId addPackage(String startActivityName, String inputPortName, String packageName, String packageType, String noteText, boolean persistentNote, IDfList componentIds) throws DfException {
		// Only the four names are checked. noteText and componentIds go through unchecked, and
		// null values are passed on as they are.
		if (StringUtil.isEmptyOrNull(startActivityName))
			throw new IllegalArgumentException("start activity name is null or empty");
		if (StringUtil.isEmptyOrNull(inputPortName))
			throw new IllegalArgumentException("input port name is null or empty");
		if (StringUtil.isEmptyOrNull(packageName))
			throw new IllegalArgumentException("package name is null or empty");
		if (StringUtil.isEmptyOrNull(packageType))
			throw new IllegalArgumentException("package type is null or empty");

		// This overload has no component names, so null is passed, and the skill level defaults to
		// 0.
		return addPackageInternal(startActivityName, inputPortName, packageName, packageType, noteText, persistentNote, componentIds, null, 0);
	}

	public static boolean isServer53SP1Above(IDfSession session)
			throws DfException {
		SoftwareVersion provided = new SoftwareVersion(session.getServerVersion());
		SoftwareVersion required = new SoftwareVersion("5.3.0.120");
		return provided.compareTo(required) >= 0;
	}

	public IDfId addPackageEx(String startActivityName, String inputPortName, String packageName, String packageType, String noteText, boolean persistentNote, IDfList componentIds, int skillLevel) throws DfException {
		// The server version is checked before any argument, so an older server fails with
		// DfException 519 even when the arguments are also invalid.
		if (!isServer53SP1Above(getObjectSession()))
			throw new DfException(519, "addPackageEx", "5.3.SP1", null);
		if (StringUtil.isEmptyOrNull(startActivityName))
			throw new IllegalArgumentException("start activity name is null or empty");
		if (StringUtil.isEmptyOrNull(inputPortName))
			throw new IllegalArgumentException("input port name is null or empty");
		if (StringUtil.isEmptyOrNull(packageName))
			throw new IllegalArgumentException("package name is null or empty");
		if (StringUtil.isEmptyOrNull(packageType))
			throw new IllegalArgumentException("package type is null or empty");
		// Zero is accepted. It is also the skill level that the plain addPackage overloads pass.
		if (skillLevel < 0) {
			throw new IllegalArgumentException("skill level is negative");
		}

		return addPackageInternal(startActivityName, inputPortName, packageName, packageType, noteText, persistentNote, componentIds, null, skillLevel);
	}

	public IDfId addPackage(String startActivityName, String inputPortName, String packageName,
			String packageType, String noteText, boolean persistentNote, IDfList componentIds,
			IDfList componentNames)
			throws DfException {
		if (StringUtil.isEmptyOrNull(startActivityName))
			throw new IllegalArgumentException("start activity name is null or empty");
		if (StringUtil.isEmptyOrNull(inputPortName))
			throw new IllegalArgumentException("input port name is null or empty");
		if (StringUtil.isEmptyOrNull(packageName))
			throw new IllegalArgumentException("package name is null or empty");
		if (StringUtil.isEmptyOrNull(packageType)) {
			throw new IllegalArgumentException("package type is null or empty");
		}

		return addPackageInternal(startActivityName, inputPortName, packageName, packageType, noteText, persistentNote, componentIds, componentNames, 0);
	}

	public IDfId addPackageEx(String startActivityName, String inputPortName, String packageName,
			String packageType, String noteText, boolean persistentNote, IDfList componentIds,
			IDfList componentNames, int skillLevel)
			throws DfException {
		if (!isServer53SP1Above(getObjectSession()))
			throw new DfException(519, "addPackageEx", "5.3.SP1", null);
		if (StringUtil.isEmptyOrNull(startActivityName))
			throw new IllegalArgumentException("start activity name is null or empty");
		if (StringUtil.isEmptyOrNull(inputPortName))
			throw new IllegalArgumentException("input port name is null or empty");
		if (StringUtil.isEmptyOrNull(packageName)) {
			throw new IllegalArgumentException("package name is null or empty");
		}
		if (StringUtil.isEmptyOrNull(packageType))
			throw new IllegalArgumentException("package type is null or empty");
		return addPackageInternal(startActivityName, inputPortName, packageName, packageType, noteText, persistentNote, componentIds, componentNames, skillLevel);
	}
}
