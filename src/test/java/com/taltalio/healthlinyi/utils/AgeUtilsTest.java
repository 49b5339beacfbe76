/*
 * daysFromNow builds yyyyMMdd dates relative to today, so the expected ages hold on whatever day
 * the tests run. The ID checks put such a date at the birthday position of an 18-digit number, and
 * its two-digit-year form into a 15-digit one.
 */
package com.taltalio.healthlinyi.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The age that smart guidance is opened with comes from the birthday or the ID number. */
@RunWith(RobolectricTestRunner.class)
public class AgeUtilsTest {

    private static String daysFromNow(int years, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    @Test
    public void ageCountsWholeYearsUpToTheBirthday() {
        assertEquals(30, AgeUtils.ageFromDateStr(daysFromNow(-30, 0)));
        // Being born 30 years ago plus one day puts the birthday tomorrow, so only 29 whole years
        // have passed. A date two days in the future gives -1, as does unparsable text.
        assertEquals(29, AgeUtils.ageFromDateStr(daysFromNow(-30, 1)));
        assertEquals(-1, AgeUtils.ageFromDateStr(daysFromNow(0, 2)));
        assertEquals(-1, AgeUtils.ageFromDateStr("not-a-date"));
    }

    @Test
    public void ageFromBothIdCardLengths() {
        String born = daysFromNow(-40, -1);
        assertEquals(40, AgeUtils.ageFromIdCard("371302" + born + "1234"));
        assertEquals(40, AgeUtils.ageFromIdCard("371302" + born.substring(2) + "123"));
        assertEquals(-1, AgeUtils.ageFromIdCard("12345"));
    }
}
