/*
 * Each test feeds fixed sample values to static helpers and asserts the results; no screen is
 * launched. IdNoValidator.validate and GenderUtils.checkPassword return an empty string for
 * accepted input and a non-empty message otherwise. Formatting helpers hand back non-numeric or
 * undated text unchanged, while an empty amount becomes 0.00.
 */
package com.taltalio.healthlinyi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalio.healthlinyi.utils.mask.MaskUtil;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The input rules and display formats the screens share: ID numbers, phones, passwords, bank
 * cards, money, masks, sex codes, dates and the GPS-to-Baidu conversion.
 */
@RunWith(RobolectricTestRunner.class)
public class InputRulesAndFormatsTest {

    @Test
    public void idNumbersNeedTheirCheckDigitAndARealBirthday() {
        assertEquals("", IdNoValidator.validate("371302198503152314"));
        // A lowercase x is accepted as the check digit.
        assertEquals("", IdNoValidator.validate("11010519491231002x"));
        // Only the last digit differs from the valid number above, so this fails on the check
        // digit. The next number keeps that check digit but has month 13.
        assertFalse(IdNoValidator.validate("371302198503152315").isEmpty());
        assertFalse(IdNoValidator.validate("371302198513152314").isEmpty());
        assertFalse(IdNoValidator.validate("3713021985").isEmpty());
        assertFalse(IdNoValidator.validate("").isEmpty());
    }

    @Test
    public void phonesPasswordsAndBankCards() {
        // Spaces inside a phone number are allowed. 12805390001 differs from a valid phone only in
        // its second digit, and the next number is one digit short.
        assertTrue(IdNoValidator.isValidPhone("138 0539 0001"));
        assertFalse(IdNoValidator.isValidPhone("12805390001"));
        assertFalse(IdNoValidator.isValidPhone("1380539000"));
        assertTrue(IdNoValidator.isValidPassword("147258"));
        assertFalse(IdNoValidator.isValidPassword("14725"));
        assertEquals("", GenderUtils.checkPassword("Lyjk2024"));
        assertFalse(GenderUtils.checkPassword("12345678").isEmpty());
        assertFalse(GenderUtils.checkPassword("Ab1").isEmpty());
        // The two card numbers differ only in their final digit, so the rejection rests on that
        // digit alone.
        assertTrue(GenderUtils.isBankCardNo("6222 0202 0000 0000 006"));
        assertFalse(GenderUtils.isBankCardNo("6222020200000000007"));
    }

    @Test
    public void moneyMasksSexAndDates() {
        assertEquals("1288.50", GenderUtils.formatAmount("1288.5"));
        assertEquals("0.00", GenderUtils.formatAmount(""));
        assertEquals("abc", GenderUtils.formatAmount("abc"));
        assertEquals("3713**********2314", MaskUtil.maskDottedId("371302198503152314"));
        assertEquals("138****0001", MaskUtil.maskPhone("13805390001"));
        assertEquals("123", MaskUtil.maskPhone("123"));
        assertTrue(GenderUtils.isFemale("2"));
        assertFalse(GenderUtils.isFemale("1"));
        assertEquals("01/05 08:30", LoginUtils.formatTime("20240105083000", "yyyyMMddHHmmss", "MM/dd HH:mm"));
        assertEquals("bad", LoginUtils.formatTime("bad", "yyyyMMddHHmmss", "MM/dd"));
    }

    @Test
    public void gpsFixesBecomeBaiduCoordinates() {
        double[] bd = CoordinateConverter.convert(118.3564, 35.1047);
        // The tolerance is 0.0005 degrees. A point outside China is still shifted, here by about
        // 0.0066 degrees of longitude.
        assertEquals(118.3687, bd[0], 0.0005);
        assertEquals(35.1101, bd[1], 0.0005);
        double[] abroad = CoordinateConverter.convert(2.35, 48.85);
        assertEquals(2.3566, abroad[0], 0.0005);
    }
}
