package com.seldevia.xml.xquery;

/**
 * The full-text index of the repository.
 */
public class DfFullTextXQueryTargets extends DfStoreXQueryTargets
{
    @Override
    public int getTargetType()
    {
        return 1;
    }
}
