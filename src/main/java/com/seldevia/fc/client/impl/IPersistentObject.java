package com.seldevia.fc.client.impl;

import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;

import java.util.List;

/**
 * The library's side of a persistent object.
 */
public interface IPersistentObject
{
    /** Binds a newly made object (see IPersistentObjectFactory) to its session and data. */
    void initialize(ISession session, ITypedData data, boolean isNew);

    /** The object's values. */
    ITypedData getData(boolean forUpdate);

    String getTypeName();

    ISession getObjectSession();

    /** The type of the object's data (with the attributes of its aspects), its super types known. */
    ILiteType getLiteType() throws DfException;

    boolean hasAttr(String attrName) throws DfException;

    IDfId getObjectId() throws DfException;

    /** The aspects of the object as stored in r_aspect_name. */
    IDfList getAspects() throws DfException;

    /** Replaces the values of r_aspect_name. */
    void setAspects(List<String> aspectNames) throws DfException;

    /** Replaces the object's data, keeping its changes (nothing is fetched again). */
    void setDataWithoutRefresh(ITypedData data);

    /** Values the object carries besides those of its type (null when none). */
    ITypedData getExtendedData();

    void setExtendedData(ITypedData data);

    /** The object's data is fetched again when next used (after a server call changed the stored object). */
    void requestDelayedDataRefresh() throws DfException;
}
