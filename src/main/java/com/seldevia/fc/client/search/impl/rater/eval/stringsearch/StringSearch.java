package com.seldevia.fc.client.search.impl.rater.eval.stringsearch;

import java.text.CollationElementIterator;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Arrays;

/**
 * Finds a pattern in texts by collation elements, so that the text matches as the collator
 * compares: with SECONDARY strength "Report" is found in "annual REPORT", with PRIMARY strength
 * "cafe" is found in "Café". Elements the strength ignores are skipped on both sides.
 */
public class StringSearch
{
    public StringSearch(String pattern, RuleBasedCollator collator)
    {
        m_collator = collator;
        m_pattern = keys(pattern);
    }

    /** The compared parts of the collation elements of the text, ignorable ones left out. */
    private int[] keys(String text)
    {
        CollationElementIterator it = m_collator.getCollationElementIterator(text);
        int[] elements = new int[text.length() + 1];
        int count = 0;
        for (int element = it.next(); element != CollationElementIterator.NULLORDER; element = it.next())
        {
            int key = key(element);
            if (key == 0)
                continue;
            if (count == elements.length)
                elements = Arrays.copyOf(elements, count * 2);
            elements[count++] = key;
        }
        return Arrays.copyOf(elements, count);
    }

    /** The offset in text where the first match at or after start begins, or -1; an empty pattern matches at start. */
    public int search(String text, int start)
    {
        if (m_pattern.length == 0)
            return start;
        BufferizedCollationElementIterator it = new BufferizedCollationElementIterator(INITIAL_BUFFER_LENGTH,
                m_collator.getCollationElementIterator(text));
        int candidate = start;
        while (true)
        {
            it.reset(candidate);
            // The match begins at its first compared element, after any ignorable ones.
            int begin;
            int element;
            do
            {
                begin = it.getOffset();
                element = it.next();
            }
            while (element != CollationElementIterator.NULLORDER && key(element) == 0);
            if (element == CollationElementIterator.NULLORDER)
                return -1;
            element = key(element);
            int matched = 0;
            while (matched < m_pattern.length && element == m_pattern[matched])
            {
                matched++;
                if (matched < m_pattern.length)
                    element = nextKey(it);
            }
            // A match may not end inside a character: the characters up to the next element
            // must give no compared element beyond the pattern's (an accent of the last one).
            if (matched == m_pattern.length && keys(text.substring(begin, it.getOffset())).length == matched)
                return begin;
            // Replay from the candidate and move on to the next element that starts later.
            it.reset(begin);
            do
            {
                element = it.next();
            }
            while (element != CollationElementIterator.NULLORDER && it.getOffset() <= begin);
            if (element == CollationElementIterator.NULLORDER)
                return -1;
            candidate = it.getOffset();
        }
    }

    private int nextKey(BufferizedCollationElementIterator it)
    {
        int element;
        do
        {
            element = it.next();
        }
        while (element != CollationElementIterator.NULLORDER && key(element) == 0);
        return element == CollationElementIterator.NULLORDER ? element : key(element);
    }

    /** The part of a collation element that the collator's strength compares. */
    private int key(int element)
    {
        switch (m_collator.getStrength())
        {
        case Collator.PRIMARY:
            return element & 0xffff0000;
        case Collator.SECONDARY:
            return element & 0xffffff00;
        default:
            return element;
        }
    }

    private static final int INITIAL_BUFFER_LENGTH = 16;

    private final RuleBasedCollator m_collator;
    private final int[] m_pattern;
}
