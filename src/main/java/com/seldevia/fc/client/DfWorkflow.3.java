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
import com.seldevia.fc.impl.util.StringUtil;

@IntrinsicObject
@ReplicaClassInfo(
    allowForwarding=false
)
public class DfWorkflow extends DfPersistentObject
  implements IPersistentObject, IAliasResolution, IDfWorkflow
{
  private IDfId addPackageInternal(String activityName, String port, String packageName, String packageType, String documentNote, boolean isPersistent, IDfList componentIds, IDfList compNameList, int skillLevel)
    throws DfException
  {
    // Component types are checked first, so a mismatch throws before any note is created.
    DfWorkitem.checkComponentTypes(getObjectSession(), packageType, componentIds);

    IDfId subNote = getNoteId(documentNote);
    // A null id list is passed on as an empty list, and names are looked up only when the caller
    // gave none.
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

  private IDfId getNoteId(String documentNote)
    throws DfException
  {
    IDfSysObject note = null;
    IDfId noteId = DfId.DF_NULLID;
    // Null or empty text gives DF_NULLID. Text that parses as an object id is used as that id; any
    // other text becomes a new note whose id is returned.
    if ((documentNote != null) && (documentNote.length() > 0))
    {
      noteId = new DfId(documentNote);
      if ((!noteId.isObjectId()) && 
        ((note = getObjectSession().newNote(documentNote)) != null))
        noteId = note.getObjectId();
    }
    return noteId;
  }

  public String resolveAlias(String scopeAlias)
    throws DfException
  {
    // Null is rejected here, before any server call.
    if (scopeAlias == null)
    {
      throw new NullPointerException("scopeAlias");
    }

    return 
      getDocbaseApi().aliasSetResolveAlias(getObjectId(), 
      scopeAlias, getObjectSession().getAliasSet());
  }

  /**
   * Always returns a list, empty when the ids are null or empty; names keep the order of the ids.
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

  public static String getComponentName(IDfSession session, IDfId compId)
    throws DfException
  {
    // Stays empty for a null id or when no object matches.
    String name = "";

    if ((compId != null) && (!(compId.isNull())))
    {
      DfQuery qry = new DfQuery();
      qry.setDQL(buildComponentNameQry(compId));

      IDfCollection col = null;
      try {
        long compIddbId = compId.getNumericDocbaseId();
        // The session's repository id is parsed as decimal, so a non-numeric value throws
        // NumberFormatException.
        long sessiondbId = Long.parseLong(session.getDocbaseId(), 10);
        // components from another repository need a repository-scoped query
        if (compIddbId == sessiondbId)
          col = qry.execute(session, 0);
        else {
          col = qry.executeDocbaseScopedQuery(session, compId, 0);
        }

        if ((col != null) && (col.next()))
          name = col.getString("object_name");
      }
      finally {
        if (col != null)
          col.close();
      }
    }
    return name;
  }

  public static boolean isNewAddPackageSupported(IDfSession session, IDfId workflowId) throws DfException
  {
    IDfTypedObject docbaseConfig = session.getDocbaseConfig();
    // Returns false when the repository config lacks wf_package_control_enabled or has it set to
    // true; only an explicit false lets the check go on.
    if ((!(docbaseConfig.hasAttr("wf_package_control_enabled"))) || 
      (docbaseConfig.getBoolean("wf_package_control_enabled")))
    {
      return false;
    }
    ILiteType processType = ((ISession)session)
      .getLiteType("dm_process");
    boolean bHasAttr = processType.hasAttr("package_control");
    // Older dm_process types without package_control never support the new call.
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

      // True only when the workflow's process has package_control equal to 0; no matching row
      // gives false.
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

    // The (all) hint also matches non-current versions.
    buf.append("select object_name from dm_sysobject (all) where r_object_id = '");
    buf.append(compId.toString());
    buf.append("'");

    return buf.toString();
  }

  private static String buildSkillLevelQry(IDfId workflowId, String packageName)
  {
    assert workflowId != null;
    assert packageName != null;
    StringBuffer buf = new StringBuffer(512);

    buf.append("select skill_level from dmc_wf_package_skill where parent_id = '");
    buf.append(workflowId.toString());
    buf.append("'");
    buf.append(" and package_name = '");
    // The package name is escaped because it is user text inside a quoted literal.
    buf.append(DfUtil.escapeQuotedString(packageName));
    buf.append("'");

    return buf.toString();
  }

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
}
