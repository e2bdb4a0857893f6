/*
 * Checks that UTCDate.now() is within 2 s of the local clock, and that todayAt(8, 30) falls on
 * today's date at 08:30 in the default time zone.
 */
package com.pelvemex.shared.util;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.*;

public class UTCDateTest {

    @Test
    public void nowAndTodayAt() {
        assertTrue(Math.abs(UTCDate.now().getDate() - System.currentTimeMillis()) < 2000);

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(UTCDate.todayAt(8, 30).getDate());
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
    }
}
