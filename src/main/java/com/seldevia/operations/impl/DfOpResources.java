package com.seldevia.operations.impl;

import com.seldevia.fc.common.impl.GlobalResourceBundle;

/**
 * The texts of the operations' numbered errors (message ids DFC_OPERATION_ERROR_&lt;number&gt;).
 */
public class DfOpResources
{
    /** The text of the error number, or null when there is none. */
    public String getString(int errorNumber)
    {
        return getText(errorNumber);
    }

    static String getText(int errorNumber)
    {
        return GlobalResourceBundle.getInstance().getText("DFC_OPERATION_ERROR_" + errorNumber);
    }
}
