package com.seldevia.fc.client.search.impl.generation.docbase.common.definition;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.IDfAttr;

/**
 * Type metadata questions of search.
 */
public final class TypeUtil
{
    private TypeUtil()
    {
    }

    /**
     * True when the attribute can be returned for objects of the type: an attribute of the type, an
     * attribute of an aspect ("aspect.attribute", which the server resolves) or a computed one.
     */
    public static boolean isSupportedAttribute(String typeName, String attrName, QueryContext context) throws DfException
    {
        if (ComputedAttributes.isContentServerComputedAttribute(attrName)
                || ComputedAttributes.isIndexerComputedAttribute(attrName) || attrName.indexOf('.') > 0)
            return true;
        return findAttr(typeName, attrName, context) != null;
    }

    /** True when the type has the attribute and it is repeating. */
    public static boolean isRepeating(String typeName, String attrName, QueryContext context) throws DfException
    {
        IDfAttr attr = findAttr(typeName, attrName, context);
        return attr != null && attr.isRepeating();
    }

    /** The attribute of the type; null when the type has none of that name. */
    public static IDfAttr findAttr(String typeName, String attrName, QueryContext context) throws DfException
    {
        try
        {
            IDfType type = context.getManagedSession().getType(typeName);
            int index = type.findTypeAttrIndex(attrName);
            return index < 0 ? null : type.getTypeAttr(index);
        }
        finally
        {
            context.release();
        }
    }

    /** True when the repository has registered a table of that name (a dm_registered object). */
    public static boolean isRegisteredTable(String name, IDfSessionManager sessionMgr, String docbase)
            throws DfException
    {
        return hasObjectNamed("dm_registered", name, sessionMgr, docbase);
    }

    /** True when the repository holds an object of the type with that object_name. */
    public static boolean hasObjectNamed(String type, String name, IDfSessionManager sessionMgr, String docbase)
            throws DfException
    {
        IDfSession session = sessionMgr.getSession(docbase);
        try
        {
            DfQuery query = new DfQuery();
            query.setDQL("select r_object_id from " + type + " where object_name = " + DfUtil.toQuotedString(name));
            IDfCollection rows = query.execute(session, DfQuery.DF_READ_QUERY);
            try
            {
                return rows.next();
            }
            finally
            {
                rows.close();
            }
        }
        finally
        {
            sessionMgr.release(session);
        }
    }
}
