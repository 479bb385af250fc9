/*
 * Drives the main screen under Robolectric, with each test getting a fresh MainActivity from the
 * field initializer. Tests click its buttons and check the intents started, the toasts shown and
 * the screens that follow. Ads deliver their load results through the main looper, so tests idle
 * it before checking the ad bar or the full-screen ad toast. Started activities are only recorded,
 * not run, so a flow is followed by building the next activity from its captured intent.
 */
package com.almedex.bloodpresure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);

    // Clicks a button of the main screen and returns the intent it started.
    Intent click(int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the oldest unread started intent, so each click returns
        // its own intent, or null if nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startsWithNineButtonsAdsAndSettingsMenu() {
        int[] buttons = {R.id.btn_checkBp, R.id.btn_info, R.id.btn_rate, R.id.btn_more, R.id.btn_prank,
                R.id.btn_face, R.id.btn_2g, R.id.btn_body, R.id.btn_april};
        for (int id : buttons) {
            assertTrue(main.findViewById(id).isShown());
        }
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());

        // The banner and full-screen ad loads finish in later main-looper tasks. Idling runs those
        // tasks, so the ad bar is shown and the toast exists before the checks.
        ShadowLooper.idleMainLooper();
        FrameLayout adBar = main.findViewById(R.id.adBar);
        assertTrue(adBar.isShown());
        assertTrue(adBar.getChildAt(0) instanceof AdView);
        assertEquals("Full-screen ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkFlowScansAReading() {
        CheckBp gender = Robolectric.buildActivity(CheckBp.class, click(R.id.btn_checkBp)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(gender.findViewById(R.id.adBar).isShown());
        gender.findViewById(R.id.btn_woman).performClick();
        Intent scan = shadowOf(gender).getNextStartedActivity();

        CheckResultBp result = Robolectric.buildActivity(CheckResultBp.class, scan).setup().get();
        View scanner = result.findViewById(R.id.btn_checkResultBp);
        // performLongClick returns true only if a long-click listener handled it, so this proves
        // the scan is started by a long press.
        assertTrue(scanner.performLongClick());
        assertEquals("Scanning Result", ((TextView) result.findViewById(R.id.textView)).getText().toString());
        // Splitting text such as 125/85 on "/" gives 125 and 85, both within the bounds checked
        // below.
        String[] reading = ((TextView) result.findViewById(R.id.tv_result)).getText().toString().split("/");
        int systolic = Integer.parseInt(reading[0]), diastolic = Integer.parseInt(reading[1]);
        assertTrue(systolic >= 110 && systolic <= 139 && diastolic >= 70 && diastolic <= 99);
        assertEquals(View.INVISIBLE, scanner.getVisibility());
        assertTrue(result.findViewById(R.id.tv_result).isShown());
        // getCreatedFromResId tells which drawable resource the background came from, proving the
        // result screen switched to bg2.
        assertEquals(R.drawable.bg2, shadowOf(result.findViewById(R.id.relativeLayout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void instructionsShowToastAndPage() throws Exception {
        Intent page = click(R.id.btn_info);
        assertEquals("Blood Presure Intstructions", ShadowToast.getTextOfLatestToast());
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/instructions.html", url);
        web.getAssets().open(url.substring(22)).close();
    }

    @Test
    public void storeButtonsOpenMarket() {
        assertEquals("market://details?id=com.almedex.bloodpresure", click(R.id.btn_rate).getDataString());
        assertEquals("market://search?q=pub:Example+Studio", click(R.id.btn_more).getDataString());
        int[] promoted = {R.id.btn_prank, R.id.btn_face, R.id.btn_2g, R.id.btn_body};
        String[] apps = {"com.gallery3d.animation.pstr", "com.multiplayer.total.video.player.pstr",
                "com.fl.dragon.monster.truck.pster", "com.fl.terrible.auto.drive"};
        for (int i = 0; i < apps.length; i++) {
            assertEquals("market://details?id=" + apps[i], click(promoted[i]).getDataString());
        }
    }

    @Test
    public void storeButtonsWithoutMarketAppShowToast() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device without a market app.
        shadowOf(main.getApplication()).checkActivities(true);
        for (int id : new int[] {R.id.btn_rate, R.id.btn_more}) {
            // The reset makes each pass check only the toast from its own click.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        }
    }
}
