package com.seldevia.fc.client.search.impl.util;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.TypeUtil;
import com.seldevia.fc.common.DfException;

/**
 * Aspect attributes are named "aspect.attribute": one dot, with text on both sides.
 */
public final class AspectUtil
{
    private AspectUtil()
    {
    }

    public static boolean isAspectAttribute(String attribute)
    {
        int dot = attribute.indexOf('.');
        return dot > 0 && dot < attribute.length() - 1 && attribute.indexOf('.', dot + 1) < 0;
    }

    /** The part before the dot. */
    public static String getAspectName(String attribute)
    {
        return attribute.substring(0, attribute.indexOf('.'));
    }

    /** The part after the dot: the attribute's name within its aspect. */
    public static String getAttributeName(String attribute)
    {
        return attribute.substring(attribute.indexOf('.') + 1);
    }

    /**
     * The name of the type holding the aspect's attributes, which is the aspect's name, when the
     * repository defines that aspect (a dmc_aspect_type object of that name); else null.
     */
    public static String getAspectTypeFromAttribute(String docbase, IDfSessionManager sessionMgr, String attribute)
            throws DfException
    {
        String aspect = getAspectName(attribute);
        return TypeUtil.hasObjectNamed("dmc_aspect_type", aspect, sessionMgr, docbase) ? aspect : null;
    }
}
