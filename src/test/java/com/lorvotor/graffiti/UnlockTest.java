/*
 * Robolectric tests in the MengActivity1 avatar editor cover unlocking a locked hair item with a
 * coin or a rewarded ad, and the lottery with its cool-down. setUp waits for configs and ads and
 * calls afterMain. open then builds the editor and waits until its pager adapter exists, three
 * items are selected and an ad is ready. lockedCell shows the hair page and returns its third
 * cell, tapLocked taps that cell and returns the CoinsDialog, and hair reads the chosen hair file
 * back from the selected items. Coins and the lottery time are read from the "ANDROID_UTIL_CODE"
 * preferences.
 */
package com.lorvotor.graffiti;

import static com.lorvotor.graffiti.AppTestSupport.afterMain;
import static com.lorvotor.graffiti.AppTestSupport.idleFor;
import static com.lorvotor.graffiti.AppTestSupport.resetClickGuards;
import static com.lorvotor.graffiti.AppTestSupport.waitFor;
import static com.lorvotor.graffiti.AppTestSupport.waitForConfigsAndAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lorvotor.graffiti.app.BaseApplication;
import com.lorvotor.graffiti.ui.activity.LotteryActivity;
import com.lorvotor.graffiti.ui.activity.MengActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


import ads.mediation.AdManager;
import ads.mediation.UnionAdManager;
import app.dialog.BackgroundDialog;
import app.dialog.BitmapDialog;
import app.dialog.CoinsDialog;
import app.editor.model.SceneClip;

/** Unlocking a locked item (J15) and the lottery (J16) in the avatar editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UnlockTest {
    /**
     * HAIR is both the hair page index and its scene position; LOCKED is the zero-based adapter
     * position, so the locked cell is the third one, which matches hair3.png.
     */
    static final int HAIR = 2, LOCKED = 2;
    BaseApplication app;
    SharedPreferences prefs;
    /**
     * The controller is kept so that tests can pause, stop, destroy and resume the editor.
     */
    ActivityController<MengActivity1> controller;
    MengActivity1 act;

    @Before
    public void setUp() throws Exception {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("ANDROID_UTIL_CODE", 0);
        waitForConfigsAndAds();
        afterMain();
    }

    void open() throws Exception {
        controller = Robolectric.buildActivity(MengActivity1.class).setup();
        act = controller.get();
        waitFor(() -> act.pagerAdapter != null && act.selectedItems.size() == 3 && UnionAdManager.isAnyAdReady());
    }

    String hair() {
        for (SceneClip c : act.selectedItems) {
            // Scene position 2 marks the hair clip; null comes back when no selected clip has it.
            if (c.sencePos == 2) return c.Filename;
        }
        return null;
    }

    /** The locked hair cell, its grid page shown. */
    View lockedCell() throws Exception {
        // Category buttons have the ids 3000 plus the page index, so HAIR gives 3002.
        act.findViewById(3000 + HAIR).performClick();
        idleFor(0);
        // The fragment on the hair page has a RecyclerView as its root view.
        RecyclerView grid = (RecyclerView) act.pagerAdapter.getItem(HAIR).getView();
        // A cell only exists once the layout has placed position 2 on screen.
        waitFor(() -> grid.getLayoutManager().findViewByPosition(LOCKED) != null);
        return grid.getLayoutManager().findViewByPosition(LOCKED);
    }

    CoinsDialog tapLocked() throws Exception {
        lockedCell().performClick();
        idleFor(0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CoinsDialog && d.isShowing());
        return (CoinsDialog) d;
    }

    void assertUnlockedDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BitmapDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("icon/hair/hair3.png", hair());
    }

    @Test
    public void j15_coinUnlocksItemAndUnlockSurvivesRestart() throws Exception {
        open();
        // no coin: the key is greyed and does nothing
        CoinsDialog coins = tapLocked();
        // With no coins the key shows the "no" drawable, and tapping it leaves the dialog open.
        assertEquals(R.mipmap.dialog_unlock_select_key_no, shadowOf(((ImageView) coins.findViewById(R.id.key)).getDrawable()).getCreatedFromResId());
        coins.findViewById(R.id.key).performClick();
        assertTrue(coins.isShowing());
        coins.findViewById(R.id.close).performClick();
        // Closing the dialog keeps the default hair1.png.
        assertEquals("icon/hair/hair1.png", hair());

        // One coin is enough: the unlock spends it, and 1 - 1 leaves Coins at 0, as asserted
        // below.
        prefs.edit().putFloat("Coins", 1).commit();
        resetClickGuards();
        tapLocked().findViewById(R.id.key).performClick();
        assertUnlockedDialog();
        assertEquals(0f, prefs.getFloat("Coins", -1), 0);
        controller.pause().stop().destroy();

        // a new process reads the node lists afresh; the stored unlock still applies
        app.nodeCache.clear();
        open();
        // The unlocked cell hides its ad badge, and tapping it selects hair3 directly with no
        // CoinsDialog.
        assertEquals(View.GONE, lockedCell().findViewById(R.id.item_image_ads).getVisibility());
        lockedCell().performClick();
        idleFor(0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CoinsDialog);
        assertEquals("icon/hair/hair3.png", hair());
    }

    @Test
    public void j15_rewardAdUnlocksItem() throws Exception {
        open();
        // The ads button plays the reward ad, which must unlock the item the same way a coin does.
        tapLocked().findViewById(R.id.ads).performClick();
        assertUnlockedDialog();
        assertEquals(View.GONE, lockedCell().findViewById(R.id.item_image_ads).getVisibility());
    }

    @Test
    public void j15_unverifiedRewardUnlocksNothing() throws Exception {
        open();
        tapLocked();
        // The reward ad's private listener is fetched by reflection, so a failed verification
        // (error 40001) and a close can be sent to it directly.
        TTRewardVideoAd.RewardAdInteractionListener ad = ReflectionHelpers.getField(AdManager.rewardVideoAd, "listener");
        ad.onRewardVerify(false, 0, "", 40001, "verify failed");
        ad.onAdClose();
        // idleFor(1000) runs the tasks due within one second; the hair stays hair1 and the badge
        // stays visible.
        idleFor(1000);
        assertEquals("icon/hair/hair1.png", hair());
        assertEquals(View.VISIBLE, lockedCell().findViewById(R.id.item_image_ads).getVisibility());
    }

    @Test
    public void j16_lotteryAfterCoolDownAddsCoinsAndShowsRewardDialog() throws Exception {
        open();
        // Id 1001 is the editor's lottery button, which must start LotteryActivity.
        act.findViewById(1001).performClick();
        idleFor(0);
        Intent lottery = shadowOf(act).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), lottery.getComponent().getClassName());
        // The editor is paused, as it would be when another activity comes to the front.
        controller.pause();
        LotteryActivity draw = Robolectric.buildActivity(LotteryActivity.class, lottery).setup().get();
        // LotteryActivity finishes during setup, after storing the coins won and a preClickTime
        // above 0.
        assertTrue(draw.isFinishing());
        float won = prefs.getFloat("Coins", 0);
        assertTrue(prefs.getLong("preClickTime", 0) > 0);
        BackgroundDialog reward = (BackgroundDialog) ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        // The reward dialog's background shows whether any coins were won.
        assertEquals(won > 0 ? R.mipmap.dialog_saved : R.mipmap.dialog_unsaved, reward.backgroundRes);
        reward.dismiss();

        // back in the editor: the timer shows the cool-down and the button does nothing
        controller.resume();
        // getNextStartedActivity already consumed the lottery intent above, so null here means the
        // second tap started nothing.
        assertEquals(R.mipmap.ads_gold_disable, shadowOf(act.timerIcon.getDrawable()).getCreatedFromResId());
        act.findViewById(1001).performClick();
        idleFor(0);
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
