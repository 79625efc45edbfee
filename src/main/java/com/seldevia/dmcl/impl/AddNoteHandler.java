package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code addnote,<session>,<object>,<note>[,<keep permanent>]}: attaches the dm_note; a permanent one
 * (default F) stays attached to later versions.
 */
public class AddNoteHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        IDfId noteId = id(context, args, "note");
        object.addNote(noteId, flag(args.nextToken(), false, "keep permanent"));
        return true;
    }
}
