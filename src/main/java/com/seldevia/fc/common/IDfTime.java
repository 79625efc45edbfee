package com.seldevia.fc.common;

import java.util.Date;

public interface IDfTime
{
    /** The date, or null if the time was built from text that does not match its pattern. */
    Date getDate();

    /** The time in the given pattern (java.text.SimpleDateFormat syntax; null: the preference dfc.date_format). */
    String asString(String pattern);
}
