/*
 * Bridges the game to the HD game SDK through static methods. init waits on the main thread until
 * an activity exists, stores it and registers one shared account callback. Every later call
 * (login, logout, pay, role submission, exit) passes that stored activity, so init must have
 * finished first. Callers hand in a listener that is parked in a static field. The SDK's JSON
 * events reach the shared callback, which dispatches on callback_code and invokes the parked
 * listener. Role and payment data are read from the static config objects at call time, and
 * get_meta_data reads manifest meta-data strings.
 */
package com.lanvotec.hd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.hardtime.gameplatfrom.core.utils.HDLog;

import com.hd.gamesdk.common.HDSDK;
import com.hd.gamesdk.common.utils_base.interfaces.AccountCallBackLister;
import com.hd.gamesdk.common.utils_base.interfaces.ExitCallBackLister;

import java.util.HashMap;

import org.json.JSONObject;

public class HdMethod {

    private static final String TAG = "MAIN";
    /**
     * Set only when init's deferred runnable finds an activity; until then it is null, and the SDK
     * calls below are given null.
     */
    private static Activity activity;

    //角色和支付的配置信息
    protected static HdRoleConfig roleConfig = new HdRoleConfig();
    /**
     * Both config objects are filled in by callers and read field by field each time
     * submitUserInfo or purchase runs, so they must be set before those calls.
     */
    protected static HdPaymentConfig paymentConfig = new HdPaymentConfig();

    /**
     * Single receiver for all SDK account events. The message must be JSON with integer
     * callback_code and state_code, and state_code 1 means success for each handled code. Any
     * parse error or missing key is caught and logged, and then no listener is called. Codes other
     * than 100, 101, 102, 103 and 107 are ignored.
     */
    private static AccountCallBackLister accountCallBackLister = new AccountCallBackLister() {
        public void onAccountEventCallBack(String msg) {
            try {

                JSONObject jsonObject = new JSONObject(msg);


                int callbackCode = jsonObject.getInt("callback_code");
                // Read before the switch, so a message lacking state_code is dropped even for
                // codes that would otherwise be ignored.
                int state_code = jsonObject.getInt("state_code");


                switch (callbackCode) {
                    case 100:
                        // 初始化
                        if (state_code == 1) {
                            Log.d(TAG, "初始化成功");


                        } else {
                            Log.d(TAG, "初始化失败");
                        }


                        break;
                    case 101:
                        //登录
                        if (state_code == 1) {
                            // uid and token must both be present; getString throws if either is
                            // missing, which skips the listener through the catch below.
                            String uid = jsonObject
                                    .getString("uid");
                            String token = jsonObject.getString("token");
                            Log.d(TAG, "登录成功: uid=" + uid);

                            if (mLoginListener != null) {
                                // The whole raw message is passed on, not just the uid. The
                                // listener is then cleared, so it fires once per login call; a
                                // failed login leaves it registered for the next success.
                                mLoginListener.onBack(msg);
                                mLoginListener = null;
                            }
                        } else {
                            Log.d(TAG, "登录失败: " + jsonObject.toString());
                        }

                        break;
                    case 102:
                        //退出
                        if (state_code == 1) {
                            if (mLogoutListener != null) {
                                // The logout listener is not cleared, so it fires on each
                                // successful logout event, including after logout2, which
                                // registers it without calling logout.
                                mLogoutListener.onBack();
                            }
                            Log.d(TAG, "注销账号成功");
                        } else {
                            Log.d(TAG, "注销账号失败");
                        }


                        break;
                    case 103:
                        // 支付
                        if (state_code == 1) {
                            JSONObject data = jsonObject
                                    .getJSONObject("data");
                            Log.d(TAG, "支付成功: " + data);

                            if (mPurchaseListener != null) {
                                // Only the nested data object is forwarded, turned back into a
                                // string. The listener is then cleared, so one purchase call gets
                                // at most one success callback.
                                mPurchaseListener.onBack(data.toString());
                                mPurchaseListener = null;
                            }
                        } else {
                            // The failure path also requires a data object; without it
                            // getJSONObject throws and the event is only logged by the catch.
                            JSONObject data = jsonObject
                                    .getJSONObject("data");
                            Log.d(TAG, "支付失败: " + data.toString());
                        }


                        break;
                    case 107:
                        //切换账号
                        if (state_code == 1) {
                            // Set by SwitchAccounts and never cleared here, so it fires on each
                            // successful switch event.
                            if (mSwitchAccountsListener != null) {
                                mSwitchAccountsListener.onBack();
                            }
                            Log.d(TAG, "切换账号成功");
                        } else {
                            Log.d(TAG, "切换账号失败");
                        }

                        break;
                    default:

                        break;
                }
            } catch (Exception e) {
                HDLog.e(e);
            }
        }
    };


    public static void init() {

        HdUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Checks again every 300 ms, without blocking the main thread, until an activity
                // exists, then initialises the SDK with it.
                if(HdOKApplication.getCurrentActivity() == null){    // 等待
                    new Handler(Looper.getMainLooper()).postDelayed(this, 300);     // 每300ms重新判断一下
                    return;
                }
                activity = HdOKApplication.getCurrentActivity();
                // The callback object is registered only here, and every listener set below is
                // reached only through it.
                HDSDK.getInstance().init(activity, accountCallBackLister);
            }
        });
    }

    public static void exitGame() {
        // There are three outcomes: the SDK's exit dialog is confirmed, it is cancelled and
        // nothing happens, or the SDK shows no dialog and a local one is built instead.
        HDSDK.getInstance().exit(activity, new ExitCallBackLister() {
            public void onExitDialogSuccess() {
                Log.d(TAG, "退出成功");
                // Finishes the activity and tears down the SDK before System.exit(0), which ends
                // the process, so nothing after it runs.
                activity.finish();
                HDSDK.getInstance().onDestroy(activity);
                System.exit(0);
            }

            public void onExitDialogCancel() {
                Log.d(TAG, "退出取消");
            }

            public void onNotExitDialog() {
                // Fallback dialog with only an exit button; dismissing it any other way leaves the
                // game running.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("退出游戏");

                builder.setPositiveButton("退出",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                HDSDK.getInstance().onDestroy(activity);
                                System.exit(0);
                            }
                        });
                builder.show();
            }
        });
    }

    //回调
    public interface OnLoginCallBack {
        void onBack(String s);
    }

    //回调
    public interface OnSwitchAccountsCallBack {
        void onBack();
    }

    //回调
    public interface OnLogoutCallBack {
        void onBack();
    }

    //回调
    public interface OnPurchaseCallBack {
        void onBack(String s);
    }

    //回调
    public interface OnChannelIdCallBack {
        void onBack(String s);
    }


    /**
     * Pending caller callbacks, one slot each; a new call overwrites any earlier listener, so only
     * the latest caller is answered.
     */
    private static OnLoginCallBack mLoginListener = null;
    private static OnSwitchAccountsCallBack mSwitchAccountsListener = null;
    private static OnLogoutCallBack mLogoutListener = null;
    private static OnPurchaseCallBack mPurchaseListener = null;
    private static OnChannelIdCallBack mChannelIdListener = null;

    public static void login(final OnLoginCallBack listener) {

        mLoginListener = listener;
        // activity must already be set by init; the result arrives later through
        // accountCallBackLister as code 101.
        HDSDK.getInstance().login(activity);
    }

    public static void SwitchAccounts(final OnSwitchAccountsCallBack listener) {

        // Only registers the listener and makes no SDK call; the switch is reported later as code
        // 107.
        mSwitchAccountsListener = listener;
    }

    //注销账号
    public static void logout(final OnLogoutCallBack listener) {

        mLogoutListener = listener;

        HDSDK.getInstance().logout(activity);
    }

    //只设置注销回调，不调用注销
    public static void logout2(final OnLogoutCallBack listener) {

        mLogoutListener = listener;
    }

    /**
     * 提交玩家信息
     */
    public static void submitUserInfo() {
        // Built anew on each call from roleConfig's current fields.
        HashMap<String, Object> roleMap = new HashMap<String, Object>();
        roleMap.put("Role_ID", roleConfig.Role_ID);
        roleMap.put("RoleName", roleConfig.RoleName);
        roleMap.put("RoleLevel", roleConfig.RoleLevel);
        roleMap.put("ServerID", roleConfig.ServerID);
        roleMap.put("ServerName", roleConfig.ServerName);
        roleMap.put("CurrentFlag", roleConfig.CurrentFlag);
        roleMap.put("CreateRoleTime", roleConfig.CreateRoleTime);// 创建角色时间
        roleMap.put("GameRolePower", roleConfig.GameRolePower);// 游戏角色战斗力
        HDSDK.getInstance().submitRoleInfo(activity, roleMap);

    }

    /**
     * @param callBack 该回调接口用于绑定支付时对应的回调接口
     */
    public static void purchase(final OnPurchaseCallBack callBack) {

        // Registered before pay so that the code 103 success event finds it; a new purchase
        // replaces any listener still pending.
        mPurchaseListener = callBack;

        HashMap<String, Object> product = new HashMap<String, Object>();
        product.put("ProductId", paymentConfig.ProductId);// 商品id
        product.put("ProductDesc", paymentConfig.ProductDesc);// 商品名描述
        product.put("ProductName", paymentConfig.ProductName);// 商品名称
        product.put("Role_ID", paymentConfig.Role_ID);  //玩家角色id
        product.put("RoleName", paymentConfig.RoleName);  //玩家昵称
        product.put("RoleLevel", paymentConfig.RoleLevel);   //玩家等级
        product.put("ServerID", paymentConfig.ServerID);  //游戏内的区服id
        product.put("ServerName", paymentConfig.ServerName);  //游戏内的区服名称
        product.put("Money", paymentConfig.Money);  //需要支付的钱
        product.put("NotifyUrl", paymentConfig.NotifyUrl);  //支付成功的回调地址
        product.put("Extension", paymentConfig.Extension);  //扩展数据
        product.put("Gorder", paymentConfig.Gorder);  //游戏内部的订单号
        product.put("PushInfo", paymentConfig.PushInfo);  //透传数据
        HDSDK.getInstance().pay(activity, product);
    }


    //上报事件
    public static void logAction( String event) {
        HDSDK.getInstance().logAction(event);
        Log.d(TAG, "logAction: " + event);
    }

    //获取渠道号
    public static void getGameChannelId(final OnChannelIdCallBack listener) {
        // 传参给 mChannelIdListener
        mChannelIdListener = listener;


        // The check sees the value just assigned, so a null listener makes this a no-op.
        if (mChannelIdListener != null) {
            // Answered synchronously, using HdOKApplication's current activity rather than the
            // stored field; the slot is cleared right after.
            String channelId = HDSDK.getInstance().getGameChannelid(HdOKApplication.getCurrentActivity());

            mChannelIdListener.onBack(channelId);
            mChannelIdListener = null;
        }
    }


    // 获取 meta-data 的方法
    public static String get_meta_data(Application application, String name) {
        ApplicationInfo appInfo;
        try {
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "AndroidMainfest的缺少" + name);
            return "";

        }
        String value;
        String result;
        // Missing meta-data, a missing key, or a value that is not stored as a string all end as
        // an empty result, as does a failed package lookup above.
        value = appInfo.metaData == null ? null : appInfo.metaData.getString(name);
        if (value != null) {
            result = value.trim();
            // One leading apostrophe is dropped after trimming: "  '123 " becomes "'123", then
            // "123".
            if (result.startsWith("'")) {
                result = result.substring(1);
            }
        } else {
            result = "";
        }
        return result;
    }

}
