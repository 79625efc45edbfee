package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.bof.compoundclass.AspectMgr;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.client.impl.objectmanager.PObjectFactoryWithAspects;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.DelayedTypedData;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfList;

import java.util.List;

/**
 * A repository object of a session. Subclasses for type families are registered with the object
 * factory (PObjectFactoryWithAspects) and need a public no-argument constructor.
 */
public class DfPersistentObject extends DfTypedObject implements IDfPersistentObject, IPersistentObject
{
    public DfPersistentObject()
    {
    }

    public void initialize(ISession session, ITypedData data, boolean isNew)
    {
        m_session = session;
        setTypedData(data);
        m_isNew = isNew;
    }

    public ITypedData getData(boolean forUpdate)
    {
        return getTypedData();
    }

    public String getTypeName()
    {
        return getTypedData().getType().getName();
    }

    public ISession getObjectSession()
    {
        return m_session;
    }

    /** The session's type when the data has just its attributes (the data's own type knows no super type). */
    public ILiteType getLiteType() throws DfException
    {
        ILiteType type = getTypedData().getType();
        ILiteType stored = m_session.getLiteType(type.getName());
        return stored.equals(type) ? stored : type;
    }

    public IDfList getAspects() throws DfException
    {
        DfList aspects = new DfList();
        if (hasAttr(ASPECT_NAME))
        {
            for (int i = 0; i < getValueCount(ASPECT_NAME); i++)
                aspects.appendString(getRepeatingString(ASPECT_NAME, i));
        }
        return aspects;
    }

    public void setAspects(List<String> aspectNames) throws DfException
    {
        for (int i = getValueCount(ASPECT_NAME) - 1; i >= 0; i--)
            remove(ASPECT_NAME, i);
        for (String aspectName : aspectNames)
            appendString(ASPECT_NAME, aspectName);
    }

    /**
     * Puts the aspects of this new copy or new version through their policy, as the
     * aspect manager of its repository has it; an object without aspects has none to put.
     */
    void enforceAspectPolicy(boolean versioning) throws DfException
    {
        if (getAspects().getCount() == 0)
            return;
        AspectMgr aspects = ((PObjectFactoryWithAspects) m_session.getDocbase().getObjectFactory()).getAspectMgr();
        if (versioning)
            aspects.enforceVersioningPolicy(this);
        else
            aspects.enforceCopyPolicy(this);
    }

    public void setDataWithoutRefresh(ITypedData data)
    {
        setTypedData(data);
    }

    public ITypedData getExtendedData()
    {
        return m_extendedData;
    }

    public void setExtendedData(ITypedData data)
    {
        m_extendedData = data;
    }

    public IDfType getType() throws DfException
    {
        return m_session.getType(getTypeName());
    }

    public boolean isNew()
    {
        return m_isNew;
    }

    public boolean isDirty() throws DfException
    {
        if (m_isNew)
            return true;
        for (int i = 0; i < getAttrCount(); i++)
        {
            if (getTypedData().isModified(getAttr(i).getName()))
                return true;
        }
        return false;
    }

    public void save() throws DfException
    {
        setTypedData(getDocbaseApi().save(getSaveMethod(), getTypedData()));
        m_isNew = false;
    }

    public void destroy() throws DfException
    {
        getDocbaseApi().destroy(getObjectId(), getInt("i_vstamp"));
    }

    /** The server method that save sends the object with. */
    protected String getSaveMethod()
    {
        return DocbaseApi.SAVE_METHOD;
    }

    /** The server calls of the object's session. */
    protected DocbaseApi getDocbaseApi()
    {
        return m_session.getDocbaseApi();
    }

    /** After a server call changed the stored object: its data is fetched again when next used. */
    public void requestDelayedDataRefresh() throws DfException
    {
        setTypedData(DelayedTypedData.newDelayedData(getDocbaseApi(), getObjectId()));
    }

    public int findString(String attrName, String value) throws DfException
    {
        for (int i = 0; i < getValueCount(attrName); i++)
        {
            if (getRepeatingString(attrName, i).equals(value))
                return i;
        }
        return -1;
    }

    private static final String ASPECT_NAME = "r_aspect_name";

    private ISession m_session;
    private ITypedData m_extendedData;
    private boolean m_isNew;
}
