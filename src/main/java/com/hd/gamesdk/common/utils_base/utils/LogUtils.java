/*
 * Thin wrappers over android.util.Log at debug and error levels; the one-argument forms use the
 * fixed tag.
 */
package com.hd.gamesdk.common.utils_base.utils;

import android.util.Log;

/**
 * The SDK's log lines, written to android.util.Log under the tag "HDSDK" unless a tag is given.
 */
public class LogUtils {
    private static final String TAG = "HDSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
