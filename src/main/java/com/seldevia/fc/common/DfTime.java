package com.seldevia.fc.common;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A point in time. Patterns use java.text.SimpleDateFormat letters; parsing is strict: the whole
 * text must match the pattern and every field must be in range ("2024-02-30" is invalid). Text that
 * does not match, or an unusable pattern, gives an invalid time (getDate() null).
 */
public class DfTime implements IDfTime
{
    public DfTime()
    {
        this(new Date());
    }

    public DfTime(Date date)
    {
        m_date = date == null ? null : new Date(date.getTime());
    }

    public DfTime(String text, String pattern)
    {
        Date date = null;
        if (text != null)
        {
            try
            {
                SimpleDateFormat format = new SimpleDateFormat(effectivePattern(pattern));
                format.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                date = format.parse(text.trim(), position);
                if (position.getIndex() != text.trim().length())
                    date = null;
            }
            catch (IllegalArgumentException badPattern)
            {
                date = null;
            }
        }
        m_date = date;
    }

    public Date getDate()
    {
        return m_date == null ? null : new Date(m_date.getTime());
    }

    public String asString(String pattern)
    {
        if (m_date == null)
            return "";
        return new SimpleDateFormat(effectivePattern(pattern)).format(m_date);
    }

    @Override
    public String toString()
    {
        return asString(null);
    }

    private static String effectivePattern(String pattern)
    {
        return pattern == null || pattern.length() == 0
                ? DfPreferences.getInstance().getDateFormat() : pattern;
    }

    private final Date m_date;
}
