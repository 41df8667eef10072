/*
 * Plain JUnit checks of DateUtil: the date and time labels round-trip through the patterns the
 * order screens parse with, today's midnight is the limit for "not earlier than today", and the
 * number of days left is computed.
 */
package com.jalmetro.common.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {
    /**
     * 3,600,000 ms.
     */
    private static final long HOUR = 60L * 60 * 1000;

    @Test
    public void pickedDateLabelParsesBackWithTheOrderPattern() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the instant is exactly
        // 08:30:00.000 local time rather than carrying the current seconds.
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 8, 30);
        String label = DateUtil.date2yyyyMMdd(c.getTime());
        assertEquals("2024年03月05日", label);
        assertEquals("08:30", DateUtil.date2HHmm(c.getTime()));
        assertEquals(c.getTimeInMillis(), DateUtil.string2Date(label + " 08:30", "yyyy年MM月dd日 HH:mm").getTime());
        // The date-only pattern parses to midnight, which is 8 h 30 min before the set time.
        assertEquals(c.getTimeInMillis() - 8 * HOUR - 30 * 60 * 1000,
                DateUtil.string2Date(label, "yyyy年MM月dd日").getTime());
        // order screens call getTime() on unfilled labels before their emptiness checks
        assertNotNull(DateUtil.string2Date(" 23:59", "yyyy年MM月dd日 HH:mm"));
    }

    @Test
    public void todayStartsAtMidnightForTheNotEarlierThanTodayCheck() {
        Calendar c = Calendar.getInstance();
        // These lines build today's local midnight for comparison with both DateUtil methods.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        assertEquals(c.getTimeInMillis(), DateUtil.getYearMonthDay(now));
        assertEquals(c.getTimeInMillis(), DateUtil.getNowDay(now));
        String today = DateUtil.date2yyyyMMdd(new Date(now));
        // Today's label parses to midnight, equal to getYearMonthDay, so <= holds. Yesterday's
        // label parses to a day earlier, strictly below it.
        assertTrue(DateUtil.getYearMonthDay(now) <= DateUtil.string2Date(today, "yyyy年MM月dd日").getTime());
        String yesterday = DateUtil.date2yyyyMMdd(new Date(now - 24 * HOUR));
        assertTrue(DateUtil.getYearMonthDay(now) > DateUtil.string2Date(yesterday, "yyyy年MM月dd日").getTime());
    }

    @Test
    public void daysLeftUntilTheDemo() {
        long now = System.currentTimeMillis();
        // A partial day counts in full: 71 h 59 min ahead gives 3 and 1 h ahead gives 1. Times in
        // the past give 0 or less.
        assertEquals(3, DateUtil.getDaysLeft(now + 72 * HOUR - 60000));
        assertEquals(1, DateUtil.getDaysLeft(now + HOUR));
        assertTrue(DateUtil.getDaysLeft(now - HOUR) <= 0);
        assertTrue(DateUtil.getDaysLeft(now - 50 * HOUR) <= 0);
    }
}
