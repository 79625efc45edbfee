package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;

/**
 * An object of dm_sysobject or one of its subtypes.
 */
public interface IDfSysObject extends IDfPersistentObject
{
    String getObjectName() throws DfException;

    void setObjectName(String objectName) throws DfException;

    IDfSession getSession();

    IDfId getChronicleId() throws DfException;

    // The server-side operations (checkout, cancelCheckout, prune, mark, unmark, freeze, unfreeze,
    // distLink, distUnlink, parts, assemble, disassemble, the lifecycle moves) first save the
    // object, then let the server act on it and take it as stored; addNote, updatePart and
    // asVirtualDocument save only a new object. checkin and branch send the changes to the new version.

    /** Locks the object for the session's user; returns its id. */
    IDfId checkout() throws DfException;

    boolean isCheckedOut() throws DfException;

    String getLockOwner() throws DfException;

    /** Releases the user's lock, keeping the stored object as it is. */
    void cancelCheckout() throws DfException;

    /**
     * Stores the object's values (and unsaved content) as a new version of the locked object and
     * returns its id; this object then holds the old version as stored, unlocked and immutable.
     * versionLabels (comma-separated, may be null): an optional first numeric label, the version
     * number (default: the old one counted up in its last part), then symbolic labels (default
     * CURRENT when no label is given), which move to the new version.
     */
    IDfId checkin(boolean keepLock, String versionLabels) throws DfException;

    /** Stores the object's values as a new version on a branch (number old.n.0) and returns its id. */
    IDfId branch(String versionLabel) throws DfException;

    /** Destroys the older versions of the object, except CURRENT and, if keepLabels, those with symbolic labels. */
    void prune(boolean keepLabels) throws DfException;

    /** Gives the object the symbolic labels (comma-separated), taking them from other versions. */
    void mark(String versionLabels) throws DfException;

    void unmark(String versionLabels) throws DfException;

    /** Makes the object immutable; with freezeComponents also the components of its assembly. */
    void freeze(boolean freezeComponents) throws DfException;

    void unfreeze(boolean thawComponents) throws DfException;

    /** Links the object to a folder (id or path), effective on save. */
    void link(String folderSpec) throws DfException;

    void unlink(String folderSpec) throws DfException;

    /** Links the object to a folder (id or path); a folder of another repository gets a reference to it. */
    void distLink(String folderSpec) throws DfException;

    void distUnlink(String folderSpec) throws DfException;

    boolean isReference() throws DfException;

    /** The id of the object a reference (mirror) object refers to. */
    IDfId dereference() throws DfException;

    /** Attaches a dm_note; a permanent one stays attached to later versions. */
    void addNote(IDfId noteId, boolean keepPermanent) throws DfException;

    void removeNote(IDfId noteId) throws DfException;

    // Content. Changes (set, append, insert, remove, renditions, attributes, bind, path) are
    // kept until save or checkin; reading needs saved content. format null = a_content_type.

    int getPageCount() throws DfException;

    String getContentType() throws DfException;

    /** The bytes of a page in the format (null = the page's primary format). */
    byte[] getContent(String format, int page) throws DfException;

    /** Writes a page to the file (null = a new file in the data directory); returns its path. */
    String getFile(String fileName, String format, int page) throws DfException;

    /** The path of a file of the server's store holding the page. */
    String getPath(String format, int page) throws DfException;

    /** Takes a page offline; returns its content id. */
    IDfId archive(String format, int page) throws DfException;

    IDfId restore(String format, int page) throws DfException;

    /** Sends a page to a printer of the server; returns the print job. */
    String print(String printer, String format, int page) throws DfException;

    void setContent(byte[] content, String format, int page) throws DfException;

    void appendContent(byte[] content, String format) throws DfException;

    /** Inserts a page; the pages from there on move up. */
    void insertContent(byte[] content, String format, int page) throws DfException;

    void setFile(String fileName, String format, int page) throws DfException;

    void appendFile(String fileName, String format) throws DfException;

    void insertFile(String fileName, String format, int page) throws DfException;

    /** Removes a page; the pages after it move down. */
    void removeContent(int page) throws DfException;

    /** Sets a page from a file the server reads. */
    void setPath(String serverFileName, String format, int page) throws DfException;

    /** Sets a page to a page of another object. */
    void bindFile(int page, IDfId srcObjectId, int srcPage) throws DfException;

    void addRendition(String fileName, String format, int page) throws DfException;

    void removeRendition(String format, int page) throws DfException;

    /** Sets content attributes (names and values, strings) of a page in a format. */
    void setContentAttrs(String format, int page, IDfList names, IDfList values) throws DfException;

    // Virtual documents.

    /**
     * The object as the root of a virtual document: each part selects the component's version
     * with its binding label or lateBindingValue; with followRootAssembly an assembled object shows
     * its assembly.
     */
    IDfVirtualDocument asVirtualDocument(String lateBindingValue, boolean followRootAssembly) throws DfException;

    boolean isVirtualDocument() throws DfException;

    void setIsVirtualDocument(boolean isVirtualDocument) throws DfException;

    /** The number of parts (r_link_cnt). */
    int getLinkCount() throws DfException;

    /** Adds a part after the last; returns its containment id. */
    IDfId appendPart(IDfId componentId, String versionLabel, boolean useNodeVerLabel, boolean followAssembly,
                     int copyChild) throws DfException;

    /** Adds a part before the part beforeContainId; returns its containment id. */
    IDfId insertPart(IDfId componentId, String versionLabel, IDfId beforeContainId, boolean useNodeVerLabel,
                     boolean followAssembly, int copyChild) throws DfException;

    void removePart(IDfId containmentId) throws DfException;

    /** Changes a part; orderNo -1 keeps its place. */
    void updatePart(IDfId containmentId, String versionLabel, int orderNo, boolean useNodeVerLabel,
                    boolean followAssembly, int copyChild) throws DfException;

    /** Records the nodes of the virtual document as this object's assembly. */
    void assemble(IDfId virtualDocumentId, String lateBindingValue) throws DfException;

    void disassemble() throws DfException;

    // Lifecycles.

    /** Attaches an installed policy, at the state (name or number; null = the first). */
    void attachPolicy(IDfId policyId, String state) throws DfException;

    /** Moves to the state (null = the next one). */
    void promote(String state) throws DfException;

    /** Moves back to the state (null = the previous one). */
    void demote(String state) throws DfException;

    /** Suspends the lifecycle, at the state (null = the current one). */
    void suspend(String state) throws DfException;

    /** Resumes the lifecycle, at the state (null = the one it was suspended from). */
    void resume(String state) throws DfException;
}
