/*
 * Checks getMonthDays against the Gregorian leap rule (2024 divisible by 4, 1900 a century, 2000
 * divisible by 400), expects -1 for month 13, and checks that setFormat zero-pads month and day to
 * two digits.
 */
package com.prisavel.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void februaryFollowsTheGregorianLeapRule() {
        assertEquals(29, DateUtils.INSTANCE.getMonthDays(2024, 2));
        assertEquals(28, DateUtils.INSTANCE.getMonthDays(1900, 2));
        assertEquals(29, DateUtils.INSTANCE.getMonthDays(2000, 2));
        assertEquals(-1, DateUtils.INSTANCE.getMonthDays(2024, 13));
    }

    @Test
    public void setFormatPadsMonthAndDay() {
        assertEquals("2025-03-07", DateUtils.INSTANCE.setFormat(2025, 3, 7, "-"));
    }
}
