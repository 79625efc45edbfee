package com.seldevia.fc.client.impl.bof.compoundclass;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The aspect definitions one AspectMgr works with: the built-in ones, registered once for the
 * whole process, and those of the repository (dmc_aspect_type objects, read on first use and kept
 * until initCache), plus the aspect sets already validated.
 * <p>
 * A repository aspect has its dmc_aspect_type's a_primary_class as class and its aspect_category
 * (when not 0) as category; it targets every type, needs no policy and is kept by copies and new
 * versions. Its attributes are not read: i_attr_def names no type this client can find, so the
 * aspect has no attribute definition.
 */
public final class AspectInfoCache
{
    public static void registerBuiltinAspectTypeInfo(AspectTypeInfo info)
    {
        synchronized (s_builtins)
        {
            s_builtins.put(info.getName(), info);
        }
    }

    public static void registerBuiltinAspectRelationInfo(AspectRelationInfo relation)
    {
        synchronized (s_builtinRelations)
        {
            s_builtinRelations.add(relation);
        }
    }

    public Iterable<AspectTypeInfo> getBuiltinAspects()
    {
        synchronized (s_builtins)
        {
            return new ArrayList<AspectTypeInfo>(s_builtins.values());
        }
    }

    /** The built-in system aspects: their classes apply before an object type's customization. */
    public Iterable<AspectTypeInfo> getPrecustomizationAspects()
    {
        List<AspectTypeInfo> aspects = new ArrayList<AspectTypeInfo>();
        for (AspectTypeInfo info : getBuiltinAspects())
        {
            if (info.isSystemAspect())
                aspects.add(info);
        }
        return aspects;
    }

    public List<AspectRelationInfo> getRelations()
    {
        synchronized (s_builtinRelations)
        {
            return new ArrayList<AspectRelationInfo>(s_builtinRelations);
        }
    }

    /** The aspect's definition, or null when there is no aspect of that name. */
    public synchronized AspectTypeInfo getAspectTypeInfo(IDfSession session, String aspectName) throws DfException
    {
        synchronized (s_builtins)
        {
            if (s_builtins.containsKey(aspectName))
                return s_builtins.get(aspectName);
        }
        if (!m_repositoryAspects.containsKey(aspectName))
            m_repositoryAspects.put(aspectName, readAspectTypeInfo((ISession) session, aspectName));
        return m_repositoryAspects.get(aspectName);
    }

    public synchronized AspectSet getKnownAspectSet(ISession session, String key)
    {
        return m_knownSets.get(key);
    }

    public synchronized void registerValidAspectSet(AspectSet aspects)
    {
        m_knownSets.put(aspects.key(), aspects);
    }

    /** Forgets the repository's aspects and the validated sets. */
    public synchronized void initCache()
    {
        m_repositoryAspects.clear();
        m_knownSets.clear();
    }

    private static AspectTypeInfo readAspectTypeInfo(ISession session, String aspectName) throws DfException
    {
        List<ITypedData> found = session.getDocbaseApi().findObjects("dmc_aspect_type",
                                                                   Collections.singletonMap("object_name", aspectName));
        if (found.isEmpty())
            return null;
        ITypedData aspect = found.get(0);
        long category = aspect.getLong("aspect_category");
        List<Object> categories = category == 0 ? null : Collections.<Object>singletonList((int) category);
        return new AspectTypeInfo(aspectName, aspect.getString("a_primary_class"), null, null, AspectTypeInfo.POLICY_KEEP,
                                  AspectTypeInfo.POLICY_KEEP, null, null, categories, null, null, false, false, false);
    }

    private static final Map<String, AspectTypeInfo> s_builtins = new LinkedHashMap<String, AspectTypeInfo>();
    private static final List<AspectRelationInfo> s_builtinRelations = new ArrayList<AspectRelationInfo>();

    private final Map<String, AspectTypeInfo> m_repositoryAspects = new HashMap<String, AspectTypeInfo>();
    private final Map<String, AspectSet> m_knownSets = new HashMap<String, AspectSet>();
}
