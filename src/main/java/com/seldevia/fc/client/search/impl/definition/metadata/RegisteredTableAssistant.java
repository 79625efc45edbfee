package com.seldevia.fc.client.search.impl.definition.metadata;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.IDfAttr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The search metadata of a registered table reached through a search-interface alias: its
 * columns (single-valued) as the repository's dm_registered object lists them, read at the first
 * question. A table is no repository type: it has no super type and getType gives null. It is
 * searched along with the type it was reached from, so that type's full-text compliance applies.
 */
public class RegisteredTableAssistant extends BaseTypeAssistant
{
    /** The names of the data types, by IDfAttr data type. */
    public static final List<String> DATA_TYPES = Collections.unmodifiableList(
            Arrays.asList("boolean", "integer", "string", "id", "time", "double"));

    RegisteredTableAssistant(String tableName, ITypeAssistant typeAssistant, String metadataDocbase)
    {
        super(tableName);
        m_typeAssistant = typeAssistant;
        m_docbase = metadataDocbase;
    }

    public IDfType getType(IDfSessionManager sessionMgr)
    {
        return null;
    }

    public String getSuperName()
    {
        return "";
    }

    public String getDefaultAttribute()
    {
        return null;
    }

    @Override
    public boolean isFulltextCompliant()
    {
        return m_typeAssistant.isFulltextCompliant();
    }

    @Override
    public void setFulltextCompliant(boolean isFulltextCompliant)
    {
        m_typeAssistant.setFulltextCompliant(isFulltextCompliant);
    }

    protected synchronized List<IDfAttr> getAttributes(IDfSessionManager sessionMgr) throws DfException
    {
        if (m_columns == null)
            m_columns = readColumns(sessionMgr);
        return m_columns;
    }

    /** Column data types are named as in DQL ("string", "integer", ...). */
    private List<IDfAttr> readColumns(IDfSessionManager sessionMgr) throws DfException
    {
        IDfSession session = sessionMgr.getSession(m_docbase);
        try
        {
            DfQuery query = new DfQuery();
            query.setDQL("select column_name, column_datatype, column_length from dm_registered where object_name = "
                    + DfUtil.toQuotedString(getTypeName()));
            IDfCollection rows = query.execute(session, DfQuery.DF_READ_QUERY);
            try
            {
                if (!rows.next())
                    throw new DfSearchException("NO_SUCH_REGISTERED_TABLE", getTypeName(), m_docbase);
                List<IDfAttr> columns = new ArrayList<IDfAttr>();
                for (int i = 0; i < rows.getValueCount("column_name"); i++)
                {
                    int type = DATA_TYPES.indexOf(rows.getRepeatingString("column_datatype", i).trim().toLowerCase());
                    columns.add(new Attribute(i, rows.getRepeatingString("column_name", i), false,
                            type < 0 ? IDfAttr.DM_UNDEFINED : type, rows.getRepeatingInt("column_length", i)));
                }
                return Collections.unmodifiableList(columns);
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

    private final ITypeAssistant m_typeAssistant;
    private final String m_docbase;
    private List<IDfAttr> m_columns;
}
