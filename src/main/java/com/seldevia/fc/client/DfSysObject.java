/*
 * Represents a sysobject that keeps content changes pending. setContent, insertContent,
 * removeContent, setPath, bindFile, the rendition methods and setContentAttrs only check the page,
 * record an operation list in m_contentOps and adjust a_content_type and r_page_cnt locally. save
 * sends the whole list in one putContents call before saving attributes; checkin and branch send
 * it with the new version instead. Most server operations go through change, which saves first and
 * then takes the data the server returns. Reads of stored content need a saved object with no
 * pending content changes.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.client.content.impl.DfContentException;
import com.seldevia.fc.client.impl.ISysObject;
import com.seldevia.fc.client.impl.connection.docbase.ClientInfo;
import com.seldevia.fc.client.impl.connection.docbase.SysObjectApi;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.seldevia.fc.impl.util.StringUtil.nullToEmpty;

/**
 * An object of the dm_sysobject family.
 */
public class DfSysObject extends DfPersistentObject implements IDfSysObject, ISysObject
{
    public DfSysObject()
    {
    }

    public IDfSession getSession()
    {
        // Returns the same session as getObjectSession.
        return getObjectSession();
    }

    public IDfId getChronicleId() throws DfException
    {
        return getId("i_chronicle_id");
    }

    public String getObjectName() throws DfException
    {
        return getString("object_name");
    }

    public void setObjectName(String objectName) throws DfException
    {
        setString("object_name", objectName);
    }

    /** Stores the unsaved content changes (all or none), takes the content attributes they give, and saves the object. */
    @Override
    public void save() throws DfException
    {
        // Content goes first so the content attributes the server returns are set into value 0 of
        // each named attribute and saved with the rest. The list is cleared only after putContents
        // returns, so a failing call keeps the pending changes.
        if (!m_contentOps.isEmpty())
        {
            // The outer list is copied, so clearing the field afterwards does not alter what was
            // passed to the call.
            Map<?, ?> contentAttrs = (Map<?, ?>) api().call("putContents", getObjectId(), new ArrayList<Object>(m_contentOps));
            m_contentOps.clear();
            for (Map.Entry<?, ?> attr : contentAttrs.entrySet())
                setValue((String) attr.getKey(), 0, attr.getValue());
        }
        // The attribute save runs whether or not there were content changes.
        super.save();
    }

    /** Unsaved content changes count too. */
    @Override
    public boolean isDirty() throws DfException
    {
        return !m_contentOps.isEmpty() || super.isDirty();
    }

    public IDfId checkout() throws DfException
    {
        // The local host name is sent with the checkout. The returned id is this object's own id,
        // not a new one.
        change("checkout", ClientInfo.getLocal().getHostName());
        return getObjectId();
    }

    public boolean isCheckedOut() throws DfException
    {
        // Checked out means a non-empty r_lock_owner in the local data, which change refreshes
        // after checkout and cancelCheckout.
        return getLockOwner().length() > 0;
    }

    public String getLockOwner() throws DfException
    {
        return getString("r_lock_owner");
    }

    public void cancelCheckout() throws DfException
    {
        change("cancelCheckout");
    }

    public IDfId checkin(boolean keepLock, String versionLabels) throws DfException
    {
        // A null label list becomes the empty string, and keepLock follows the labels as the
        // second argument.
        return newVersion("checkin", nullToEmpty(versionLabels), keepLock);
    }

    public IDfId branch(String versionLabel) throws DfException
    {
        return newVersion("branch", nullToEmpty(versionLabel));
    }

    public void prune(boolean keepLabels) throws DfException
    {
        change("prune", keepLabels);
    }

    public void mark(String versionLabels) throws DfException
    {
        change("mark", nullToEmpty(versionLabels));
    }

    public void unmark(String versionLabels) throws DfException
    {
        change("unmark", nullToEmpty(versionLabels));
    }

    public void freeze(boolean freezeComponents) throws DfException
    {
        change("freeze", freezeComponents);
    }

    public void unfreeze(boolean thawComponents) throws DfException
    {
        change("unfreeze", thawComponents);
    }

    public void link(String folderSpec) throws DfException
    {
        IDfId folderId = api().resolveFolder(folderSpec);
        // The check compares the resolved id as a string with the i_folder_id values. The link is
        // local and needs save, unlike distLink, which goes to the server at once.
        if (findString(FOLDER_ID, folderId.getId()) >= 0)
            throw new DfException("DM_SYSOBJECT_E_ALREADY_LINKED", new Object[] { getObjectName(), folderId.getId() });
        appendId(FOLDER_ID, folderId);
    }

    public void unlink(String folderSpec) throws DfException
    {
        IDfId folderId = api().resolveFolder(folderSpec);
        // The first matching folder entry is removed locally. An unlinked folder fails with
        // DM_SYSOBJECT_E_NOT_LINKED.
        int index = findString(FOLDER_ID, folderId.getId());
        if (index < 0)
            throw new DfException("DM_SYSOBJECT_E_NOT_LINKED", new Object[] { getObjectName(), folderId.getId() });
        remove(FOLDER_ID, index);
    }

    public void distLink(String folderSpec) throws DfException
    {
        // An id-form spec may name a folder of another repository; see folderOfAnyRepository.
        change("distLink", folderOfAnyRepository(folderSpec));
    }

    public void distUnlink(String folderSpec) throws DfException
    {
        change("distUnlink", folderOfAnyRepository(folderSpec));
    }

    public boolean isReference() throws DfException
    {
        return getBoolean("i_is_reference");
    }

    public IDfId dereference() throws DfException
    {
        // Only asks the server; the local data is not changed.
        return api().callForId("dereference", getObjectId());
    }

    public void addNote(IDfId noteId, boolean keepPermanent) throws DfException
    {
        // A new object is saved first so the note has a stored object to attach to. removeNote has
        // no such step.
        stored();
        api().call("addNote", getObjectId(), noteId.getId(), keepPermanent);
    }

    public void removeNote(IDfId noteId) throws DfException
    {
        api().call("removeNote", getObjectId(), noteId.getId());
    }

    public int getPageCount() throws DfException
    {
        return getInt("r_page_cnt");
    }

    public String getContentType() throws DfException
    {
        return getString("a_content_type");
    }

    public byte[] getContent(String format, int page) throws DfException
    {
        // Refuses new objects and objects with pending content changes.
        savedContent("getContent");
        try
        {
            return (byte[]) api().call("readContent", getObjectId(), nullToEmpty(format), page);
        }
        catch (DfException e)
        {
            // An offline-content error becomes a DfContentException built from the first error
            // argument as an id. Any other error is rethrown unchanged.
            if ("DM_CONTENT_E_CONTENT_OFFLINE".equals(e.getMessageId()))
                throw DfContentException.newContentOfflineException(new DfId(String.valueOf(e.getArguments()[0])));
            throw e;
        }
    }

    public String getFile(String fileName, String format, int page) throws DfException
    {
        byte[] content = getContent(format, page);
        try
        {
            File file;
            // With no file name, the content goes to a new file in the preferences data directory.
            // createTempFile uses the prefix "content" and, with a null suffix, ".tmp".
            if (fileName == null || fileName.length() == 0)
            {
                File folder = new File(DfPreferences.getInstance().getDataDirectory());
                // The result of mkdirs is ignored; if the folder still does not exist,
                // createTempFile throws IOException.
                folder.mkdirs();
                file = File.createTempFile("content", null, folder);
            }
            else
                file = new File(fileName);
            // Files.write creates the file or truncates an existing one, and the written path is
            // returned.
            Files.write(file.toPath(), content);
            return file.getPath();
        }
        catch (IOException e)
        {
            // In the temp-file case, fileName in the message is null or empty.
            throw new DfIOException("DM_CONTENT_E_FILE_IO", new Object[] { fileName, e.getMessage() }, e);
        }
    }

    public String getPath(String format, int page) throws DfException
    {
        // Same preconditions as getContent. The server returns the path of the stored content.
        savedContent("getPath");
        return (String) api().call("contentPath", getObjectId(), nullToEmpty(format), page);
    }

    public IDfId archive(String format, int page) throws DfException
    {
        savedContent("archive");
        return api().callForId("archiveContent", getObjectId(), nullToEmpty(format), page);
    }

    public IDfId restore(String format, int page) throws DfException
    {
        savedContent("restore");
        return api().callForId("restoreContent", getObjectId(), nullToEmpty(format), page);
    }

    public String print(String printer, String format, int page) throws DfException
    {
        savedContent("print");
        return (String) api().call("print", getObjectId(), nullToEmpty(printer), nullToEmpty(format), page);
    }

    public void setContent(byte[] content, String format, int page) throws DfException
    {
        // A null or empty format falls back to the current a_content_type, and fails with
        // DM_SYSOBJECT_E_NO_FORMAT if that is empty too.
        String primary = format(format);
        // newPage is true, so the page right after the last one is allowed. The trailing false is
        // the flag that addRendition sets to true in the same "set" operation.
        addContentOp(page, true, "set", page, primary, content, false);
        // The count grows only when writing past the end: with 3 pages, setting page 1 keeps 3 and
        // setting page 3 gives 4. The page's format becomes the primary format.
        setPrimary(primary, Math.max(getPageCount(), page + 1));
    }

    public void appendContent(byte[] content, String format) throws DfException
    {
        // Appending is setContent at page equal to the current count, which addContentOp accepts
        // only because newPage is true.
        setContent(content, format, getPageCount());
    }

    public void insertContent(byte[] content, String format, int page) throws DfException
    {
        String primary = format(format);
        // Insert accepts pages 0 to count and always adds one page: with 3 pages, inserting at 0
        // gives 4.
        addContentOp(page, true, "insert", page, primary, content);
        setPrimary(primary, getPageCount() + 1);
    }

    public void setFile(String fileName, String format, int page) throws DfException
    {
        // The whole file is read into memory now, so later changes to the file are not seen at
        // save.
        setContent(read(fileName), format, page);
    }

    public void appendFile(String fileName, String format) throws DfException
    {
        appendContent(read(fileName), format);
    }

    public void insertFile(String fileName, String format, int page) throws DfException
    {
        insertContent(read(fileName), format, page);
    }

    public void removeContent(int page) throws DfException
    {
        // newPage is false, so only an existing page from 0 to count-1 is accepted. The count
        // drops by one and a_content_type stays as it is.
        addContentOp(page, false, "remove", page);
        setInt("r_page_cnt", getPageCount() - 1);
    }

    public void setPath(String serverFileName, String format, int page) throws DfException
    {
        String primary = format(format);
        // Records the server-side file name instead of bytes, with the same page and format rules
        // as setContent.
        addContentOp(page, true, "path", page, primary, serverFileName, false);
        setPrimary(primary, Math.max(getPageCount(), page + 1));
    }

    public void bindFile(int page, IDfId srcObjectId, int srcPage) throws DfException
    {
        // Refers to page srcPage of another object. The count may grow as in setContent, but
        // a_content_type is left unchanged.
        addContentOp(page, true, "bind", page, srcObjectId.getId(), srcPage);
        setInt("r_page_cnt", Math.max(getPageCount(), page + 1));
    }

    public void addRendition(String fileName, String format, int page) throws DfException
    {
        // A rendition needs an explicit format, with no fallback to a_content_type, and an
        // existing page. The page count and primary format stay unchanged.
        addContentOp(page, false, "set", page, renditionFormat(format), read(fileName), true);
    }

    public void removeRendition(String format, int page) throws DfException
    {
        // The page must exist and the format must be given.
        addContentOp(page, false, "removeRendition", page, renditionFormat(format));
    }

    public void setContentAttrs(String format, int page, IDfList names, IDfList values) throws DfException
    {
        ArrayList<Object> nameList = new ArrayList<Object>();
        ArrayList<Object> valueList = new ArrayList<Object>();
        // Names drive the loop: values past the names are dropped and missing ones become "".
        // Names [a, b] with values [x] give [x, ""].
        for (int i = 0; i < names.getCount(); i++)
        {
            nameList.add(names.getString(i));
            valueList.add(i < values.getCount() ? values.getString(i) : "");
        }
        // The format falls back to a_content_type, and the page must already exist.
        addContentOp(page, false, "attrs", page, format(format), nameList, valueList);
    }

    public IDfVirtualDocument asVirtualDocument(String lateBindingValue, boolean followRootAssembly) throws DfException
    {
        stored();
        // A new object is saved first; the server's root map then becomes a DfVirtualDocument on
        // this session.
        Map<?, ?> root = (Map<?, ?>) api().call("virtualDocument", getObjectId(), nullToEmpty(lateBindingValue), followRootAssembly);
        return new DfVirtualDocument(getObjectSession(), root);
    }

    public boolean isVirtualDocument() throws DfException
    {
        // Either the flag or at least one containment link counts as a virtual document.
        return getInt("r_is_virtual_doc") != 0 || getLinkCount() > 0;
    }

    public void setIsVirtualDocument(boolean isVirtualDocument) throws DfException
    {
        setInt("r_is_virtual_doc", isVirtualDocument ? 1 : 0);
    }

    public int getLinkCount() throws DfException
    {
        return getInt("r_link_cnt");
    }

    public IDfId appendPart(IDfId componentId, String versionLabel, boolean useNodeVerLabel, boolean followAssembly,
                            int copyChild) throws DfException
    {
        // A null before-containment is sent as the empty string.
        return insertPart(componentId, versionLabel, null, useNodeVerLabel, followAssembly, copyChild);
    }

    public IDfId insertPart(IDfId componentId, String versionLabel, IDfId beforeContainId, boolean useNodeVerLabel,
                            boolean followAssembly, int copyChild) throws DfException
    {
        // Saves every time, not only when new, so pending changes reach the server first.
        save();
        // beforeContainId is sent last, though it is the third parameter.
        IDfId containmentId = api().callForId("appendPart", getObjectId(), componentId.getId(), nullToEmpty(versionLabel),
                                              useNodeVerLabel, followAssembly, copyChild,
                                              beforeContainId == null ? "" : beforeContainId.getId());
        // The object is fetched again afterwards, since this call does not return the object's
        // data as change does.
        setTypedData(getDocbaseApi().fetch(getObjectId()));
        return containmentId;
    }

    public void removePart(IDfId containmentId) throws DfException
    {
        change("removePart", containmentId.getId());
    }

    public void updatePart(IDfId containmentId, String versionLabel, int orderNo, boolean useNodeVerLabel,
                           boolean followAssembly, int copyChild) throws DfException
    {
        // Saves only a new object, and does not reload the object afterwards.
        stored();
        api().call("updatePart", getObjectId(), containmentId.getId(), nullToEmpty(versionLabel), orderNo, useNodeVerLabel,
                   followAssembly, copyChild);
    }

    public void assemble(IDfId virtualDocumentId, String lateBindingValue) throws DfException
    {
        change("assemble", virtualDocumentId.getId(), nullToEmpty(lateBindingValue));
    }

    public void disassemble() throws DfException
    {
        change("disassemble");
    }

    public void attachPolicy(IDfId policyId, String state) throws DfException
    {
        change("attachPolicy", policyId.getId(), nullToEmpty(state));
    }

    public void promote(String state) throws DfException
    {
        change("promote", nullToEmpty(state));
    }

    public void demote(String state) throws DfException
    {
        change("demote", nullToEmpty(state));
    }

    public void suspend(String state) throws DfException
    {
        change("suspend", nullToEmpty(state));
    }

    public void resume(String state) throws DfException
    {
        change("resume", nullToEmpty(state));
    }

    public String getACLDomain() throws DfException
    {
        return getString("acl_domain");
    }

    public String getACLName() throws DfException
    {
        return getString("acl_name");
    }

    public IDfACL getACL() throws DfException
    {
        // The lookup uses the local acl_domain and acl_name, so unsaved ACL changes are seen.
        return getObjectSession().getACL(getACLDomain(), getACLName());
    }

    public void setACLForMirror(boolean useExternal, IDfACL acl) throws DfException
    {
        // Copies the ACL's domain and name into the local values; they take effect on save.
        setString("acl_domain", acl.getDomain());
        setString("acl_name", acl.getObjectName());
    }

    public boolean isPublic() throws DfException
    {
        return getBoolean("r_is_public");
    }

    public IDfId getContentsId() throws DfException
    {
        return getId("i_contents_id");
    }

    /** Saves the object, lets the server operation act on it and takes the object as stored. */
    protected void change(String operation, Object... args) throws DfException
    {
        // The save sends pending attribute and content changes before the operation runs.
        save();
        // The object's data is replaced wholesale by the server's result, so local values match
        // the stored object.
        setTypedData(api().change(operation, getObjectId(), args));
    }

    protected SysObjectApi api()
    {
        // A new wrapper is built on every call over the object's docbase api.
        return new SysObjectApi(getDocbaseApi());
    }

    /** The new version takes this object's values, its aspects put through their versioning policy. */
    private IDfId newVersion(String operation, Object... args) throws DfException
    {
        enforceAspectPolicy(true);
        // The pending content operations go after the operation's own arguments: checkin with
        // labels "x" and keepLock true sends ["x", true, [ops]].
        List<Object> all = new ArrayList<Object>(Arrays.asList(args));
        all.add(new ArrayList<Object>(m_contentOps));
        // A one-element array that receives the new version's id. The returned typed data replaces
        // this object's data.
        IDfId[] newId = new IDfId[1];
        setTypedData(api().newVersion(operation, getTypedData(), all, newId));
        // Cleared only after newVersion returns, so a failure keeps the pending changes.
        m_contentOps.clear();
        return newId[0];
    }

    private void stored() throws DfException
    {
        if (isNew())
            save();
    }

    private void savedContent(String operation) throws DfException
    {
        // A new object has no stored content. Pending changes would make the stored content differ
        // from the local state, so reads are refused until save.
        if (isNew())
            throw DfContentException.newGetStreamOnNewContentException();
        if (!m_contentOps.isEmpty())
            throw DfContentException.newOperationNotSupportedOnUnsavedContentException(operation);
    }

    /** Records a content change of a page; newPage allows the page after the last. */
    private void addContentOp(int page, boolean newPage, Object... operation) throws DfException
    {
        int count = getPageCount();
        // With 3 pages, pages 0 to 2 always pass, page 3 passes only with newPage, and -1 or 4
        // fail.
        if (page < 0 || page > count || page == count && !newPage)
            throw new DfException("DM_SYSOBJECT_E_BAD_PAGE", new Object[] { page, getObjectName(), count });
        // Each entry is a fresh list of the operation name, the page and the operation's own
        // arguments.
        m_contentOps.add(new ArrayList<Object>(Arrays.asList(operation)));
    }

    private void setPrimary(String format, int pageCount) throws DfException
    {
        setString("a_content_type", format);
        setInt("r_page_cnt", pageCount);
    }

    private String format(String format) throws DfException
    {
        // An explicit format wins. Otherwise a_content_type is used, and renditionFormat rejects
        // it if empty.
        return renditionFormat(format == null || format.length() == 0 ? getContentType() : format);
    }

    private String renditionFormat(String format) throws DfException
    {
        if (format == null || format.length() == 0)
            throw new DfException("DM_SYSOBJECT_E_NO_FORMAT", new Object[] { getObjectName() });
        return format;
    }

    private static byte[] read(String fileName) throws DfException
    {
        try
        {
            // The whole file is read into memory.
            return Files.readAllBytes(new File(fileName).toPath());
        }
        catch (IOException | RuntimeException e)
        {
            throw new DfIOException("DM_CONTENT_E_FILE_IO", new Object[] { fileName, e.getMessage() }, e);
        }
    }

    private String folderOfAnyRepository(String folderSpec) throws DfException
    {
        IDfId id = new DfId(folderSpec);
        // A spec that forms an object id is passed as is, without being resolved in this
        // repository. Anything else is resolved as a folder path here.
        return id.isObjectId() ? id.getId() : api().resolveFolder(folderSpec).getId();
    }

    /**
     * Repeating attribute of folder ids that link and unlink edit locally.
     */
    private static final String FOLDER_ID = "i_folder_id";

    /** Content changes kept until save or checkin, in the form of the server's content operations. */
    private final List<Object> m_contentOps = new ArrayList<Object>();
}
