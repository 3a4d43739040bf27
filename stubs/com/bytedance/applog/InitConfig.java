/*
 * Stand-in for the ByteDance analytics SDK's config (not served by any reachable registry): it
 * keeps what it is given so a run can read it.
 */
package com.bytedance.applog;

public class InitConfig {
    public final String aid;
    public final String channel;
    public int uriConfig;
    public boolean imeiEnable, autoTrackEnabled, logEnable, enablePlay, macEnable, androidIdEnabled;
    public ILogger logger;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setImeiEnable(boolean enable) {
        imeiEnable = enable;
    }

    public void setAutoTrackEnabled(boolean enable) {
        autoTrackEnabled = enable;
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public void setEnablePlay(boolean enable) {
        enablePlay = enable;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setMacEnable(boolean enable) {
        macEnable = enable;
    }

    public void setAndroidIdEnabled(boolean enable) {
        androidIdEnabled = enable;
    }
}
