/*
 * Lazily loads the properties file into a static cache on first use and answers every later lookup
 * from that cache.
 */
package com.hd.gamesdk.common.utils_base.utils;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Reads the SDK's properties file, assets/hdsdk.properties, once.
 */
public class HdPropertiesUtil {
    private static final String FILE = "hdsdk.properties";
    private static Properties properties;

    /**
     * Returns "" when the key or the file is absent.
     */
    public static String getString(Context context, String key) {
        if (properties == null) {
            Properties loaded = new Properties();
            // Read as UTF-8 so Chinese values load intact; Properties.load on a raw stream would
            // use ISO-8859-1.
            try (Reader reader = new InputStreamReader(context.getAssets().open(FILE), "UTF-8")) {
                loaded.load(reader);
            } catch (Exception e) {
                LogUtils.e("HdPropertiesUtil", "缺少" + FILE);
            }
            // Kept even when loading failed, so a missing file is reported once and every key then
            // gives "".
            properties = loaded;
        }
        return properties.getProperty(key, "").trim();
    }
}
