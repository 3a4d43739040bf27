/*
 * Runs the whole HdMethod surface once from onPostResume, after the activity is resumed, so
 * HdMethod.init finds a current activity. Results print with a "[game]" prefix, and the rewarded
 * video's callback ends the run by calling exitGame.
 */
package com.lanvotec.hd;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Example: the game's part only. It is the activity that answers "hdsdk.MAIN" and calls HdMethod
 * as a game would, printing what comes back. GameStart runs it; the tests don't.
 */
public class GameActivity extends Activity {

    /**
     * onPostResume runs on every resume; the flag limits the sequence to the first one.
     */
    private boolean started;

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Game");
        setContentView(view);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (started) {
            return;
        }
        started = true;
        HdMethod.init();
        HdMethod.login(msg -> print("login: " + msg));

        // Role and payment fields go on HdMethod's shared configs before the call that reads them.
        HdMethod.roleConfig.Role_ID = "1001";
        HdMethod.roleConfig.RoleName = "勇者";
        HdMethod.roleConfig.RoleLevel = "1";
        HdMethod.roleConfig.ServerID = "1";
        HdMethod.roleConfig.ServerName = "一区";
        HdMethod.submitUserInfo();
        print("submitUserInfo: " + HdMethod.roleConfig.RoleName);

        HdMethod.paymentConfig.ProductId = "gem_60";
        HdMethod.paymentConfig.ProductName = "60钻石";
        HdMethod.paymentConfig.Money = "6";
        HdMethod.paymentConfig.Gorder = "G1001";
        HdMethod.purchase(data -> print("purchase paid: " + data));
        // HdMethodTest shows that purchase answers only a paid result, so its listener may never
        // print.
        print("purchase: sent (billing stand-in answers unpaid, so no purchase callback)");

        HdMethod.logAction("tutorial_done");
        HdMethod.getGameChannelId(channel -> print("channel: " + channel));

        HdRewardVideoAd.initSDK();
        print("reward video ready: " + HdRewardVideoAd.isReady());
        // exitGame runs only after the reward comes back, showing the game's exit dialog that
        // GameStart looks for.
        HdRewardVideoAd.ShowRewardVideoAd(HdRewardVideoAd.rewardTopOnPlacementID, this, reward -> {
            print("reward: " + reward);
            HdMethod.exitGame();
        });
    }
}
