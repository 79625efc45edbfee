package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPolicy;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfVirtualDocument;
import com.seldevia.fc.client.IDfVirtualDocumentNode;
import com.seldevia.fc.client.content.impl.DfContentException;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.IDfId;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the handlers of the sysobject methods (versions, links, notes, content, virtual
 * documents, lifecycles): reading their arguments. An omitted optional argument is an empty token.
 */
abstract class SysObjectHandler extends AbstractMethodHandler
{
    /** Reads an object token: the session's cached sysobject. */
    static IDfSysObject sysObject(AApiSessionContext context, CommandTokenizer args) throws DfException
    {
        return object(context, args, IDfSysObject.class);
    }

    static IDfPolicy policy(AApiSessionContext context, CommandTokenizer args) throws DfException
    {
        return object(context, args, IDfPolicy.class);
    }

    /**
     * The ids of the other versions of the object's version tree, whose cached copies a version or
     * label operation makes stale (see invalidate).
     */
    static List<IDfId> otherVersions(AApiSessionContext context, IDfSysObject object) throws DfException
    {
        return ids(context, "dm_sysobject", "i_chronicle_id", object.getId("i_chronicle_id"), "r_object_id", object);
    }

    /** Checks the object in, keeping the lock as the next argument says (default F); see newVersion. */
    static String checkin(AApiSessionContext context, IDfSysObject object, String labels, CommandTokenizer args) throws DfException
    {
        List<IDfId> versions = otherVersions(context, object);
        return newVersion(context, versions, object.checkin(flag(args.nextToken(), false, "keep lock"), labels));
    }

    /** After a new version: drops the other versions' cached copies and reads the new one into the cache; its id. */
    static String newVersion(AApiSessionContext context, List<IDfId> otherVersions, IDfId newId) throws DfException
    {
        invalidate(context, otherVersions);
        context.fetch(newId);
        return newId.getId();
    }

    /** The ids of the components of the object's assembly, which freezing changes. */
    static List<IDfId> assemblyComponents(AApiSessionContext context, IDfSysObject object) throws DfException
    {
        return ids(context, "dm_assembly", "book_id", object.getObjectId(), "component_id", object);
    }

    /** Drops the cached copies of the objects, so their next use reads them again. */
    static void invalidate(AApiSessionContext context, List<IDfId> objectIds)
    {
        for (IDfId id : objectIds)
            context.invalidate(id);
    }

    private static List<IDfId> ids(AApiSessionContext context, String type, String attrName, IDfId value, String idAttr,
                                   IDfSysObject except) throws DfException
    {
        List<IDfId> ids = new ArrayList<IDfId>();
        for (ITypedData found : docbaseApi(context).findObjects(type, Collections.singletonMap(attrName, value)))
        {
            IDfId id = (IDfId) found.getValue(idAttr, 0);
            if (!id.getId().equals(except.getObjectId().getId()))
                ids.add(id);
        }
        return ids;
    }

    /** A page number; 0 when omitted. */
    static int page(String token) throws DfException
    {
        return number(token, 0, "page");
    }

    /** The token, or null when omitted. */
    static String orNull(String token)
    {
        return token.length() == 0 ? null : token;
    }

    /** A state of the policy by name or number (DM_POLICY_E_BAD_STATE). */
    static int state(IDfPolicy policy, String token) throws DfException
    {
        int state = policy.findState(required(token, "state"));
        if (state < 0)
            throw new DfException("DM_POLICY_E_BAD_STATE", new Object[] { token, policy.getObjectName() });
        return state;
    }

    /** The ids of the nodes from the root to the first node that selects the object, joined by "/"; null if none does. */
    static String path(IDfVirtualDocument document, IDfId objectId) throws DfException
    {
        IDfVirtualDocumentNode node = document.find(objectId);
        if (node == null)
            return null;
        String path = node.getSelectedObjectId().getId();
        for (node = node.getParent(); node != null; node = node.getParent())
            path = node.getSelectedObjectId().getId() + "/" + path;
        return path;
    }

    /** Content given as text, in the host's code page. */
    static byte[] bytes(String text)
    {
        return text.getBytes(codepage());
    }

    /** Content as text in the host's code page; content that is no text there cannot be given as one. */
    static String text(byte[] content) throws DfException
    {
        try
        {
            return codepage().newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(content)).toString();
        }
        catch (CharacterCodingException e)
        {
            throw DfContentException.newCantConvertContentToAStringException();
        }
    }

    private static Charset codepage()
    {
        try
        {
            return Charset.forName(DfPreferences.getInstance().getCodepage());
        }
        catch (RuntimeException e)
        {
            return Charset.defaultCharset();
        }
    }
}
