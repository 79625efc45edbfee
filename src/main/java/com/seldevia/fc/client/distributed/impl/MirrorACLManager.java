/*
 * Chooses the ACL that a mirror object should carry, based on the source object's ACL. The
 * constructor loads the source ACL once. If that ACL is external, it also looks in the mirror
 * session for an external ACL with the same name and mapped domain. Every other method reads the
 * fields set there. When a mirror ACL was found, it is used and referenced; otherwise the source
 * ACL is used, and getRefreshData packs a copy of it.
 */
package com.seldevia.fc.client.distributed.impl;

import com.seldevia.fc.client.IDfACL;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.ISysObject;
import com.seldevia.fc.client.impl.ModifiedDataEncoder;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.TypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

public class MirrorACLManager {
  /**
   * Attribute names used as keys in the refresh data built below.
   */
  static final String ACL_NAME = "object_name";
  static final String ACL_DOMAIN = "owner_name";
  private IDfACL m_sourceACL;
  private IDfACL m_externalMirrorACL;
  /**
   * Records whether the source ACL is external even when no mirror counterpart is found;
   * getRefACLVstamp relies on this.
   */
  private boolean m_sourceACLIsExternal;

  public MirrorACLManager(ISession ms, ISysObject sourceObject) throws DfException {
    boolean isExternalACL;
    String aclDomain = sourceObject.getACLDomain();
    String aclName = sourceObject.getACLName();

    // The source ACL is loaded here whatever its domain, and its internal flag decides whether it
    // is external.
    this.m_sourceACL = sourceObject.getACL();
    isExternalACL = !this.m_sourceACL.isInternal();

    this.m_sourceACLIsExternal = isExternalACL;
    if (isExternalACL)
      getExternalMirrorACL(sourceObject.getObjectSession(), ms, aclName, aclDomain);
  }

  /**
   * Leaves m_externalMirrorACL null when nothing suitable is found, and the other methods treat
   * that null as the signal to use the source ACL.
   */
  private boolean getExternalMirrorACL
      (IDfSession ss, IDfSession ms, String aclName, String aclDomain)
      throws DfException {
    // An ACL owned by the source docbase owner maps to the mirror docbase owner
    String sourceDBO = ss.getDocbaseOwnerName();
    if (aclDomain.equals(sourceDBO)) {
      aclDomain = ms.getDocbaseOwnerName();
    }

    IDfACL mirrorACL = ms.getACL(aclDomain, aclName);

    // A same-named ACL in the mirror docbase that is internal is not accepted.
    boolean foundExternalMirrorACL = (mirrorACL != null) && (!mirrorACL.isInternal());

    if (foundExternalMirrorACL) {
      this.m_externalMirrorACL = mirrorACL;
    }

    return foundExternalMirrorACL;
  }

  public void setMirrorACL(ISysObject m) throws DfException {
    m.setACLForMirror(getUseExternalACL(), getUseExternalACL() ? this.m_externalMirrorACL : this.m_sourceACL);
  }

  /**
   * Returns the source ACL's vstamp only when the source ACL is external but has no mirror
   * counterpart, and -1 otherwise. For example, an external source ACL with vstamp 5 and no mirror
   * ACL gives 5, while an internal source ACL gives -1.
   */
  public int getRefACLVstamp() throws DfException {
    int vstamp = -1;
    if ((this.m_externalMirrorACL == null) && (this.m_sourceACLIsExternal)) {
      vstamp = this.m_sourceACL.getVStamp();
    }

    return vstamp;
  }

  boolean getUseExternalACL() {
    return this.m_externalMirrorACL != null;
  }

  public ITypedData getRefreshData() throws DfException {
    ITypedData refreshData = new TypedData();

    if (this.m_externalMirrorACL == null) {
      if (this.m_sourceACL == null) {
        throw new IllegalStateException("Should have fetched source acl if we are making a copy");
      }

      // The clone is marked as modified, so the encoder carries all of its attributes.
      ITypedData tempData = (ITypedData) ((IPersistentObject) this.m_sourceACL).getData(false).clone();
      tempData.setModified(true);
      ModifiedDataEncoder.encode(tempData, refreshData);

      refreshData.setString(ACL_DOMAIN, this.m_sourceACL.getDomain());
      refreshData.setString(ACL_NAME, this.m_sourceACL.getObjectName());
      refreshData.setInt("i_vstamp", this.m_sourceACL.getVStamp());
      // A null handle together with the create flag set to true tells the receiver to build a new
      // ACL from the encoded attributes.
      refreshData.setId("_OBJECT_HANDLE_", DfId.DF_NULLID);
      refreshData.setBoolean("_DIST_CREATE_NEW_ACL_", true);
    } else {
      refreshData.setString(ACL_DOMAIN, this.m_externalMirrorACL.getDomain());
      refreshData.setString(ACL_NAME, this.m_externalMirrorACL.getObjectName());
      refreshData.setId("_OBJECT_HANDLE_", this.m_externalMirrorACL.getObjectId());
      // The vstamp comes from the source ACL in both branches.
      refreshData.setInt("i_vstamp", this.m_sourceACL.getVStamp());
      refreshData.setBoolean("_DIST_CREATE_NEW_ACL_", false);
    }

    refreshData.setString("OBJECT_TYPE", "dm_acl");
    refreshData.setBoolean("IS_NEW_OBJECT", true);

    return refreshData;
  }



  public void setACLStaleIfNeeded() throws DfException {
    // Only an existing mirror ACL is marked for a delayed refresh, so an ACL being created from a
    // copy is left alone.
    if (this.m_externalMirrorACL != null)
      ((IPersistentObject) this.m_externalMirrorACL).requestDelayedDataRefresh();
  }
}
