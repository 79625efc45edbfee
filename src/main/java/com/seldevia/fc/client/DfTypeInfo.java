package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * IDfTypeInfo over a dmi_type_info object (type_name, default_aspects, materialization flags). A
 * type without a dmi_type_info object is described by a new, empty one: no default aspects, no
 * materialization.
 */
public class DfTypeInfo extends DfTypedObject implements IDfTypeInfo
{
    public DfTypeInfo(ITypedData data)
    {
        super(data);
    }

    public String getName() throws DfException
    {
        return getString("type_name");
    }

    public Set<String> getDefaultAspects() throws DfException
    {
        Set<String> aspects = new LinkedHashSet<String>();
        for (int i = 0; i < getValueCount("default_aspects"); i++)
            aspects.add(getRepeatingString("default_aspects", i));
        return aspects;
    }

    public boolean isMaterializationAllowed() throws DfException
    {
        return getBoolean("materialization_allowed");
    }

    public boolean isAutoMaterializationAllowed() throws DfException
    {
        return getBoolean("auto_materialization_allowed");
    }
}
