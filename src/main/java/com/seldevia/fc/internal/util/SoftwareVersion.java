package com.seldevia.fc.internal.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A version such as "6.5.0.200", ordered part by part as numbers. Text after the first blank is
 * ignored ("6.5.0.200 Linux"), a part is read up to its first non-digit (a part with no leading
 * digit counts as 0), and missing parts count as 0, so "6.5" equals "6.5.0.0".
 */
public class SoftwareVersion implements Comparable<SoftwareVersion>
{
    public SoftwareVersion(String version)
    {
        m_text = version == null ? "" : version.trim();
        String number = m_text.split("\\s+")[0];
        for (String part : number.split("\\."))
        {
            int end = 0;
            while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end)))
                end++;
            m_parts.add(end == 0 ? 0 : Integer.parseInt(part.substring(0, end)));
        }
    }

    public int compareTo(SoftwareVersion other)
    {
        int n = Math.max(m_parts.size(), other.m_parts.size());
        for (int i = 0; i < n; i++)
        {
            int difference = Integer.compare(part(i), other.part(i));
            if (difference != 0)
                return difference;
        }
        return 0;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof SoftwareVersion && compareTo((SoftwareVersion) other) == 0;
    }

    @Override
    public int hashCode()
    {
        int n = m_parts.size();
        while (n > 0 && m_parts.get(n - 1) == 0)
            n--;
        return m_parts.subList(0, n).hashCode();
    }

    @Override
    public String toString()
    {
        return m_text;
    }

    private int part(int i)
    {
        return i < m_parts.size() ? m_parts.get(i) : 0;
    }

    private final String m_text;
    private final List<Integer> m_parts = new ArrayList<Integer>();
}
