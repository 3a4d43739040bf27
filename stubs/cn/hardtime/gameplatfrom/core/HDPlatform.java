/*
 * Stand-in for the HD platform core: the sign-in and billing side behind HDSDK, which is a
 * sign-in and billing service and is not rebuilt here. Sign-in answers with this device's account
 * (a new one the first time), billing answers unpaid unless a test's own call set it to paid, and
 * the role info and actions given are kept so a run can read them.
 */
package cn.hardtime.gameplatfrom.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HDPlatform {

    public interface AccountListener {
        /** uid and token are null when the sign-in failed. */
        void onSignIn(String uid, String token, boolean isNew);

        void onSignOut();

        void onSwitch(String uid, String token, boolean isNew);
    }

    public interface PayListener {
        void onPayResult(String orderId, String payType, boolean paid);
    }

    private static AccountListener accountListener;
    private static SharedPreferences accounts;
    private static boolean online = true;
    private static boolean paid = false;
    private static final Map<String, Object> roleInfo = new HashMap<String, Object>();
    private static final List<String> actions = new ArrayList<String>();

    public static void setAccountListener(Context context, AccountListener listener) {
        accounts = context.getSharedPreferences("hd_platform", Context.MODE_PRIVATE);
        accountListener = listener;
    }

    /** Signs in with this device's account; fails while offline. */
    public static void login() {
        if (!online) {
            accountListener.onSignIn(null, null, false);
            return;
        }
        String uid = accounts.getString("uid", null);
        boolean isNew = uid == null;
        if (isNew) {
            uid = newAccount();
        }
        accountListener.onSignIn(uid, UUID.randomUUID().toString(), isNew);
    }

    public static void logout() {
        accountListener.onSignOut();
    }

    /** What the account screen's switch button does: signs in with a new account. */
    public static void switchAccount() {
        accountListener.onSwitch(newAccount(), UUID.randomUUID().toString(), true);
    }

    private static String newAccount() {
        int count = accounts.getInt("count", 0) + 1;
        String uid = "hd" + (100000 + count);
        accounts.edit().putInt("count", count).putString("uid", uid).commit();
        return uid;
    }

    public static void pay(Map<String, Object> order, PayListener listener) {
        listener.onPayResult("HD" + System.currentTimeMillis(), "hdpay", paid);
    }

    /** Only tests call these. */
    public static void setOnline(boolean isOnline) {
        online = isOnline;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void submitRoleInfo(Map<String, Object> role) {
        roleInfo.clear();
        roleInfo.putAll(role);
    }

    public static void logAction(String event) {
        actions.add(event);
    }

    public static Map<String, Object> getRoleInfo() {
        return roleInfo;
    }

    public static List<String> getActions() {
        return actions;
    }
}
