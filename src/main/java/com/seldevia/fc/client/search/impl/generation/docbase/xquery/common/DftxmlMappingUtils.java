package com.seldevia.fc.client.search.impl.generation.docbase.xquery.common;

import com.seldevia.fc.client.DfServiceException;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.ComputedAttributes;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.TypeUtil;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNodeUtils;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;

/**
 * Where the attributes of an object are in its indexed XML document (root dmftdoc). The attributes of
 * the object type are elements under the element of the type, itself under dmftmetadata; so they are
 * reached at any depth below dmftmetadata. The attributes of an aspect, named "aspect.attribute",
 * are elements under an element of the aspect directly under dmftmetadata.
 */
public final class DftxmlMappingUtils
{
    public enum AttributeType
    {
        TYPE, ASPECT
    }

    private static final String METADATA = "dmftmetadata";

    public static final DftxmlAttributePath R_OBJECT_ID_PATH = new DftxmlAttributePath(METADATA, "r_object_id", AttributeType.TYPE, null);

    private DftxmlMappingUtils()
    {
    }

    /**
     * The path of an attribute. The session is not needed to tell apart the attributes of the type
     * and those of aspects, which carry the aspect name.
     */
    public static DftxmlAttributePath getDftxmlAttributePath(String attribute, IDfSession session) throws DfSearchException
    {
        int dot = attribute.indexOf('.');
        if (dot < 0)
            return new DftxmlAttributePath(METADATA, attribute, AttributeType.TYPE, null);
        String aspect = attribute.substring(0, dot);
        return new DftxmlAttributePath(METADATA + "/" + aspect, attribute.substring(dot + 1), AttributeType.ASPECT, aspect);
    }

    /** True for the attributes the index computes for a query (score, summary, text). */
    public static boolean isIndexerComputedAttribute(String attribute)
    {
        return ComputedAttributes.isIndexerComputedAttribute(attribute);
    }

    /**
     * The data type of the attribute in the indexed document (its elements' dmfttype): dmbool,
     * dmint, dmstring, dmid, dmdate or dmdouble, by the data type of the attribute in its type;
     * dmstring for a table that is no type.
     */
    public static String getDftxmlDataType(SelectAttribute attribute, QueryContext context) throws DfException
    {
        try
        {
            IDfAttr attr = TypeUtil.findAttr(attribute.getType(), attribute.getAttribute(), context);
            return attr == null ? DATA_TYPES[IDfAttr.DM_STRING] : DATA_TYPES[attr.getDataType()];
        }
        catch (DfServiceException e)
        {
            throw e;
        }
        catch (DfException e)
        {
            return DATA_TYPES[IDfAttr.DM_STRING];
        }
    }

    /** The dmfttype names of the data types, by IDfAttr data type. */
    public static final String[] DATA_TYPES = {"dmbool", "dmint", "dmstring", "dmid", "dmdate", "dmdouble"};

    /**
     * The path of an attribute in the indexed document: the path of the element holding it, the
     * name of its element, and for an aspect attribute the aspect.
     */
    public static final class DftxmlAttributePath
    {
        private final String m_parentsValue;
        private final String m_leafValue;
        private final AttributeType m_type;
        private final String m_aspectName;

        DftxmlAttributePath(String parentsValue, String leafValue, AttributeType type, String aspectName)
        {
            m_parentsValue = parentsValue;
            m_leafValue = leafValue;
            m_type = type;
            m_aspectName = aspectName;
        }

        /**
         * The element of the attribute, as the leaf of a new branch from dmftmetadata.
         */
        public ParentNode getPathNode()
        {
            ParentNode parent = PathNodeUtils.createBranch(m_parentsValue.replace('/', '>'));
            return parent.getSetNode().addParentNode(m_leafValue, m_type == AttributeType.ASPECT);
        }

        public String getCompletePath()
        {
            return m_parentsValue + (m_type == AttributeType.ASPECT ? "/" : "//") + m_leafValue;
        }

        public String getParentsValue()
        {
            return m_parentsValue;
        }

        public String getLeafValue()
        {
            return m_leafValue;
        }

        public AttributeType getType()
        {
            return m_type;
        }

        public String getAspectName()
        {
            return m_aspectName;
        }
    }
}
