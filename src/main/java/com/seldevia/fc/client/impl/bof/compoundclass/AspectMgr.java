/*
 * Works out which aspects apply to a repository object, checks and orders them, and rebuilds the
 * object's data with a lite type that includes each aspect's attribute definition. Explicit
 * aspects come from the repeating r_aspect_name attribute. Implicit ones come from built-in aspect
 * infos whose target types and criteria match the object. Every combined set goes through
 * getValidatedAndOrderedAspectSet, which locks on m_cache and either returns a cached known set or
 * applies the compatibility and dominate rules and registers the result. attachAspect and
 * detachAspect only compute and return a set; attachAspectSet writes a set onto an object.
 */
package com.seldevia.fc.client.impl.bof.compoundclass;

import com.seldevia.fc.client.DfAspectOperationException;
import com.seldevia.fc.client.DfDuplicateAspectException;
import com.seldevia.fc.client.DfNonExistentAspectException;
import com.seldevia.fc.client.IDfLightObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfTypeInfo;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.bof.compoundclass.security.IAspectSecurityPolicy;
import com.seldevia.fc.client.impl.bof.registry.IntrinsicModuleRegistry;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.AggregateLiteType;
import com.seldevia.fc.client.impl.typeddata.AggregateTypedData;
import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.TypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * One manager serves one docbase, whose name is compared against change notifications from the
 * class cache in update.
 */
public final class AspectMgr
    implements Observer
{

    /**
     * The manager subscribes to ClassCacheManager only when that singleton is an Observable;
     * otherwise update is never called and m_cache is never reinitialized. Detaching a type's
     * default aspects starts out forbidden.
     */
    public AspectMgr(String docbase)
    {
        m_docbase = docbase;
        m_cache = new AspectInfoCache();
        m_allowDefaultAspectRemoval = false;
        if (com.seldevia.fc.client.impl.bof.cache.ClassCacheManager
            .getInstance() instanceof Observable)
            ((Observable)com.seldevia.fc.client.impl.bof.cache.ClassCacheManager
                .getInstance()).addObserver(this);
    }

    public AspectTypeInfoMap getAllAspectTypeInfoMap(IPersistentObject object)
        throws DfException
    {
        return getAllAspectTypeInfoMap(object.getObjectSession(), object
            .getData(false));
    }

    /**
     * The map is built from the full explicit-plus-implicit set and then initialized with the
     * session and this manager, so the map can look up aspect type infos through it.
     */
    public AspectTypeInfoMap getAllAspectTypeInfoMap(ISession session,
                                                     ITypedData data)
        throws DfException
    {
        AspectSet set = getAllAspects(session, data);
        AspectTypeInfoMap map = new AspectTypeInfoMap(set);
        map.init(session, this);
        return map;
    }

    public AspectSet getAllAspects(IPersistentObject object)
        throws DfException
    {
        return getAllAspects(object.getObjectSession(), object.getData(false));
    }

    /**
     * When neither source yields an aspect, the shared EMPTY_ASPECT_SET is returned directly and
     * validation is skipped entirely.
     */
    public AspectSet getAllAspects(ISession session, ITypedData data)
        throws DfException
    {
        AspectSet set = getExplicitAspects(data);
        AspectSet set2 = getImplicitAspects(data);
        if(set.size() == 0 && set2.size() == 0)
            return EMPTY_ASPECT_SET;
        AspectSet allAspects;
        (allAspects = new AspectSet()).addAll(set);
        allAspects.addAll(set2);
        allAspects.finalizeSet();
        return getValidatedAndOrderedAspectSet(session, allAspects);
    }

    /**
     * The names are taken from the cache's pre-customization aspect infos on the first call and
     * then reused; later calls do not re-read m_cache.
     */
    private List<String> getPrecustomizationAspects()
    {
        if(m_preCustomAspectNames == null)
        {
            m_preCustomAspectNames = new ArrayList<String>(5);
            Iterator iter = m_cache.getPrecustomizationAspects().iterator();
            do
            {
                if(!iter.hasNext())
                    break;
                AspectTypeInfo aspectInfo = (AspectTypeInfo)iter.next();
                m_preCustomAspectNames.add(aspectInfo.getName());
            } while(true);
        }
        return m_preCustomAspectNames;
    }

    /**
     * An aspect is implicit for the data only when it is flagged implicit, targets the data's
     * type, and has either no criteria or criteria that accept the data. For example, an implicit
     * aspect targeting one type with null criteria is added to every object of that type or its
     * subtypes.
     */
    private AspectSet getImplicitAspects(ITypedData data)
    {
        Iterator iter = m_cache.getBuiltinAspects().iterator();
        AspectSet allImplicitAspects = new AspectSet();
        do
        {
            if(!iter.hasNext())
                break;
            AspectTypeInfo aspectInfo = (AspectTypeInfo)iter.next();
            if(aspectInfo.isImplicitAspect() && isAspectForType(aspectInfo, data.getType()))
            {
                IAspectCriteria criteria = aspectInfo.getCriteria();
                if(criteria == null || criteria.accept(data))
                    allImplicitAspects.add(aspectInfo.getName());
            }
        } while(true);
        allImplicitAspects.finalizeSet();
        return allImplicitAspects;
    }

    /**
     * The result is the shared empty set when the type has no r_aspect_name attribute, when the
     * value is missing, or when it has zero values. Otherwise it holds one entry per repeating
     * value, in index order.
     */
    private static AspectSet getExplicitAspects(ITypedData data)
    {
        AspectSet explicitAspects;
        Attribute aspectNameAttr;
label0:
        {
            explicitAspects = EMPTY_ASPECT_SET;
            aspectNameAttr = data.getType().getAttrIfPresent("r_aspect_name");
            if(aspectNameAttr != null)
            {
                int aspectNameAttrIndex = aspectNameAttr.getIndex();
                if(!data.isMissing(aspectNameAttrIndex))
                {
                    int len = data.getValueCount(aspectNameAttrIndex);
                    // A zero count breaks out of the block early, so the shared empty set is
                    // returned and no new set is allocated.
                    if(len > 0)
                        explicitAspects = new AspectSet();
                    else
                        break label0;
                    for(int i = 0; i < len; i++)
                        explicitAspects.add(data.getRepeating(aspectNameAttrIndex, i));

                    explicitAspects.finalizeSet();
                }
            }
        }
        return explicitAspects;
    }

    /**
     * Only explicit aspect names are stored on the object. The data is still rebuilt for the whole
     * set, implicit aspects included, so their attributes are present.
     */
    public void attachAspectSet(IPersistentObject source, AspectSet aspectSet)
        throws DfException
    {
        List explicitAspectList = getExplicitAspects(source, aspectSet);
        source.setAspects(explicitAspectList);
        handleAspectData(source.getObjectSession(), source, aspectSet);
    }

    /**
     * Implicit aspects are dropped here because getImplicitAspects derives them from the type and
     * criteria rather than from the stored list.
     */
    private List<String> getExplicitAspects(IPersistentObject source,
                                            AspectSet aspectSet)
        throws DfException
    {
        List ret = new ArrayList();
        IDfSession ds = source.getObjectSession();
        for (String aspect : aspectSet.aspects())
        {
            AspectTypeInfo info = m_cache.getAspectTypeInfo(ds, aspect);
            if (!info.isImplicitAspect()) {
                ret.add(aspect);
            }
        }
        return ret;
    }

    /**
     * The target lite type is the object's type combined with the attribute definition names of
     * the given aspects. If that equals the current type, the data is left untouched. Otherwise
     * every value is copied into fresh data of the new type.
     */
    private void handleAspectData(ISession session, IPersistentObject obj,
                                  AspectSet aspects)
        throws DfException
    {
        ILiteType newType = session.getLiteType(obj.getTypeName(),
                                                toAspectTypeNames(session, aspects));

        ILiteType origType = obj.getLiteType();
        if(origType.equals(newType))
        {
            return;
        }
        ITypedData origData = obj.getData(false);
        ILiteType origParentType;
        ITypedData parentData = null;
        // For a light object, the new data needs parent data. A materialized object's own parent
        // data is copied into the new parent type; for a non-materialized one, the sharing
        // parent's data is fetched from the session.
        if(obj.getLiteType().isLightObjectType())
        {
            IDfLightObject lobj = (IDfLightObject)obj;
            if(lobj.isMaterialized())
            {
                ITypedData origParentData = ((AggregateTypedData)obj.getData(false)).getParentTypedData();
                // When the parent type is itself a light object type, its parent data is carried
                // along as the grandparent so the copied parent keeps its chain.
                ITypedData origGrandParentData = (origParentType = origParentData.getType()).isLightObjectType() ? ((AggregateTypedData)origParentData).getParentTypedData() : null;
                ILiteType newParentType = ((AggregateLiteType)newType).getParentType();
                ITypedData x = copyDataWithType(newParentType, origParentData, origGrandParentData, origParentData.getObjectId());
                parentData = x;
            } else
            {
                IDfId parentId = lobj.getSharingParent();
                IPersistentObject x = (IPersistentObject)session.getObject(parentId);
                parentData = x.getData(false);
            }
        }
        ITypedData newData = copyDataWithType(newType, origData, parentData, obj.getObjectId());
        // The extended data is captured before the swap and restored afterwards, so replacing the
        // data does not lose it.
        ITypedData origExtendedData = obj.getExtendedData();
        obj.setDataWithoutRefresh(newData);
        obj.setExtendedData(origExtendedData);
        // A non-light object carrying i_sharing_type may have light children, so each child is
        // given the same aspect set through a recursive call.
        if(obj.hasAttr("i_sharing_type") && !obj.getLiteType().isLightObjectType())
            handleLightObjectChildrenAspectData(session, origData.getObjectId(), aspects);
    }

    /**
     * The aggregate branch builds data linked to parentData and passes the new type's parent
     * attribute names to copyValuesFrom. The plain branch passes null and ignores parentData.
     */
    private ITypedData copyDataWithType(ILiteType typeWithAspect, ITypedData origData, ITypedData parentData, IDfId id)
    {
        ITypedData newData;
        if(origData instanceof AggregateTypedData)
        {
            newData = new AggregateTypedData((AggregateLiteType)typeWithAspect, parentData, id, true);
            Set parentAttrSet = ((AggregateLiteType)newData.getType()).getParentAttributeNameSet();
            newData.copyValuesFrom(origData, parentAttrSet, true);
        } else
        {
            newData = new TypedData(typeWithAspect, origData.getObjectId());
            newData.copyValuesFrom(origData, null, true);
        }
        return newData;
    }

    /**
     * The child IDs come from the object manager. Each child is loaded through the session and run
     * through handleAspectData with the parent's aspects.
     */
    private void handleLightObjectChildrenAspectData(ISession session, IDfId parentId, AspectSet aspects)
        throws DfException
    {
        List childrenIdList = session.getObjectManager().getChildrenIds(parentId);
        IDfId childId;
        IPersistentObject childObj;
        // The loop's update clause runs handleAspectData after the body has loaded childObj, so
        // every child is processed once.
        for(Iterator iter = childrenIdList.iterator(); iter.hasNext(); handleAspectData(session, childObj, aspects))
        {
            childId = (IDfId)iter.next();
            childObj = (IPersistentObject)session.getObject(childId);
        }

    }

    /**
     * The output keeps the order of readOnlyAspects, one entry per aspect name. An aspect the
     * cache does not know yields a null entry, because getAspectAttrDefName returns null for it.
     */
    public List<String> toAspectTypeNames(IDfSession session,
                                          AspectSet aspects)
        throws DfException
    {
        List aspectNames = aspects.readOnlyAspects();
        List attrDefNames = new ArrayList(aspectNames.size());
        String aspectName;
        for(Iterator iter = aspectNames.iterator(); iter.hasNext(); attrDefNames.add(getAspectAttrDefName(session, aspectName)))
            aspectName = (String)iter.next();

        return attrDefNames;
    }

    /**
     * The order is: an unknown name throws, then the type is checked, then the attaching policies,
     * then duplicates. Duplicates are checked against explicit and implicit aspects alike. With
     * aspects {A}, attaching B returns the validated set {A, B}, and attaching A throws
     * DfDuplicateAspectException.
     */
    public AspectSet attachAspect(IPersistentObject source, String aspect)
        throws DfException
    {
        AspectTypeInfo aspectInfo = getAspectTypeInfo(aspect, source.getObjectSession());
        checkAspectCompatibilityWithType(aspectInfo, source.getLiteType());
        checkSecurity(source, aspect, aspectInfo.getAttachingPolicies());
        AspectSet attachingAspectSet = new AspectSet();
        AspectSet allAspectSet = getAllAspects(source);
        Iterator iter = allAspectSet.aspects().iterator();
        do
        {
            if(!iter.hasNext())
                break;
            String existingAspectName = (String)iter.next();
            if(existingAspectName.equals(aspect))
                throw new DfDuplicateAspectException(aspect);
            attachingAspectSet.add(existingAspectName);
        } while(true);
        attachingAspectSet.add(aspect);
        attachingAspectSet.finalizeSet();
        return getValidatedAndOrderedAspectSet(source.getObjectSession(), attachingAspectSet);
    }

    /**
     * The default-aspect check runs before the name is even looked up. The remaining names come
     * from source.getAspects() rather than getAllAspects. With stored aspects [A, B], detaching A
     * returns the validated {B}, and detaching C throws DfNonExistentAspectException.
     */
    public AspectSet detachAspect(IPersistentObject source, String aspect)
        throws DfException
    {
        verifyCanDetach(source, aspect);
        AspectTypeInfo aspectInfo = getAspectTypeInfo(aspect, source.getObjectSession());
        checkSecurity(source, aspect, aspectInfo.getDetachingPolicies());
        boolean isFound = false;
        AspectSet detachingAspectSet = new AspectSet();
        IDfList allAspectList = source.getAspects();
        int count = allAspectList.getCount();
        for(int i = 0; i < count; i++)
        {
            String existingName = allAspectList.getString(i);
            if(aspect.equals(existingName))
                isFound = true;
            else
                detachingAspectSet.add(existingName);
        }

        if(!isFound)
            throw new DfNonExistentAspectException(aspect);
        detachingAspectSet.finalizeSet();
        return getValidatedAndOrderedAspectSet(source.getObjectSession(), detachingAspectSet);
    }

    /**
     * When m_allowDefaultAspectRemoval is false, detaching any aspect listed in the type
     * description's default aspects throws. When it is true, this check is skipped.
     */
    private void verifyCanDetach(IPersistentObject source, String aspect)
        throws DfException
    {
        if(!m_allowDefaultAspectRemoval)
        {
            IDfTypeInfo typeInfo = (IDfTypeInfo)source.getObjectSession().getTypeDescription(source.getTypeName(), null, null, null);
            Set defaultAspectNames = typeInfo.getDefaultAspects();
            if(defaultAspectNames.contains(aspect))
                throw DfAspectOperationException.newCannotDetachAspect(aspect);
        }
    }

    /**
     * An object with no aspects is left as is. Otherwise the rules processor derives the set to
     * keep under the cache lock, and attachAspectSet then rewrites the object's aspect list and
     * data.
     */
    public void enforceCopyPolicy(IPersistentObject newObject)
        throws DfException
    {
        AspectSet allAspectSet = getAllAspects(newObject);
        if(allAspectSet.size() > 0)
        {
            AspectSet newAspectSet;
            synchronized(m_cache)
            {
                newAspectSet = AspectRulesProcessor.enforceCopyPolicy(newObject.getObjectSession(), m_cache, allAspectSet);
            }
            attachAspectSet(newObject, getValidatedAndOrderedAspectSet(newObject.getObjectSession(), newAspectSet));
        }
    }

    /**
     * This has the same flow as enforceCopyPolicy, but the versioning policy decides which aspects
     * the new version keeps.
     */
    public void enforceVersioningPolicy(IPersistentObject newObject)
        throws DfException
    {
        AspectSet allAspectSet = getAllAspects(newObject);
        if(allAspectSet.size() > 0)
        {
            AspectSet newAspectSet;
            synchronized(m_cache)
            {
                newAspectSet = AspectRulesProcessor.enforceVersioningPolicy(newObject.getObjectSession(), m_cache, allAspectSet);
            }
            attachAspectSet(newObject, getValidatedAndOrderedAspectSet(newObject.getObjectSession(), newAspectSet));
        }
    }

    /**
     * Notifications for other docbases are ignored. A match clears and rebuilds the cache while
     * holding its lock, so no validation runs against a half-built cache.
     */
    public void update(Observable observable, Object arg)
    {
        if (arg.equals(m_docbase))
        {
            synchronized (m_cache)
            {
                m_cache.initCache();
            }
        }
    }

    /**
     * This returns null rather than throwing when the aspect is unknown.
     */
    public String getAspectAttrDefName(IDfSession session, String aspectName)
        throws DfException
    {
        AspectTypeInfo info = m_cache.getAspectTypeInfo(session, aspectName);
        return ((info != null)
                ? info.getAttrDefName()
                : null);
    }

    /**
     * Unlike the private overload, this does not lock m_cache and returns whatever the cache gives
     * for an unknown name.
     */
    public AspectTypeInfo getAspectTypeInfo(IDfSession session,
                                            String aspectName)
        throws DfException
    {
        return m_cache.getAspectTypeInfo(session, aspectName);
    }

    /**
     * This throws the incompatible-aspect exception carrying both the aspect name and the type
     * name.
     */
    private static void checkAspectCompatibilityWithType(AspectTypeInfo aspectInfo, ILiteType type)
        throws DfException
    {
        if(!isAspectForType(aspectInfo, type))
            throw DfAspectOperationException.makeIncompatibleAspectException(aspectInfo.getName(), type.getName());
        else
            return;
    }

    /**
     * The check is true if the type is, or derives from, any listed target type name. For example,
     * with targets [X], any type whose isTypeOf("X") holds qualifies.
     */
    public static boolean isAspectForType(AspectTypeInfo aspectInfo, ILiteType type)
    {
        Iterator targetTypeNames = aspectInfo.getTargetTypes();
        // Without target types the aspect applies to every type
        if (targetTypeNames == null) {
            return true;
        }
        while (targetTypeNames.hasNext()) {
            if (type.isTypeOf((String)targetTypeNames.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null policy iterator means no restriction. Otherwise the first policy whose check passes
     * allows the operation; if none passes, or the iterator is empty, a security violation is
     * thrown. For example, with policies [P1, P2] where only P2 passes, the operation is allowed.
     */
    private static void checkSecurity(IPersistentObject object,
                                      String aspect,
                                      ListIterator policies)
        throws DfException
    {
        if(policies != null)
        {
            do
            {
                if(!policies.hasNext())
                    break;
                IAspectSecurityPolicy policy = (IAspectSecurityPolicy)policies.next();
                if(policy.check(object.getObjectSession(), object))
                    return;
            } while(true);
            throw DfAspectOperationException.makeSecurityViolationException(aspect);
        } else
        {
            return;
        }
    }

    /**
     * This reads the cache under its lock and turns a missing entry into an unknown-aspect
     * exception that names the docbase.
     */
    private AspectTypeInfo getAspectTypeInfo(String aspect, ISession session)
        throws DfException
    {
        synchronized(m_cache)
        {
            AspectTypeInfo aspectInfo = m_cache.getAspectTypeInfo(session, aspect);
            if(aspectInfo == null)
                throw DfAspectOperationException.makeUnknownAspectException(aspect, session.getDocbaseName());
            else
                return aspectInfo;
        }
    }

    public AspectSet getValidatedAndOrderedAspectSet(IPersistentObject object)
        throws DfException
    {
        return getValidatedAndOrderedAspectSet(object.getObjectSession(), getAllAspects(object));
    }

    /**
     * The whole lookup-or-validate runs under the m_cache lock. A set already registered under the
     * same key is returned as the cached instance in place of the argument. Each check can throw
     * before registerValidAspectSet is reached, so a set that fails validation is never cached.
     */
    public AspectSet getValidatedAndOrderedAspectSet(ISession session,
                                                     AspectSet set)
        throws DfException
    {
        synchronized(m_cache)
        {
            AspectSet finalizedSet = m_cache.getKnownAspectSet(session, set.key());
            if(finalizedSet != null)
                return finalizedSet;
            AspectRulesProcessor.checkCategoryCompatibility(session, set, m_cache);
            AspectRulesProcessor.checkAspectCompatibility(session, set, m_cache);
            AspectRulesProcessor.enforceDominateRules(session, set, m_cache);
            // The pre-customization names are attached only after the dominate rules have run, so
            // they follow the final ordering.
            set.setPrecustomAspects(getApplicablePrecustomizationAspectNames(set));
            m_cache.registerValidAspectSet(set);
            return set;
        }
    }

    /**
     * The names are kept in the set's ordered sequence. For example, with ordered aspects [A, B,
     * C] where only C and A are pre-customization aspects, the result is [A, C].
     */
    private List<String> getApplicablePrecustomizationAspectNames(AspectSet aspectSet)
    {
        List precustomAspects = new ArrayList(5);
        List allApplicableAspects = aspectSet.readOnlyOrderedAspects();
        String aspectName;
        for(Iterator iter = allApplicableAspects.iterator(); iter.hasNext();)
        {
            aspectName = (String)iter.next();
            if(getPrecustomizationAspects().contains(aspectName))
                precustomAspects.add(aspectName);
        }

        return precustomAspects;
    }

    /**
     * The info is registered in AspectInfoCache's static built-in registry rather than in any
     * manager's own cache.
     */
    public static void registerBuiltinAspectType(String name, String className, String attrDefName, List<String> targetTypes, int versioningPolicy, int copyPolicy, List attachingPolicies, List detachingPolicies, List categories, IAspectCriteria criteria, IAspectClassGenerator generator, boolean isSystemAspect, boolean isImplicitAspect, boolean isDataShared)
    {
        AspectTypeInfo aspectTypeInfo = new AspectTypeInfo(name, className, attrDefName, targetTypes, versioningPolicy, copyPolicy, attachingPolicies, detachingPolicies, categories, criteria, generator, isSystemAspect, isImplicitAspect, isDataShared);
        AspectInfoCache.registerBuiltinAspectTypeInfo(aspectTypeInfo);
    }

    /**
     * A parent/child relation between two aspect names, with its relation type, is registered in
     * the same static registry.
     */
    public static void registerBuiltinAspectRelation(String parent, String child, int relationType)
    {
        AspectRelationInfo aspectRelationInfo = new AspectRelationInfo(parent, child, relationType);
        AspectInfoCache.registerBuiltinAspectRelationInfo(aspectRelationInfo);
    }

    /**
     * Setting this to true lets detachAspect remove aspects the type lists as defaults.
     */
    public void setAllowDefaultAspectRemoval(boolean allowDefaultAspectRemoval)
    {
        m_allowDefaultAspectRemoval = allowDefaultAspectRemoval;
    }

    /**
     * A finalized set with no members, shared by every caller that receives an empty result.
     */
    private static final AspectSet EMPTY_ASPECT_SET;
    private final String m_docbase;
    /**
     * This holds aspect infos and known aspect sets, and also serves as the lock for validation,
     * policy enforcement and reinitialization.
     */
    private final AspectInfoCache m_cache;
    private List<String> m_preCustomAspectNames;
    private boolean m_allowDefaultAspectRemoval;

    /**
     * The registry singleton is obtained when the class loads, before the shared empty set is
     * built and finalized.
     */
    static
    {
        IntrinsicModuleRegistry.getInstance();
        EMPTY_ASPECT_SET = new AspectSet();
        EMPTY_ASPECT_SET.finalizeSet();
    }
}
