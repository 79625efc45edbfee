/*
 * Client-side handle for a workflow object stored in a repository. Its mutators check their
 * arguments, then hand each change to the docbase API, keyed by this object's id and often by the
 * session's alias set; several of them call requestDelayedDataRefresh afterwards. The
 * package-adding overloads all funnel into one private helper, which fills in the note, the
 * component list and the component names when they are missing. Component names and process
 * settings are read through DQL queries whose result collections are closed in finally blocks.
 * Operations limited to newer servers compare the server version first and throw a DfException
 * before making any repository call.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.client.distributed.replica.ReplicaClassInfo;
import com.seldevia.fc.client.impl.IAliasResolution;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.objectmanager.IntrinsicObject;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfTime;
import com.seldevia.fc.impl.util.StringUtil;
import com.seldevia.fc.internal.util.SoftwareVersion;

@ReplicaClassInfo(allowForwarding=false)
@IntrinsicObject
public class DfWorkflow extends DfPersistentObject implements IPersistentObject, IAliasResolution, IDfWorkflow
{
    /**
     * Package-private, so these version strings are visible only within com.seldevia.fc.client.
     */
    static final String SERVER_D6 = "6.0";
    /**
     * Passed as an argument of the 519 DfException that the version-gated methods throw when the
     * server is older than 5.3.0.120.
     */
    static final String SERVER_53_SP1 = "5.3.SP1";

	/**
	 * Appends an inbox item for this workflow, addressed to the supervisor with the given event
	 * type, priority, mail flag, message and due date, and returns the id the API gives back; the
	 * refresh is requested only after the API call returns.
	 */
	public IDfId queue(String supervisor, String eventType, int priority, boolean sendMail, IDfTime dueDate, String message)
			throws DfException {
		IDfId queueId = getDocbaseApi().inboxItemAppend(getObjectId(), supervisor, priority, eventType, sendMail, message, dueDate, getObjectSession().getAliasSet());
		requestDelayedDataRefresh();
		return queueId;
	}

	/**
	 * Only the four names are required; a null or empty note and null componentIds are allowed.
	 * Names pass as null and skill level as 0, so the helper looks up each component's name with a
	 * query.
	 */
	public IDfId addPackage(String startActivityName, String inputPortName, String packageName, String packageType, String noteText, boolean persistentNote, IDfList componentIds) throws DfException {
		if (StringUtil.isEmptyOrNull(startActivityName))
			throw new IllegalArgumentException("start activity name is null or empty");
		if (StringUtil.isEmptyOrNull(inputPortName))
			throw new IllegalArgumentException("input port name is null or empty");
		if (StringUtil.isEmptyOrNull(packageName))
			throw new IllegalArgumentException("package name is null or empty");
		if (StringUtil.isEmptyOrNull(packageType))
			throw new IllegalArgumentException("package type is null or empty");

		return addPackageInternal(startActivityName, inputPortName, packageName, packageType, noteText, persistentNote, componentIds, null, 0);
	}

	public static boolean isServer53SP1Above(IDfSession session)
			throws DfException {
		SoftwareVersion provided = new SoftwareVersion(session.getServerVersion());
		SoftwareVersion required = new SoftwareVersion("5.3.0.120");
		return provided.compareTo(required) >= 0;
	}

	/**
	 * The server version is checked before the arguments, so on an older server even invalid
	 * arguments produce the DfException rather than IllegalArgumentException; a skill level of 0
	 * passes and only negative values are refused.
	 */
	public IDfId addPackageEx(String startActivityName, String inputPortName, String packageName, String packageType, String noteText, boolean persistentNote, IDfList componentIds, int skillLevel) throws DfException {
		if (!isServer53SP1Above(getObjectSession()))
			throw new DfException(519, "addPackageEx", SERVER_53_SP1, null);
		if (StringUtil.isEmptyOrNull(startActivityName))
			throw new IllegalArgumentException("start activity name is null or empty");
		if (StringUtil.isEmptyOrNull(inputPortName))
			throw new IllegalArgumentException("input port name is null or empty");
		if (StringUtil.isEmptyOrNull(packageName))
			throw new IllegalArgumentException("package name is null or empty");
		if (StringUtil.isEmptyOrNull(packageType))
			throw new IllegalArgumentException("package type is null or empty");
		if (skillLevel < 0) {
			throw new IllegalArgumentException("skill level is negative");
		}

		return addPackageInternal(startActivityName, inputPortName, packageName, packageType, noteText, persistentNote, componentIds, null, skillLevel);
	}

	/**
	 * Caller-supplied componentNames are forwarded as given, so no name queries run; they are not
	 * matched against componentIds by count or order.
	 */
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

	/**
	 * Same version gate as the other addPackageEx, followed by the same four name checks, with
	 * caller-supplied names forwarded unchanged.
	 */
	public IDfId addPackageEx(String startActivityName, String inputPortName, String packageName,
			String packageType, String noteText, boolean persistentNote, IDfList componentIds,
			IDfList componentNames, int skillLevel)
			throws DfException {
		if (!isServer53SP1Above(getObjectSession()))
			throw new DfException(519, "addPackageEx", SERVER_53_SP1, null);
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

  /**
   * Component types are checked against the original componentIds, which may still be null, before
   * the null defaulting below.
   */
  private IDfId addPackageInternal(String activityName, String port, String packageName, String packageType, String documentNote, boolean isPersistent, IDfList componentIds, IDfList compNameList, int skillLevel)
    throws DfException
  {
    DfWorkitem.checkComponentTypes(getObjectSession(), packageType, componentIds);

    IDfId subNote = getNoteId(documentNote);
    // An empty list stands in for null so that the API call and getComponentNames always receive a
    // list; with no ids the names also end up as an empty list.
    if (componentIds == null)
      componentIds = 
        new DfList(3);
    if (compNameList == null)
    {
      compNameList = getComponentNames(getObjectSession(), componentIds);
    }

    return getDocbaseApi().wflowAddPackage(
      getObjectId(), activityName, port, packageName, packageType, subNote, isPersistent, 
      componentIds, compNameList, skillLevel, getObjectSession()
      .getAliasSet());
  }

  /**
   * An empty or null note gives DF_NULLID. Text that parses as an object id is taken as the id of
   * an existing note. Any other text, e.g. "please review", becomes the body of a new note, and
   * that note's id is used. If newNote returns null, the DfId built from the text is returned.
   */
  private IDfId getNoteId(String documentNote)
    throws DfException
  {
    IDfSysObject note = null;
    IDfId noteId = DfId.DF_NULLID;
    if ((documentNote != null) && (documentNote.length() > 0))
    {
      noteId = new DfId(documentNote);
      if ((!noteId.isObjectId()) && 
        ((note = getObjectSession().newNote(documentNote)) != null))
        noteId = note.getObjectId();
    }
    return noteId;
  }

  /**
   * The alias is resolved for this workflow against the session's alias set; null is refused
   * explicitly rather than sent to the API.
   */
  public String resolveAlias(String scopeAlias)
    throws DfException
  {
    if (scopeAlias == null)
    {
      throw new NullPointerException("scopeAlias");
    }

    return 
      getDocbaseApi().aliasSetResolveAlias(getObjectId(), 
      scopeAlias, getObjectSession().getAliasSet());
  }

  /**
   * Runs one name query per id and returns names in the same order and count as the ids, with ""
   * for any id that has no match; null or empty input yields an empty list.
   */
  public static IDfList getComponentNames(IDfSession session, IDfList componentsId)
    throws DfException
  {
    IDfList names = null;

    if ((componentsId != null) && (componentsId.getCount() > 0))
    {
      int idSize = componentsId.getCount();

      names = 
        new DfList(2, idSize);

      IDfId compId = null;
      for (int i = 0; i < idSize; i++)
      {
        // Each element must be an IDfId, otherwise the cast throws ClassCastException.
        compId = (IDfId)componentsId.get(i);
        names.appendString(getComponentName(session, compId));
      }
    }
    else
    {
      names = 
        new DfList(
        2, 0);
    }

    return names;
  }

  /**
   * Returns "" for a null id, a null-valued id, or a query that finds no row; otherwise returns
   * the object_name of the first row.
   */
  public static String getComponentName(IDfSession session, IDfId compId)
    throws DfException
  {
    String name = "";

    if ((compId != null) && (!(compId.isNull())))
    {
      DfQuery qry = new DfQuery();
      qry.setDQL(buildComponentNameQry(compId));

      IDfCollection col = null;
      try {
        // The repository number embedded in the component id is compared with the session's
        // repository id, which is parsed as a decimal long.
        long compIddbId = compId.getNumericDocbaseId();
        long sessiondbId = Long.parseLong(session.getDocbaseId(), 10);
        // components from another repository need a repository-scoped query
        if (compIddbId == sessiondbId)
          col = qry.execute(session, 0);
        else {
          col = qry.executeDocbaseScopedQuery(session, compId, 0);
        }

        // Only the first row is read.
        if ((col != null) && (col.next()))
          name = col.getString("object_name");
      }
      finally {
        // Closing in finally releases the collection even when execute or getString throws.
        if (col != null)
          col.close();
      }
    }
    return name;
  }

  /**
   * True only when all of these hold: the repository config has wf_package_control_enabled and it
   * is false; the dm_process type has package_control; and the workflow's process row has
   * package_control 0. For example, a config flag of true returns false at once, and a workflow
   * with no process row also gives false.
   */
  public static boolean isNewAddPackageSupported(IDfSession session, IDfId workflowId) throws DfException
  {
    IDfTypedObject docbaseConfig = session.getDocbaseConfig();
    if ((!(docbaseConfig.hasAttr("wf_package_control_enabled"))) || 
      (docbaseConfig.getBoolean("wf_package_control_enabled")))
    {
      return false;
    }
    // Casts to the ISession implementation to read type metadata, which fails for any other
    // IDfSession.
    ILiteType processType = ((ISession)session)
      .getLiteType("dm_process");
    boolean bHasAttr = processType.hasAttr("package_control");
    if (!(bHasAttr))
    {
      return false;
    }

    boolean bOk = false;
    IDfCollection col = null;
    try {
      IDfQuery qry = new DfQuery();
      qry.setDQL(buildPkgControlQryFromWorkflowId(workflowId));
      col = qry.execute(session, 0);

      if ((col != null) && (col.next())) {
        int pkgControlAttr = col.getInt("package_control");

        bOk = pkgControlAttr == 0;
      }
    }
    finally
    {
      if (col != null)
        col.close();
    }
    return bOk;
  }

  /**
   * The subquery maps the workflow id to its process_id, so one query reads the process setting;
   * the id is placed between quotes as is.
   */
  private static String buildPkgControlQryFromWorkflowId(IDfId workflowId)
  {
    StringBuffer buf = new StringBuffer(512);

    buf.append("select package_control from dm_process where r_object_id in (");
    buf.append("select process_id from dm_workflow where r_object_id = '");
    buf.append(workflowId.toString());
    buf.append("')");

    return buf.toString();
  }

  private static String buildComponentNameQry(IDfId compId)
  {
    StringBuffer buf = new StringBuffer(512);

    // "(all)" lets the query match non-current versions too, so any version of a component id
    // resolves to a name.
    buf.append("select object_name from dm_sysobject (all) where r_object_id = '");
    buf.append(compId.toString());
    buf.append("'");

    return buf.toString();
  }

  /**
   * The package name is escaped with escapeQuotedString because it is free text inside quotes; the
   * workflow id is inserted as is, and the asserts take effect only when assertions are enabled.
   */
  private static String buildSkillLevelQry(IDfId workflowId, String packageName)
  {
    assert workflowId != null;
    assert packageName != null;
    StringBuffer buf = new StringBuffer(512);

    buf.append("select skill_level from dmc_wf_package_skill where parent_id = '");
    buf.append(workflowId.toString());
    buf.append("'");
    buf.append(" and package_name = '");
    buf.append(DfUtil.escapeQuotedString(packageName));
    buf.append("'");

    return buf.toString();
  }

  /**
   * All three names are required; a refresh is requested after the server removes the package.
   */
  public void removePackage(String activityName, String portName, String packageName)
    throws DfException
  {
    if (StringUtil.isEmptyOrNull(activityName))
      throw new IllegalArgumentException("start activity name is null or empty");
    if (StringUtil.isEmptyOrNull(portName))
      throw new IllegalArgumentException("port name is null or empty");
    if (StringUtil.isEmptyOrNull(packageName)) {
      throw new IllegalArgumentException("package name is null or empty");
    }
    getDocbaseApi().wflowRemovePackage(getObjectId(), activityName, portName, 
      packageName);
    requestDelayedDataRefresh();
  }

    /**
     * Reads the workflow's r_alias_set_id attribute.
     */
    public IDfId getAliasSetId() throws DfException {
        return getId("r_alias_set_id");
    }

    /**
     * getInstructions and setInstructions index the repeating instructions attribute, whose bound
     * is this count.
     */
    public int getInstructionsCount() throws DfException {
        return getValueCount("instructions");
    }

    public String getInstructions(int index) throws DfException {
        return getRepeatingString("instructions", index);
    }

    public void setInstructions(int index, String instr) throws DfException {
        setRepeatingString("instructions", index, instr);
    }

    /**
     * Only the activity name is validated; userGroupList goes to the API unchecked, and a refresh
     * follows.
     */
    public void setPerformers(String actName, IDfList userGroupList) throws DfException {
        if (StringUtil.isEmptyOrNull(actName))
            throw new IllegalArgumentException("act name is null or empty");
        getDocbaseApi().wflowSetPerformers(getObjectId(), actName, userGroupList);
        requestDelayedDataRefresh();
    }

    /**
     * For r_perf_act_name ["A", "B", "A"], the result is ["A", "B"].
     */
    public IDfList getPerformerActivityNames() throws DfException {
        int actCount = getValueCount("r_perf_act_name");
        // Each activity name is listed once, in order of first appearance.
        IDfList uniqueActList = new DfList(2);
        for (int i = 0; i < actCount; i++) {
            String actName = getRepeatingString("r_perf_act_name", i);
            if (uniqueActList.findStringIndex(actName) < 0)
                uniqueActList.appendString(actName);
        }
        return uniqueActList;
    }

    /**
     * r_perf_act_name and r_performers are read as parallel repeating attributes, with index i
     * pairing them: names ["A", "B", "A"] and performers ["u1", "g1", "u2"] give ["u1", "u2"] for
     * "A". A null actName throws NullPointerException whenever the attribute has values.
     */
    public IDfList getPerformers(String actName) throws DfException {
        int actCount = getValueCount("r_perf_act_name");
        IDfList perfList = new DfList(2);
        for (int i = 0; i < actCount; i++) {
            String name = getRepeatingString("r_perf_act_name", i);
            if (actName.equals(name))
                perfList.appendString(getRepeatingString("r_performers", i));
        }
        return perfList;
    }

    /**
     * The name is passed through DfUtil.fromQuotedString before it reaches the API.
     */
    public void updateSupervisorName(String supervisorName) throws DfException {
        if (StringUtil.isEmptyOrNull(supervisorName))
            throw new IllegalArgumentException("supervisor name is null or empty");
        getDocbaseApi().wflowSetSupervisor(getObjectId(), DfUtil.fromQuotedString(supervisorName));
        requestDelayedDataRefresh();
    }

    /**
     * The component name is looked up first and is stored as "" when the query finds nothing; the
     * new attachment's id is returned.
     */
    public IDfId addAttachment(String componentType, IDfId componentId) throws DfException {
        if (StringUtil.isEmptyOrNull(componentType))
            throw new IllegalArgumentException("component type is null or empty");
        if (componentId == null || componentId.isNull())
            throw new IllegalArgumentException("component id is null or is null id");
        IDfSession session = getObjectSession();
        String compName = getComponentName(session, componentId);
        return getDocbaseApi().wflowAddAttachment(getObjectId(), componentType, componentId, compName);
    }

    public void removeAttachment(IDfId attachmentId) throws DfException {
        if (attachmentId == null || attachmentId.isNull())
            throw new IllegalArgumentException("attachment id is null or is null id");
        // Unlike removePackage, no data refresh is requested after this call.
        getDocbaseApi().wflowRemoveAttachment(getObjectId(), attachmentId);
    }

    /**
     * Returns an open collection of this workflow's attachment rows; callers should close it, as
     * the queries above do in their finally blocks.
     */
    public IDfCollection getAttachments() throws DfException {
        IDfQuery query = new DfQuery();
        query.setDQL("select r_object_id, r_component_id, r_component_name, r_component_type, r_creator_name" +
                ", r_creation_date from dmi_wf_attachment" +
                " where r_workflow_id = '" + getObjectId().toString() + "'");
        return query.execute(getObjectSession(), 0);
    }

    /**
     * A fetched object that is null or belongs to another workflow raises DM_API_E_BADID with the
     * requested id; an object that is not an attachment fails the cast.
     */
    public IDfWorkflowAttachment getAttachment(IDfId attachmentId) throws DfException {
        IDfWorkflowAttachment rv = (IDfWorkflowAttachment) getObjectSession().getObject(attachmentId);
        if (rv == null || !rv.getWorkflowId().equals(getObjectId()))
            throw new DfException("DM_API_E_BADID", new String[] {
                attachmentId.toString()
            });
        return rv;
    }

    /**
     * Here the package name is checked before the server version, the reverse of addPackageEx;
     * skillLevel is passed to the API as given.
     */
    public void setPackageSkillLevel(String packageName, int skillLevel) throws DfException {
        if (StringUtil.isEmptyOrNull(packageName))
            throw new IllegalArgumentException("package name is null or empty");
        IDfSession session = getObjectSession();
        // Skill levels need a 5.3 SP1 or later server.
        if (!DfWorkflow.isServer53SP1Above(session))
            throw new DfException(519, "setPackageSkillLevel", SERVER_53_SP1, null);
        getDocbaseApi().wflowSetSkillLevel(getObjectId(), packageName, skillLevel);
    }
}
