/*
 * Checks AppUtils' stored state and its validators under Robolectric, so that SharedPreferences
 * work. Covers the saved password, per-account report lists, md5, and the ID card and phone number
 * patterns.
 */
package com.braranex.creditapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.braranex.creditapp.model.CreditReport;
import com.braranex.creditapp.util.AppUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** AppUtils: the stored login state, reports and password, md5 and the ID / phone checks. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void passwordReadsBackButIsNotStoredInPlainText() {
        // Before any save, the default passed in comes back.
        assertEquals("", AppUtils.getPassword(""));
        AppUtils.savePassword("secret123");
        assertEquals("secret123", AppUtils.getPassword(""));
        // Reads the raw value from the youyunet preferences to confirm that the saved form differs
        // from the plain password.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("youyunet", Context.MODE_PRIVATE)
                .getString("KEY_PASSWORD", null);
        assertFalse(stored.contains("secret123"));
    }

    @Test
    public void reportListsKeepOnlyTheLatestAccountAndIgnoreEmptyLists() {
        // Gson's fromJson reads the single-quoted JSON leniently.
        CreditReport report = new Gson().fromJson("{'name':'张三','reportTime':'2020-01-02 03:04:05'}", CreditReport.class);
        assertTrue(AppUtils.getReports("a").isEmpty());
        AppUtils.saveReports("a", Arrays.asList(report));
        assertEquals("2020-01-02 03:04:05", AppUtils.getReports("a").get(0).getReportTime());
        // Saving an empty list leaves the stored list in place.
        AppUtils.saveReports("a", Collections.<CreditReport>emptyList());
        assertEquals(1, AppUtils.getReports("a").size());
        // Saving for account b drops a's reports: only the account saved last keeps a list.
        AppUtils.saveReports("b", Arrays.asList(report, report));
        assertTrue(AppUtils.getReports("a").isEmpty());
        assertEquals(2, AppUtils.getReports("b").size());
    }

    @Test
    public void md5IdCardAndPhoneFormats() {
        // The digest comes back as upper-case hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", AppUtils.md5("abc"));
        // An ID passes with 15 digits, or with 18 characters ending in an upper-case X; a
        // lower-case x and a 16-digit string fail.
        assertTrue(AppUtils.isIdCard("123456789012345") && AppUtils.isIdCard("11010519491231002X"));
        assertFalse(AppUtils.isIdCard("11010519491231002x") || AppUtils.isIdCard("1101051949123100"));
        // Numbers starting 13 and 17 pass; a second digit of 2, ten digits, a comma in place of a
        // digit, and empty input all fail.
        assertTrue(AppUtils.isPhoneNumber("13812345678") && AppUtils.isPhoneNumber("17712345678"));
        assertFalse(AppUtils.isPhoneNumber("12812345678") || AppUtils.isPhoneNumber("1381234567")
                || AppUtils.isPhoneNumber("1,012345678"));
        assertFalse(AppUtils.isPhoneNumber(""));
    }
}
