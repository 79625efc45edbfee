/*
 * Reads a repository type once, through the session given to the constructor, and keeps its
 * attribute list, super type name and repository name. Later, whenever it needs the type object or
 * a data dictionary description, it gets a fresh session on that repository from the session
 * manager. Each such session is released in a finally block, so it is given back even when the
 * call throws.
 */
package com.seldevia.fc.client.search.impl.definition.metadata;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The search metadata of a repository type: its attributes, read from the repository once when
 * made, and its data dictionary descriptions, read at each question.
 */
public class TypeAssistant extends BaseTypeAssistant
{
    private static final String DEFAULT_ATTRIBUTE = "object_name";

    public TypeAssistant(IDfSession session, String typeName) throws DfException
    {
        super(typeName);
        IDfType type = session.getType(typeName);
        // The repository name is kept so that later calls open sessions on this same repository,
        // whatever session manager they are given.
        m_docbase = session.getDocbaseName();
        m_superName = type.getSuperName();
        List<IDfAttr> attrs = new ArrayList<IDfAttr>();
        // Attributes are copied in type order into an unmodifiable list, so later changes to the
        // type are not seen by this assistant.
        for (int i = 0; i < type.getTypeAttrCount(); i++)
            attrs.add(type.getTypeAttr(i));
        m_attributes = Collections.unmodifiableList(attrs);
    }

    public IDfType getType(IDfSessionManager sessionMgr) throws DfException
    {
        IDfSession session = sessionMgr.getSession(m_docbase);
        try
        {
            // Unlike the attribute list, the type object is fetched again on each call.
            return session.getType(getTypeName());
        }
        finally
        {
            sessionMgr.release(session);
        }
    }

    @Override
    protected IDfTypedObject getDescription(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        IDfSession session = sessionMgr.getSession(m_docbase);
        try
        {
            // A null attrName asks for the type's own description, which is how getTypeLabel
            // reaches it.
            return session.getTypeDescription(getTypeName(), attrName, null, null);
        }
        finally
        {
            sessionMgr.release(session);
        }
    }

    public String getSuperName()
    {
        return m_superName;
    }

    /** object_name when the type has it, else null. */
    public String getDefaultAttribute() throws DfException
    {
        // Only the cached attributes are checked, so no session is needed.
        for (IDfAttr attr : m_attributes)
        {
            if (attr.getName().equals(DEFAULT_ATTRIBUTE))
                return DEFAULT_ATTRIBUTE;
        }
        return null;
    }

    protected List<IDfAttr> getAttributes(IDfSessionManager sessionMgr)
    {
        return m_attributes;
    }

    private final String m_docbase;
    private final String m_superName;
    private final List<IDfAttr> m_attributes;
}
