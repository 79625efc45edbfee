package com.seldevia.fc.client.impl.bof.registry;

import com.seldevia.fc.client.distributed.impl.MirrorObjectCriteria;
import com.seldevia.fc.client.impl.bof.compoundclass.AspectMgr;
import com.seldevia.fc.client.impl.bof.compoundclass.AspectTypeInfo;

import java.util.Collections;

/**
 * The modules built into the library rather than fetched from a repository. Making the registry
 * registers the built-in aspects: "mirror", the implicit aspect of every reference object
 * (MirrorObjectCriteria), which has no class and no attributes of its own, is neither copied nor
 * versioned with the object, and is never attached or detached by hand.
 */
public final class IntrinsicModuleRegistry
{
    public static final String MIRROR_ASPECT = "mirror";

    public static synchronized IntrinsicModuleRegistry getInstance()
    {
        if (s_instance == null)
            s_instance = new IntrinsicModuleRegistry();
        return s_instance;
    }

    private IntrinsicModuleRegistry()
    {
        AspectMgr.registerBuiltinAspectType(MIRROR_ASPECT, null, null, null, AspectTypeInfo.POLICY_DROP,
                                            AspectTypeInfo.POLICY_DROP, Collections.emptyList(), Collections.emptyList(),
                                            null, new MirrorObjectCriteria(), null, true, true, false);
    }

    private static IntrinsicModuleRegistry s_instance;
}
