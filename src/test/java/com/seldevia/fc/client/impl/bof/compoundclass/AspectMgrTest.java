/*
 * Checks AspectMgr, which finds, attaches and detaches the aspects of persistent objects in repo1.
 * Setup stores three dmc_aspect_type objects under a per-test prefix and makes a manager. document
 * stores a dm_document with the given aspects and reference flag, then reads it back through the
 * session. Built-in aspect types and relations are registered statically, so managers made later
 * see them too; the prefix keeps these registrations from clashing between tests. attachAspect and
 * detachAspect return an aspect set, which reaches the object only when passed to attachAspectSet.
 */
package com.seldevia.fc.client.impl.bof.compoundclass;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.DfAspectOperationException;
import com.seldevia.fc.client.DfDuplicateAspectException;
import com.seldevia.fc.client.DfNonExistentAspectException;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.bof.cache.ClassCacheManagerTest;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AspectMgrTest
{
    private RepositoryFixture m_fixture;
    private IDfSession m_session;
    private AspectMgr m_mgr;
    private final String m_prefix = "a" + System.nanoTime() + "_";

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start("dfc.data.dir", ClassCacheManagerTest.DATA_DIR);
        m_session = m_fixture.newSession();
        for (String aspect : new String[] { "a1", "a2", "a3" })
            aspectType(m_prefix + aspect, 0);
        m_mgr = new AspectMgr("repo1");
    }

    @After
    public void stop() throws Exception
    {
        m_session.disconnect();
        m_fixture.close();
    }

    private void aspectType(String name, int category)
    {
        m_fixture.m_repository.create("dmc_aspect_type", values("object_name", name, "a_module_type", "ASPECT",
            "a_primary_class", "com.example." + name, "aspect_category", category));
    }

    /**
     * i_is_reference true makes the implicit mirror aspect apply, as the first test checks.
     */
    private IPersistentObject document(boolean reference, String... aspects) throws DfException
    {
        return (IPersistentObject) m_session.getObject(new DfId(m_fixture.m_repository.create("dm_document",
            values("object_name", "d", "i_is_reference", reference, "r_aspect_name", List.of(aspects)))));
    }

    private static void builtin(String name, int copyPolicy, List<?> categories, boolean system)
    {
        // Registers a built-in aspect type for dm_sysobject, passing the one copy policy for both
        // policy arguments; apart from categories and system, the remaining arguments are null or
        // false.
        AspectMgr.registerBuiltinAspectType(name, null, null, List.of("dm_sysobject"), copyPolicy, copyPolicy, null, null,
                                            categories, null, null, system, false, false);
    }

    /** The stored aspects and the implicit ones that apply (mirror, for a reference), with their definitions. */
    @Test
    public void findsExplicitAndImplicitAspects() throws Exception
    {
        IPersistentObject reference = document(true, m_prefix + "a1");
        // The stored explicit aspect comes first, then mirror, which is added because the document
        // is a reference.
        assertEquals(List.of(m_prefix + "a1", "mirror"), m_mgr.getAllAspects(reference).readOnlyAspects());
        AspectTypeInfoMap infos = m_mgr.getAllAspectTypeInfoMap(reference);
        assertEquals(List.of(m_prefix + "a1", "mirror"), new ArrayList<String>(infos.keySet()));
        assertEquals("com.example." + m_prefix + "a1", infos.get(m_prefix + "a1").getClassName());
        assertTrue(infos.get("mirror").isImplicitAspect());

        // A non-reference with no stored aspects gives an empty set, and an unknown aspect has no
        // attribute definition name.
        assertEquals(0, m_mgr.getAllAspects(document(false)).size());
        assertNull(m_mgr.getAspectAttrDefName(m_session, m_prefix + "nosuch"));
    }

    /**
     * Attaching validates (unknown, duplicate, implicit ones protected) and attachAspectSet
     * stores the explicit aspects; detaching refuses aspects not attached and default aspects
     * unless allowed.
     */
    @Test
    public void attachesAndDetachesAspects() throws Exception
    {
        IPersistentObject object = document(true, m_prefix + "a1");
        // a1 is a duplicate because it is already stored; a9 is unknown because it has no type;
        // mirror is implicit and may not be attached by hand.
        expect(DfDuplicateAspectException.class, "DM_ASPECT_E_DUPLICATE", () -> m_mgr.attachAspect(object, m_prefix + "a1"));
        expect(DfAspectOperationException.class, "DM_ASPECT_E_UNKNOWN", () -> m_mgr.attachAspect(object, m_prefix + "a9"));
        expect(DfAspectOperationException.class, "DM_ASPECT_E_SECURITY_VIOLATION", () -> m_mgr.attachAspect(document(false), "mirror"));

        // attachAspect only returns the new set; attachAspectSet writes that set into the object,
        // which is then saved.
        m_mgr.attachAspectSet(object, m_mgr.attachAspect(object, m_prefix + "a2"));
        assertEquals(List.of(m_prefix + "a1", m_prefix + "a2"), strings(object));
        ((com.seldevia.fc.client.IDfPersistentObject) object).save();

        expect(DfNonExistentAspectException.class, "DM_ASPECT_E_NOT_ATTACHED", () -> m_mgr.detachAspect(object, m_prefix + "a3"));
        // Makes a1 a default aspect of dm_document, so detaching it is refused until
        // setAllowDefaultAspectRemoval(true).
        m_fixture.m_repository.create("dmi_type_info", values("type_name", "dm_document", "default_aspects", List.of(m_prefix + "a1")));
        expect(DfAspectOperationException.class, "DM_ASPECT_E_CANNOT_DETACH_DEFAULT", () -> m_mgr.detachAspect(object, m_prefix + "a1"));
        m_mgr.setAllowDefaultAspectRemoval(true);
        m_mgr.attachAspectSet(object, m_mgr.detachAspect(object, m_prefix + "a1"));
        assertEquals(List.of(m_prefix + "a2"), strings(object));
    }

    /**
     * Built-in aspects and relations registered once are seen by every manager: one category
     * per object, incompatible pairs refused, dominating aspects first, and copies keep only the
     * aspects whose copy policy keeps them.
     */
    @Test
    public void appliesBuiltinAspectRules() throws Exception
    {
        String b1 = m_prefix + "b1", b2 = m_prefix + "b2", b3 = m_prefix + "b3", zz = m_prefix + "zz";
        // b1 and b2 share the category "cat", b3 has no category and zz is a system aspect; b2 has
        // the drop copy policy, and the other three have keep.
        builtin(b1, AspectTypeInfo.POLICY_KEEP, List.of("cat"), false);
        builtin(b2, AspectTypeInfo.POLICY_DROP, List.of("cat"), false);
        builtin(b3, AspectTypeInfo.POLICY_KEEP, null, false);
        builtin(zz, AspectTypeInfo.POLICY_KEEP, null, true);
        // b3 together with b1 is refused; zz dominates b2, so zz is ordered first.
        AspectMgr.registerBuiltinAspectRelation(b3, b1, AspectRelationInfo.RELATION_INCOMPATIBLE);
        AspectMgr.registerBuiltinAspectRelation(zz, b2, AspectRelationInfo.RELATION_DOMINATES);
        // A manager made after the registration sees the built-ins too.
        AspectMgr other = new AspectMgr("repo1");

        // b1 and b2 on one object break the one-category rule as soon as its aspects are read.
        expect(DfAspectOperationException.class, "DM_ASPECT_E_SAME_CATEGORY", () -> other.getAllAspects(document(false, b1, b2)));
        expect(DfAspectOperationException.class, "DM_ASPECT_E_INCOMPATIBLE_ASPECTS", () -> m_mgr.attachAspect(document(false, b1), b3));

        IPersistentObject object = document(false, b2, zz);
        AspectSet aspects = m_mgr.getAllAspects(object);
        // zz comes before b2 because it dominates it; as a system aspect, zz is also the only
        // precustom one.
        assertEquals(List.of(zz, b2), aspects.readOnlyOrderedAspects());
        assertEquals(List.of(zz), aspects.readOnlyPrecustomAspects());
        // The drop policy of b2 removes it, leaving zz.
        m_mgr.enforceCopyPolicy(object);
        assertEquals(List.of(zz), strings(object));
    }

    /**
     * Reads the object's stored aspect names and sorts them, so comparisons don't depend on the
     * stored order.
     */
    private static List<String> strings(IPersistentObject object) throws DfException
    {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < object.getAspects().getCount(); i++)
            names.add(object.getAspects().getString(i));
        Collections.sort(names);
        return names;
    }

    /**
     * Runs the call and passes only when it throws exactly that DfException class, not a subclass,
     * with that message id; a normal return fails with the message id.
     */
    private static void expect(Class<? extends DfException> type, String messageId, RepositoryFixture.Call call) throws Exception
    {
        try
        {
            call.run();
            fail(messageId);
        }
        catch (DfException e)
        {
            assertEquals(type, e.getClass());
            assertEquals(messageId, e.getMessageId());
        }
    }
}
