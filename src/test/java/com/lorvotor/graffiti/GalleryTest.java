/*
 * Tests the gallery that the scene editor opens from its arc menu. setUp builds the scene editor,
 * saveScene puts works into the myFace2 folder, and openAlbum clicks arc item 3, takes the
 * started-for-result intent and builds PhotoActivity from it. tapWork clicks a grid cell and
 * returns the preview dialog, which must be the activity's previewDialog and must be showing. The
 * tests cover the empty state, deleting works after confirmation, a reused cell keeping its own
 * thumbnail, wallpaper and share, and handing a work back to the editor as a result, with the
 * Wallpaper shadow recording the bitmap that was set.
 */
package com.lorvotor.graffiti;

import static com.lorvotor.graffiti.AppTestSupport.afterMain;
import static com.lorvotor.graffiti.AppTestSupport.idle;
import static com.lorvotor.graffiti.AppTestSupport.idleFor;
import static com.lorvotor.graffiti.AppTestSupport.openSceneEditor;
import static com.lorvotor.graffiti.AppTestSupport.resetClickGuards;
import static com.lorvotor.graffiti.AppTestSupport.saveScene;
import static com.lorvotor.graffiti.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import com.lorvotor.graffiti.ui.activity.MengActivity2;
import com.lorvotor.graffiti.ui.activity.PhotoActivity;
import com.lorvotor.graffiti.ui.adapter.PhotoAdapter;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import app.dialog.ThrottledBitmapDialog;
import app.util.ImageUtils;

/** Gallery job J24: PhotoActivity opened by the scene editor's album button on works it saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTestSupport.Wallpaper.class)
public class GalleryTest {
    Application app;
    String works;
    ActivityController<MengActivity2> controller;
    MengActivity2 act;
    Intent albumRequest;
    PhotoActivity photo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Folder the saved works land in; tests count its files against the gallery.
        works = ImageUtils.getFilesPath(app) + "/myFace2";
        afterMain();
        controller = openSceneEditor();
        act = controller.get();
    }

    @After
    public void tearDown() {
        // Only the scene editor is torn down here; each openAlbum builds its own PhotoActivity.
        controller.pause().stop().destroy();
    }

    View arcItem(int id) {
        // Arc items are children of the ArcLayout, found by view id; id 3 opens the album.
        return ((ArcLayout) act.arcMenu.findViewById(R.id.item_layout)).findViewById(id);
    }

    void openAlbum() throws Exception {
        arcItem(3).performClick();
        // The request intent is kept so a result can later be delivered back to act under that
        // same request.
        albumRequest = shadowOf(act).getNextStartedActivityForResult().intent;
        photo = Robolectric.buildActivity(PhotoActivity.class, albumRequest).setup().get();
        idle();
    }

    /** Taps the grid cell and returns the preview it opens. */
    Dialog tapWork(int position) throws Exception {
        // Polls until the grid has laid out more than position children.
        waitFor(() -> photo.gridView.getChildCount() > position);
        // Called before every tap; the delete test taps cell 0 twice in quick succession.
        resetClickGuards();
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
        // with nothing listed, delete only says so and share does nothing
        View button = new View(photo);
        button.setId(R.id.del);
        photo.onClick(button);
        assertEquals("file not exist or not select", ShadowToast.getTextOfLatestToast());
        button.setId(R.id.share);
        // Earlier started activities are cleared so the null check below covers only the share
        // click.
        shadowOf(photo).clearNextStartedActivities();
        photo.onClick(button);
        assertNull(shadowOf(photo).getNextStartedActivity());
        // This gallery instance is finished; a new one is built after the works are saved.
        photo.finish();

        saveScene(act);
        saveScene(act);
        openAlbum();
        assertEquals(View.GONE, photo.findViewById(R.id.empty).getVisibility());
        assertEquals(2, photo.gridView.getAdapter().getCount());
        // Each round deletes the work in cell 0, leaving 1 and then 0 works.
        for (int left = 1; left >= 0; left--) {
            Dialog preview = tapWork(0);
            String path = (String) photo.adapter.getItem(0);
            assertNotNull(((ThrottledBitmapDialog) preview).bitmap);
            preview.findViewById(R.id.del).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            // Delete only opens a confirmation; the file stays until its OK button is clicked.
            assertTrue(new File(path).exists()); // only asked so far
            ask.findViewById(R.id.dialog_btn_ok).performClick();
            idle();
            assertFalse(new File(path).exists());
            assertFalse(preview.isShowing());
            assertEquals(left, photo.adapter.getCount());
            // Adapter count and folder contents drop together to the number left.
            assertEquals(left, new File(works).list().length);
        }
        assertEquals(View.GONE, photo.gridView.getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void j24_aThumbnailLoadedLateStaysOffACellReusedForAnotherWork() throws Exception {
        saveScene(act);
        saveScene(act);
        String[] paths = {works + "/" + new File(works).list()[0], works + "/" + new File(works).list()[1]};
        openAlbum();
        // A separate adapter over the two paths; its private thumbnails map, read by reflection,
        // records each load as it finishes.
        PhotoAdapter adapter = new PhotoAdapter(photo, paths);
        Map<String, Bitmap> loaded = ReflectionHelpers.getField(adapter, "thumbnails");
        // Work 1's thumbnail is loaded first and is known to be in the map.
        adapter.getView(1, null, photo.gridView);
        waitFor(() -> loaded.containsKey(paths[1]));
        View cell = adapter.getView(0, null, photo.gridView);
        ((ViewGroup) photo.findViewById(android.R.id.content)).addView(cell); // shown, as in the grid
        adapter.getView(1, cell, photo.gridView); // reused before its load for work 0 ends
        // Work 0's load finishes only after the cell was reused, and the cell must still show work
        // 1's bitmap.
        waitFor(() -> loaded.containsKey(paths[0]));
        idle();
        ImageView image = cell.findViewById(R.id.list_item_image);
        assertSame(loaded.get(paths[1]), ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void j24_setAsWallpaperAsksThenSetsItAndShareOpensTheChooser() throws Exception {
        saveScene(act);
        openAlbum();
        Dialog preview = tapWork(0);
        // Wallpaper needs confirmation: nothing is set until save, and then photo.bitmap is set
        // and a toast shows the string with that resource id.
        preview.findViewById(R.id.setWal).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNull(AppTestSupport.Wallpaper.set); // only asked so far
        ask.findViewById(R.id.save).performClick();
        assertSame(photo.bitmap, AppTestSupport.Wallpaper.set);
        assertEquals(app.getString(2131820721), ShadowToast.getTextOfLatestToast());

        preview.findViewById(R.id.share).performClick();
        // Share starts a chooser wrapping an intent whose stream is a content Uri ending in the
        // work's file name.
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(new File(new File(works).list()[0]).getName(), stream.getLastPathSegment());
    }

    @Test
    public void j24_editReturnsTheWorkAndTheSceneEditorLoadsIt() throws Exception {
        saveScene(act); // the default scene: sky and star
        String work = works + "/" + new File(works).list()[0];
        act.findViewById(1002).performClick(); // reset, so the canvas no longer comes from the file
        // Confirms the reset so loadedFromFile turns false before the album is opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        idle();
        assertFalse(act.loadedFromFile);
        openAlbum();
        tapWork(0).findViewById(R.id.edit).performClick();
        // Edit finishes the gallery with the work's path under "Key"; the result is then delivered
        // to act as the answer to albumRequest.
        assertTrue(photo.isFinishing());
        Intent result = shadowOf(photo).getResultIntent();
        assertEquals(work, result.getStringExtra("Key"));
        shadowOf(act).receiveResult(albumRequest, shadowOf(photo).getResultCode(), result);
        idleFor(50); // the load is posted 20 ms on
        assertTrue(act.loadedFromFile);
        assertEquals(work, act.loadedFileKey);
        // The loaded work holds the two clips of the default scene.
        assertEquals(2, MengActivity2.moveRecords.size());
    }
}
