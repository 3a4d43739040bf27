/*
 * Robolectric tests of HdRewardVideoAd's init, load and show flow over ATRewardVideoAd. Each test
 * starts a resumed Activity and calls initSDK, then advances the paused main looper's clock so
 * delayed playback can finish. Rewards are collected in call order, and log lines under
 * HdRewardVideoAd.TAG are counted by prefix to check failures.
 */
package com.lanvotec.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HdRewardVideoAdTest {

    private final List<Double> rewards = new ArrayList<Double>();
    private ActivityController<Activity> game;
    private Activity activity;

    @Before
    public void initSDK() {
        // setup() takes the Activity through create, start and resume, so initSDK finds a live
        // Activity.
        game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
        HdRewardVideoAd.initSDK();
    }

    private static void play() {
        // ATRewardVideoAd.show posts its end step with postDelayed(end, PLAY_MS), so advancing
        // exactly PLAY_MS (15000 ms) runs play end, reward and dismiss; after an early dismiss
        // that step is removed and nothing runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATRewardVideoAd.PLAY_MS));
    }

    private static long logged(String prefix) {
        return ShadowLog.getLogsForTag(HdRewardVideoAd.TAG).stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    @Test
    public void initUsesTheManifestIdsAndLoads() {
        assertEquals("a5f0000000001", ATSDK.getAppId());
        assertEquals("sample0app0key", ATSDK.getAppKey());
        // ATRewardVideoAd.load succeeds synchronously once ATSDK holds an id and key and the
        // placement id is not empty.
        assertTrue(HdRewardVideoAd.isReady());
    }

    @Test
    public void initBeforeAnyActivityWaitsForOneWithoutBlockingTheMainThread() {
        game.pause().stop().destroy();
        // Cleared so the assertNull below shows that initSDK built no ad while no Activity
        // existed.
        HdRewardVideoAd.mRewardVideoAd = null;
        HdRewardVideoAd.initSDK();
        assertNull(HdRewardVideoAd.mRewardVideoAd);
        Robolectric.setupActivity(Activity.class);
        // The test allows 300 ms of looper time for the waiting init to see the new Activity and
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(HdRewardVideoAd.isReady());
    }

    @Test
    public void aWatchedAdRewardsOnceAndOneClosedEarlyGivesZero() {
        HdRewardVideoAd.ShowRewardVideoAd("", activity, rewards::add);
        play();
        // A full play calls onReward and then dismisses, which calls onRewardedVideoAdClosed;
        // exactly one 1.0 means the two give one callback.
        assertEquals(List.of(1.0), rewards);

        // show clears ATRewardVideoAd's ready flag, so ready here means a new load followed the
        // close.
        assertTrue(HdRewardVideoAd.isReady());
        HdRewardVideoAd.ShowRewardVideoAd("", activity, rewards::add);
        // The dismiss listener removes the pending end step and calls onRewardedVideoAdClosed
        // without onReward, and the test expects 0.0 for that.
        ShadowDialog.getLatestDialog().dismiss();
        play();
        assertEquals(List.of(1.0, 0.0), rewards);
    }

    @Test
    public void aFailedLoadIsLoggedLoadedAgainAndNothingShows() {
        String placementId = HdRewardVideoAd.rewardTopOnPlacementID;
        HdRewardVideoAd.rewardTopOnPlacementID = "";
        // Cleared so loadAd does not reuse the ad loaded in setUp and works with the emptied
        // placement id.
        HdRewardVideoAd.mRewardVideoAd = null;
        try {
            HdRewardVideoAd.loadAd();
            assertEquals(1, logged("广告加载失败:code:[ 3001"));
            assertFalse(HdRewardVideoAd.isReady());
            // Two load-failure lines in total against one with code 3001: the test expects the
            // failed load to be attempted again.
            assertEquals(2, logged("广告加载失败:"));

            ShadowDialog.reset();
            HdRewardVideoAd.ShowRewardVideoAd("", activity, rewards::add);
            play();
            // With nothing loaded, ATRewardVideoAd.show reports play failure code 4001 and returns
            // before building a Dialog, so no dialog and no reward follow.
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(1, logged("广告播放失败:"));
            assertEquals(0, rewards.size());
        } finally {
            HdRewardVideoAd.rewardTopOnPlacementID = placementId;
            HdRewardVideoAd.mRewardVideoAd = null;
        }
    }
}
