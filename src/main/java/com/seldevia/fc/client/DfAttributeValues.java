package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;

/**
 * Copies attribute values between typed objects in their own data types (no text conversion).
 */
public final class DfAttributeValues
{
    private DfAttributeValues()
    {
    }

    /**
     * Copies the values of the user attributes (those not named r_* or i_*) to the same indexes,
     * and the aspects (r_aspect_name): a new persistent object keeps those its copy policy keeps.
     */
    public static void copyUserAttributes(IDfTypedObject from, IDfTypedObject to) throws DfException
    {
        for (int i = 0; i < from.getAttrCount(); i++)
        {
            String name = from.getAttr(i).getName();
            if ((name.startsWith("r_") || name.startsWith("i_")) && !name.equals("r_aspect_name"))
                continue;
            for (int j = 0; j < from.getValueCount(name); j++)
                copyValue(from, j, to, j, name);
        }
        if (to instanceof DfPersistentObject)
            ((DfPersistentObject) to).enforceAspectPolicy(false);
    }

    /** Copies a value of the attribute. */
    public static void copyValue(IDfTypedObject from, int fromIndex, IDfTypedObject to, int toIndex, String attrName) throws DfException
    {
        switch (from.getAttrDataType(attrName))
        {
            case IDfAttr.DM_BOOLEAN:
                to.setRepeatingBoolean(attrName, toIndex, from.getRepeatingBoolean(attrName, fromIndex));
                break;
            case IDfAttr.DM_INTEGER:
                to.setRepeatingInt(attrName, toIndex, from.getRepeatingInt(attrName, fromIndex));
                break;
            case IDfAttr.DM_ID:
                to.setRepeatingId(attrName, toIndex, from.getRepeatingId(attrName, fromIndex));
                break;
            case IDfAttr.DM_TIME:
                to.setRepeatingTime(attrName, toIndex, from.getRepeatingTime(attrName, fromIndex));
                break;
            case IDfAttr.DM_DOUBLE:
                to.setRepeatingDouble(attrName, toIndex, from.getRepeatingDouble(attrName, fromIndex));
                break;
            default:
                to.setRepeatingString(attrName, toIndex, from.getRepeatingString(attrName, fromIndex));
        }
    }
}
