/*
 * Keeps a per-uid payment counter and the first-start day as strings in SharePreferencesCache, so
 * both survive restarts; SharePreferencesCache.init must have run first.
 */
package com.hd.gamesdk.common.utils_base.utils;

import com.hd.gamesdk.common.utils_business.cache.SharePreferencesCache;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Payment counts and the day count that the statistics rules read, kept in the SDK's cache.
 */
public class DateUtils {
    private static final String FIRST_START = "hd_first_start";

    /**
     * Records today as the SDK's first start, once.
     */
    public static void markFirstStart() {
        if (SharePreferencesCache.getString(FIRST_START, "").isEmpty()) {
            SharePreferencesCache.putString(FIRST_START, LocalDate.now().toString());
        }
    }

    /**
     * Counts a payment of this uid and returns how many it has made, this one included.
     */
    public static int Getpaycount(String uid) {
        // A missing count reads as "0", so the first call for a uid returns 1; a stored "2"
        // becomes 3 and is written back.
        int count = Integer.parseInt(SharePreferencesCache.getString("hd_pay_count_" + uid, "0")) + 1;
        SharePreferencesCache.putString("hd_pay_count_" + uid, String.valueOf(count));
        return count;
    }

    /**
     * Whole days from the first start to today; 0 on the first day.
     */
    public static int dayBetween() {
        markFirstStart();
        // LocalDate.toString writes ISO form, which parse reads back; a first start three days
        // earlier gives 3.
        LocalDate first = LocalDate.parse(SharePreferencesCache.getString(FIRST_START, ""));
        return (int) ChronoUnit.DAYS.between(first, LocalDate.now());
    }
}
