/*
 * Robolectric tests of the analytics path. HdMethod calls and AppLog_RangersAppLog.payEvent end in
 * AppLog, whose static event list the tests read by event name and currency_amount. The list is
 * cleared before each test, and HDPlatform's static paid flag is reset after each test, because
 * HDPlatform.pay answers with that flag.
 */
package com.lanvotec.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.hd.gamesdk.common.HDConfig;
import com.hd.gamesdk.common.utils_business.cache.SharePreferencesCache;
import com.hd.gamesdk.statistics.toutiao.AppLog_RangersAppLog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import cn.hardtime.gameplatfrom.core.HDPlatform;

@RunWith(RobolectricTestRunner.class)
public class StatisticsPluginTest {

    @Before
    public void clearEvents() {
        AppLog.getEvents().clear();
    }

    @After
    public void unpaid() {
        HDPlatform.setPaid(false);
    }

    private static List<String> events() {
        return AppLog.getEvents().stream().map(e -> e.optString("event")).collect(Collectors.toList());
    }

    @Test
    public void theSdkInitsAndReportsThroughThePlugin() throws Exception {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        HdMethod.init();
        assertEquals("100001", AppLog.getInitConfig().aid);
        assertEquals("hd_sample_channel", AppLog.getInitConfig().channel);

        // The first login on this device gets a new HDPlatform account, and the test expects a
        // register event.
        HdMethod.login(null);
        // Pausing and then resuming is expected to report app_pause and then app_resume.
        game.pause().resume();
        HDPlatform.setPaid(true);
        HdMethod.paymentConfig.Money = "6.99";
        HdMethod.purchase(null);
        assertEquals(List.of("register", "app_pause", "app_resume", "purchase"), events());
        JSONObject purchase = AppLog.getEvents().get(3);
        // Amounts are whole units with the fraction dropped, so 6.99 is reported as 6.
        assertEquals(6, purchase.getInt("currency_amount"));
        assertTrue(purchase.getBoolean("is_success"));

        AppLog.getEvents().clear();
        // With this id emptied, neither login nor purchase may report anything.
        HDConfig.Hd_Toutiao_ID = "";
        HdMethod.login(null);
        HdMethod.purchase(null);
        assertEquals(List.of(), events());
    }

    /** The whole-unit amounts reported for these prices under the given rule, day day of the SDK. */
    private static List<Integer> reported(int type, String condition, int dayN, int day, int... prices) throws Exception {
        HDConfig.HD_PAY_TT_TYPE = type;
        HDConfig.HD_PAY_TT_CONDITION = condition;
        HDConfig.HD_PAY_DAY_N = dayN;
        // Stores the first-start date as yyyy-mm-dd, day days back, so 0 means today.
        SharePreferencesCache.putString("hd_first_start", LocalDate.now().minusDays(day).toString());
        AppLog.getEvents().clear();
        for (int price : prices) {
            // Each price is sent with .9 added: 30 is sent as 30.9 and is reported as 30. The uid
            // differs for each rule type.
            new AppLog_RangersAppLog().payEvent(new JSONObject().put("uid", "u" + type).put("goodsprice", price + ".9"), true);
        }
        return AppLog.getEvents().stream().map(e -> e.optInt("currency_amount")).collect(Collectors.toList());
    }

    @Test
    public void paymentRulesByType() throws Exception {
        // Type 1, condition 6, day count 3: a 30 payment reports nothing on day 2 and the
        // condition value 6 on day 3. With 6_98 and day count 0 (last line) it reports the full
        // 30.
        assertEquals(List.of(), reported(1, "6", 3, 2, 30));
        assertEquals(List.of(6), reported(1, "6", 3, 3, 30));
        // Type 2 with day count 3 reports the full 30 on day 3 and nothing on day 4.
        assertEquals(List.of(30), reported(2, "6", 3, 3, 30));
        assertEquals(List.of(), reported(2, "6", 3, 4, 30));
        // Type 4 with 6_98 reports only payments whose whole part is listed: of 5, 6, 98 and 99,
        // only 6 and 98.
        assertEquals(List.of(6, 98), reported(4, "6_98", 0, 0, 5, 6, 98, 99));
        // Type 5 with 2 reports only the first two payments; type 6 reports every other payment,
        // so 10 and 30 of the four.
        assertEquals(List.of(10, 20), reported(5, "2", 0, 0, 10, 20, 30));
        assertEquals(List.of(10, 30), reported(6, "", 0, 0, 10, 20, 30, 40));
        // Type 3 with day count 9 reports the full 30 on day 0.
        assertEquals(List.of(30), reported(3, "", 9, 0, 30));
        assertEquals(List.of(30), reported(1, "6_98", 0, 0, 30));
    }
}
