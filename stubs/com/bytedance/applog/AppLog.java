/*
 * Stand-in for the ByteDance analytics SDK (not served by any reachable registry): it reports
 * nowhere, but keeps the config it was given, a device id of its own (kept in the app's
 * SharedPreferences) and every event with its values, so a run can read what was reported.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppLog {
    private static InitConfig config;
    private static String did = "";
    private static final List<JSONObject> events = new ArrayList<JSONObject>();

    /** Nothing is sent anywhere, so there is nothing to encrypt or compress. */
    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        SharedPreferences prefs = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        did = prefs.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            prefs.edit().putString("did", did).commit();
        }
        log("init " + initConfig.aid + " " + initConfig.channel);
    }

    public static void onResume(Context context) {
        onEventV3("app_resume", new JSONObject());
    }

    public static void onPause(Context context) {
        onEventV3("app_pause", new JSONObject());
    }

    public static String getDid() {
        return did;
    }

    /** Keeps the event with its values; the "event" key holds its name. */
    public static void onEventV3(String event, JSONObject params) {
        try {
            events.add(params.put("event", event));
            log(params.toString());
        } catch (Exception e) {
            log(e.toString());
        }
    }

    private static void log(String msg) {
        if (config != null && config.logEnable && config.logger != null) {
            config.logger.log(msg, null);
        }
    }

    public static InitConfig getInitConfig() {
        return config;
    }

    public static List<JSONObject> getEvents() {
        return events;
    }
}
