/*
 * Stand-in for the HD platform core's logger (the real core is not served by any reachable
 * registry). It writes to android.util.Log.
 */
package cn.hardtime.gameplatfrom.core.utils;

import android.util.Log;

public class HDLog {
    public static void e(Exception e) {
        Log.e("HDLog", String.valueOf(e.getMessage()), e);
    }
}
