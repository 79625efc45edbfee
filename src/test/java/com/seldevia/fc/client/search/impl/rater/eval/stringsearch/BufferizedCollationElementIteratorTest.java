/*
 * Checks a buffered collation element iterator that can be reset to an earlier offset and replay
 * its elements, and a collation-based string search whose matches depend on the collator's
 * strength. Each test reads the shared m_collator field and may change its strength before it
 * searches. The read helper turns an iterator's output into "offset:element" strings, so two
 * passes over the same text can be compared as plain lists.
 */
package com.seldevia.fc.client.search.impl.rater.eval.stringsearch;

import static org.junit.Assert.assertEquals;

import java.text.CollationElementIterator;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class BufferizedCollationElementIteratorTest
{
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own collator
     * from Collator.getInstance, and strength changes made in one test do not reach the next.
     */
    private final RuleBasedCollator m_collator = (RuleBasedCollator) Collator.getInstance(Locale.ENGLISH);

    /** After reset to an earlier offset the same elements come again, across buffer growth. */
    @Test
    public void resetReplaysElements()
    {
        String text = "abcdefghij";
        // A buffer size of 2 is smaller than the ten letters, so the first read must grow the
        // buffer before the resets replay from it.
        BufferizedCollationElementIterator it = new BufferizedCollationElementIterator(2,
                m_collator.getCollationElementIterator(text));
        List<String> first = read(it);
        // Each lowercase ASCII letter yields one element here, and read adds a final NULLORDER
        // entry, so ten letters give eleven entries.
        assertEquals(text.length() + 1, first.size());
        // With one element per letter, list index equals text offset, so resetting to 3 must
        // replay exactly the entries from index 3 on, offsets included.
        it.reset(3);
        assertEquals(first.subList(3, first.size()), read(it));
        it.reset(7);
        assertEquals(first.subList(7, first.size()), read(it));
    }

    /** The string search backs up after a partial match and compares at the collator's strength. */
    @Test
    public void searchesByCollation()
    {
        // The attempt at offset 0 matches "a" and then fails on the second "a" against "b"; the
        // search must restart at offset 1 instead of skipping the characters it already consumed.
        assertEquals(1, new StringSearch("ab", m_collator).search("aab", 0));
        // The attempts at 0, 1 and 2 each fail only at the fifth pattern position, so each restart
        // must back up to the next offset; the match is found at 3.
        assertEquals(3, new StringSearch("aab", m_collator).search("aaaaab", 0));
        // Secondary strength ignores case differences, so "REPORT" matches "report" at offset 7.
        m_collator.setStrength(Collator.SECONDARY);
        assertEquals(7, new StringSearch("REPORT", m_collator).search("annual report", 0));
        // At secondary strength the accent on "é" still counts as a difference, so there is no
        // match; primary strength ignores it and matches at 0.
        assertEquals(-1, new StringSearch("cafe", m_collator).search("Café", 0));
        m_collator.setStrength(Collator.PRIMARY);
        assertEquals(0, new StringSearch("cafe", m_collator).search("Café", 0));
        m_collator.setStrength(Collator.TERTIARY);
        // At tertiary strength case counts again, so the same search that found 7 now gives -1.
        assertEquals(-1, new StringSearch("REPORT", m_collator).search("annual report", 0));
        // From offset 4 only "b" is left, so there is no match; from offset 1 the first "ab" is
        // skipped and the second is found at 3.
        assertEquals(-1, new StringSearch("ab", m_collator).search("ab ab", 4));
        assertEquals(3, new StringSearch("ab", m_collator).search("ab ab", 1));
    }

    /** A match ends before a space and begins after leading ignorable characters. */
    @Test
    public void givesTheOffsetsOfWholeWords()
    {
        m_collator.setStrength(Collator.SECONDARY);
        assertEquals(4, new StringSearch("report", m_collator).search("the report is late", 0));
        // The first occurrence wins: "REPORT" at 7 matches at secondary strength, ahead of the
        // lowercase "report" later in the text.
        assertEquals(7, new StringSearch("report", m_collator).search("annual REPORT 2024 and report", 0));
        m_collator.setStrength(Collator.PRIMARY);
        // "Le " puts the word at offset 3; at primary strength "Café" matches "cafe".
        assertEquals(3, new StringSearch("cafe", m_collator).search("Le Café noir", 0));
    }

    /** Each element with the offset where it begins, up to the end (NULLORDER). */
    private static List<String> read(BufferizedCollationElementIterator it)
    {
        List<String> elements = new ArrayList<String>();
        int element;
        do
        {
            // The offset is taken before next(), so each entry records where its element begins
            // rather than where the iterator stops afterwards.
            int offset = it.getOffset();
            element = it.next();
            elements.add(offset + ":" + element);
        }
        while (element != CollationElementIterator.NULLORDER);
        return elements;
    }
}
