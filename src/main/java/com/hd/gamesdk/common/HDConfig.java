/*
 * Holds the SDK's settings as static fields, filled by init from the properties file that
 * HdPropertiesUtil reads, so string values arrive trimmed, and as "" when a key is absent.
 */
package com.hd.gamesdk.common;

import android.content.Context;

import com.hd.gamesdk.common.utils_base.utils.HdPropertiesUtil;

/**
 * The SDK's settings, loaded from its properties file when the application starts.
 */
public class HDConfig {
    // 用户协议、隐私政策地址；用户协议为空时不弹同意框
    public static String Hd_Userinfourl = "";
    public static String Hd_Permissionurl = "";
    // 头条统计开关，非空即开
    public static String Hd_Toutiao_ID = "";
    // 头条付费上报规则
    public static String HD_PAY_TT_CONDITION = "";
    public static int HD_PAY_TT_TYPE = 0;
    public static int HD_PAY_DAY_N = 0;

    /**
     * Must run before anything reads these fields; HdOKApplication calls it in onCreate.
     */
    public static void init(Context context) {
        Hd_Userinfourl = HdPropertiesUtil.getString(context, "Hd_Userinfourl");
        Hd_Permissionurl = HdPropertiesUtil.getString(context, "Hd_Permissionurl");
        Hd_Toutiao_ID = HdPropertiesUtil.getString(context, "Hd_Toutiao_ID");
        HD_PAY_TT_CONDITION = HdPropertiesUtil.getString(context, "HD_PAY_TT_CONDITION");
        HD_PAY_TT_TYPE = getInt(context, "HD_PAY_TT_TYPE");
        HD_PAY_DAY_N = getInt(context, "HD_PAY_DAY_N");
    }

    /**
     * Integer.parseInt throws on "" and on text such as "1.5", so an absent or malformed key gives
     * 0, while " 3" arrives trimmed and gives 3.
     */
    private static int getInt(Context context, String key) {
        try {
            return Integer.parseInt(HdPropertiesUtil.getString(context, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
