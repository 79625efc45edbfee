/*
 * Shared string names of repository types and attributes, kept in one place so callers use these
 * constants instead of spelling the names out. A private constructor allows no instances.
 */
package com.seldevia.fc.common;

/**
 * Names of repository types and attributes.
 */
public final class DfDocbaseConstants
{
    /**
     * Names of repository types.
     */
    public static final String DM_ASSEMBLY = "dm_assembly";
    public static final String DMR_CONTAINMENT = "dmr_containment";
    public static final String DMC_MODULE = "dmc_module";
    public static final String DMC_JAR = "dmc_jar";
    public static final String DMC_JAVA_LIBRARY = "dmc_java_library";

    /**
     * The names from r_object_id through r_assembled_from_id are exactly the fifteen that
     * DfBasicAttributes copies in init and uses as its map keys.
     */
    public static final String R_OBJECT_ID = "r_object_id";
    public static final String R_OBJECT_TYPE = "r_object_type";
    public static final String OBJECT_NAME = "object_name";
    public static final String TITLE = "title";
    public static final String A_CONTENT_TYPE = "a_content_type";
    public static final String A_CATEGORY = "a_category";
    public static final String A_COMPOUND_ARCHITECTURE = "a_compound_architecture";
    public static final String I_CHRONICLE_ID = "i_chronicle_id";
    public static final String I_VSTAMP = "i_vstamp";
    public static final String I_IS_REFERENCE = "i_is_reference";
    public static final String I_IS_REPLICA = "i_is_replica";
    public static final String R_LOCK_OWNER = "r_lock_owner";
    public static final String R_IS_VIRTUAL_DOC = "r_is_virtual_doc";
    public static final String R_LINK_CNT = "r_link_cnt";
    public static final String R_ASSEMBLED_FROM_ID = "r_assembled_from_id";
    public static final String DTD_SYSTEM_ID = "dtd_system_id";
    public static final String SCHEMA_LOCATION = "schema_location";

    /**
     * Further attribute names, grouped apart from the object attributes above.
     */
    public static final String RELATION_NAME = "relation_name";
    public static final String PARENT_ID = "parent_id";
    public static final String CHILD_ID = "child_id";
    public static final String CHILD_LABEL = "child_label";
    public static final String ORDER_NO = "order_no";
    public static final String DESCRIPTION = "description";
    public static final String PERMANENT_LINK = "permanent_link";

    private DfDocbaseConstants()
    {
    }
}
