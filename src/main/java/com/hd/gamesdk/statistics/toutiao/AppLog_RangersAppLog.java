/*
 * Statistics plugin that forwards lifecycle, registration and purchase events to the AppLog SDK.
 * Every entry point does nothing unless HDConfig.Hd_Toutiao_ID is non-empty. initStatistics builds
 * the SDK config from the "tt_appid" and "pkg" properties and must run before the resume, pause
 * and report calls. eventOnResume stores the device id in did. payEvent uses the HDConfig pay rule
 * type, day threshold and condition string to decide whether a purchase is reported and with which
 * amount.
 */
package com.hd.gamesdk.statistics.toutiao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.hd.gamesdk.common.HDConfig;
import com.hd.gamesdk.common.utils_base.parse.statistics.IStatisticsPlugin;
import com.hd.gamesdk.common.utils_base.utils.DateUtils;
import com.hd.gamesdk.common.utils_base.utils.HdPropertiesUtil;
import com.hd.gamesdk.common.utils_base.utils.LogUtils;
import com.hd.gamesdk.common.utils_business.cache.SharePreferencesCache;

import org.json.JSONObject;

public class AppLog_RangersAppLog extends IStatisticsPlugin {
    private static final String TAG = "AppLog_RangersAppLog";

    //    透传设备id
    String did = "";

    @Override
    public void initMedia(Context context) {
        if (isOpenNewJRTT()) {
            LogUtils.e(TAG, " initMedia");
        }
    }

    @Override
    public void initStatistics(Context context) {
        if (isOpenNewJRTT()) {
            LogUtils.d(TAG, "initStatistics");

            try {
                String appid_jrtt = HdPropertiesUtil.getString(context, "tt_appid");
                String pkg = HdPropertiesUtil.getString(context, "pkg");

                // An empty channel falls back to "official".
                if (TextUtils.isEmpty(pkg)){
                    // 默认渠道
                    pkg = "official";
                }

                InitConfig config = new InitConfig(appid_jrtt, pkg);

                config.setUriConfig(0);
                // IMEI and MAC collection are turned off, and Android ID collection is turned on.
                config.setImeiEnable(false);
                config.setAutoTrackEnabled(true);
                config.setLogEnable(true);
                config.setEnablePlay(true);

                config.setLogger(new ILogger() {
                    @Override
                    public void log(String msg, Throwable t) {
                        Log.d("Jrtt_log", msg, t);
                    }
                });

                config.setMacEnable(false);
                config.setAndroidIdEnabled(true);
                // Set before AppLog.init so that it applies to the SDK when it starts.
                AppLog.setEncryptAndCompress(true);
                AppLog.init(context, config);

                LogUtils.d("调用头条激活");

            } catch (Exception e) {
                LogUtils.d("处理莫名其妙的闪退");
            }

        }
    }

    @Override
    public void eventOnResume(Context context) {
        if (isOpenNewJRTT()) {
            try {
                AppLog.onResume(context);
                did = AppLog.getDid();
                LogUtils.d("调用头条onResume");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void eventOnPause(Context context) {
        if (isOpenNewJRTT()) {
            // Unlike eventOnResume, this call has no try, so an exception from the SDK reaches the
            // caller.
            AppLog.onPause(context);
            LogUtils.d("调用头条onPause");
        }
    }

    /**
     * The role and game events report nothing to this SDK.
     */
    @Override
    public void createRoleEvent() {

    }

    @Override
    public void enterGameEvent() {

    }

    @Override
    public void roleUpEvent() {

    }

    @Override
    public void exitGameEvent() {

    }


    @Override
    public void registerEvent(String method, boolean is_success) {
        if (isOpenNewJRTT()) {
            LogUtils.d("new jrtt uploadRegisterEvent" + "---" + method + "---" + is_success + "---" + did);

            // Forwards the registration method and the success flag unchanged.
            GameReportHelper.onEventRegister(method, is_success);

            LogUtils.d("调用头条注册");
        }
    }

    @Override
    public void payEvent(JSONObject js, boolean is_success) {
        if (isOpenNewJRTT()) {
            try {
                // A missing key yields "0" for uid and "" for the others. With an empty
                // goodsprice, parseDouble throws, the outer catch takes it, and nothing is
                // reported.
                String uid = js.has("uid") ? js.optString("uid") : "0";
                String price = js.has("goodsprice") ? js.optString("goodsprice") : "";
                String paytype = js.has("paytype") ? js.optString("paytype") : "";
                String ProductId = js.has("ProductId") ? js.optString("ProductId") : "";
                String productName = js.has("productName") ? js.optString("productName") : "";
                // Truncates the price toward zero, so "6.99" becomes 6.
                int wholePrice = (int) Double.parseDouble(price);
                int payTtType = HDConfig.HD_PAY_TT_TYPE;
                int payDayCount = HDConfig.HD_PAY_DAY_N;
                String ttCondition = HDConfig.HD_PAY_TT_CONDITION;
                int pay_times = DateUtils.Getpaycount(uid);
                int daycount = DateUtils.dayBetween();


                // Type 1 applies from day payDayCount on and reports the amount parsed from
                // ttCondition instead of the price. For example, condition "6" with a price of 30
                // reports 6, while any day below payDayCount reports nothing.
                if (payTtType == 1) {
                    if (daycount < payDayCount) {
                        return;
                    } else {
                        try {
                            GameReportHelper.onEventPurchase("钻石", productName, ProductId, 1, paytype, "¥", is_success, Integer.parseInt(ttCondition));

                            LogUtils.d("头条上报:  " + payTtType + "金额:  " + wholePrice);
                            return;
                        } catch (Exception e) {
                        }
                    }
                } else if (payTtType == 2) {
                    // Type 2 reports the real amount only while daycount is at most payDayCount.
                    // With N = 3, day 3 is reported and day 4 is skipped.
                    if (payDayCount < daycount) {
                        return;
                    } else {
                        try {
                            GameReportHelper.onEventPurchase("钻石", productName, ProductId, 1, paytype, "¥", is_success, wholePrice);

                            LogUtils.d("头条上报: " + payTtType + "金额:  " + wholePrice);
                            return;
                        } catch (Exception e) {
                        }
                    }
                } else if (payTtType == 4) {
                    if (daycount < payDayCount) {
                        return;
                    } else {
                        try {
                            // Type 4 reads the condition as "min_max". With "6_98", a price of 30
                            // is reported and 128 is skipped. A condition without "_" throws, and
                            // control falls through to the catch-all report below.
                            String[] limits = ttCondition.split("_");
                            int minPrice = Integer.parseInt(limits[0]);
                            int maxPrice = Integer.parseInt(limits[1]);

                            if (wholePrice < minPrice || wholePrice > maxPrice) {
                                return;
                            } else {
                                GameReportHelper.onEventPurchase("钻石", productName, ProductId, 1, paytype, "¥", is_success, wholePrice);
                            }
                            LogUtils.d("头条上报: " + payTtType + "金额:  " + wholePrice);
                            return;
                        } catch (Exception e) {
                        }
                    }
                } else if (payTtType == 5) {
//                    第N日起前*笔充值
                    if (daycount < payDayCount) {
                        return;
                    } else {
                        try {
                            // Type 5 reports only while pay_times is at most the condition. With
                            // "3", a pay_times of 1 to 3 is reported and 4 is not.
                            if (pay_times <= Integer.parseInt(ttCondition)) {
                                GameReportHelper.onEventPurchase("钻石", productName, ProductId, 1, paytype, "¥", is_success, wholePrice);

                                LogUtils.d("头条上报: " + payTtType + "金额:  " + wholePrice);
                            }
                            return;
                        } catch (Exception e) {
                        }
                    }
                } else if (payTtType == 6) {
                    //                    第N日起间隔充值
                    if (daycount < payDayCount) {
                        return;
                    } else {
                        try {
                            // Type 6 flips the stored flag on each payment, so payments are
                            // reported alternately: the first is reported and the flag set to "1",
                            // the next is skipped and the flag reset to "0". The flag persists
                            // across sessions.
                            if (SharePreferencesCache.getString("hd_pay_method", "0").equals("0")) {
                                SharePreferencesCache.putString("hd_pay_method", "1");
                                GameReportHelper.onEventPurchase("钻石", productName, ProductId, 1, paytype, "¥", is_success, wholePrice);
                                LogUtils.d("头条上报: " + payTtType + "金额:  " + wholePrice);
                                return;
                            } else {
                                SharePreferencesCache.putString("hd_pay_method", "0");
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    try {
                        // Any other type, including 0, reports the real whole price.
                        GameReportHelper.onEventPurchase("钻石", productName, ProductId, 1, paytype, "¥", is_success, wholePrice);
                        LogUtils.d("头条上报: " + payTtType + "金额:  " + wholePrice);
                        return;
                    } catch (Exception e) {
                    }
                }

                // 规则处理出错时按实际金额兜底上报
                LogUtils.e("参数错误不影响上报");

                // Reached only when a rule's inner try threw, because those catch blocks are
                // empty. For example, type 1 with condition "abc" reports the real whole price
                // here.
                GameReportHelper.onEventPurchase("钻石", productName, ProductId, 1, paytype, "¥", is_success, wholePrice);
                LogUtils.d("头条上报10: " + payTtType + "金额:  " + wholePrice);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs each time it is true, so every guarded call also writes a log line.
     */
    private static boolean isOpenNewJRTT() {
        if (!TextUtils.isEmpty(HDConfig.Hd_Toutiao_ID)) {

            LogUtils.d("new toutiao is open");

            return true;
        } else {
            return false;
        }
    }
}
