package com.lorvotor.graffiti;

import static com.lorvotor.graffiti.SceneEditorTest.idle;
import static com.lorvotor.graffiti.SceneEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lorvotor.graffiti.app.BaseApplication;
import com.lorvotor.graffiti.ui.activity.MengActivity2;
import com.lorvotor.graffiti.ui.activity.PhotoActivity;
import com.lorvotor.graffiti.ui.view.capricorn.ArcLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.dialog.ThrottledBitmapDialog;
import app.util.AssetRectLoader;
import app.util.ImageUtils;

/** Gallery job J24: PhotoActivity opened by the scene editor's album button on works it saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GalleryTest.Wallpaper.class)
public class GalleryTest {
    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names android.app.wallpaper.WallpaperDescription
     * (SDK 36 only), so on SDK 35 WallpaperManager cannot even load. This one replaces it and keeps
     * what the platform's setBitmap(Bitmap) finally hands over.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        static Bitmap set;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            set = bitmap;
            return 1;
        }
    }

    Application app;
    String works;
    ActivityController<MengActivity2> controller;
    MengActivity2 act;
    Intent albumRequest;
    PhotoActivity photo;

    /**
     * androidx FileProvider caches its roots statically, and each Robolectric test has other temp
     * folders: share in a later test would miss them. Cleared around each test here.
     */
    static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
        app = RuntimeEnvironment.getApplication();
        works = ImageUtils.getFilesPath(app) + "/myFace2";
        new File(works).mkdirs(); // the work folders, as MainActivity makes them
        new File(ImageUtils.getFilesPath(app) + "/myFace").mkdirs();
        AssetRectLoader.rectCache = new AssetRectLoader(app).parseRectFile(app, "config1.txt");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitFor(() -> ((BaseApplication) app).config2Tabs.size() == 4);
        controller = Robolectric.buildActivity(MengActivity2.class).setup();
        controller.windowFocusChanged(true);
        act = controller.get();
        waitFor(() -> act.pagerAdapter != null && MengActivity2.moveRecords.size() == 2);
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        forgetFileProviderRoots();
    }

    View arcItem(int id) {
        return ((ArcLayout) act.arcMenu.findViewById(R.id.item_layout)).findViewById(id);
    }

    /** The editor's own save: toolbar item 2, then the dialog's save. */
    void saveWork() {
        act.dirty = true;
        arcItem(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
    }

    void openAlbum() throws Exception {
        arcItem(3).performClick();
        albumRequest = shadowOf(act).getNextStartedActivityForResult().intent;
        photo = Robolectric.buildActivity(PhotoActivity.class, albumRequest).setup().get();
        idle();
    }

    /** Taps the grid cell and returns the preview it opens. */
    Dialog tapWork(int position) throws Exception {
        waitFor(() -> photo.gridView.getChildCount() > position);
        ThrottledBitmapDialog.lastShowTime = 0; // the 1 s double-tap guard runs on the wall clock
        photo.gridView.performItemClick(photo.gridView.getChildAt(position), position, position);
        idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertSame(photo.previewDialog, preview);
        assertTrue(preview.isShowing());
        return preview;
    }

    @Test
    public void j24_listsWorksPreviewsAndDeletesThemDownToTheEmptyText() throws Exception {
        openAlbum();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, photo.gridView.getVisibility());
        photo.finish();

        saveWork();
        saveWork();
        openAlbum();
        assertEquals(View.GONE, photo.findViewById(R.id.empty).getVisibility());
        assertEquals(2, photo.gridView.getAdapter().getCount());
        for (int left = 1; left >= 0; left--) {
            Dialog preview = tapWork(0);
            String path = (String) photo.adapter.getItem(0);
            assertNotNull(((ThrottledBitmapDialog) preview).bitmap);
            preview.findViewById(R.id.del).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(new File(path).exists()); // only asked so far
            ask.findViewById(R.id.dialog_btn_ok).performClick();
            idle();
            assertFalse(new File(path).exists());
            assertFalse(preview.isShowing());
            assertEquals(left, photo.adapter.getCount());
            assertEquals(left, new File(works).list().length);
        }
        assertEquals(View.GONE, photo.gridView.getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void j24_setAsWallpaperAsksThenSetsIt() throws Exception {
        saveWork();
        openAlbum();
        tapWork(0).findViewById(R.id.setWal).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNull(Wallpaper.set); // only asked so far
        ask.findViewById(R.id.save).performClick();
        assertSame(photo.bitmap, Wallpaper.set);
        assertEquals(app.getString(2131820721), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j24_shareOpensTheChooser() throws Exception {
        saveWork();
        openAlbum();
        tapWork(0).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(new File(new File(works).list()[0]).getName(), stream.getLastPathSegment());
    }

    @Test
    public void j24_editReturnsTheWorkAndTheSceneEditorLoadsIt() throws Exception {
        saveWork(); // the default scene: sky and star
        String work = works + "/" + new File(works).list()[0];
        act.findViewById(1002).performClick(); // reset, so the canvas no longer comes from the file
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        idle();
        assertFalse(act.loadedFromFile);
        openAlbum();
        tapWork(0).findViewById(R.id.edit).performClick();
        assertTrue(photo.isFinishing());
        Intent result = shadowOf(photo).getResultIntent();
        assertEquals(work, result.getStringExtra("Key"));
        shadowOf(act).receiveResult(albumRequest, shadowOf(photo).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the load is posted 20 ms on
        assertTrue(act.loadedFromFile);
        assertEquals(work, act.loadedFileKey);
        assertEquals(2, MengActivity2.moveRecords.size());
    }
}
