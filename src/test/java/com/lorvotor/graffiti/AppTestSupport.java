package com.lorvotor.graffiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import com.lorvotor.graffiti.app.BaseApplication;
import com.lorvotor.graffiti.ui.activity.MengActivity1;
import com.lorvotor.graffiti.ui.activity.MengActivity2;
import com.lorvotor.graffiti.ui.view.capricorn.ArcLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import app.dialog.CoinsDialog;
import app.dialog.ThrottledBitmapDialog;
import app.util.AssetRectLoader;
import app.util.ImageUtils;
import pickerconfig.PickerActivity;

/** What the test classes share: the paused main looper, waiting, and the state MainActivity leaves. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names android.app.wallpaper.WallpaperDescription
     * (SDK 36 only), so on SDK 35 WallpaperManager cannot even load. This one replaces it and keeps
     * what the platform's setBitmap(Bitmap) finally hands over.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Volatile, so a value set from another thread is seen by the test.
         */
        static volatile Bitmap set;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            set = bitmap;
            return 1;
        }
    }

    public static void idle() {
        // Runs only tasks already due; the paused clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        // Advances the looper clock by ms and runs the delayed tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until cond holds (work from other threads, frames and posted work land there). */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        // Up to 200 rounds: about 5 s of wall time (25 ms sleeps) and 4 s of looper time (20 ms
        // each).
        for (int i = 0; i < 200 && !cond.call(); i++) {
            Thread.sleep(25);
            idleFor(20);
        }
        // Checked once more, so a timeout fails with an assertion.
        assertTrue(cond.call());
    }

    /** Waits until act has started an activity of type (it stays queued). */
    public static void waitForStarted(Activity act, Class<? extends Activity> type) throws Exception {
        waitFor(() -> {
            Intent next = shadowOf(act).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
    }

    static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return app().getSharedPreferences("ANDROID_UTIL_CODE", 0);
    }

    /** Waits for the tab configs the application parses on its own thread. */
    static void waitForConfigs() throws Exception {
        // Both configs have four tabs once parsed.
        waitFor(() -> app().config1Tabs.size() == 4 && app().config2Tabs.size() == 4);
    }

    /** Also waits for the ads, set up once the (unreachable) ad-flag request has failed. */
    static void waitForConfigsAndAds() throws Exception {
        waitForConfigs();
        waitFor(() -> prefs().contains("deviceCountryInCn"));
    }

    /** Robolectric's MediaPlayer plays a source only when told its length. */
    public static void mediaPlays() {
        // Every source reports a length of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * As MainActivity leaves things for the editors: the layer rects loaded, the work folders made;
     * and what lives on in static fields from an earlier test cleared.
     */
    static void afterMain() throws Exception {
        // This cache is static, so it is set anew for every test.
        AssetRectLoader.rectCache = new AssetRectLoader(app()).parseRectFile(app(), "config1.txt");
        new File(ImageUtils.getFilesPath(app()) + "/myFace").mkdirs();
        new File(ImageUtils.getFilesPath(app()) + "/myFace2").mkdirs();
        mediaPlays();
        resetClickGuards();
        forgetFileProviderRoots();
        Wallpaper.set = null;
    }

    /** Opens the scene editor, storage granted, and waits until it has drawn its default scene. */
    static ActivityController<MengActivity2> openSceneEditor() throws Exception {
        // Granted before the activity is built, so its checks in onCreate already see it.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitForConfigs();
        ActivityController<MengActivity2> controller = Robolectric.buildActivity(MengActivity2.class).setup();
        // setup() gives no window focus, so it is sent here as on a device.
        controller.windowFocusChanged(true);
        // moveRecords is static; two records are what the default scene leaves.
        waitFor(() -> controller.get().pagerAdapter != null && MengActivity2.moveRecords.size() == 2);
        return controller;
    }

    /** The scene editor's own save: toolbar item 2, then the dialog's save. */
    public static void saveScene(MengActivity2 act) {
        // Set first, as it would be after an edit.
        act.dirty = true;
        ((ArcLayout) act.arcMenu.findViewById(R.id.item_layout)).findViewById(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
    }

    /** The one-second double-tap guards count wall time. */
    static void resetClickGuards() {
        // Zero puts the last show far in the past, so the next tap passes the one-second check.
        CoinsDialog.lastShowTime = 0;
        ThrottledBitmapDialog.lastShowTime = 0;
        MengActivity1.startTime = 0;
    }

    /**
     * androidx FileProvider caches its roots statically, and each Robolectric test has other temp
     * folders: share in a later test would miss them.
     */
    static void forgetFileProviderRoots() throws Exception {
        // sCache is a private field name in androidx; if it changes, this throws
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A touch at (x, y) of target, dispatched through act's window as a finger's. */
    public static void touch(Activity act, View target, int action, float x, float y) {
        int[] at = new int[2];
        // x and y are relative to target, so its position in the window is added.
        target.getLocationInWindow(at);
        // Dispatched through the activity, so hit testing and touch listeners run as they would
        // for a finger.
        act.dispatchTouchEvent(event(action, at[0] + x, at[1] + y));
        idle();
    }

    static MotionEvent event(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal, with no meta keys.
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    /** A picture larger than the 600x600 canvases, as a picker without crop hands it on. */
    static void png(String path, int color) throws Exception {
        // At 800x500, the picture is wider than the 600-pixel canvas but shorter than it.
        png(path, 800, 500, color);
    }

    static void png(String path, int w, int h, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Answers the picker stand-in that act has just opened with its first picture. */
    static void pickFirstPicture(Activity act) {
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        find(picker.getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
        // Hands the picker's result back to act as onActivityResult.
        shadowOf(act).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The first view of type in v's tree. */
    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, with v itself checked first; returns null when nothing matches.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
