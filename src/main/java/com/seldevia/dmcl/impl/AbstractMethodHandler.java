package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.common.IDfId;

/**
 * Base of the API method handlers. How to write one:
 * <ul>
 * <li>A public class XxxHandler with a public no-argument constructor and no fields: MethodMechanics
 * shares one instance per method name, so all state lives in the ApiContext and its
 * AApiSessionContexts.</li>
 * <li>Override only the member of the method's type in MethodMechanics: get (type 0) returns the
 * result text, set (type 1) also receives the separate value, exec (type 2) returns true on
 * success. The inherited others fail (DmclApi never calls them).</li>
 * <li>The tokenizer comes positioned after the method name; read the arguments in order with
 * nextToken() ("" when missing). The first is the session token (every method but connect and
 * authenticate): {@code AApiSessionContext ctx = session(apiContext, args)};
 * {@code ctx.getSession()} is its IDfSession (the API-level context has none and fails).</li>
 * <li>An object argument (an object id, or "l" for the last object): {@code object(ctx, args)} gives
 * the session's cached IDfPersistentObject (read into the cache when not there; set changes the
 * cached copy, save stores it); {@code object(ctx, args, IDfSysObject.class)} also checks its class
 * (DM_API_E_BADOBJTYPE); {@code typedObject(ctx, args)} also accepts collections ("q0", ...) and
 * docbroker maps. Objects read this way count as touched: when a method marked "invalidate on
 * error" fails, they are dropped from the cache. After a server call that changes a stored object
 * other than through save, read it again: {@code ctx.fetch(id)}. A method that makes a new object
 * caches it ({@code ctx.putObject(o)}, which also makes it the last object) and returns its id.</li>
 * <li>DQL or any text with commas: {@code args.getRemainingCommand()}.</li>
 * <li>Errors: throw {@code new DfException(messageId, args)}, with the id's text in
 * src/main/resources/com/seldevia/messages/dmcl.properties (or the area's bundle). DmclApi queues it
 * on the right context (getmessage reads it); get then returns null, set and exec false. Return
 * false only for a plain "no" that is not an error (next at the end of a collection).</li>
 * </ul>
 */
public abstract class AbstractMethodHandler implements IMethodHandler
{
    public String get(ApiContext apiContext, String method, CommandTokenizer remainingCommand) throws DfException
    {
        throw new DfException("DM_API_E_WRONGCALL", new Object[] { method, "get" });
    }

    public boolean set(ApiContext apiContext, String method, CommandTokenizer remainingCommand, String value) throws DfException
    {
        throw new DfException("DM_API_E_WRONGCALL", new Object[] { method, "set" });
    }

    public boolean exec(ApiContext apiContext, String method, CommandTokenizer remainingCommand) throws DfException
    {
        throw new DfException("DM_API_E_WRONGCALL", new Object[] { method, "exec" });
    }

    /** Reads the session token. */
    protected static AApiSessionContext session(ApiContext apiContext, CommandTokenizer args) throws DfException
    {
        return apiContext.getSessionContext(args.nextToken());
    }

    /** Reads an object token: the session's cached object. */
    protected static IDfPersistentObject object(AApiSessionContext context, CommandTokenizer args) throws DfException
    {
        return context.getObject(args.nextToken());
    }

    /** Reads an object token: the session's cached object, which must be of the class. */
    protected static <T> T object(AApiSessionContext context, CommandTokenizer args, Class<T> objectClass) throws DfException
    {
        IDfPersistentObject object = object(context, args);
        if (!objectClass.isInstance(object))
            throw badObjectType(object, objectClass.getSimpleName());
        return objectClass.cast(object);
    }

    /** DM_API_E_BADOBJTYPE: the object is not of the class named. */
    protected static DfException badObjectType(IDfPersistentObject object, String expected) throws DfException
    {
        return new DfException("DM_API_E_BADOBJTYPE", new Object[] { object.getObjectId().getId(), object.getType().getName(), expected });
    }

    /** Reads an object token that may also name a collection or a docbroker map. */
    protected static IDfTypedObject typedObject(AApiSessionContext context, CommandTokenizer args) throws DfException
    {
        return context.getTypedObject(args.nextToken());
    }

    /** Reads an object token for a change: an object or a docbroker map, not a collection. */
    protected static IDfTypedObject writableObject(AApiSessionContext context, CommandTokenizer args) throws DfException
    {
        String token = args.nextToken();
        if (context.findCollection(token) != null)
            throw new DfException("DM_API_E_READONLY", new Object[] { token });
        return context.getTypedObject(token);
    }

    /** The token, which must not be empty (DM_API_E_MISSINGARG naming what it is). */
    protected static String required(String token, String what) throws DfException
    {
        if (token.length() == 0)
            throw new DfException("DM_API_E_MISSINGARG", new Object[] { what });
        return token;
    }

    protected static int toInt(String token, String what) throws DfException
    {
        try
        {
            return Integer.parseInt(token.trim());
        }
        catch (NumberFormatException e)
        {
            throw new DfException("DM_API_E_BADARG", new Object[] { what, token });
        }
    }

    /** T, F, true, false, 1 or 0, in any case. */
    protected static boolean toBoolean(String token, String what) throws DfException
    {
        String t = token.trim().toLowerCase();
        if (t.equals("t") || t.equals("true") || t.equals("1"))
            return true;
        if (t.equals("f") || t.equals("false") || t.equals("0"))
            return false;
        throw new DfException("DM_API_E_BADARG", new Object[] { what, token });
    }

    /** Reads the user (required or not), the password and the optional domain. */
    protected static DfLoginInfo loginInfo(CommandTokenizer args, boolean userRequired) throws DfException
    {
        String user = args.nextToken();
        DfLoginInfo login = new DfLoginInfo(userRequired ? required(user, "user") : user, args.nextToken());
        String domain = args.nextToken();
        if (domain.length() > 0)
            login.setDomain(domain);
        return login;
    }

    /** An integer; the default when omitted. */
    protected static int number(String token, int defaultValue, String what) throws DfException
    {
        return token.length() == 0 ? defaultValue : toInt(token, what);
    }

    /** A flag; the default when omitted. */
    protected static boolean flag(String token, boolean defaultValue, String what) throws DfException
    {
        return token.length() == 0 ? defaultValue : toBoolean(token, what);
    }

    /** An object id argument ("l" = the last object). */
    protected static IDfId id(AApiSessionContext context, CommandTokenizer args, String what) throws DfException
    {
        return context.toObjectId(required(args.nextToken(), what));
    }

    /** The attribute name of "name" or "name[index]". */
    protected static String attrName(String spec)
    {
        int bracket = spec.indexOf('[');
        return (bracket < 0 ? spec : spec.substring(0, bracket)).trim();
    }

    /** The index of "name[index]", or defaultIndex for a plain name. */
    protected static int attrIndex(String spec, int defaultIndex) throws DfException
    {
        int bracket = spec.indexOf('[');
        if (bracket < 0)
            return defaultIndex;
        if (!spec.endsWith("]"))
            throw new DfException("DM_API_E_BADARG", new Object[] { "attribute", spec });
        return toInt(spec.substring(bracket + 1, spec.length() - 1), "attribute index");
    }

    /** The server calls of the session's connection. */
    protected static DocbaseApi docbaseApi(AApiSessionContext context) throws DfException
    {
        return ((ISession) context.getSession()).getDocbaseApi();
    }

    /** Forgets the session's context and ends the session, even when forgetting fails. */
    protected static void endSession(ApiContext apiContext, AApiSessionContext context) throws DfException
    {
        IDfSession session = context.getSession();
        try
        {
            context.reset();
        }
        finally
        {
            apiContext.removeSession(context);
            session.disconnect();
        }
    }

    protected static String toText(boolean value)
    {
        return value ? "T" : "F";
    }
}
