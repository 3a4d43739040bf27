/*
 * A Robolectric run that walks the app as a user would, printing each step with "[app]". It lets
 * 500 ms pass for the consent dialog and taps accept if it shows. It then lets the 1500 ms logo
 * delay pass and starts GameActivity with the intent the splash sent. Finally it plays out the
 * reward video's time and reports the exit dialog.
 */
package com.lanvotec.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.hd.gamesdk.common.utils_ui.ResourseIdUtils;
import com.hd.gamesdk.common.utils_ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start (the README's start command): Robolectric boots the app from its manifest and
 * launches SplashActivity; the user accepts the consent dialog; "hdsdk.MAIN" goes to the example
 * GameActivity. Time passes as on a device. Not run by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void start() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ViewGroup content = splash.findViewById(android.R.id.content);
        // An empty content view means no splash_logo.png was found.
        System.out.println("[app] splash shows: " + (content.getChildCount() == 0 ? "nothing"
                : ((ViewGroup) content.getChildAt(0)).getChildAt(0).getClass().getSimpleName() + " of splash_logo.png"));
        idle(500);
        Dialog consent = ShadowDialog.getLatestDialog();
        // Without an agreement url, no consent appears and the splash goes on by itself.
        if (consent != null && consent.isShowing()) {
            TextView text = consent.findViewById(ResourseIdUtils.getId("userTsText"));
            System.out.println("[app] consent dialog: " + text.getText());
            System.out.println("[app] the user taps 同意");
            consent.findViewById(ResourseIdUtils.getId("btnUserTsYes")).performClick();
        }
        idle(1500);
        Intent main = shadowOf(splash).getNextStartedActivity();
        System.out.println("[app] started: " + main);

        // Log lines, such as LogUtils output, print to the console only while the game runs.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(GameActivity.class, main).setup();
        // Lets the reward video's play time pass, so its callback and the exitGame it calls both
        // run.
        idle(ATRewardVideoAd.PLAY_MS);
        ShadowLog.stream = null;
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("[app] dialog: " + (exit == null ? "none" : shadowOf(exit).getTitle()));
    }
}
