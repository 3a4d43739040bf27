/*
 * Runs work on Android's main thread.
 */
package com.lanvotec.hd;

import android.os.Handler;
import android.os.Looper;

public class HdUtils {

    /**
     * Runs r on the main thread: at once when called there, else posted to it.
     */
    public static void runInUIThread(Runnable r) {
        // On the main thread, r runs before this returns; on any other thread, it runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
