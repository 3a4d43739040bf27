/*
 * Contract for a statistics back end. HDSDK calls the init pair in its init, the resume and pause
 * pair from lifecycle callbacks, registerEvent on new accounts, and payEvent on billing results.
 */
package com.hd.gamesdk.common.utils_base.parse.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * A statistics plug-in that HDSDK calls at each step of the game.
 */
public abstract class IStatisticsPlugin {
    public abstract void initMedia(Context context);

    public abstract void initStatistics(Context context);

    public abstract void eventOnResume(Context context);

    public abstract void eventOnPause(Context context);

    public abstract void createRoleEvent();

    public abstract void enterGameEvent();

    public abstract void roleUpEvent();

    public abstract void exitGameEvent();

    public abstract void registerEvent(String method, boolean is_success);

    public abstract void payEvent(JSONObject js, boolean is_success);
}
