/*
 * Robolectric tests of HdMethod against HDPlatform, whose static switches for network and billing
 * are set per test and reset afterwards. Each test starts with one resumed activity and
 * HdMethod.init already called. Listener outputs collect in got in arrival order, so tests compare
 * whole sequences.
 */
package com.lanvotec.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.hardtime.gameplatfrom.core.HDPlatform;

@RunWith(RobolectricTestRunner.class)
public class HdMethodTest {

    private final List<String> got = new ArrayList<String>();
    private ActivityController<Activity> game;

    /**
     * Init is called only after the activity is resumed, since init waits for a live activity, as
     * the second test shows.
     */
    @Before
    public void initWithTheGameActivity() {
        game = Robolectric.buildActivity(Activity.class).setup();
        HdMethod.init();
    }

    @After
    public void resetPlatform() {
        // HDPlatform's switches are static and outlive each test, so they are put back to online
        // and unpaid.
        HDPlatform.setOnline(true);
        HDPlatform.setPaid(false);
    }

    /**
     * Counts the "MAIN" log lines that init writes on success; ShadowLog keeps every line of the
     * test.
     */
    private static long initialised() {
        return ShadowLog.getLogsForTag("MAIN").stream().filter(l -> l.msg.equals("初始化成功")).count();
    }

    @Test
    public void initAnswers100() {
        assertEquals(1, initialised());
    }

    @Test
    public void initBeforeAnyActivityWaitsForOneWithoutBlockingTheMainThread() {
        // Destroying the only activity clears HdOKApplication's current activity, so the next init
        // has none to use.
        game.pause().stop().destroy();
        HdMethod.init();
        assertEquals(1, initialised());
        Robolectric.setupActivity(Activity.class);
        // HdMethod.init already returned with no activity; the second success comes only after one
        // is resumed and 300 ms pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, initialised());
    }

    @Test
    public void loginGivesTheRawMessageOnceAndKeepsTheListenerAfterAFailure() throws Exception {
        HDPlatform.setOnline(false);
        HdMethod.login(got::add);
        // An offline login answers nothing, yet the listener stays set.
        assertEquals(0, got.size());

        HDPlatform.setOnline(true);
        HDPlatform.login();
        HDPlatform.login();
        // Two online logins give one message, so the listener is answered once.
        assertEquals(1, got.size());
        JSONObject msg = new JSONObject(got.get(0));
        assertEquals(101, msg.getInt("callback_code"));
        assertTrue(msg.getString("uid").length() > 0 && msg.getString("token").length() > 0);
    }

    @Test
    public void logoutAndSwitchFireTheirListenersEachTime() {
        HdMethod.logout(() -> got.add("logout"));
        HdMethod.logout2(() -> got.add("logout2"));
        HDPlatform.logout();
        HdMethod.SwitchAccounts(() -> got.add("switch"));
        HDPlatform.switchAccount();
        HDPlatform.switchAccount();
        // One platform logout fires both logout listeners; each switch fires the switch listener
        // again.
        assertEquals(List.of("logout", "logout2", "switch", "switch"), got);
    }

    @Test
    public void purchaseIsAnsweredOnlyWhenPaid() throws Exception {
        HdMethod.paymentConfig.ProductId = "gem_60";
        HdMethod.paymentConfig.Money = "6";
        HdMethod.purchase(got::add);
        // Unpaid billing gives no callback at all, not a failure message.
        assertEquals(0, got.size());

        HDPlatform.setPaid(true);
        HdMethod.purchase(got::add);
        assertEquals(1, got.size());
        // The listener gets the payment's data object itself, holding the product fields plus
        // order_id, as HDSDK.pay builds it.
        JSONObject data = new JSONObject(got.get(0));
        assertEquals("gem_60", data.getString("ProductId"));
        assertEquals("6", data.getString("Money"));
        assertTrue(data.getString("order_id").length() > 0);
    }

    @Test
    public void roleInfoActionsAndChannelReachThePlatform() {
        HdMethod.roleConfig.RoleName = "勇者";
        HdMethod.submitUserInfo();
        HdMethod.logAction("tutorial_done");
        HdMethod.getGameChannelId(got::add);
        assertEquals("勇者", HDPlatform.getRoleInfo().get("RoleName"));
        assertTrue(HDPlatform.getActions().contains("tutorial_done"));
        // The channel comes from pkg in the properties file.
        assertEquals(List.of("hd_sample_channel"), got);
    }

    @Test
    public void exitGameShowsTheGamesDialog() {
        // HDSDK.exit always answers onNotExitDialog, so the game's own AlertDialog shows.
        HdMethod.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void metaDataIsTrimmedWithoutItsApostrophe() {
        assertEquals("sample0app0key", HdMethod.get_meta_data(HdOKApplication.get(), "TopOnAppKey"));
        // A missing meta-data key gives "", not null.
        assertEquals("", HdMethod.get_meta_data(HdOKApplication.get(), "missing"));
    }
}
