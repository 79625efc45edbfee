package com.seldevia.operations.impl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.common.DfException;

import org.junit.Test;

public class ConfigManagerTest
{
    /** The shipped definitions (read from the class path folder of app.xml) hold no such operation. */
    @Test
    public void unknownOperationIsNotDefined() throws Exception
    {
        try
        {
            ConfigManager.getInstance().lookupOperation("NoSuchOperation", null, null);
            fail();
        }
        catch (DfException e)
        {
            assertEquals("DFC_OPERATION_NOT_DEFINED", e.getMessageId());
        }
    }
}
