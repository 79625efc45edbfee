/*
 * Checks DateUtil's external yyyy-MM-dd form: a parse and format round trip, a one-day shift,
 * conversion from another pattern, and that malformed text raises DfSearchException with message
 * id INVALID_DATE_FORMAT and a message naming both the bad text and the expected pattern.
 */
package com.seldevia.fc.client.search.impl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.search.DfSearchException;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest
{
    /** External dates both ways, a shift by one day, and text that is no date. */
    @Test
    public void convertsAndShiftsDates() throws Exception
    {
        Date date = DateUtil.parseExternalDate("2024-03-05");
        assertEquals("2024-03-05", DateUtil.formatExternalDate(date));
        assertEquals("2024-03-06", DateUtil.formatExternalDate(DateUtil.shiftDate(date, Calendar.DAY_OF_MONTH, 1)));
        assertEquals("2024-03-05", DateUtil.convertToExternalDate("05.03.2024", "dd.MM.yyyy"));
        // Three kinds of bad input: a different layout, a date that does not exist (30 February)
        // and trailing characters, so parsing must be strict and consume the whole text.
        for (String bad : new String[] { "5 March", "2024-02-30", "2024-03-05x" })
        {
            try
            {
                DateUtil.parseExternalDate(bad);
                // Reached only when no exception was thrown; the bad text is the failure message.
                fail(bad);
            }
            catch (DfSearchException e)
            {
                assertEquals("INVALID_DATE_FORMAT", e.getMessageId());
                assertTrue(e.getMessage(), e.getMessage().contains(bad) && e.getMessage().contains("yyyy-MM-dd"));
            }
        }
    }
}
