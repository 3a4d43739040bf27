/*
 * Stand-in for the TopOn ad SDK (an ad service that no reachable registry serves): it keeps the
 * app id and key it was initialised with; no ad network is reached.
 */
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

public class ATSDK {
    private static String appId = "";
    private static String appKey = "";

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    /** True once init was given an app id and key. */
    public static boolean isInited() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
