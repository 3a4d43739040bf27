/*
 * Resolves resource ids from names at run time, through the application context that init keeps.
 */
package com.hd.gamesdk.common.utils_ui;

import android.content.Context;

/**
 * Looks resources up by name in the app's package. init runs when the application starts.
 */
public class ResourseIdUtils {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private static int getIdByName(String name, String type) {
        // getIdentifier returns 0 for an unknown name, and the lookup uses the app's own package,
        // so SDK resources must be merged into it.
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    public static int getStyleByName(String name) {
        return getIdByName(name, "style");
    }

    public static int getLayoutId(String name) {
        return getIdByName(name, "layout");
    }

    public static int getId(String name) {
        return getIdByName(name, "id");
    }
}
