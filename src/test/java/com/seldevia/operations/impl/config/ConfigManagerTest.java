package com.seldevia.operations.impl.config;

import static com.seldevia.fc.client.RepositoryFixture.expect;

import org.junit.Test;

public class ConfigManagerTest
{
    /** The shipped definitions (read from the class path folder of app.xml) hold no such operation. */
    @Test
    public void unknownOperationIsNotDefined() throws Exception
    {
        expect("DFC_OPERATION_NOT_DEFINED", () -> ConfigManager.getInstance().lookupOperation("NoSuchOperation", null, null));
    }
}
