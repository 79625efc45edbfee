package com.seldevia.fc.client.impl.bof.registry;

/**
 * The kinds of module (a dmc_module's a_module_type): a service, a type-based object class, an
 * aspect, or a plain module (a library of classes).
 */
public enum ModuleType
{
    MODULE, SBO, TBO, ASPECT;

    /** The type named (ignoring case); MODULE for an empty or unknown name. */
    public static ModuleType fromName(String name)
    {
        for (ModuleType type : values())
        {
            if (type.name().equalsIgnoreCase(name == null ? "" : name.trim()))
                return type;
        }
        return MODULE;
    }
}
