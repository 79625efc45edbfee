/*
 * Stores, lists and loads saved searches kept as dm_smart_list objects whose content type is
 * dm_internal. The listing methods and existsSearch build DQL text, choosing per call between a
 * select of the real result-storage columns and one that fills those columns with constants, based
 * on supportsResultsStorage, which inspects the type's attributes with its own session each time.
 * Every query goes through launchDqlQuery, which borrows a session from the module and releases it
 * after execute. createSearch builds a new object tagged with the dm_internal content type,
 * loadSearch fetches one by id, and the static debug helpers print collection rows to standard
 * output.
 */
package com.seldevia.fc.client.search.impl.storage;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.DfSingleDocbaseModule;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.client.search.IDfQueryStatus;
import com.seldevia.fc.client.search.IDfResultsSet;
import com.seldevia.fc.client.search.IDfSearchStoreService;
import com.seldevia.fc.client.search.IDfSmartList;
import com.seldevia.fc.client.search.IDfSmartListDefinition;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfUtil;

public class SearchStoreServiceImpl extends DfSingleDocbaseModule
    implements IDfSearchStoreService
{
    /**
     * Type name passed to newObject when creating searches and to getType when probing for
     * result-storage attributes.
     */
    public static final String SMART_LIST = "dm_smart_list";
    /**
     * Attribute names matching columns of the selects below, so callers can read rows from the
     * returned collections by name.
     */
    public static final String SL_OBJECT_NAME = "object_name";
    public static final String SL_OBJECT_ID = "r_object_id";
    public static final String SL_TITLE = "title";
    public static final String SL_DATE = "r_modify_date";
    public static final String SL_OWNER = "owner_name";
    public static final String SL_LOCK_OWNER = "r_lock_owner";
    /**
     * The constant columns ('' for sources and query type, -1 for results_count, false for
     * has_results) keep the row shape identical to the full select, so callers can read all ten
     * columns whichever variant ran.
     */
    private static final String SELECT_WITHOUT_RESULTS_STORAGE = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, '' as selected_sources, '' as query_type, -1 as results_count, false as has_results from dm_smart_list where a_content_type='dm_internal' ";
    private static final String SELECT_WITH_RESULTS_STORAGE = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, selected_sources, query_type, results_count, has_results from dm_smart_list where a_content_type='dm_internal' ";

    /**
     * Same choice of select as getAllSearches, narrowed by the DQL user keyword to searches owned
     * by the session's current user.
     */
    public IDfCollection getCurrentUserSearches()
        throws DfException
    {
        String dql;
        // Decided on every call rather than cached, so each listing costs an extra type lookup on
        // a separately acquired session.
        if(supportsResultsStorage())
            dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, selected_sources, query_type, results_count, has_results from dm_smart_list where a_content_type='dm_internal'  AND owner_name=user ";
        else
            dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, '' as selected_sources, '' as query_type, -1 as results_count, false as has_results from dm_smart_list where a_content_type='dm_internal'  AND owner_name=user ";

        // The caller receives the open collection and is responsible for closing it, as
        // existsSearch does below.
        return launchDqlQuery(dql);
    }

    /**
     * Returns every dm_internal smart list with no owner filter.
     */
    public IDfCollection getAllSearches()
        throws DfException
    {
        String dql;
        if(supportsResultsStorage())
            dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, selected_sources, query_type, results_count, has_results from dm_smart_list where a_content_type='dm_internal' ";
        else
            dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, '' as selected_sources, '' as query_type, -1 as results_count, false as has_results from dm_smart_list where a_content_type='dm_internal' ";

        return launchDqlQuery(dql);
    }

    /**
     * Builds one of eight queries: the user filter on or off, the folder filter on or off, and the
     * two column variants, all matching object_name exactly.
     */
    public boolean existsSearch(String objectName, boolean inMySearches, String folderId)
        throws DfException
    {
        // Escaped before being embedded between single quotes in the DQL; folderId is escaped the
        // same way where it is used.
        objectName = DfUtil.escapeQuotedString(objectName);
        String dql;
        if(inMySearches)
        {
            // A null or empty folderId drops the folder clause; otherwise FOLDER(..., DESCEND)
            // matches the named folder and any of its subfolders.
            if(folderId != null && !folderId.equals(""))
            {
                if(supportsResultsStorage())
                    dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, selected_sources, query_type, results_count, has_results from dm_smart_list where a_content_type='dm_internal' AND owner_name=user AND object_name='" + objectName + "' AND FOLDER (ID('" + DfUtil.escapeQuotedString(folderId) + "'), DESCEND) ";
                else
                    dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, '' as selected_sources, '' as query_type, -1 as results_count, false as has_results from dm_smart_list where a_content_type='dm_internal' AND owner_name=user AND object_name='" + objectName + "' AND FOLDER (ID('" + DfUtil.escapeQuotedString(folderId) + "'), DESCEND) ";
            } else
            if(supportsResultsStorage())
                dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, selected_sources, query_type, results_count, has_results from dm_smart_list where a_content_type='dm_internal'  AND owner_name=user AND object_name='" + objectName + "'";
            else
                dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, '' as selected_sources, '' as query_type, -1 as results_count, false as has_results from dm_smart_list where a_content_type='dm_internal'  AND owner_name=user AND object_name='" + objectName + "'";
        } else
        if(folderId != null && !folderId.equals(""))
        {
            if(supportsResultsStorage())
                dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, selected_sources, query_type, results_count, has_results from dm_smart_list where a_content_type='dm_internal' AND object_name='" + objectName + "' AND FOLDER (ID('" + DfUtil.escapeQuotedString(folderId) + "'), DESCEND) ";
            else
                dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, '' as selected_sources, '' as query_type, -1 as results_count, false as has_results from dm_smart_list where a_content_type='dm_internal' AND object_name='" + objectName + "' AND FOLDER (ID('" + DfUtil.escapeQuotedString(folderId) + "'), DESCEND) ";
        } else
        if(supportsResultsStorage())
            dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, selected_sources, query_type, results_count, has_results from dm_smart_list where a_content_type='dm_internal' AND object_name='" + objectName + "'";
        else
            dql = "select for read object_name, r_object_id, title, r_modify_date, owner_name, r_lock_owner, '' as selected_sources, '' as query_type, -1 as results_count, false as has_results from dm_smart_list where a_content_type='dm_internal' AND object_name='" + objectName + "'";
        IDfCollection searches = launchDqlQuery(dql);
        boolean isSearchNameExists = false;
        try
        {
            // Only the first row is read, so one match and several duplicates both give true, and
            // no match gives false.
            if(searches.next())
                isSearchNameExists = true;
        }
        finally
        {
            // Closed in finally so the collection is released even if next throws.
            searches.close();
        }
        return isSearchNameExists;
    }

    /**
     * Delegates to the no-argument createSearch, then copies each argument onto the new object;
     * this method itself makes no save call, so the caller decides when to persist it.
     */
    public IDfSmartList createSearch(String name, String description, IDfSmartListDefinition smartListDef, IDfResultsSet resultSet, IDfQueryStatus queryStatus)
        throws DfException
    {
        IDfSmartList smartList = createSearch();
        smartList.setSmartListDefinition(smartListDef);
        smartList.setTitle(description);
        smartList.setObjectName(name);
        smartList.setResultsSet(resultSet);
        smartList.setQueryStatus(queryStatus);
        return smartList;
    }

    public IDfSmartList createSearch()
        throws DfException
    {
        IDfSmartList smartList = null;
        IDfSession session = getSession();
        try
        {
            // The cast assumes newObject on dm_smart_list yields an IDfSmartList.
            smartList = (IDfSmartList)session.newObject(SMART_LIST);
            // Marks the object dm_internal, which is the condition every listing and existence
            // query filters on, so a saved search without it would not be found by them.
            smartList.setContentType("dm_internal");
        }
        finally
        {
            // The session is released in finally, both when creation fails and before the new
            // object is returned.
            releaseSession(session);
        }
        return smartList;
    }

    public IDfSmartList loadSearch(String objectId)
        throws DfException
    {
        IDfSmartList smartList = null;
        IDfSession session = getSession();
        try
        {
            // Any object id is accepted; if it names something that is not an IDfSmartList, the
            // cast throws ClassCastException rather than returning null.
            smartList = (IDfSmartList)session.getObject(new DfId(objectId));
        }
        finally
        {
            releaseSession(session);
        }
        return smartList;
    }

    private IDfCollection launchDqlQuery(String queryStr)
        throws DfException
    {
        DfQuery query = new DfQuery();
        query.setDQL(queryStr);
        IDfCollection resultCollection = null;
        IDfSession session = getSession();
        try
        {
            // The session is released in the finally block right after execute returns, while the
            // collection stays open for the caller.
            resultCollection = query.execute(session, 0);
        }
        finally
        {
            releaseSession(session);
        }
        return resultCollection;
    }

    public boolean supportsResultsStorage()
        throws DfException
    {
        // Starts false so that a DfException from getType, swallowed in the catch, reports no
        // support.
        boolean isSupported = false;
        IDfSession session = getSession();
        try
        {
            IDfType type = session.getType(SMART_LIST);
            // All four attributes must be present; findTypeAttrIndex returning -1 for any of them
            // means the type lacks result storage and the constant-column selects are used.
            isSupported = type.findTypeAttrIndex("has_results") != -1 && type.findTypeAttrIndex("query_type") != -1 && type.findTypeAttrIndex("results_count") != -1 && type.findTypeAttrIndex("selected_sources") != -1;
        }
        catch(DfException e) { } // treated as not supported
        finally
        {
            releaseSession(session);
        }
        return isSupported;
    }

    /**
     * Prints each row of the collection, numbering rows from 1; a DfException from next stops the
     * loop silently, and the collection is not closed here.
     */
    public static void displayCollection4DEBUG(IDfCollection collection)
    {
        try
        {
            for(int i = 1; collection.next(); i++)
            {
                System.out.println(">>>>>>>>>> displayCollection4DEBUG() >>>>>>>>>>");
                displayAttribute4DEBUG1(i, "object_name", collection);
                displayAttribute4DEBUG1(i, "title", collection);
                displayAttribute4DEBUG1(i, "r_modify_date", collection);
                displayAttribute4DEBUG1(i, "owner_name", collection);
                displayAttribute4DEBUG1(i, "r_lock_owner", collection);
                displayAttribute4DEBUG1(i, "r_object_id", collection);
                displayAttribute4DEBUG1(i, "query_type", collection);
                // results_count is read as an int through the second helper; every other column is
                // printed as a string.
                displayAttribute4DEBUG2(i, "results_count", collection);
                displayAttribute4DEBUG1(i, "has_results", collection);
                displayAttribute4DEBUG1(i, "selected_sources", collection);
            }

        }
        catch(DfException dfEx) { }
    }

    /**
     * Prints one column of the current row; a read failure is logged as a warning and the
     * remaining columns of the row are still printed.
     */
    private static void displayAttribute4DEBUG1(int i, String item, IDfCollection collection)
    {
        try
        {
            System.out.println(">> displayCollection4DEBUG(" + i + ")  --" + item + "=" + collection.getString(item));
        }
        catch(DfException e)
        {
            DfLogger.warn(SearchStoreServiceImpl.class, "DFC_CORE_EXCEPTION_IGNORED", null, e);
        }
    }

    /**
     * Same as displayAttribute4DEBUG1 but reads the value with getInt.
     */
    private static void displayAttribute4DEBUG2(int i, String item, IDfCollection collection)
    {
        try
        {
            System.out.println(">> displayCollection4DEBUG(" + i + ")  --" + item + "=" + collection.getInt(item));
        }
        catch(DfException e)
        {
            DfLogger.warn(SearchStoreServiceImpl.class, "DFC_CORE_EXCEPTION_IGNORED", null, e);
        }
    }

    /**
     * Public no-argument constructor; all state comes from the DfSingleDocbaseModule base, which
     * supplies the sessions.
     */
    public SearchStoreServiceImpl()
    {
    }
}
