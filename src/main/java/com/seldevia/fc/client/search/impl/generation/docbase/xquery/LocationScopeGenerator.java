package com.seldevia.fc.client.search.impl.generation.docbase.xquery;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.search.IDfLocationQueryScope;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folder scopes (location scopes) of an XQuery. An indexed document lists the folders of its
 * object (dmftinternal/i_folder_id) and their ancestors (dmftinternal/i_ancestor_id). A result must
 * be in one of the included folders (or below it, with descend): a constraint of the query. It must
 * not be in an excluded one: a filter of the results, whose folder ids the header declares.
 * Folders that cannot be reached are left out.
 */
public class LocationScopeGenerator
{
    public LocationScopeGenerator(QueryContext queryContext, IDfSession session) throws DfException
    {
        for (IDfLocationQueryScope scope : queryContext.getLocationScopes())
        {
            String folderId = findFolderId(scope.getLocationPath(), session);
            if (scope.isExcluded())
            {
                if (folderId != null)
                    m_excluded.add(folderId);
            }
            else
            {
                m_included++;
                if (folderId != null)
                    m_constraint.addParentNode("dmftinternal").getSetNode()
                            .addParentNode(scope.isDescend() ? "i_ancestor_id" : "i_folder_id").getSetNode()
                            .addValueNodeConstraint(Arrays.asList(folderId), 1, 3);
            }
        }
    }

    /** The id of the folder at the path, or null when it cannot be reached. */
    private static String findFolderId(String path, IDfSession session) throws DfException
    {
        DfQuery query = new DfQuery();
        query.setDQL("select r_object_id from dm_folder where any r_folder_path = " + DfUtil.toQuotedString(path));
        IDfCollection rows = query.execute(session, DfQuery.DF_READ_QUERY);
        try
        {
            return rows.next() ? rows.getString("r_object_id") : null;
        }
        finally
        {
            rows.close();
        }
    }

    /** Declares the excluded folders ($excludedLocations) when there are any. */
    public void appendLocationHeader(StringBuilder query)
    {
        if (!hasPostFilter())
            return;
        query.append("declare variable $excludedLocations := (");
        for (int i = 0; i < m_excluded.size(); i++)
            query.append(i == 0 ? "" : ",").append('"').append(m_excluded.get(i)).append('"');
        query.append("); ");
    }

    /** True when there are included locations and none of them can be reached. */
    public boolean isAllUnreachableLocation()
    {
        return m_included > 0 && m_constraint.getElements().isEmpty();
    }

    public boolean hasPostFilter()
    {
        return !m_excluded.isEmpty();
    }

    /** Filters the results of the variable into $results: those in no excluded folder. */
    public void appendLocationPostFilter(StringBuilder query, String resultVariable)
    {
        if (hasPostFilter())
            query.append(" let $results := ").append(resultVariable)
                    .append("[not(dmftinternal/i_ancestor_id = $excludedLocations or dmftinternal/i_folder_id = $excludedLocations)]");
    }

    public boolean hasLocationConstraint()
    {
        return !m_constraint.getElements().isEmpty();
    }

    /** The included folders, one of which a result must be in. */
    public PathNode getLocationConstraint()
    {
        return m_constraint;
    }

    private final List<String> m_excluded = new ArrayList<String>();
    private final SetNode m_constraint = new SetNode(SetNode.OPERATOR_SET.OR);
    private int m_included;
}
