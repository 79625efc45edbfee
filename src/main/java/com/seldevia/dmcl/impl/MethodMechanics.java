/*
 * Builds a fixed, name-keyed table of API method descriptors, each holding a numeric code, a type
 * number, a handler instance and two error-handling flags. The static block fills the shared map
 * through define while the class is being initialized. Callers then read it through getInstance,
 * which looks up a single exact name, or through getAllInstances, which returns every descriptor.
 * Because define is private and is called only from the static block, the table never changes
 * after class initialization. Every entry gets its own new handler object, even when several
 * entries use the same handler class.
 */
package com.seldevia.dmcl.impl;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Package-private, immutable descriptor for one API method name. Instances are created only by
 * define, so each one a caller sees has already been registered in s_nameMap under its own name.
 */
class MethodMechanics {
	private final String m_method;
	/**
	 * Numeric code for the method. The table uses codes from 100 ("get") to 323 ("xquery"), and
	 * they are not assigned in name order.
	 */
	private final int m_code;
	/**
	 * Type number taken unchanged from the table. The values 0, 1, 2 and 3 all occur, and 3 is
	 * given only to "exit" and "quit". This class never checks or interprets the number.
	 */
	private final int m_type;
	/**
	 * Handler object that belongs to this entry alone. No two entries share a handler instance,
	 * because each define call in the table creates a new one.
	 */
	private final IMethodHandler m_handler;
	/**
	 * Flag that is true for exactly twelve names: authenticate, connect, decrypttext,
	 * disconnectall, dumpconnection, dumpconnectpool, dumploginticket, encryptpass, encrypttext,
	 * flushconnectpool, getdocbaseid and initcrypto. None of these also sets the invalidate flag.
	 */
	private final boolean m_apiSessionGetsErrors;
	/**
	 * Flag that is true mostly for entries that add, insert, remove, set or link something on an
	 * object, such as "addnote" or "setfile". It is never true together with the API-session flag.
	 */
	private final boolean m_invalidateAccessedObjectsOnError;
	
	/**
	 * This initializer must stay above the static block. Java runs static initializers in source
	 * order, so if the block came first, define would call put on a null map and class
	 * initialization would fail. All writes happen during class initialization, which the JVM
	 * finishes before other threads can use the class, so later readers see the complete table.
	 */
	private static Map<String, MethodMechanics> s_nameMap = new HashMap();

	/**
	 * Exact, case-sensitive lookup that returns null for any unregistered name. For example, "get"
	 * returns the entry with code 100, but "Get" or "GET" returns null. Callers must handle a null
	 * result before using the descriptor.
	 */
	public static MethodMechanics getInstance(String methodName) {
		return s_nameMap.get(methodName);
	}

	/**
	 * Returns the map's values view itself, not a copy, typed as a raw Collection of
	 * MethodMechanics. Iteration follows HashMap order, not the order in the static block. Because
	 * the view is backed by the map, removing an element through it removes that entry from the
	 * registry.
	 */
	public static Collection getAllInstances() {
		return s_nameMap.values();
	}

	/**
	 * Creates a descriptor and stores it under its name. If the same name were defined twice, put
	 * would replace the earlier entry, and the later arguments would win.
	 */
	private static void define(String name, int code, int type, IMethodHandler handler, boolean apiSessionGetsErrors, boolean invalidateAccessedObjectsOnError) {
		MethodMechanics entry = new MethodMechanics(name, code, type, handler, apiSessionGetsErrors, invalidateAccessedObjectsOnError);
		s_nameMap.put(name, entry);
	}

	/**
	 * Private, so define is the only way to create an instance. That keeps every instance tied to
	 * a registered name.
	 */
	private MethodMechanics(String name, int code, int type, IMethodHandler handler, boolean apiSessionGetsErrors, boolean invalidateAccessedObjectsOnError) {
		m_method = name;
		m_code = code;
		m_type = type;
		m_handler = handler;
		m_apiSessionGetsErrors = apiSessionGetsErrors;
		m_invalidateAccessedObjectsOnError = invalidateAccessedObjectsOnError;
	}

	public String getMethod() {
		return m_method;
	}

	public int getCode() {
		return m_code;
	}

	public int getType() {
		return m_type;
	}

	public IMethodHandler getHandler() {
		return m_handler;
	}

	/**
	 * Returns the value stored as m_apiSessionGetsErrors. The getter's name spells the word
	 * differently from the field, so search for both when renaming.
	 */
	public boolean getApiSessionGetErrors() {
		return m_apiSessionGetsErrors;
	}

	public boolean getInvalidateAccessedObjectsOnError() {
		return m_invalidateAccessedObjectsOnError;
	}

	// Registers every API method name with its code, type and handler.
	static {
		// The argument order is name, code, type, handler, apiSessionGetsErrors, then
		// invalidateAccessedObjectsOnError. For "abort", getInstance("abort") returns code 202,
		// type 2, a fresh AbortHandler, and false for both flags.
		define("abort", 202, 2, new AbortHandler(), false, false);
		define("acquire", 166, 2, new AcquireHandler(), false, false);
		define("addactivity", 256, 2, new AddActivityHandler(), false, true);
		define("addattachment", 314, 0, new AddAttachmentHandler(), false, false);
		// Names wired to NotImplementedMethodHandler are still registered, so getInstance finds
		// them and returns a descriptor with a code. What happens when such a method is called is
		// decided by that handler, not by this lookup.
		define("addconditionroutecase", 321, 2, new NotImplementedMethodHandler(), false, true);
		define("adddigsignature", 301, 0, new AddDigSignatureHandler(), false, false);
		define("addesignature", 306, 0, new AddEsignatureHandler(), false, false);
		define("addfile", 145, 2, new NotImplementedMethodHandler(), false, false);
		define("addlink", 260, 2, new AddLinkHandler(), false, true);
		define("addnote", 213, 2, new AddNoteHandler(), false, true);
		define("addpackage", 262, 0, new AddPackageHandler(), false, false);
		define("addpackageinfo", 267, 2, new AddPackageInfoHandler(), false, true);
		define("addport", 258, 2, new AddPortHandler(), false, true);
		define("addrendition", 143, 2, new AddRenditionHandler(), false, true);
		define("addretention", 317, 2, new AddRetentionHandler(), false, true);
		define("addroutecase", 264, 2, new AddRouteCaseHandler(), false, true);
		define("anyevents", 178, 2, new AnyEventsHandler(), false, false);
		define("append", 128, 1, new AppendHandler(), false, true);
		define("appendcontent", 205, 1, new AppendContentHandler(), false, true);
		define("appendfile", 147, 2, new AppendFileHandler(), false, true);
		define("appendpart", 195, 0, new AppendPartHandler(), false, true);
		define("appendstate", 246, 0, new AppendStateHandler(), false, true);
		define("appendtask", 163, 0, new AppendTaskHandler(), false, true);
		define("apply", 124, 0, new ApplyHandler(), false, false);
		define("archive", 223, 0, new ArchiveHandler(), false, false);
		define("assemble", 198, 2, new AssembleHandler(), false, true);
		define("assume", 287, 2, new AssumeHandler(), false, false);
		define("attach", 251, 2, new AttachHandler(), false, false);
		define("attachaspect", 312, 1, new AttachAspectHandler(), false, false);
		define("audit", 272, 2, new AuditHandler(), false, false);
		// The first entry whose API-session flag is true. The fifth argument is true and the sixth
		// is false, which is the same pattern used by all twelve names that set this flag.
		define("authenticate", 296, 2, new AuthenticateHandler(), true, false);
		define("begintran", 200, 2, new BeginTranHandler(), false, false);
		define("bindfile", 182, 2, new BindFileHandler(), false, true);
		define("branch", 183, 0, new BranchHandler(), false, false);
		define("break", 210, 2, new NotImplementedMethodHandler(), false, false);
		define("cachequery", 234, 0, new CacheQueryHandler(), false, false);
		define("callback", 228, 2, new NotImplementedMethodHandler(), false, false);
		define("changepassword", 222, 2, new ChangePasswordHandler(), false, false);
		define("checkin", 112, 0, new CheckinHandler(), false, false);
		define("checkinapp", 232, 0, new CheckinAppHandler(), false, false);
		define("checkout", 111, 0, new CheckoutHandler(), false, false);
		define("close", 131, 2, new CloseHandler(), false, false);
		define("commit", 201, 2, new CommitHandler(), false, false);
		define("complete", 270, 2, new CompleteHandler(), false, false);
		// "connect" sets the API-session flag like "authenticate" but has type 0, so the flag does
		// not follow the type number.
		define("connect", 126, 0, new ConnectHandler(), true, false);
		define("count", 108, 0, new CountHandler(), false, false);
		define("create", 110, 0, new CreateHandler(), false, false);
		define("createaudit", 297, 0, new CreateAuditHandler(), false, false);
		define("datatype", 106, 0, new DatatypeHandler(), false, false);
		define("decrypttext", 300, 0, new DecryptTextHandler(), true, false);
		define("delegate", 271, 2, new DelegateHandler(), false, false);
		define("demote", 253, 2, new DemoteHandler(), false, false);
		define("dequeue", 150, 2, new DequeueHandler(), false, false);
		define("dereference", 243, 0, new DeReferenceHandler(), false, false);
		define("describe", 122, 0, new DescribeHandler(), false, false);
		define("destroy", 139, 2, new DestroyHandler(), false, false);
		define("detachaspect", 313, 2, new DetachAspectHandler(), false, true);
		define("disassemble", 199, 2, new DisassembleHandler(), false, true);
		define("disconnect", 152, 2, new DisconnectHandler(), false, false);
		define("disconnectall", 293, 2, new DisconnectAllHandler(), true, false);
		// Names must match exactly, including the underscore. Looking up "distlink" returns null,
		// and only "dist_link" finds code 266.
		define("dist_link", 266, 2, new DistLinkHandler(), false, true);
		define("dist_unlink", 283, 2, new DistUnLinkHandler(), false, true);
		define("dql", 138, 2, new DqlHandler(), false, false);
		define("dump", 125, 0, new DumpHandler(), false, false);
		define("dumpconnection", 240, 0, new NotImplementedMethodHandler(), true, false);
		define("dumpconnectpool", 288, 0, new NotImplementedMethodHandler(), true, false);
		define("dumploginticket", 311, 0, new DumpLoginTicketHandler(), true, false);
		define("echo", 161, 0, new NotImplementedMethodHandler(), false, false);
		define("encryptpass", 295, 0, new EncryptPassHandler(), true, false);
		define("encrypttext", 299, 0, new EncryptTextHandler(), true, false);
		define("end", 167, 2, new NotImplementedMethodHandler(), false, false);
		define("execquery", 193, 2, new ExecQueryHandler(), false, false);
		define("execsql", 188, 2, new ExecSqlHandler(), false, false);
		define("execute", 274, 2, new ExecuteHandler(), false, false);
		// One of only two entries with type 3; the other is "quit". Both use
		// NotImplementedMethodHandler.
		define("exit", 227, 3, new NotImplementedMethodHandler(), false, false);
		define("fetch", 132, 2, new FetchHandler(), false, false);
		define("find", 115, 0, new NotImplementedMethodHandler(), false, false);
		define("flush", 235, 2, new FlushHandler(), false, false);
		define("flushcache", 218, 2, new FlushCacheHandler(), false, false);
		define("flushconnectpool", 304, 2, new NotImplementedMethodHandler(), true, false);
		define("flushglobalcache", 233, 2, new FlushGlobalCacheHandler(), false, false);
		define("force", 168, 1, new NotImplementedMethodHandler(), false, false);
		define("forcedelete", 316, 2, new ForceDeleteHandler(), false, false);
		define("forward", 169, 1, new NotImplementedMethodHandler(), false, false);
		define("freeze", 208, 2, new FreezeHandler(), false, true);
		// "get" holds the lowest code in the table, 100. The next few codes go to "type", "table"
		// and "id".
		define("get", 100, 0, new GetHandler(), false, false);
		define("getconnection", 238, 0, new GetConnectionHandler(), false, false);
		define("getcontent", 225, 0, new GetContentHandler(), false, false);
		define("getdocbaseid", 284, 0, new GetDocbaseIdHandler(), true, false);
		define("getdocbasemap", 220, 0, new GetDocbaseMapHandler(), false, false);
		define("getdocbrokermap", 219, 0, new GetDocbrokerMapHandler(), false, false);
		define("getevents", 179, 0, new GetEventsHandler(), false, false);
		define("getfile", 118, 0, new GetFileHandler(), false, false);
		define("getid", 237, 0, new NotImplementedMethodHandler(), false, false);
		define("getlastcoll", 203, 0, new GetLastCollHandler(), false, false);
		define("getlogin", 211, 0, new GetLoginHandler(), false, false);
		define("getmessage", 123, 0, new GetMessageHandler(), false, false);
		define("getpath", 275, 0, new GetPathHandler(), false, false);
		define("getquerycoll", 194, 0, new GetQueryCollHandler(), false, false);
		define("getservermap", 221, 0, new GetServerMapHandler(), false, false);
		define("gettoken", 309, 0, new GetTokenHandler(), false, false);
		define("grant", 230, 2, new GrantHandler(), false, true);
		define("halt", 170, 2, new HaltHandler(), false, false);
		define("id", 103, 0, new IdHandler(), false, false);
		define("index", 190, 2, new NotImplementedMethodHandler(), false, false);
		define("initcrypto", 294, 2, new InitCryptoHandler(), true, false);
		define("insert", 129, 1, new InsertHandler(), false, true);
		define("insertcontent", 206, 1, new InsertContentHandler(), false, true);
		define("insertfile", 148, 2, new InsertFileHandler(), false, true);
		define("insertpart", 196, 0, new InsertPartHandler(), false, true);
		define("insertstate", 247, 0, new InsertStateHandler(), false, true);
		// Here the invalidate flag is true even though the handler is NotImplementedMethodHandler.
		// The flags are stored whatever the handler is.
		define("inserttask", 164, 2, new NotImplementedMethodHandler(), false, true);
		define("install", 249, 2, new InstallHandler(), false, false);
		define("invalidate", 280, 2, new InvalidateHandler(), false, false);
		define("iscached", 269, 0, new IsCachedHandler(), false, false);
		define("kill", 140, 2, new KillHandler(), false, false);
		define("killticket", 226, 2, new NotImplementedMethodHandler(), false, false);
		define("link", 135, 2, new LinkHandler(), false, true);
		define("listconnection", 239, 0, new NotImplementedMethodHandler(), false, false);
		define("listmessage", 191, 0, new ListMessageHandler(), false, false);
		define("locate", 117, 0, new LocateHandler(), false, false);
		define("lock", 291, 2, new LockHandler(), false, true);
		define("log", 151, 2, new NotImplementedMethodHandler(), false, false);
		define("lpq", 120, 0, new NotImplementedMethodHandler(), false, false);
		define("mark", 186, 2, new MarkHandler(), false, true);
		define("match", 114, 0, new NotImplementedMethodHandler(), false, false);
		define("mount", 277, 2, new NotImplementedMethodHandler(), false, false);
		define("movestate", 255, 2, new MoveStateHandler(), false, true);
		define("next", 130, 2, new NextHandler(), false, false);
		define("offset", 116, 0, new OffsetHandler(), false, false);
		define("pause", 171, 2, new PauseHandler(), false, false);
		define("ping", 162, 2, new NotImplementedMethodHandler(), false, false);
		define("print", 119, 0, new PrintHandler(), false, false);
		define("promote", 252, 2, new PromoteHandler(), false, false);
		define("prune", 184, 2, new PruneHandler(), false, false);
		// The lookup key keeps its underscore. Only "publish_dd" resolves to code 290.
		define("publish_dd", 290, 2, new Publish_ddHandler(), false, false);
		define("purgelocal", 217, 2, new PurgeLocalHandler(), false, false);
		define("query", 109, 0, new QueryHandler(), false, false);
		define("querycmd", 298, 0, new QueryCmdHandler(), false, false);
		define("queue", 121, 0, new QueueHandler(), false, false);
		define("quit", 160, 3, new NotImplementedMethodHandler(), false, false);
		define("readquery", 189, 0, new ReadQueryHandler(), false, false);
		define("reassign", 172, 1, new NotImplementedMethodHandler(), false, false);
		define("refresh", 242, 2, new RefreshHandler(), false, false);
		define("register", 180, 1, new RegisterHandler(), false, false);
		define("reinit", 216, 2, new ReInitHandler(), false, false);
		define("remove", 141, 2, new RemoveHandler(), false, true);
		define("removeactivity", 257, 2, new RemoveActivityHandler(), false, true);
		define("removeattachment", 315, 2, new RemoveAttachmentHandler(), false, false);
		define("removeconditionroutecase", 322, 2, new NotImplementedMethodHandler(), false, true);
		define("removecontent", 207, 2, new RemoveContentHandler(), false, true);
		define("removefile", 149, 2, new RemoveFileHandler(), false, true);
		define("removelink", 261, 2, new RemoveLinkHandler(), false, true);
		define("removenote", 214, 2, new RemoveNoteHandler(), false, true);
		define("removepackage", 263, 2, new RemovePackageHandler(), false, false);
		define("removepackageinfo", 268, 2, new RemovePackageInfoHandler(), false, true);
		define("removepart", 197, 2, new RemovePartHandler(), false, true);
		define("removeport", 259, 2, new RemovePortHandler(), false, true);
		define("removerendition", 144, 2, new RemoveRenditionHandler(), false, true);
		define("removeretention", 318, 2, new RemoveRetentionHandler(), false, true);
		define("removeroutecase", 265, 2, new RemoveRouteCaseHandler(), false, true);
		define("removestate", 248, 2, new RemoveStateHandler(), false, true);
		define("removetask", 165, 2, new NotImplementedMethodHandler(), false, false);
		define("repeat", 281, 2, new RepeatHandler(), false, false);
		define("repeating", 107, 0, new RepeatingHandler(), false, false);
		define("reset", 153, 2, new ResetHandler(), false, false);
		define("resetpassword", 310, 2, new ResetPasswordHandler(), false, false);
		define("resolvealias", 279, 0, new ResolveAliasHandler(), false, false);
		define("restart", 215, 2, new RestartHandler(), false, false);
		define("restore", 224, 0, new RestoreHandler(), false, false);
		define("resume", 173, 2, new ResumeHandler(), false, false);
		define("retrieve", 104, 0, new RetrieveHandler(), false, false);
		define("reverse", 174, 1, new NotImplementedMethodHandler(), false, false);
		define("revert", 134, 2, new RevertHandler(), false, false);
		define("revoke", 231, 2, new RevokeHandler(), false, true);
		define("save", 133, 2, new SaveHandler(), false, false);
		define("saveasnew", 113, 0, new SaveAsNewHandler(), false, false);
		define("scope", 241, 0, new NotImplementedMethodHandler(), false, false);
		define("seek", 236, 2, new SeekHandler(), false, false);
		// "set" combines type 1 with the invalidate flag. The other content-writing type-1
		// entries, such as "append" and "insert", have the same combination.
		define("set", 127, 1, new SetHandler(), false, true);
		define("setbatchhint", 212, 2, new SetBatchHintHandler(), false, false);
		define("setcontent", 204, 1, new SetContentHandler(), false, true);
		define("setcontentattrs", 303, 2, new SetContentAttrsHandler(), false, true);
		define("setdoc", 245, 2, new SetDocHandler(), false, true);
		define("setfile", 146, 2, new SetFileHandler(), false, true);
		define("setlast", 137, 2, new SetLastHandler(), false, false);
		define("setoutput", 282, 2, new SetOutputHandler(), false, false);
		define("setpath", 276, 2, new SetPathHandler(), false, true);
		define("setperformers", 289, 2, new SetPerformersHandler(), false, false);
		define("setpolicyinfo", 278, 1, new SetPolicyInfoHandler(), false, true);
		define("setpriority", 305, 2, new SetPriorityHandler(), false, false);
		define("setretentionstatus", 319, 2, new SetRetentionStatusHandler(), false, true);
		define("setskilllevel", 320, 2, new SetSkillLevelHandler(), false, false);
		define("setsupervisor", 292, 2, new SetSupervisorHandler(), false, false);
		define("shutdown", 185, 2, new ShutdownHandler(), false, false);
		define("signoff", 175, 2, new SignoffHandler(), false, true);
		define("start", 176, 1, new NotImplementedMethodHandler(), false, false);
		define("suspend", 254, 2, new SuspendHandler(), false, false);
		define("table", 102, 0, new NotImplementedMethodHandler(), false, false);
		define("trace", 159, 2, new TraceHandler(), false, false);
		define("truncate", 142, 2, new TruncateHandler(), false, true);
		define("type", 101, 0, new TypeHandler(), false, false);
		define("unaudit", 273, 2, new UnAuditHandler(), false, false);
		define("unfreeze", 209, 2, new UnFreezeHandler(), false, true);
		define("uninstall", 250, 2, new UnInstallHandler(), false, false);
		define("unlink", 136, 2, new UnLinkHandler(), false, true);
		define("unlock", 158, 2, new UnLockHandler(), false, true);
		define("unmark", 187, 2, new UnMarkHandler(), false, true);
		define("unprint", 157, 2, new NotImplementedMethodHandler(), false, false);
		define("unregister", 181, 2, new UnRegisterHandler(), false, false);
		define("updatepart", 244, 2, new UpdatePartHandler(), false, true);
		define("useacl", 229, 2, new UseAclHandler(), false, true);
		define("validate", 177, 2, new ValidateHandler(), false, false);
		define("values", 105, 0, new ValuesHandler(), false, false);
		define("vdmpath", 285, 0, new VdmPathHandler(), false, false);
		define("vdmpathdql", 286, 0, new VdmPathDqlHandler(), false, false);
		define("verifyaudit", 302, 2, new VerifyAuditHandler(), false, false);
		define("verifyesignature", 307, 2, new VerifyEsignatureHandler(), false, false);
		define("who", 192, 0, new NotImplementedMethodHandler(), false, false);
		// "xquery" holds the highest code in the table, 323, and is the last entry registered.
		// Because lookups go through the HashMap, registration order has no effect on getInstance
		// or on the iteration order of getAllInstances.
		define("xquery", 323, 0, new XQueryHandler(), false, false);
	}
}
