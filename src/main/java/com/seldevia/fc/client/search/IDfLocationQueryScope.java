package com.seldevia.fc.client.search;

import com.seldevia.fc.common.DfException;

/**
 * A folder of a source that the search is limited to (or, when excluded, kept out of).
 */
public interface IDfLocationQueryScope extends IDfQueryScope
{
    boolean isExcluded();

    /** True when the subfolders are included too. */
    boolean isDescend();

    /** The folder path; DfUnreachableLocationException when the location cannot be reached. */
    String getLocationPath() throws DfException;
}
