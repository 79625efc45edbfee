package com.seldevia.fc.client.impl.bof.compoundclass;

import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;

import java.util.LinkedHashMap;

/**
 * The definitions of the aspects of a set, by name, in the order the aspects apply (null for an
 * aspect that has none).
 */
public final class AspectTypeInfoMap extends LinkedHashMap<String, AspectTypeInfo>
{
    public AspectTypeInfoMap(AspectSet aspects)
    {
        m_aspects = aspects;
    }

    public void init(ISession session, AspectMgr mgr) throws DfException
    {
        for (String aspect : m_aspects.readOnlyOrderedAspects())
            put(aspect, mgr.getAspectTypeInfo(session, aspect));
    }

    private final transient AspectSet m_aspects;
}
