/*
 * Keeps one shared record per repository: the first request for a docbase name fetches the
 * repository's config object, checks which server types and attributes exist, compares the server
 * version against fixed thresholds and builds a set of manager objects, all once, inside the
 * private constructor. getInstance stores each record in a static map keyed by the docbase name
 * from the connection's spec. Later callers get the same object until flush removes that entry.
 * Nothing in the class writes the fields again after construction; the getters and is-flags only
 * read them. Every method body is wrapped the same way: when BaseTracingAspect.ajc$if_0() is true,
 * it reports entry, normal return and any throwable to TracingAspect through a join point built at
 * most once per call.
 */
package com.seldevia.fc.client.impl;

import com.seldevia.fc.client.DfGetObjectOptions;
import com.seldevia.fc.client.DfNameNotFoundException;
import com.seldevia.fc.client.content.impl.StoreManager;
import com.seldevia.fc.client.content.impl.StorePolicyManager;
import com.seldevia.fc.client.impl.caching.CacheConfigManager;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection;
import com.seldevia.fc.client.impl.objectmanager.IPersistentObjectFactory;
import com.seldevia.fc.client.impl.objectmanager.PObjectFactoryWithAspects;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfDocbaseConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.internal.util.SoftwareVersion;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Instances come only from getInstance, because the only constructor is private. The class is
 * final, so no subclass can add state or change the order of the checks. One instance per docbase
 * name is kept in s_knownDocbases. A caller that already holds an instance can keep using it after
 * flush has dropped it from the map; that instance simply stops being handed out.
 */
public final class Docbase {
    /**
     * Built from the parsed server version in initializeAssociatedManagers, the last constructor
     * step. It is null until then, so no earlier constructor step may read it.
     */
    private CacheConfigManager m_cacheConfigManager;
    /**
     * Copied from the r_docbase_id attribute of the fetched config object by
     * cacheSelectedAttributes. It is never refreshed for the life of this instance.
     */
    private long m_id;
    /**
     * Taken from the config object's object_name, not from the connection's docbase spec that
     * getInstance uses as the map key. TypeManager and PObjectFactoryWithAspects both receive this
     * value, so it must be set before initializeAssociatedManagers runs.
     */
    private String m_name;
    /**
     * Object id of the config object returned by the GET_DOCBASE_CONFIG fetch. It is read with
     * getObjectId, not from a named attribute.
     */
    private IDfId m_configId;
    private String m_dbmsName;
    private String m_ownerName;
    private String m_securityMode;
    /**
     * Kept as the raw oldest_client_version string. Unlike the server version, it is not wrapped
     * in SoftwareVersion here, so any ordering of it is left to the code that reads it.
     */
    private String m_oldestClientVersion;
    private FormatManager m_formatManager;
    private StoreManager m_storeManager;
    private StorePolicyManager m_storePolicyManager;
    private TypeManager m_typeManager;
    /**
     * The flags from here down start as false, and a determine step in the constructor writes each
     * of them exactly once. A failed constructor stores nothing in the map, so callers of
     * getInstance only ever see the finished values. determineAspectSupport reads this flag, which
     * is why the BOF2 step runs before it.
     */
    private boolean m_bof2Supported = false;
    /**
     * Set in determineAcsSupport only when both dm_acs_config and dm_network_location_map exist on
     * the server.
     */
    private boolean m_isAcs53Supported = false;
    /**
     * Needs dm_network_location_map plus dm_bocs_config, dm_dms_config and
     * dm_validation_descriptor. It does not look at dm_acs_config at all.
     */
    private boolean m_isAcs6GrSupported = false;
    /**
     * Needs dm_acs_config and dm_cont_transfer_config. It does not depend on the network location
     * map type.
     */
    private boolean m_isAcs6DocbaseSupported = false;
    /**
     * True when the server version compares at or above 5.2.10. This is decided from the version
     * alone, with no type lookup.
     */
    private boolean m_maclSupported = false;
    /**
     * True only when BOF2 support was found and the dm_sysobject type has an r_aspect_name
     * attribute.
     */
    private boolean m_aspectSupported = false;
    /**
     * True only when aspect support was already found and dmc_aspect_type has i_attr_def. A true
     * value therefore implies that the two flags above are also true.
     */
    private boolean m_aspectAttributeSupported = false;
    /**
     * True when the server version compares at or above 6.0.0.16.
     */
    private boolean m_nextIdListSupported = false;
    /**
     * Works in the opposite sense to the other version flags: true only for servers whose version
     * compares below 6.0.0.58.
     */
    private boolean m_defaultFolderRequiredForRestrictedUser = false;
    /**
     * True when the server version compares at or above 6.5.0.009.
     */
    private boolean m_lightweightTypeTagSameAsSharedParentType = false;
    /**
     * True when the server version compares at or above 6.5.0.017.
     */
    private boolean m_serverCurrencyScopingSupported = false;
    /**
     * Result of the three-range version test in determine64BitSeekSupport. There is no single
     * threshold, so a newer version does not always give true.
     */
    private boolean m_is64BitSeekSupported = false;
    /**
     * Created with no arguments in initializeAssociatedManagers, so this class passes it nothing
     * specific to the docbase.
     */
    private ObjectIdManager m_objectIdManager;
    /**
     * Declared as the interface type, but initializeAssociatedManagers always builds it as a
     * PObjectFactoryWithAspects for the config object's name.
     */
    private IPersistentObjectFactory m_objectFactory;
    /**
     * Registry of instances keyed by the docbase name from each connection's spec. HashMap is not
     * synchronized, so getInstance and flush both lock on this map object itself, and any new code
     * that touches it must take the same monitor. The 101 is only an initial capacity; the map
     * grows past it.
     */
    private static final HashMap<String, Docbase> s_knownDocbases = new HashMap<>(101);

    /**
     * Static join point descriptions: one for each traced method and one for the constructor. All
     * are assigned once in the static initializer and shared by every call, so at run time only
     * the per-call JoinPoint has to be built, and only when tracing is on.
     */
    private static final JoinPoint.StaticPart getInstanceJp;
    private static final JoinPoint.StaticPart flushJp;
    /**
     * Unlike its neighbours, this describes an initialization join point. It is made from a
     * constructor signature instead of a method signature, and the constructor's return hook
     * differs to match.
     */
    private static final JoinPoint.StaticPart constructorJp;
    private static final JoinPoint.StaticPart determine64BitSeekSupportJp;
    private static final JoinPoint.StaticPart cacheSelectedAttributesJp;
    private static final JoinPoint.StaticPart determineBof2SupportJp;
    private static final JoinPoint.StaticPart typeExistsJp;
    private static final JoinPoint.StaticPart determineAspectSupportJp;
    private static final JoinPoint.StaticPart determineAspectAttributeSupportJp;
    private static final JoinPoint.StaticPart determineAcsSupportJp;
    private static final JoinPoint.StaticPart determineMaclSupportJp;
    private static final JoinPoint.StaticPart determineNextIdListSupportJp;
    private static final JoinPoint.StaticPart determineDefaultFolderRequiredForRestrictedUserJp;
    private static final JoinPoint.StaticPart determineLightweightTypeTagJp;
    private static final JoinPoint.StaticPart determineServerCurrencyScopingSupportJp;
    private static final JoinPoint.StaticPart initializeAssociatedManagersJp;
    private static final JoinPoint.StaticPart getIdJp;
    private static final JoinPoint.StaticPart getNameJp;
    private static final JoinPoint.StaticPart getConfigIdJp;
    private static final JoinPoint.StaticPart getDbmsNameJp;
    private static final JoinPoint.StaticPart getOwnerNameJp;
    private static final JoinPoint.StaticPart getSecurityModeJp;
    private static final JoinPoint.StaticPart getOldestClientVersionJp;
    private static final JoinPoint.StaticPart getCacheConfigManagerJp;
    private static final JoinPoint.StaticPart getTypeManagerJp;
    private static final JoinPoint.StaticPart getFormatManagerJp;
    private static final JoinPoint.StaticPart getStoreManagerJp;
    private static final JoinPoint.StaticPart getStorePolicyManagerJp;
    private static final JoinPoint.StaticPart getObjectIdManagerJp;
    private static final JoinPoint.StaticPart getObjectFactoryJp;
    private static final JoinPoint.StaticPart isBof2SupportedJp;
    private static final JoinPoint.StaticPart isMaclSupportedJp;
    private static final JoinPoint.StaticPart isAspectSupportedJp;
    private static final JoinPoint.StaticPart isAspectAttributeSupportedJp;
    private static final JoinPoint.StaticPart isAcs53SupportedJp;
    private static final JoinPoint.StaticPart isAcs6GrSupportedJp;
    private static final JoinPoint.StaticPart isAcs6DocbaseSupportedJp;
    private static final JoinPoint.StaticPart isNextIdListSupportedJp;
    private static final JoinPoint.StaticPart isDefaultFolderRequiredForRestrictedUserJp;
    private static final JoinPoint.StaticPart isLightweightTypeTagSameAsSharedParentTypeJp;
    private static final JoinPoint.StaticPart isServerCurrencyScopingSupportedJp;
    private static final JoinPoint.StaticPart is64BitSeekSupportedJp;

    static {
        // All static parts are built inside one try block. Any failure, including Class.forName
        // not finding the class, becomes a single throwable out of class initialization, and the
        // class then cannot be used at all.
        try {
            // The factory is tied to this source file name and to this class. Each makeSJP call
            // below pairs a join point kind with a signature and the trailing number given for
            // that entry.
            Factory factory = new Factory("Docbase.java", Class.forName("com.seldevia.fc.client.impl.Docbase"));
            // Parameter types, parameter names and exception types are each written as
            // colon-terminated lists. The two-parameter getInstance therefore has two colon-ended
            // entries in each list. The getters further down pass empty strings where they take no
            // parameters and declare no exceptions.
            getInstanceJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getInstance", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection:com.seldevia.fc.client.impl.Server:", "connection:server:", "com.seldevia.fc.common.DfException:", "com.seldevia.fc.client.impl.Docbase"), 51);
            flushJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "flush", "com.seldevia.fc.client.impl.Docbase", "java.lang.String:", "docbaseName:", "com.seldevia.fc.common.DfException:", "void"), 69);
            // A constructor signature takes no method name and no return type, only the declaring
            // type, parameter lists and declared exceptions.
            constructorJp = factory.makeSJP("initialization", factory.makeConstructorSig("2", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection:com.seldevia.fc.client.impl.Server:", "connection:server:", "com.seldevia.fc.common.DfException:"), 86);
            determine64BitSeekSupportJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "determine64BitSeekSupport", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.internal.util.SoftwareVersion:", "version:", "", "void"), 111);
            cacheSelectedAttributesJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "cacheSelectedAttributes", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection:", "connection:", "com.seldevia.fc.common.DfException:", "void"), 120);
            determineBof2SupportJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "determineBof2Support", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection:", "connection:", "com.seldevia.fc.common.DfException:", "void"), 133);
            typeExistsJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "typeExists", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection:java.lang.String:", "connection:typeName:", "com.seldevia.fc.common.DfException:", "boolean"), 143);
            determineAspectSupportJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "determineAspectSupport", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection:", "connection:", "com.seldevia.fc.common.DfException:", "void"), 154);
            determineAspectAttributeSupportJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "determineAspectAttributeSupport", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection:", "connection:", "com.seldevia.fc.common.DfException:", "void"), 159);
            determineAcsSupportJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "determineAcsSupport", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection:", "connection:", "com.seldevia.fc.common.DfException:", "void"), 164);
            determineMaclSupportJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "determineMaclSupport", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.internal.util.SoftwareVersion:", "version:", "", "void"), 178);
            determineNextIdListSupportJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "determineNextIdListSupport", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.internal.util.SoftwareVersion:", "version:", "", "void"), 183);
            determineDefaultFolderRequiredForRestrictedUserJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "determineDefaultFolderRequiredForRestrictedUser", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.internal.util.SoftwareVersion:", "version:", "", "void"), 188);
            determineLightweightTypeTagJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "determineLightweightTypeTag", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.internal.util.SoftwareVersion:", "version:", "", "void"), 196);
            determineServerCurrencyScopingSupportJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "determineServerCurrencyScopingSupport", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.internal.util.SoftwareVersion:", "version:", "", "void"), 201);
            initializeAssociatedManagersJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initializeAssociatedManagers", "com.seldevia.fc.client.impl.Docbase", "com.seldevia.fc.internal.util.SoftwareVersion:", "version:", "", "void"), 206);
            getIdJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getId", "com.seldevia.fc.client.impl.Docbase", "", "", "", "long"), 217);
            getNameJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getName", "com.seldevia.fc.client.impl.Docbase", "", "", "", "java.lang.String"), 222);
            getConfigIdJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfigId", "com.seldevia.fc.client.impl.Docbase", "", "", "", "com.seldevia.fc.common.IDfId"), 227);
            getDbmsNameJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDbmsName", "com.seldevia.fc.client.impl.Docbase", "", "", "", "java.lang.String"), 232);
            getOwnerNameJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOwnerName", "com.seldevia.fc.client.impl.Docbase", "", "", "", "java.lang.String"), 237);
            getSecurityModeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSecurityMode", "com.seldevia.fc.client.impl.Docbase", "", "", "", "java.lang.String"), 242);
            getOldestClientVersionJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOldestClientVersion", "com.seldevia.fc.client.impl.Docbase", "", "", "", "java.lang.String"), 247);
            getCacheConfigManagerJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCacheConfigManager", "com.seldevia.fc.client.impl.Docbase", "", "", "", "com.seldevia.fc.client.impl.caching.CacheConfigManager"), 252);
            getTypeManagerJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTypeManager", "com.seldevia.fc.client.impl.Docbase", "", "", "", "com.seldevia.fc.client.impl.TypeManager"), 257);
            getFormatManagerJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFormatManager", "com.seldevia.fc.client.impl.Docbase", "", "", "", "com.seldevia.fc.client.impl.FormatManager"), 262);
            getStoreManagerJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getStoreManager", "com.seldevia.fc.client.impl.Docbase", "", "", "", "com.seldevia.fc.client.content.impl.StoreManager"), 267);
            getStorePolicyManagerJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getStorePolicyManager", "com.seldevia.fc.client.impl.Docbase", "", "", "", "com.seldevia.fc.client.content.impl.StorePolicyManager"), 272);
            getObjectIdManagerJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getObjectIdManager", "com.seldevia.fc.client.impl.Docbase", "", "", "", "com.seldevia.fc.client.impl.ObjectIdManager"), 277);
            getObjectFactoryJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getObjectFactory", "com.seldevia.fc.client.impl.Docbase", "", "", "", "com.seldevia.fc.client.impl.objectmanager.IPersistentObjectFactory"), 282);
            isBof2SupportedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isBof2Supported", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 287);
            isMaclSupportedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isMaclSupported", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 292);
            isAspectSupportedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isAspectSupported", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 297);
            isAspectAttributeSupportedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isAspectAttributeSupported", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 302);
            isAcs53SupportedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isAcs53Supported", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 312);
            isAcs6GrSupportedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isAcs6GrSupported", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 322);
            isAcs6DocbaseSupportedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isAcs6DocbaseSupported", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 332);
            isNextIdListSupportedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isNextIdListSupported", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 337);
            isDefaultFolderRequiredForRestrictedUserJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isDefaultFolderRequiredForRestrictedUser", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 342);
            isLightweightTypeTagSameAsSharedParentTypeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isLightweightTypeTagSameAsSharedParentType", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 347);
            isServerCurrencyScopingSupportedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isServerCurrencyScopingSupported", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 352);
            is64BitSeekSupportedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "is64BitSeekSupported", "com.seldevia.fc.client.impl.Docbase", "", "", "", "boolean"), 361);
        } catch (Throwable thrown) {
            // Two rules meet here. A static initializer may not throw checked throwables, and the
            // static finals above must be definitely assigned on every path. Writing throw
            // rethrow(thrown) satisfies both, while rethrow itself throws the original throwable
            // before it ever returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the single cached instance for the connection's docbase name, building and
     * registering it on first use. Construction happens while this thread holds the map's monitor.
     * Concurrent callers for any docbase, and flush, wait until the checks finish; a second caller
     * for the same name then finds the entry and gets the same object. If construction throws,
     * nothing is stored and the throwable reaches the caller after the tracing hook, so the next
     * call starts over.
     */
    public static Docbase getInstance(IDocbaseConnection connection, Server server) throws DfException {
        // Built at most once per call, by whichever tracing hook first needs it. The before,
        // after-returning and after-throwing hooks then share it.
        JoinPoint joinPoint = null;
        try {
            // The guard is read again at each hook, not once per call. If tracing is switched on
            // or off between hooks, a call can report its return or its throw without having
            // reported its entry.
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    // A static method has no this or target, so both are passed as null; the two
                    // arguments are passed on so the trace can show them.
                    joinPoint = Factory.makeJP(getInstanceJp, null, null, connection, server);
                }
                // The entry hook runs inside the try. An exception it throws is therefore reported
                // through the after-throwing hook below and then propagated like any other
                // failure.
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            Docbase docbase;
            // The lookup and the put happen under one lock. Two threads asking for the same new
            // name cannot each build and store their own instance; the second one waits and then
            // finds the first one's entry.
            synchronized (s_knownDocbases) {
                // The key comes from the connection's docbase spec. HashMap compares keys with
                // equals, so a name later passed to flush must match this string exactly to remove
                // the entry.
                String docbaseName = connection.getDocbaseSpec().getDocbase();
                docbase = s_knownDocbases.get(docbaseName);
                if (docbase == null) {
                    // A fresh instance runs every remote check inside this constructor call. The
                    // put below only runs if the constructor returns normally, so a failed build
                    // never leaves a half-made entry in the map.
                    Docbase created = new Docbase(connection, server);
                    s_knownDocbases.put(docbaseName, created);
                    docbase = created;
                }
            }
            // The return hook receives the instance, whether it was just built or found in the
            // map.
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getInstanceJp, null, null, connection, server);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(docbase, joinPoint);
            }
            return docbase;
        } catch (Throwable thrown) {
            // Any throwable ends up here: one from the spec lookup, from the constructor or from
            // the entry hook. It is reported if tracing is on and then rethrown as is.
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getInstanceJp, null, null, connection, server);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            // Rethrown unchanged. The method still compiles with only DfException declared because
            // Java checks a rethrown catch parameter against what the try block can actually
            // throw.
            throw thrown;
        }
    }

    /**
     * Drops the cached instance for a docbase name, so that the next getInstance for that name
     * builds a new one and runs every check again. Removing a name that is not present, or null,
     * leaves the map as it was. Objects already handed out are not touched and keep their old
     * values.
     */
    public static void flush(String docbaseName) throws DfException {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(flushJp, null, null, docbaseName);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            synchronized (s_knownDocbases) {
                // Holds the same monitor as getInstance, so a flush cannot slip in halfway through
                // a construction. If it waits behind a construction for the same name, it removes
                // the entry that construction has just stored.
                s_knownDocbases.remove(docbaseName);
            }
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(flushJp, null, null, docbaseName);
                }
                // A void method has no result, so null is passed as the returned value.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(flushJp, null, null, docbaseName);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Runs every check in a fixed order against the live connection and server. Each step writes
     * its own fields, and several read fields that earlier steps wrote, so the order of the calls
     * below matters. It is reached only from getInstance, under the registry lock. Any DfException
     * from the config fetch or a type lookup stops the whole construction.
     */
    private Docbase(IDocbaseConnection connection, Server server) throws DfException {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    // The object under construction is passed both as the executing object and as
                    // the target. The trace therefore sees an instance whose fields are still
                    // being filled in.
                    joinPoint = Factory.makeJP(constructorJp, this, this, connection, server);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            // The server version string is parsed once. The same SoftwareVersion object then goes
            // to every version-based step and to the cache config manager.
            SoftwareVersion version = new SoftwareVersion(server.getServerVersion());
            // Must run first because it sets m_name, which initializeAssociatedManagers passes to
            // TypeManager and to the object factory. Moved after that step, both would receive
            // null.
            cacheSelectedAttributes(connection);
            // Must run before determineAspectSupport, which reads m_bof2Supported. In the reverse
            // order, that flag would still be false and aspect support would always come out
            // false.
            determineBof2Support(connection);
            // Likewise must run before determineAspectAttributeSupport, which reads the
            // m_aspectSupported value set here.
            determineAspectSupport(connection);
            determineAspectAttributeSupport(connection);
            // The last step that uses the connection. Everything after it depends only on the
            // parsed version and on m_name.
            determineAcsSupport(connection);
            // These version-only steps depend neither on each other nor on the earlier type
            // checks, so their order among themselves does not change any result.
            determineMaclSupport(version);
            determineNextIdListSupport(version);
            determineDefaultFolderRequiredForRestrictedUser(version);
            determineLightweightTypeTag(version);
            determineServerCurrencyScopingSupport(version);
            determine64BitSeekSupport(version);
            // Runs last, so that m_name is already set. It creates the managers that the getters
            // hand out.
            initializeAssociatedManagers(version);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(constructorJp, this, this, connection, server);
                }
                // The constructor uses a different return hook that takes only the join point,
                // because there is no returned value to pass.
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(constructorJp, this, this, connection, server);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Fetches the docbase config object once through the connection's docbase API and copies seven
     * values from it into fields. The fetch asks by the type name dm_docbase_config together with
     * DfId.DF_NULLID, not by a particular object id. If the fetch throws, the DfException
     * propagates and the constructor fails before any other check runs.
     */
    private void cacheSelectedAttributes(IDocbaseConnection connection) throws DfException {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(cacheSelectedAttributesJp, this, this, connection);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            // The fetched data is used only inside this method; the fields hold copies. Later
            // changes to the config object on the server are not seen until flush and a new
            // instance.
            ITypedData config = connection.getDocbaseApi().parameterizedFetch("GET_DOCBASE_CONFIG", DfId.DF_NULLID, "dm_docbase_config", false, 0, new DfGetObjectOptions());
            this.m_configId = config.getObjectId();
            // The id is read as a long; every other attribute below is read as a string.
            this.m_id = config.getLong("r_docbase_id");
            this.m_name = config.getString("object_name");
            this.m_dbmsName = config.getString("r_dbms_name");
            this.m_ownerName = config.getString("owner_name");
            this.m_securityMode = config.getString("security_mode");
            this.m_oldestClientVersion = config.getString("oldest_client_version");
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(cacheSelectedAttributesJp, this, this, connection);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(cacheSelectedAttributesJp, this, this, connection);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Sets m_bof2Supported only when all three module-related types exist on the server. The &&
     * chain stops at the first missing type. If DMC_MODULE is absent, for example, only one lookup
     * is made and the flag stays false.
     */
    private void determineBof2Support(IDocbaseConnection connection) throws DfException {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineBof2SupportJp, this, this, connection);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            this.m_bof2Supported = typeExists(connection, DfDocbaseConstants.DMC_MODULE) && typeExists(connection, DfDocbaseConstants.DMC_JAR) && typeExists(connection, DfDocbaseConstants.DMC_JAVA_LIBRARY);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineBof2SupportJp, this, this, connection);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineBof2SupportJp, this, this, connection);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Reports whether the server knows a type by asking the connection for its lite type and
     * ignoring the result. Only DfNameNotFoundException counts as absence. Any other DfException,
     * such as a failed call, propagates and stops construction; it is never read as false.
     */
    private boolean typeExists(IDocbaseConnection connection, String typeName) throws DfException {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(typeExistsJp, this, this, connection, typeName);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean exists;
            try {
                // The returned type is not used. Only whether the lookup succeeds matters.
                connection.getLiteType(typeName);
                exists = true;
            } catch (DfNameNotFoundException e) {
                exists = false;
            }
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                // The primitive result is boxed only when tracing is on, because the return hook
                // takes an Object.
                Object returned = Conversions.booleanObject(exists);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(typeExistsJp, this, this, connection, typeName);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return exists;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(typeExistsJp, this, this, connection, typeName);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Sets m_aspectSupported from the BOF2 flag and an attribute check on dm_sysobject. When BOF2
     * is unsupported, && skips the lookup, so no remote call is made. This lookup is not wrapped
     * the way typeExists wraps its lookup, so any exception from getLiteType for dm_sysobject
     * propagates and fails the construction.
     */
    private void determineAspectSupport(IDocbaseConnection connection) throws DfException {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineAspectSupportJp, this, this, connection);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            this.m_aspectSupported = this.m_bof2Supported && connection.getLiteType("dm_sysobject").hasAttr("r_aspect_name");
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineAspectSupportJp, this, this, connection);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineAspectSupportJp, this, this, connection);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * The same pattern one level down: dmc_aspect_type is fetched and checked for i_attr_def only
     * when aspect support is already true. Since that flag needs BOF2, a true result here means
     * all three BOF2 types exist and both attributes were found. An exception from this lookup is
     * not caught either.
     */
    private void determineAspectAttributeSupport(IDocbaseConnection connection) throws DfException {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineAspectAttributeSupportJp, this, this, connection);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            this.m_aspectAttributeSupported = this.m_aspectSupported && connection.getLiteType("dmc_aspect_type").hasAttr("i_attr_def");
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineAspectAttributeSupportJp, this, this, connection);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineAspectAttributeSupportJp, this, this, connection);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Works out three related flags from which server types exist. The network location map type
     * and the ACS config type are each looked up once, up front, and reused. The remaining types
     * are only looked up when the shared results still leave a flag undecided.
     */
    private void determineAcsSupport(IDocbaseConnection connection) throws DfException {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineAcsSupportJp, this, this, connection);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            // Looked up eagerly, unlike the later lookups, because two of the three flags need it.
            // Placing the lookup inside each expression would repeat the remote call.
            boolean networkLocationTypeExists = typeExists(connection, "dm_network_location_map");
            boolean acsConfigTypeExists = typeExists(connection, "dm_acs_config");
            // Needs no further lookup. Example: with ACS config present and the network map
            // absent, this gives false; dm_cont_transfer_config is still checked for the next
            // flag, and no lookup at all is made for the third.
            this.m_isAcs53Supported = acsConfigTypeExists && networkLocationTypeExists;
            // Short-circuits on the ACS config result. When dm_acs_config is absent,
            // dm_cont_transfer_config is never looked up and the flag is false.
            this.m_isAcs6DocbaseSupported = acsConfigTypeExists && typeExists(connection, "dm_cont_transfer_config");
            // The chain stops at the first missing type. With the network map present and
            // dm_bocs_config absent, dm_dms_config and dm_validation_descriptor are never looked
            // up.
            this.m_isAcs6GrSupported = networkLocationTypeExists && typeExists(connection, "dm_bocs_config") && typeExists(connection, "dm_dms_config") && typeExists(connection, "dm_validation_descriptor");
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineAcsSupportJp, this, this, connection);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineAcsSupportJp, this, this, connection);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Compares the already parsed server version against a fixed threshold, with no connection
     * access. Because the test is >= 0, a server whose version compares equal to 5.2.10 gets true,
     * not just newer ones.
     */
    private void determineMaclSupport(SoftwareVersion version) {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineMaclSupportJp, this, this, version);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            this.m_maclSupported = version.compareTo(new SoftwareVersion("5.2.10")) >= 0;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineMaclSupportJp, this, this, version);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineMaclSupportJp, this, this, version);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    private void determineNextIdListSupport(SoftwareVersion version) {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineNextIdListSupportJp, this, this, version);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            this.m_nextIdListSupported = version.compareTo(new SoftwareVersion("6.0.0.16")) >= 0;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineNextIdListSupportJp, this, this, version);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineNextIdListSupportJp, this, this, version);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    private void determineDefaultFolderRequiredForRestrictedUser(SoftwareVersion version) {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineDefaultFolderRequiredForRestrictedUserJp, this, this, version);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            this.m_defaultFolderRequiredForRestrictedUser = version.compareTo(new SoftwareVersion("6.0.0.58")) < 0;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineDefaultFolderRequiredForRestrictedUserJp, this, this, version);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineDefaultFolderRequiredForRestrictedUserJp, this, this, version);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Sets the lightweight type tag flag for versions comparing at or above 6.5.0.009. A new
     * SoftwareVersion is built for the threshold each time this runs; the constructor calls it
     * once per instance.
     */
    private void determineLightweightTypeTag(SoftwareVersion version) {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineLightweightTypeTagJp, this, this, version);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            this.m_lightweightTypeTagSameAsSharedParentType = version.compareTo(new SoftwareVersion("6.5.0.009")) >= 0;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineLightweightTypeTagJp, this, this, version);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineLightweightTypeTagJp, this, this, version);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    private void determineServerCurrencyScopingSupport(SoftwareVersion version) {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineServerCurrencyScopingSupportJp, this, this, version);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            this.m_serverCurrencyScopingSupported = version.compareTo(new SoftwareVersion("6.5.0.017")) >= 0;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineServerCurrencyScopingSupportJp, this, this, version);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determineServerCurrencyScopingSupportJp, this, this, version);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    private void determine64BitSeekSupport(SoftwareVersion version) {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determine64BitSeekSupportJp, this, this, version);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            // Supported from 6.5.0.163 on, and on the 6.0 and 5.3 lines from the given builds on
            this.m_is64BitSeekSupported = version.compareTo(new SoftwareVersion("6.5.0.163")) >= 0 || (version.compareTo(new SoftwareVersion("6.0.0.127")) >= 0 && version.compareTo(new SoftwareVersion("6.5.0.0")) < 0) || (version.compareTo(new SoftwareVersion("5.3.0.626")) >= 0 && version.compareTo(new SoftwareVersion("6.0.0.0")) < 0);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determine64BitSeekSupportJp, this, this, version);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(determine64BitSeekSupportJp, this, this, version);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Creates the seven objects that the manager getters hand out. Only TypeManager and the object
     * factory receive the docbase name, and only the cache config manager receives the server
     * version; the other four take no arguments. None of them is given the connection here.
     */
    private void initializeAssociatedManagers(SoftwareVersion version) {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(initializeAssociatedManagersJp, this, this, version);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            // m_name must already be set by cacheSelectedAttributes; it holds the config object's
            // object_name.
            this.m_typeManager = new TypeManager(this.m_name);
            this.m_formatManager = new FormatManager();
            this.m_storeManager = new StoreManager();
            this.m_storePolicyManager = new StorePolicyManager();
            // The same SoftwareVersion instance that the version checks used, so the manager and
            // the flags agree on the server version.
            this.m_cacheConfigManager = new CacheConfigManager(version);
            this.m_objectIdManager = new ObjectIdManager();
            // Built as the aspect-aware factory even when m_aspectSupported is false; the flag is
            // not consulted here.
            this.m_objectFactory = new PObjectFactoryWithAspects(this.m_name);
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(initializeAssociatedManagersJp, this, this, version);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(null, joinPoint);
            }
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(initializeAssociatedManagersJp, this, this, version);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns the docbase id read from r_docbase_id at construction. The value is never re-read,
     * so it stays fixed for the life of this instance even if getInstance would now build a
     * different one after a flush.
     */
    public long getId() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getIdJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            long id = this.m_id;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                // Boxed only for the return hook, and only while tracing is on; the caller still
                // gets the primitive long.
                Object returned = Conversions.longObject(id);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getIdJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return id;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getIdJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns the config object's object_name as cached at construction. It comes from the fetched
     * object, not from the connection spec name that serves as the registry key.
     */
    public String getName() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getNameJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            String name = this.m_name;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getNameJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(name, joinPoint);
            }
            return name;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getNameJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns the id of the config object fetched at construction, as read from getObjectId. The
     * same object is returned on every call.
     */
    public IDfId getConfigId() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getConfigIdJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            IDfId configId = this.m_configId;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getConfigIdJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(configId, joinPoint);
            }
            return configId;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getConfigIdJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns r_dbms_name as read from the config object at construction. It is a stored copy and
     * is never fetched again.
     */
    public String getDbmsName() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getDbmsNameJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            String dbmsName = this.m_dbmsName;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getDbmsNameJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(dbmsName, joinPoint);
            }
            return dbmsName;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getDbmsNameJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns owner_name as read from the config object at construction. It is not re-fetched.
     */
    public String getOwnerName() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getOwnerNameJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            String ownerName = this.m_ownerName;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getOwnerNameJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(ownerName, joinPoint);
            }
            return ownerName;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getOwnerNameJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns security_mode as the string read at construction. This class does not interpret or
     * check the value.
     */
    public String getSecurityMode() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getSecurityModeJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            String securityMode = this.m_securityMode;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getSecurityModeJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(securityMode, joinPoint);
            }
            return securityMode;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getSecurityModeJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns oldest_client_version as the raw string read at construction. Unlike the server
     * version, it is not parsed into a SoftwareVersion here.
     */
    public String getOldestClientVersion() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getOldestClientVersionJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            String oldestClientVersion = this.m_oldestClientVersion;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getOldestClientVersionJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(oldestClientVersion, joinPoint);
            }
            return oldestClientVersion;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getOldestClientVersionJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns the cache config manager built from the server version. Every call returns the same
     * object, so changes made through it are seen by all holders of this instance.
     */
    public CacheConfigManager getCacheConfigManager() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getCacheConfigManagerJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            CacheConfigManager cacheConfigManager = this.m_cacheConfigManager;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getCacheConfigManagerJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(cacheConfigManager, joinPoint);
            }
            return cacheConfigManager;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getCacheConfigManagerJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns the TypeManager made for this docbase's config name. The same object is shared by
     * every caller of this instance until a flush leads to a new instance.
     */
    public TypeManager getTypeManager() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getTypeManagerJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            TypeManager typeManager = this.m_typeManager;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getTypeManagerJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(typeManager, joinPoint);
            }
            return typeManager;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getTypeManagerJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns the FormatManager created with no arguments at construction. The same object is
     * returned on every call.
     */
    public FormatManager getFormatManager() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getFormatManagerJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            FormatManager formatManager = this.m_formatManager;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getFormatManagerJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(formatManager, joinPoint);
            }
            return formatManager;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getFormatManagerJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns the StoreManager created at construction. It is shared by all users of this
     * instance.
     */
    public StoreManager getStoreManager() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getStoreManagerJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            StoreManager storeManager = this.m_storeManager;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getStoreManagerJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(storeManager, joinPoint);
            }
            return storeManager;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getStoreManagerJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns the StorePolicyManager created at construction. It is shared in the same way as the
     * store manager.
     */
    public StorePolicyManager getStorePolicyManager() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getStorePolicyManagerJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            StorePolicyManager storePolicyManager = this.m_storePolicyManager;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getStorePolicyManagerJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(storePolicyManager, joinPoint);
            }
            return storePolicyManager;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getStorePolicyManagerJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns the ObjectIdManager created at construction. It is one object per instance, so
     * callers sharing this instance share it too.
     */
    public ObjectIdManager getObjectIdManager() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getObjectIdManagerJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            ObjectIdManager objectIdManager = this.m_objectIdManager;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getObjectIdManagerJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(objectIdManager, joinPoint);
            }
            return objectIdManager;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getObjectIdManagerJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Returns the persistent object factory, which initializeAssociatedManagers always builds as
     * PObjectFactoryWithAspects. Callers see only the interface type.
     */
    public IPersistentObjectFactory getObjectFactory() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getObjectFactoryJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            IPersistentObjectFactory objectFactory = this.m_objectFactory;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getObjectFactoryJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(objectFactory, joinPoint);
            }
            return objectFactory;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(getObjectFactoryJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Reports the result of determineBof2Support. True means all three module types were found
     * when the instance was built. A type added to the server later is not seen until flush and a
     * new instance.
     */
    public boolean isBof2Supported() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isBof2SupportedJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_bof2Supported;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isBof2SupportedJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isBof2SupportedJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Reports whether the server version compared at or above 5.2.10 at construction.
     */
    public boolean isMaclSupported() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isMaclSupportedJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_maclSupported;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isMaclSupportedJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isMaclSupportedJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Reports the aspect flag, which can only be true when the BOF2 flag is also true.
     */
    public boolean isAspectSupported() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAspectSupportedJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_aspectSupported;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAspectSupportedJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAspectSupportedJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Reports the aspect attribute flag. A true value implies that isAspectSupported and
     * isBof2Supported are also true.
     */
    public boolean isAspectAttributeSupported() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAspectAttributeSupportedJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_aspectAttributeSupported;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAspectAttributeSupportedJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAspectAttributeSupportedJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Reports whether both the ACS config type and the network location map type were found at
     * construction.
     */
    public boolean isAcs53Supported() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAcs53SupportedJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_isAcs53Supported;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAcs53SupportedJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAcs53SupportedJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Reports whether the network map type and the three further types were all found. It does not
     * require the ACS config type.
     */
    public boolean isAcs6GrSupported() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAcs6GrSupportedJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_isAcs6GrSupported;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAcs6GrSupportedJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAcs6GrSupportedJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Reports whether the ACS config type and dm_cont_transfer_config were both found at
     * construction.
     */
    public boolean isAcs6DocbaseSupported() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAcs6DocbaseSupportedJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_isAcs6DocbaseSupported;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAcs6DocbaseSupportedJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isAcs6DocbaseSupportedJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    public boolean isNextIdListSupported() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isNextIdListSupportedJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_nextIdListSupported;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isNextIdListSupportedJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isNextIdListSupportedJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Reports the inverted flag: true only when the server version compared below 6.0.0.58.
     */
    public boolean isDefaultFolderRequiredForRestrictedUser() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isDefaultFolderRequiredForRestrictedUserJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_defaultFolderRequiredForRestrictedUser;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isDefaultFolderRequiredForRestrictedUserJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isDefaultFolderRequiredForRestrictedUserJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Reports whether the server version compared at or above 6.5.0.009.
     */
    public boolean isLightweightTypeTagSameAsSharedParentType() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isLightweightTypeTagSameAsSharedParentTypeJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_lightweightTypeTagSameAsSharedParentType;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isLightweightTypeTagSameAsSharedParentTypeJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isLightweightTypeTagSameAsSharedParentTypeJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    /**
     * Reports whether the server version compared at or above 6.5.0.017.
     */
    public boolean isServerCurrencyScopingSupported() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isServerCurrencyScopingSupportedJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_serverCurrencyScopingSupported;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isServerCurrencyScopingSupportedJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(isServerCurrencyScopingSupportedJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    public boolean is64BitSeekSupported() {
        JoinPoint joinPoint = null;
        try {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(is64BitSeekSupportedJp, this, this);
                }
                aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
            }
            boolean result = this.m_is64BitSeekSupported;
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                Object returned = Conversions.booleanObject(result);
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(is64BitSeekSupportedJp, this, this);
                }
                aspect.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(returned, joinPoint);
            }
            return result;
        } catch (Throwable thrown) {
            if (BaseTracingAspect.ajc$if_0()) {
                TracingAspect aspect = TracingAspect.aspectOf();
                if (joinPoint == null) {
                    joinPoint = Factory.makeJP(is64BitSeekSupportedJp, this, this);
                }
                aspect.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(thrown, joinPoint);
            }
            throw thrown;
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at run time, so the original throwable,
        // checked or not, leaves the method as it came in. The RuntimeException return type is
        // never actually returned; it only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
