package com.seldevia.operations;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfList;

/**
 * Guesses the repository formats a local file may be in.
 */
public interface IDfFormatRecognizer
{
    void init(IDfSession session, String filePath, String suggestedFormat) throws DfException;

    void init(IDfSession session, String filePath, String suggestedFormat, boolean includeHiddenFormats)
        throws DfException;

    /** The candidate format names, most likely first; null when there is none. */
    IDfList getSuggestedFileFormats() throws DfException;

    String getDefaultSuggestedFileFormat() throws DfException;
}
