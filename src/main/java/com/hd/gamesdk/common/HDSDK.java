/*
 * Connects the game to HDPlatform and a statistics plug-in through one shared instance. init keeps
 * the game's callback, starts statistics, hooks activity lifecycle events and sets the platform's
 * account listener. From then on, sign-in, sign-out, switch and payment results come back through
 * callBack, which adds callback_code and state_code and hands the JSON string to the game. mUid is
 * set on sign-in or switch, cleared on sign-out, and tags payment statistics. init must come after
 * SharePreferencesCache.init, since DateUtils reads the cache.
 */
package com.hd.gamesdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hd.gamesdk.common.utils_base.interfaces.AccountCallBackLister;
import com.hd.gamesdk.common.utils_base.interfaces.ExitCallBackLister;
import com.hd.gamesdk.common.utils_base.parse.statistics.IStatisticsPlugin;
import com.hd.gamesdk.common.utils_base.utils.DateUtils;
import com.hd.gamesdk.common.utils_base.utils.HdPropertiesUtil;
import com.hd.gamesdk.common.utils_base.utils.LogUtils;
import com.hd.gamesdk.statistics.toutiao.AppLog_RangersAppLog;

import org.json.JSONObject;

import java.util.HashMap;

import cn.hardtime.gameplatfrom.core.HDPlatform;

/**
 * The SDK's facade. Account events go back to the game as JSON through AccountCallBackLister:
 * callback_code 100 init, 101 login, 102 logout, 103 pay, 107 switch; state_code 1 is success.
 */
public class HDSDK {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static HDSDK instance;

    /**
     * Null until init; callBack drops every message while it is null.
     */
    private AccountCallBackLister mCallBack;
    private final IStatisticsPlugin mStatistics = new AppLog_RangersAppLog();
    private Application mApplication;
    /**
     * Uid of the signed-in account; it is "" before any sign-in and after sign-out, and payment
     * statistics then carry that empty uid.
     */
    private String mUid = "";

    public static HDSDK getInstance() {
        if (instance == null) {
            instance = new HDSDK();
        }
        return instance;
    }

    public void init(Activity activity, AccountCallBackLister callBack) {
        mCallBack = callBack;
        // Stores the first-start day only if none is stored yet, so a later init keeps the
        // original day that dayBetween counts from.
        DateUtils.markFirstStart();
        mStatistics.initMedia(activity);
        mStatistics.initStatistics(activity.getApplicationContext());

        // The plug-in hears each resume and pause of the activity in front, registered once per
        // application.
        if (mApplication != activity.getApplication()) {
            mApplication = activity.getApplication();
            mApplication.registerActivityLifecycleCallbacks(lifecycle);
        }
        HDPlatform.setAccountListener(activity, accountListener);
        // Init reports success unconditionally, with no other fields, once the listeners are in
        // place.
        callBack(100, 1, new JSONObject());
    }

    public void login(Activity activity) {
        // The result arrives through accountListener, not as a return value.
        HDPlatform.login();
    }

    public void logout(Activity activity) {
        HDPlatform.logout();
    }

    /**
     * The order in "data" holds the product's values and the order id; state_code is 1 only when
     * billing says paid. The statistics plug-in hears the payment either way.
     */
    public void pay(Activity activity, final HashMap<String, Object> product) {
        // Both JSON objects are built only when billing answers; if a put throws, the exception is
        // logged and the game gets no 103 message at all.
        HDPlatform.pay(product, new HDPlatform.PayListener() {
            @Override
            public void onPayResult(String orderId, String payType, boolean paid) {
                try {
                    // Copies the product map's entries under the caller's keys, for example
                    // {ProductId: gem_60, Money: 6}, then adds order_id.
                    JSONObject data = new JSONObject(product);
                    data.put("order_id", orderId);

                    // The statistics record renames fields: Money becomes goodsprice and
                    // ProductName becomes productName.
                    JSONObject order = new JSONObject();
                    order.put("uid", mUid);
                    order.put("order_id", orderId);
                    order.put("goodsprice", product.get("Money"));
                    order.put("paytype", payType);
                    order.put("ProductId", product.get("ProductId"));
                    order.put("productName", product.get("ProductName"));
                    mStatistics.payEvent(order, paid);

                    callBack(103, paid ? 1 : 0, new JSONObject().put("data", data));
                } catch (Exception e) {
                    LogUtils.e("HDSDK", "pay: " + e);
                }
            }
        });
    }

    public void submitRoleInfo(Activity activity, HashMap<String, Object> roleMap) {
        HDPlatform.submitRoleInfo(roleMap);
    }

    public void logAction(String event) {
        HDPlatform.logAction(event);
    }

    /**
     * The channel is the "pkg" of the SDK's properties file.
     */
    public String getGameChannelid(Context context) {
        return HdPropertiesUtil.getString(context, "pkg");
    }

    /**
     * The SDK has no exit dialog of its own.
     */
    public void exit(Activity activity, ExitCallBackLister exitCallBack) {
        // Always this branch; onExitDialogSuccess and onExitDialogCancel are never called here.
        exitCallBack.onNotExitDialog();
    }

    public void onDestroy(Activity activity) {
        // Unregistering and clearing mApplication lets a later init register the callbacks again;
        // a second onDestroy call does nothing.
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(lifecycle);
            mApplication = null;
        }
    }

    /**
     * The codes are written onto msg itself, so they replace any callback_code or state_code the
     * caller put there; a failing put is logged and the message is still sent.
     */
    private void callBack(int callbackCode, int stateCode, JSONObject msg) {
        try {
            msg.put("callback_code", callbackCode);
            msg.put("state_code", stateCode);
        } catch (Exception e) {
            LogUtils.e("HDSDK", "callBack: " + e);
        }
        if (mCallBack != null) {
            mCallBack.onAccountEventCallBack(msg.toString());
        }
    }

    /**
     * Shared by sign-in and switch: both update mUid, and both count a new account as a
     * registration.
     */
    private JSONObject account(String uid, String token, boolean isNew) {
        mUid = uid;
        // A sign-in that made a new account is a registration.
        if (isNew) {
            mStatistics.registerEvent("hdsdk", true);
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("uid", uid);
            msg.put("token", token);
        } catch (Exception e) {
            LogUtils.e("HDSDK", "account: " + e);
        }
        return msg;
    }

    private final HDPlatform.AccountListener accountListener = new HDPlatform.AccountListener() {
        @Override
        public void onSignIn(String uid, String token, boolean isNew) {
            // A null uid is a failed sign-in: state_code is 0, no uid or token is sent, and mUid
            // keeps its old value.
            if (uid == null) {
                callBack(101, 0, new JSONObject());
            } else {
                callBack(101, 1, account(uid, token, isNew));
            }
        }

        @Override
        public void onSignOut() {
            // Cleared before the callback, so a payment reported afterwards carries no old uid.
            mUid = "";
            callBack(102, 1, new JSONObject());
        }

        @Override
        public void onSwitch(String uid, String token, boolean isNew) {
            callBack(107, 1, account(uid, token, isNew));
        }
    };

    /**
     * Fires for every activity of the application, not only the one passed to init, so the plug-in
     * hears every screen's resume and pause.
     */
    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            mStatistics.eventOnResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mStatistics.eventOnPause(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
