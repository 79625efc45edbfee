package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the repository's modules (name, object id, i_vstamp of every dmc_module) and stamps the
 * list (a digest of it: the master stamp). When the stamp differs from the one the cache kept, or
 * the cache holds a module missing from the list (one downloaded since the last pass and gone
 * since), the maker brings the cache in line and the new stamp is kept.
 */
final class RepositoryConsistencyChecker implements IConsistencyChecker
{
    public void init(IDocbaseClassCache classCache, IConsistencyMaker maker)
    {
        m_classCache = classCache;
        m_maker = maker;
    }

    public boolean makeConsistent(IDfSession session) throws DfException
    {
        Map<String, String[]> modules = new TreeMap<String, String[]>();
        DfQuery query = new DfQuery();
        query.setDQL("select object_name, r_object_id, i_vstamp from dmc_module");
        IDfCollection rows = query.execute(session, IDfQuery.DF_READ_QUERY);
        try
        {
            while (rows.next())
                modules.put(rows.getString("object_name"),
                            new String[] { rows.getString("r_object_id"), String.valueOf(rows.getInt("i_vstamp")) });
        }
        finally
        {
            rows.close();
        }
        m_classCache.setRepositoryModules(modules);
        String masterStamp = masterStamp(modules);
        if (masterStamp.equals(m_maker.getMasterStamp(m_classCache)) && allListed(modules))
            return true;
        m_maker.makeConsistent(session, m_classCache, modules);
        m_maker.persistMasterStamp(m_classCache, masterStamp);
        return false;
    }

    private boolean allListed(Map<String, String[]> modules) throws DfException
    {
        for (CachedModuleMetadata cached : m_classCache.getAllCachedObjects(null))
        {
            if (!modules.containsKey(cached.getObjectName()))
                return false;
        }
        return true;
    }

    private static String masterStamp(Map<String, String[]> modules)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (Map.Entry<String, String[]> e : modules.entrySet())
                digest.update((e.getKey() + "\n" + e.getValue()[0] + "\n" + e.getValue()[1] + "\n").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest())
                hex.append(String.format("%02x", b));
            return hex.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private IDocbaseClassCache m_classCache;
    private IConsistencyMaker m_maker;
}
