package com.seldevia.operations;

/**
 * Facilities of the desktop platform a file comes from.
 */
public interface IDfVDMPlatformUtils
{
    /** The COM class id of the application that made the file, or null. */
    String getCLSIDForFile(String filePath) throws Exception;
}
