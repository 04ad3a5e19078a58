package com.lorvotor.graffiti;

import static com.lorvotor.graffiti.AppTestSupport.afterMain;
import static com.lorvotor.graffiti.AppTestSupport.idleFor;
import static com.lorvotor.graffiti.AppTestSupport.resetClickGuards;
import static com.lorvotor.graffiti.AppTestSupport.waitFor;
import static com.lorvotor.graffiti.AppTestSupport.waitForConfigsAndAds;
import static com.lorvotor.graffiti.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvotor.graffiti.app.BaseApplication;
import com.lorvotor.graffiti.ui.activity.MainActivity;
import com.lorvotor.graffiti.ui.activity.MengActivity1;
import com.lorvotor.graffiti.ui.activity.MengActivity2;
import com.lorvotor.graffiti.ui.activity.SplashLogo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import ads.mediation.InterstitialLoadListener;
import ads.mediation.UnionAdManager;

/** J25: banner, throttled interstitials and the splash ad, through the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsTest {
    BaseApplication app;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The name and mode must match the application's own store, so the flags written below
        // reach it.
        prefs = app.getSharedPreferences("ANDROID_UTIL_CODE", 0);
        waitForConfigsAndAds();
        afterMain();
    }

    @Test
    public void j25_bannerInEditorAndInterstitialAtMostOncePer150s() throws Exception {
        // as the config server would switch interstitials on
        prefs.edit().putBoolean("isADS_Interstitial", true).commit();
        UnionAdManager.init(app);
        MengActivity1 act = Robolectric.buildActivity(MengActivity1.class).setup().get();
        FrameLayout banner = act.findViewById(R.id.ad_container);
        // the editor loads banner, interstitial and reward ad, in this order
        waitFor(() -> banner.getChildCount() > 0 && UnionAdManager.isAnyAdReady());

        // the reward dialog's button goes on to the scene editor after an interstitial
        assertFalse(goOn(act));
        // A positive time shows that an interstitial was recorded.
        long shownAt = prefs.getLong("timeInterstitial", 0);
        assertTrue(shownAt > 0);
        // within 150 s no interstitial shows: the navigation goes on at once
        assertTrue(goOn(act));
        // Unchanged, because the second tap showed no interstitial.
        assertEquals(shownAt, prefs.getLong("timeInterstitial", 0));
        // an interstitial that fails to load leaves the banner alone
        new InterstitialLoadListener(act, null, null).onError(40001, "no ad");
        assertTrue(banner.getChildCount() > 0);
    }

    /** Taps the reward dialog's button; true when the scene editor opened at once, with no ad first. */
    boolean goOn(MengActivity1 act) throws Exception {
        // Without this reset, the one-second guard would swallow a second tap made moments later.
        resetClickGuards();
        MengActivity1.showRewardDialog(act, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.save).performClick();
        // Only a peek. getNextStartedActivity below takes the intent off the queue, so the next
        // call sees its own start alone.
        boolean atOnce = shadowOf(act).peekNextStartedActivity() != null;
        waitForStarted(act, MengActivity2.class);
        shadowOf(act).getNextStartedActivity();
        resetClickGuards();
        return atOnce;
    }

    @Test
    public void j25_splashAdWithConsentThenMain() {
        prefs.edit().putInt("protocol", 1).putBoolean("isADS_Splash", true).commit();
        SplashLogo splash = Robolectric.buildActivity(SplashLogo.class).setup().get();
        // Runs what is due now without moving the clock.
        idleFor(0);
        assertTrue(((TextView) splash.findViewById(com.qz.unionads.R.id.skipView)).getText().toString().contains("3"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // At 2000 ms the splash is still up. After another 1500 ms (3.5 s in all), main has been
        // started.
        idleFor(2000);
        assertFalse(splash.isFinishing());
        idleFor(1500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
