package com.seldevia.fc.client.impl.audittrail.populator;

/**
 * The populator that reads audit-trail records in the format the repository writes.
 */
public final class DataPopulatorFactory
{
    private DataPopulatorFactory()
    {
    }

    public static IDataPopulator getDataPopulator()
    {
        return new AttributeValueHolderPopulatorV6();
    }
}
