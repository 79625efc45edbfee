package com.seldevia.fc.common;

/**
 * The few attributes of a repository object that operations keep at hand.
 */
public interface IDfBasicAttributes
{
    IDfId getObjectId() throws DfException;

    String getObjectName() throws DfException;

    String getObjectType() throws DfException;

    String getTitle() throws DfException;

    String getContentType() throws DfException;

    String getCategory() throws DfException;

    String getCompoundArchitecture() throws DfException;

    IDfId getChronicleId() throws DfException;

    int getVStamp() throws DfException;

    boolean getIsLocked() throws DfException;

    boolean getIsReference() throws DfException;

    boolean getIsReplica() throws DfException;

    /** An id attribute by name; null when it is not held. */
    IDfId getId(String attributeName) throws DfException;
}
