/*
 * Detaches a note, given by id, from a sysobject for the removenote command. The object token is
 * read before the note id.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code removenote,<session>,<object>,<note>}: detaches the note.
 */
public class RemoveNoteHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        // The note id is resolved in the same session context as the object.
        object.removeNote(id(context, args, "note"));
        return true;
    }
}
