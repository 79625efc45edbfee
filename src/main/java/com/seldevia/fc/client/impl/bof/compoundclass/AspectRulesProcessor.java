/*
 * Checks and rewrites an AspectSet against the aspect definitions and relations held by an
 * AspectInfoCache. The two compatibility checks throw DfAspectOperationException at the first
 * violation and change nothing. enforceDominateRules stores its computed order in the set it is
 * given. The copy and versioning policies instead return a new, finalized set.
 */
package com.seldevia.fc.client.impl.bof.compoundclass;

import com.seldevia.fc.client.DfAspectOperationException;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules an object's aspects must keep: no two aspects of one category, no two incompatible
 * aspects (RELATION_INCOMPATIBLE), dominating aspects first in the order the aspects apply
 * (RELATION_DOMINATES, else by name); and what copies and new versions keep (POLICY_*). An aspect
 * without a definition takes part in no rule and is kept.
 */
final class AspectRulesProcessor
{
    /**
     * This class is only a holder for static methods.
     */
    private AspectRulesProcessor()
    {
    }

    static void checkCategoryCompatibility(ISession session, AspectSet aspects, AspectInfoCache cache) throws DfException
    {
        // Sorting means each pair is met in name order, so the exception names the earlier aspect
        // first. If "b" and "a" share category 3, the error is ("a", "b", 3).
        List<String> names = sorted(aspects);
        for (int i = 0; i < names.size(); i++)
        {
            AspectTypeInfo first = cache.getAspectTypeInfo(session, names.get(i));
            // Each pair is compared once, with j greater than i. An undefined first aspect skips
            // its inner loop, and an undefined second aspect is passed over.
            for (int j = i + 1; first != null && j < names.size(); j++)
            {
                AspectTypeInfo second = cache.getAspectTypeInfo(session, names.get(j));
                if (second == null)
                    continue;
                for (Object category : first.getCategories())
                {
                    if (second.getCategories().contains(category))
                        throw DfAspectOperationException.makeSameCategoryException(first.getName(), second.getName(), category);
                }
            }
        }
    }

    static void checkAspectCompatibility(ISession session, AspectSet aspects, AspectInfoCache cache) throws DfException
    {
        // The relations come from the cache's built-in list. A pair fails only when both its
        // parent and its child are in the set.
        for (AspectRelationInfo relation : cache.getRelations())
        {
            if (relation.getRelationType() == AspectRelationInfo.RELATION_INCOMPATIBLE
                && aspects.contains(relation.getParent()) && aspects.contains(relation.getChild()))
                throw DfAspectOperationException.makeIncompatibleAspectsException(relation.getParent(), relation.getChild());
        }
    }

    /** Orders the set: repeatedly the first by name among the aspects no remaining aspect dominates. */
    static void enforceDominateRules(ISession session, AspectSet aspects, AspectInfoCache cache)
    {
        // Suppose the set is c, b, a and c dominates a. From [a,b,c], a is dominated, so b is
        // taken. From [a,c], c is taken, and then a. The order is b, c, a.
        List<AspectRelationInfo> relations = cache.getRelations();
        List<String> remaining = sorted(aspects);
        List<String> ordered = new ArrayList<String>();
        while (!remaining.isEmpty())
        {
            // If every remaining aspect is dominated, as in a cycle, the first by name is taken.
            // This ensures the loop ends after one round per aspect.
            String next = remaining.get(0);
            for (String candidate : remaining)
            {
                if (!isDominated(candidate, remaining, relations))
                {
                    next = candidate;
                    break;
                }
            }
            ordered.add(next);
            // The name is removed by equality. This frees any aspect that only it dominated.
            remaining.remove(next);
        }
        // The set keeps an unmodifiable copy of the order.
        aspects.setOrderedAspects(ordered);
    }

    static AspectSet enforceCopyPolicy(ISession session, AspectInfoCache cache, AspectSet aspects) throws DfException
    {
        return keep(session, cache, aspects, false);
    }

    static AspectSet enforceVersioningPolicy(ISession session, AspectInfoCache cache, AspectSet aspects) throws DfException
    {
        return keep(session, cache, aspects, true);
    }

    private static AspectSet keep(ISession session, AspectInfoCache cache, AspectSet aspects, boolean versioning)
        throws DfException
    {
        // The kept set follows the source's addition order. Its apply order falls back to name
        // order until the set is validated again.
        AspectSet kept = new AspectSet();
        for (String aspect : aspects.aspects())
        {
            AspectTypeInfo info = cache.getAspectTypeInfo(session, aspect);
            // An aspect with no definition is always kept. The versioning flag chooses which
            // policy is read.
            int policy = info == null ? AspectTypeInfo.POLICY_KEEP : versioning ? info.getVersioningPolicy() : info.getCopyPolicy();
            if (policy == AspectTypeInfo.POLICY_KEEP)
                kept.add(aspect);
        }
        // Finalizing gives the new set its key, which AspectInfoCache uses to look up sets that
        // are already validated.
        kept.finalizeSet();
        return kept;
    }

    private static boolean isDominated(String aspect, List<String> among, List<AspectRelationInfo> relations)
    {
        for (AspectRelationInfo relation : relations)
        {
            // An aspect never dominates itself. Only a parent that is still unplaced counts, so
            // once the parent is placed its children become eligible.
            if (relation.getRelationType() == AspectRelationInfo.RELATION_DOMINATES && relation.getChild().equals(aspect)
                && !relation.getParent().equals(aspect) && among.contains(relation.getParent()))
                return true;
        }
        return false;
    }

    private static List<String> sorted(AspectSet aspects)
    {
        // readOnlyAspects is unmodifiable, so a copy is needed before sorting and before
        // enforceDominateRules removes names.
        List<String> names = new ArrayList<String>(aspects.readOnlyAspects());
        Collections.sort(names);
        return names;
    }
}
