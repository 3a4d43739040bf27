/*
 * Robolectric tests that pin SplashActivity's flow by timing. On first launch the logo shows and
 * the consent dialog appears exactly 500 ms after creation. Accepting stores IsStartApp "1" and
 * starts "hdsdk.MAIN", while declining loops through UserTsDialogTwo. Once the flag is set, the
 * logo stays 1500 ms, and nothing waits at all without a logo or an agreement url. The tests rely
 * on HdOKApplication.onCreate having readied the cache, resource lookup and HDConfig, and on no
 * IsStartApp flag being stored at the start.
 */
package com.hd.gamesdk.common.utils_ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.gamesdk.common.HDConfig;
import com.hd.gamesdk.common.utils_business.cache.SharePreferencesCache;
import com.hd.gamesdk.common.utils_ui.ResourseIdUtils;
import com.hd.gamesdk.common.utils_ui.dialog.AccountHelpDialog;
import com.hd.gamesdk.common.utils_ui.dialog.UserTsDialog;
import com.hd.gamesdk.common.utils_ui.dialog.UserTsDialogTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** A splash whose assets have no splash_logo.png. */
    public static class NoLogoSplash extends SplashActivity {
        /**
         * The system's assets lack splash_logo.png; HDConfig was already loaded from the
         * application's assets, so only the splash's own lookups change.
         */
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due; idle(0)
     * runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles until ms after the splash was created; showing it moves the clock too. */
    private static void idleSince(long created, long ms) {
        // Example: with creation at 100 and the clock at 160 after setup, idleSince(created, 499)
        // idles 439 ms, leaving the clock at 599.
        idle(created + ms - SystemClock.uptimeMillis());
    }

    /**
     * idle(0) runs what the click posted, such as showing the next dialog.
     */
    private static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourseIdUtils.getId(id)).performClick();
        idle(0);
    }

    private static Intent started(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Drives a first launch up to the consent dialog and checks the 500 ms boundary from both
     * sides.
     */
    private static SplashActivity firstLaunchConsent() {
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The content view's first child holds the logo as its own first child.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ImageView);
        idleSince(created, 499);
        assertNull(ShadowDialog.getLatestDialog());
        idle(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserTsDialog);
        return splash;
    }

    @Test
    public void firstLaunchShowsConsentWhoseLinksOpenTheAgreements() {
        firstLaunchConsent();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(ResourseIdUtils.getId("userTsText"));
        Spanned spanned = (Spanned) text.getText();
        // Characters 50 to 62 are the linked part; each title is four characters, so 用户协议 runs
        // from 51 up to 55 and 隐私政策 from 58 up to 62, ends exclusive.
        assertEquals("《用户协议》及《隐私政策》", spanned.subSequence(50, 63).toString());

        String[][] links = {{"51", "用户协议", HDConfig.Hd_Userinfourl}, {"58", "隐私政策", HDConfig.Hd_Permissionurl}};
        for (String[] link : links) {
            int start = Integer.parseInt(link[0]);
            // Exactly one span must touch the title and end right after its four characters, so
            // the link neither stops short nor runs into the bracket.
            ClickableSpan[] spans = spanned.getSpans(start, start + 4, ClickableSpan.class);
            assertEquals(1, spans.length);
            assertEquals(start + 4, spanned.getSpanEnd(spans[0]));
            spans[0].onClick(text);
            idle(0);
            Dialog help = ShadowDialog.getLatestDialog();
            assertTrue(help instanceof AccountHelpDialog);
            assertEquals(link[1], ((TextView) help.findViewById(ResourseIdUtils.getId("helpTitle"))).getText().toString());
            WebView web = help.findViewById(ResourseIdUtils.getId("helpWeb"));
            // Each link loads the url that HDConfig read from the properties file.
            assertEquals(link[2], shadowOf(web).getLastLoadedUrl());
            click(help, "helpClose");
            assertFalse(help.isShowing());
        }
    }

    @Test
    public void acceptStoresTheFlagAndStartsTheGameInThisPackage() {
        SplashActivity splash = firstLaunchConsent();
        click(ShadowDialog.getLatestDialog(), "btnUserTsYes");

        // The default "0" comes back only when no flag was stored; here the stored "1" must come
        // back.
        assertEquals("1", SharePreferencesCache.getString("IsStartApp", "0"));
        Intent intent = started(splash);
        assertEquals("hdsdk.MAIN", intent.getAction());
        // The intent is limited to this app's package, so only its own activity can answer it.
        assertEquals("com.lanvotec.hd", intent.getPackage());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineAsksAgainStoresNothingAndLeaving() {
        SplashActivity splash = firstLaunchConsent();
        click(ShadowDialog.getLatestDialog(), "btnUserTsNo");
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof UserTsDialogTwo);
        // Declining writes no flag, so the default comes back.
        assertEquals("0", SharePreferencesCache.getString("IsStartApp", "0"));

        click(second, "btnUserTsBack");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserTsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());

        click(ShadowDialog.getLatestDialog(), "btnUserTsNo");
        click(ShadowDialog.getLatestDialog(), "btnUserTsExit");
        assertTrue(splash.isFinishing());
        assertNull(started(splash));
        assertEquals("0", SharePreferencesCache.getString("IsStartApp", "0"));
    }

    @Test
    public void laterLaunchLeavesAfterTheLogoOrAtOnce() {
        SharePreferencesCache.putString("IsStartApp", "1");
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // At 1499 ms after creation nothing has started; the game starts at 1500 ms.
        idleSince(created, 1499);
        assertNull(started(splash));
        idle(1);
        assertEquals("hdsdk.MAIN", started(splash).getAction());
        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // Without a logo, the splash leaves during idle(0), with no delay.
        SplashActivity noLogo = Robolectric.setupActivity(NoLogoSplash.class);
        idle(0);
        assertEquals("hdsdk.MAIN", started(noLogo).getAction());
    }

    @Test
    public void firstLaunchWithoutAgreementUrlGoesStraightToTheGame() {
        // Cleared before the splash is created; an empty url skips consent, and the game starts
        // within idle(0), without the logo delay.
        HDConfig.Hd_Userinfourl = "";
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idle(0);
        assertEquals("hdsdk.MAIN", started(splash).getAction());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
