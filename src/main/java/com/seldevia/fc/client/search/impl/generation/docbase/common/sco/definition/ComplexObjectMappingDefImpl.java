/*
 * Stores the paths of a relational (DQL) mapping file and a full-text mapping file, together with
 * an object type name, and checks at construction that each non-null path names an existing,
 * readable file. Each getter opens a new buffered stream on its file at every call and does not
 * close it, so the caller owns and must close the stream. A getter returns null when its path was
 * never set, or when opening fails, after logging the error.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition;

import com.seldevia.fc.client.search.IExtendedObjectMappingDefinition;
import com.seldevia.fc.common.DfLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Simple implementation of the {@link IExtendedObjectMappingDefinition}
 * interface.
 * 
 * @see IExtendedObjectMappingDefinition
 * 
 */
public class ComplexObjectMappingDefImpl implements
        IExtendedObjectMappingDefinition {
    
    private String m_relationalMappingPath;
    private String m_ftFilePath;
    private String m_object_name;

    /**
     * @throws FileNotFoundException if mapping or config files not found
     */
    public ComplexObjectMappingDefImpl(String relationalMappingPath,
            String ftFilePath, String objectTypeName) throws FileNotFoundException {
        super();
        // A null path is accepted and leaves the field null, so the matching getter later returns
        // null instead of a stream.
        if(ftFilePath != null) {
            checkFileAccessible(ftFilePath);      
            this.m_ftFilePath = ftFilePath;
        }
        if(relationalMappingPath != null) {
            checkFileAccessible(relationalMappingPath);  
            this.m_relationalMappingPath = relationalMappingPath;
        }
        this.m_object_name = objectTypeName;
    }
    
    /**
     * Existence is tested before readability so the message tells a missing file from an
     * unreadable one; either way construction fails with FileNotFoundException.
     */
    private void checkFileAccessible(String path) throws FileNotFoundException {
    	File f = new File(path);
    	if (!f.exists()) {
            throw new FileNotFoundException("Could not find file:" + path);
    	} else if (!f.canRead()) {
            throw new FileNotFoundException("Could not read file:" + path);
    	}
    }

    public InputStream getDQLMapping() {    	
    	BufferedInputStream bufferedInputStream = null;
        try {
            // The file may have been removed or made unreadable since construction; the catch
            // below then logs the error and null is returned, so callers must check for null.
            if (this.m_relationalMappingPath != null) {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(
                        this.m_relationalMappingPath));
            }
        } catch (FileNotFoundException e) {
        	DfLogger.error(this, e.getMessage(), null, e);
        }
        return bufferedInputStream;
    }

    public InputStream getFullTextMapping() {
    	BufferedInputStream bufferedInputStream = null;
        try {
            if (this.m_ftFilePath != null) {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(
                        this.m_ftFilePath));
            }
        } catch (FileNotFoundException e) {
        	DfLogger.error(this, e.getMessage(), null, e);
        }
        return bufferedInputStream;

    }

    public String getObjectTypeName() {
        return m_object_name;
    }
}
