/*
 * Stand-in for the TopOn ad SDK's reward video (an ad service that no reachable registry serves).
 * A load with a placement id after ATSDK.init loads; a show plays the loaded ad in a dialog for
 * PLAY_MS, then ends, rewards and closes. A viewer who closes the dialog early gets no reward.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    public static final long PLAY_MS = 15000;

    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (!ATSDK.isInited()) {
            listener.onRewardedVideoAdFailed(new AdError("2001", "SDK not initialised"));
        } else if (TextUtils.isEmpty(placementId)) {
            listener.onRewardedVideoAdFailed(new AdError("3001", "placement id is empty"));
        } else {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo();
        if (!ready) {
            listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad loaded for " + placementId), info);
            return;
        }
        ready = false;
        final Dialog player = new Dialog(activity);
        TextView view = new TextView(activity);
        view.setText("广告 " + placementId);
        player.setContentView(view);
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                player.dismiss();
            }
        };
        player.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(end);
                listener.onRewardedVideoAdClosed(info);
            }
        });
        player.show();
        listener.onRewardedVideoAdPlayStart(info);
        handler.postDelayed(end, PLAY_MS);
    }
}
