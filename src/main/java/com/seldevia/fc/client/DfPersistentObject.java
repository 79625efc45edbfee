package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;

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

    public IDfSession getObjectSession()
    {
        return m_session;
    }

    public IDfType getType() throws DfException
    {
        return m_session.getType(getTypeName());
    }

    public boolean isNew()
    {
        return m_isNew;
    }

    public void save() throws DfException
    {
        setTypedData(getDocbaseApi().save(getTypedData()));
        m_isNew = false;
    }

    public void destroy() throws DfException
    {
        getDocbaseApi().destroy(getObjectId(), getInt("i_vstamp"));
    }

    /** The server calls of the object's session. */
    protected DocbaseApi getDocbaseApi()
    {
        return m_session.getDocbaseApi();
    }

    private ISession m_session;
    private boolean m_isNew;
}
