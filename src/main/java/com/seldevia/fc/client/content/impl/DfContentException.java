package com.seldevia.fc.client.content.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * Content related exceptions, each created with an NLS message key and its
 * arguments.
 */
public final class DfContentException extends DfException
{
    /**
     * Create an instance of DfContentException with the given nls message id.
     *
     * @param msg
     *            the nls message key
     * @param args
     *            an array of arguments to be inserted into the nls message.
     */
    private DfContentException(String msg, Object[] args){
        // The constructor is private, so every instance comes from one of the factory methods
        // below, each pairing a fixed message key with its arguments.
        super(msg, args);
    }

    /**
     * Used when attempting to use the client plugin interface with an
     * external store which does not support client plugins.
     *
     * @param externalStoreName
     *            the name of the external store
     */
    public static DfContentException externalStoreClientPluginUnsupported(String
                                                                              externalStoreName){
        // The store name is passed as the single message argument, unchecked, so a null name goes
        // into the message as is.
        return new DfContentException(
            "DFC_CONT_EXTERNAL_STORE_CLIENT_PLUGIN_UNSUPPORTED",
            new Object[]{externalStoreName});
    }

    /**
     * Used when attempting to perform an operation on content not yet saved
     * which is only supported on content which has already been saved.
     */
    public static DfContentException newOperationNotSupportedOnUnsavedContentException(String operationName){
        return new DfContentException(
            "DFC_CONT_OPERATION_NOT_SUPPORTED_ON_UNSAVED_CONTENT",
            new Object[]{operationName});
    }

    /**
     * Used when saving content to an external store and a file name is
     * needed for the content location.
     */
    public static DfContentException newMissingFileNameForExternalStore(){
        return new DfContentException(
            "DFC_CONT_MISSING_FILE_NAME_FOR_EXTERNAL_STORE",
            new Object[0]);
    }

    /**
     * No message arguments; an empty array is passed rather than null, as in the other factories
     * without arguments.
     */
    public static DfContentException newBatchRenditionConflict() {
        return new DfContentException("DFC_CONT_BATCH_RENDITION_CONFLICT",
                                      new Object[] {});
    }

    /**
     * The rendition specifier is the only argument passed into the message.
     */
    public static DfContentException newNoPageModifierForBatch(
        String renditionSpecifier) {
        return new DfContentException(
            "DM_API_E_NO_PAGE_MODIFIER_FOR_BATCH", new Object[] {renditionSpecifier});
    }

    public static DfContentException newBadPageModifier() {
        return new DfContentException(
            "DM_API_E_BAD_PAGE_MODIFIER", new Object[] {});
    }

    public static DfContentException newCantConvertContentToAStringException() {
        return new DfContentException("DFC_CONT_CANT_CONVERT_TO_STRING",
                                      new Object[] {});
    }

    public static DfContentException newGetStreamOnNewContentException() {
        return new DfContentException("DM_CONTENT_E_NEW_CONTENT",
                                      new Object[] {});
    }

    public static DfContentException newSetContentNotAllowedException() {
        return new DfContentException("DM_STORAGE_I_SETCONTENT_NOT_ALLOWED",
                                      new Object[] {});
    }

    /**
     * The id is turned into its string form here, so a null contentID throws NullPointerException
     * before any DfContentException is built.
     */
    public static DfContentException newContentOfflineException(IDfId contentID) {
        return new DfContentException("DM_CONTENT_E_CONTENT_OFFLINE",
                                      new Object[] {contentID.getId()});
    }

    /**
     * Used when the content references other files that cannot be located.
     *
     * @param contId
     *            the content id
     */
    public static DfContentException newContentMissingOtherFileException(IDfId contId){
        // As in the offline case, a null contId fails here with NullPointerException instead of
        // producing this exception.
        return new DfContentException("DM_CONT_MISSING_OTHER_FILE",
                                      new Object[] {contId.getId()});
    }
}
