package com.lorvotor.graffiti;

import static com.lorvotor.graffiti.AppTestSupport.afterMain;
import static com.lorvotor.graffiti.AppTestSupport.idle;
import static com.lorvotor.graffiti.AppTestSupport.idleFor;
import static com.lorvotor.graffiti.AppTestSupport.pickFirstPicture;
import static com.lorvotor.graffiti.AppTestSupport.png;
import static com.lorvotor.graffiti.AppTestSupport.openSceneEditor;
import static com.lorvotor.graffiti.AppTestSupport.prefs;
import static com.lorvotor.graffiti.AppTestSupport.touch;
import static com.lorvotor.graffiti.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lorvotor.graffiti.bean.UnLock2DataSupport;
import com.lorvotor.graffiti.ui.activity.MengActivity1;
import com.lorvotor.graffiti.ui.activity.MengActivity2;
import com.lorvotor.graffiti.ui.activity.PhotoActivity;
import com.lorvotor.graffiti.ui.adapter.RecycleAdapter;
import com.lorvotor.graffiti.ui.adapter.ViewHolder;
import com.lorvotor.graffiti.ui.fragment.ImageViewBgFragment;
import com.lorvotor.graffiti.ui.fragment.ImageViewFragment;
import com.lorvotor.graffiti.ui.view.FaceChangViewAll;
import com.lorvotor.graffiti.ui.view.capricorn.ArcLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.editor.model.SceneClip;
import app.util.ImageUtils;
import app.util.PrefsUtil;
import app.util.PropertyStore;

/** Scene editor jobs J19-J23, through MengActivity2 on the shipped config2. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTestSupport.Wallpaper.class)
public class SceneEditorTest {
    Application app;
    String files;
    ActivityController<MengActivity2> controller;
    MengActivity2 act;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        files = ImageUtils.getFilesPath(app);
        // What MainActivity and the avatar editor have done before this screen opens: the work
        // folders, one saved avatar, and the image rects (M2 closes itself without them).
        afterMain();
        // One saved avatar in green. The people tab lists it after its "add" item.
        png(files + "/myFace/photo1000.jpg", 0xFF00AA00);
        controller = openSceneEditor();
        act = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Shows the page and taps its item the way a finger does. */
    void tapItem(int page, int position) throws Exception {
        // Changing the page alone does not bind cells, so this waits for the holder before
        // clicking.
        act.viewPager.setCurrentItem(page);
        waitFor(() -> holder(page, position) != null);
        holder(page, position).itemView.performClick();
        idle();
    }

    RecyclerView.ViewHolder holder(int page, int position) {
        Object f = act.pagerAdapter.getItem(page);
        // The background page keeps its grid in recyclerView2, the others in recyclerView. Null
        // until the fragment has a view.
        RecyclerView rv = f instanceof ImageViewBgFragment ? ((ImageViewBgFragment) f).recyclerView2 : ((ImageViewFragment) f).recyclerView;
        return rv == null ? null : rv.findViewHolderForAdapterPosition(position);
    }

    RecycleAdapter adapter(int page) {
        return ((ImageViewFragment) act.pagerAdapter.getItem(page)).getAdapter();
    }

    int pixel(int x, int y) {
        // The canvas and its records are static on MengActivity2, not on the instance.
        return MengActivity2.drawView.getBitmap().getPixel(x, y);
    }

    boolean onCanvas(String icon) {
        for (SceneClip c : MengActivity2.moveRecords) {
            if (icon.equals(c.Filename)) return true;
        }
        return false;
    }

    @Test
    public void j19_opensWithDefaultSceneAndPeopleTabListsAvatars() throws Exception {
        // def: sky background and the yellow star around (150,150) of the 600x600 scene
        assertTrue(onCanvas("txt/scene/bg1.png") && onCanvas("txt/scene/star.png"));
        // The star is yellow at (150, 90), and the sky shows at (560, 300).
        assertEquals(0xFFFFD600, pixel(150, 90));
        assertEquals(0xFF87CEEB, pixel(560, 300));
        waitFor(() -> act.tabViews[1].getDrawable() != null); // the tab strip shows its icons
        act.viewPager.setCurrentItem(0);
        idle();
        RecycleAdapter people = adapter(0);
        assertEquals(2, people.getItemCount());
        assertEquals(files + "/myFace/photo1000.jpg", people.getIcon(1));
        // after a recreate (a rotation, say) from the last tab, every page the pager shows lists
        // its items again, the ones it had detached too
        act.viewPager.setCurrentItem(3, false);
        idle();
        controller.recreate();
        act = controller.get();
        // Waits until the restored people page has bound its saved avatar, not just until the
        // adapter exists.
        waitFor(() -> act.pagerAdapter != null && holder(0, 1) != null);
        for (int page = 0; page < 4; page++) {
            act.viewPager.setCurrentItem(page, false);
            idle();
            // "android:switcher:<pager id>:<position>" is FragmentPagerAdapter's tag, so these are
            // the fragments the restored pager shows.
            Object f = act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + act.viewPager.getId() + ":" + page);
            RecyclerView rv = f instanceof ImageViewBgFragment ? ((ImageViewBgFragment) f).recyclerView2 : ((ImageViewFragment) f).recyclerView;
            assertTrue("page " + page, rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void j20_stickerColourAndOwnBackground() throws Exception {
        // twice: the second picture replaces the first, which was scaled to the scene
        for (int i = 0; i < 2; i++) {
            // Cyan first, then magenta. A magenta sky pixel proves that the second picture
            // replaced the first.
            png(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/mine.png", i == 0 ? 0xFF00FFFF : 0xFFFF00FF);
            tapItem(1, 0); // "add" cell -> picker stand-in
            pickFirstPicture(act);
        }
        // copied into the own-background folder, drawn as the background and listed in the tab
        assertEquals(2, new File(ImageUtils.getIconBgPath(app)).list().length);
        assertEquals(0xFFFF00FF, pixel(560, 300));
        assertEquals(5, adapter(1).getItemCount()); // add cell, sky, grass, the two new ones
        tapItem(2, 1); // heart
        assertTrue(onCanvas("txt/scene/heart.png"));
        assertEquals(0xFFE53935, pixel(430, 110));
        tapItem(3, 3); // blue swatch: stickers of scenes 1..3 are tinted
        assertNotEquals(0xFFFFD600, pixel(150, 90));
        assertEquals(0xFF1E88E5, pixel(150, 90)); // the star's own colour moved onto the swatch's
    }

    @Test
    public void j20_unlockLockedStickerWithCoin() throws Exception {
        // Exactly one coin. Unlocking the crown spends it all, leaving 0.
        PrefsUtil.putFloatPref(app, "Coins", 1f);
        tapItem(2, 2); // crown, locked
        Dialog coins = ShadowDialog.getLatestDialog();
        assertFalse(onCanvas("txt/scene/crown.png"));
        coins.findViewById(R.id.key).performClick();
        idle();
        assertEquals(0f, PrefsUtil.getFloatPref(app, "Coins", 0f), 0f);
        assertTrue(onCanvas("txt/scene/crown.png"));
        // The unlock is recorded under the .jpeg name while the canvas layer's Filename is the
        // .png.
        assertEquals("txt/scene/crown.jpeg", LitePal.order("unLockTime desc").find(UnLock2DataSupport.class).get(0).getName());
    }

    @Test
    public void j20_unlockLockedStickerWithRewardAd() throws Exception {
        tapItem(2, 2); // crown, locked
        ShadowDialog.getLatestDialog().findViewById(R.id.ads).performClick();
        // The reward comes back later than the click, so the test waits for the crown to appear.
        waitFor(() -> onCanvas("txt/scene/crown.png"));
        assertFalse(act.selectedNode.isLock());
        assertEquals("txt/scene/crown.jpeg", LitePal.order("unLockTime desc").find(UnLock2DataSupport.class).get(0).getName());
    }

    @Test
    public void j21_dragStickerThenDropItOnTheBin() throws Exception {
        act.viewPager.setCurrentItem(2); // the star belongs to the sticker tab
        idle();
        View canvas = MengActivity2.previewImage;
        // On a 900 px wide view k = 1.5. The star at scene x 150 is touched at 225 px, and a
        // 100-unit drag moves it 150 px.
        float k = canvas.getWidth() / 600f; // scene units -> view pixels
        touch(act, canvas, MotionEvent.ACTION_DOWN, 150 * k, 150 * k);
        touch(act, canvas, MotionEvent.ACTION_MOVE, 250 * k, 150 * k);
        touch(act, canvas, MotionEvent.ACTION_UP, 250 * k, 150 * k);
        // movedX is kept in view pixels, not scene units, with 1 px of tolerance.
        assertEquals(100 * k, MengActivity2.moveRecords.get(1).movedX, 1f);
        assertEquals(0xFFFFD600, pixel(250, 90));

        // grab it again where it is now and let go over the bin
        touch(act, canvas, MotionEvent.ACTION_DOWN, 250 * k, 150 * k);
        assertEquals(View.VISIBLE, act.anchorView.getVisibility());
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        // clickBounds is in window coordinates. Taking away the canvas's window position gives the
        // touch point within the canvas.
        touch(act, canvas, MotionEvent.ACTION_UP, act.clickBounds.centerX() - at[0], act.clickBounds.centerY() - at[1]);
        assertFalse(onCanvas("txt/scene/star.png"));
        assertEquals(View.GONE, act.anchorView.getVisibility());
    }

    @Test
    public void j22_arcToolbarOpensAndItsItemsWork() throws Exception {
        View control = act.arcMenu.findViewById(R.id.control_layout);
        ArcLayout arc = act.arcMenu.findViewById(R.id.item_layout);
        // Each down and up on the control toggles the arc: it opens first, then closes.
        touch(act, control, MotionEvent.ACTION_DOWN, 5, 5);
        touch(act, control, MotionEvent.ACTION_UP, 5, 5);
        assertTrue(arc.isExpanded());
        touch(act, control, MotionEvent.ACTION_DOWN, 5, 5);
        touch(act, control, MotionEvent.ACTION_UP, 5, 5);
        assertFalse(arc.isExpanded());

        arc.findViewById(4).performClick(); // click sound off
        arc.findViewById(5).performClick(); // music off
        assertFalse(prefs().getBoolean("bgIsSongClick", true));
        assertFalse(prefs().getBoolean("bgIsSong", true));
        assertFalse(act.bgMusic.isPlaying());

        arc.findViewById(1).performClick(); // share
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is a content Uri rather than a file path.
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        arc.findViewById(3).performClick(); // album
        assertEquals(PhotoActivity.class.getName(), shadowOf(act).getNextStartedActivityForResult().intent.getComponent().getClassName());

        arc.findViewById(0).performClick(); // set as wallpaper: asks first, then sets it on a thread of its own
        assertNull(AppTestSupport.Wallpaper.set);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        // The wallpaper is set off the main thread, so the test waits for the toast before
        // checking it.
        waitFor(() -> app.getString(2131820721).equals(ShadowToast.getTextOfLatestToast()));
        assertSame(MengActivity2.drawView.getBitmap(), AppTestSupport.Wallpaper.set);
    }

    @Test
    public void j22_saveNewThenSaveAsAndOverwrite() throws Exception {
        ArcLayout arc = act.arcMenu.findViewById(R.id.item_layout);
        arc.findViewById(2).performClick();
        // A work that was not loaded from a file: save writes a new file.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        String[] saved = new File(files + "/myFace2").list();
        assertEquals(1, saved.length);
        String key = files + "/myFace2/" + saved[0];
        // The two records of the default scene: sky and star.
        assertEquals(2, ((ArrayList<?>) PropertyStore.getInstance(app).read(key)).size());

        // a loaded work: the dialog offers save-as (a new file) and overwrite (the same file)
        MengActivity2.loadProject(act, key);
        act.dirty = true; // an edit since the load
        arc.findViewById(2).performClick();
        // save_new leaves the loaded file alone and adds a second one.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_new).performClick();
        assertEquals(2, new File(files + "/myFace2").list().length);
        // Drops the star. Overwriting keeps two files, but the loaded key now holds a single
        // record.
        MengActivity2.moveRecords.remove(1);
        act.dirty = true;
        arc.findViewById(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals(2, new File(files + "/myFace2").list().length);
        assertEquals(1, ((ArrayList<?>) PropertyStore.getInstance(app).read(key)).size());
    }

    @Test
    public void j23_resetNewAvatarAndPeopleTabDeleteAndEdit() throws Exception {
        tapItem(2, 1);
        assertEquals(3, MengActivity2.moveRecords.size());
        act.findViewById(1002).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        idleFor(400);
        assertEquals(2, MengActivity2.moveRecords.size());

        // people tab: delete one avatar, edit the other (result 13 carries its path to editor 1)
        png(files + "/myFace/photo2000.jpg", 0xFF0000AA);
        // flushPs makes the people tab list photo2000 as well.
        act.pagerAdapter.flushPs();
        act.viewPager.setCurrentItem(0);
        idle();
        waitFor(() -> holder(0, 2) != null);
        // The delete button of cell 1 removes that avatar's file, leaving one.
        holder(0, 1).itemView.findViewById(R.id.item_del).performClick();
        assertEquals(1, new File(files + "/myFace").list().length);
        waitFor(() -> holder(0, 1) != null && holder(0, 2) == null);
        String left = adapter(0).getIcon(1);
        // item_rotation is the edit control. It finishes this screen with result 13 and the
        // avatar's path under "Key".
        holder(0, 1).itemView.findViewById(R.id.item_rotation).performClick();
        idle();
        assertTrue(act.isFinishing());
        assertEquals(13, shadowOf(act).getResultCode());
        assertEquals(left, shadowOf(act).getResultIntent().getStringExtra("Key"));

        // the avatar editor, which opened this screen for request 1, loads the avatar saved there
        PropertyStore.getInstance(app).write(left, new ArrayList<>(java.util.Arrays.asList(
                new SceneClip(0, 0, "icon/bg/bg1.png"), new SceneClip(2, 2, "icon/hair/hair2.png"))));
        MengActivity1 editor = Robolectric.buildActivity(MengActivity1.class).setup().get();
        waitFor(() -> editor.pagerAdapter != null && editor.selectedItems.size() == 3);
        // Closing the ad starts the scene editor for a result. That request is answered with act's
        // result.
        new ui.listener.AdClosedListener(editor).onAdClosed();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, 13, shadowOf(act).getResultIntent());
        waitFor(() -> left.equals(editor.currentLoadKey));
        // The loaded avatar has a background and a hair, so index 1 is its hair.
        assertEquals("icon/hair/hair2.png", editor.selectedItems.get(1).Filename); // not the default hair1
    }

    @Test
    public void j23_newAvatarGoesToTheAvatarEditor() throws Exception {
        act.findViewById(1003).performClick();
        idle();
        assertEquals(MengActivity1.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals(13, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }

    @Test
    public void j23_peopleCellReusedForALaterAvatarShowsDeleteAndEdit() throws Exception {
        act.viewPager.setCurrentItem(0);
        waitFor(() -> holder(0, 1) != null);
        // the cell that showed the "add" item (no controls) is bound to the saved avatar
        ViewHolder cell = (ViewHolder) holder(0, 0);
        // Binds position 1 into the holder that showed position 0, the way the grid reuses cells.
        adapter(0).onBindViewHolder(cell, 1);
        assertEquals(View.VISIBLE, cell.relativeLayout.getVisibility());
    }

    @Test
    public void j19_peopleTabBuiltBeforeTheMyFaceFolderExists() throws Exception {
        controller.pause().stop().destroy();
        new File(files + "/myFace/photo1000.jpg").delete();
        // File.delete fails on a folder that is not empty, so the photo is removed first.
        assertTrue(new File(files + "/myFace").delete());
        controller = openSceneEditor();
        act = controller.get();
        act.viewPager.setCurrentItem(0);
        idle();
        assertEquals(1, adapter(0).getItemCount()); // the "add" item alone
    }

    @Test
    public void j20_tappingTheSelectedStickerAgainRemovesIt() throws Exception {
        tapItem(2, 1); // heart
        assertTrue(onCanvas("txt/scene/heart.png"));
        tapItem(2, 1); // the same heart again
        assertFalse(onCanvas("txt/scene/heart.png"));
        // With the heart gone, the sky shows again at (430, 110).
        assertEquals(0xFF87CEEB, pixel(430, 110));
        // heart, star, heart: two hearts on the canvas; a second tap takes both, records and all
        tapItem(2, 1);
        tapItem(2, 0);
        tapItem(2, 1);
        tapItem(2, 1);
        assertFalse(onCanvas("txt/scene/heart.png"));
        assertEquals(0xFF87CEEB, pixel(430, 110));
    }

    @Test
    public void j20_cancelledPickerKeepsTheBackground() throws Exception {
        tapItem(1, 0); // "add" cell -> picker stand-in, left without a picture
        // A cancel carries no data intent. The background must stay as it was.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(onCanvas("txt/scene/bg1.png"));
        assertFalse(onCanvas("my_wp_add1"));
    }

    @Test
    public void j20_ownBackgroundAsWideAsTheSceneFillsIt() throws Exception {
        // A 600 x 400 picture, as wide as the scene but shorter.
        png(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/wide.png", 600, 400, 0xFF00FFFF);
        tapItem(1, 0);
        pickFirstPicture(act);
        assertEquals(0xFF00FFFF, pixel(300, 500)); // scaled to 600x600: no sky of the frame before
    }

    @Test
    public void j20_pupilBlinkStopsWithThePupil() throws Exception {
        int[] draws = {0};
        // config2's pupil scene (sencePosYanZhu 99) put on and taken off within the blink's 1.5 s
        act.addLayer("txt/scene/heart.png", null, 99, 2, 1L);
        act.removeLayer(99, 2);
        MengActivity2.drawView.setDrawListener(b -> draws[0]++);
        idleFor(5000);
        assertEquals(0, draws[0]);
        // and cleared by a reset
        act.addLayer("txt/scene/heart.png", null, 99, 2, 2L);
        // A reset must cancel a pending blink in the same way.
        act.resetBtn(null);
        draws[0] = 0;
        idleFor(5000);
        assertEquals(0, draws[0]);
    }

    @Test
    public void j20_hsbColoursOfSaturatedDarkAndGreyTargets() throws Exception {
        // the star's scene coloured the HSB way (each open sets the list anew from config2)
        FaceChangViewAll.listFairbChangeHsb.add(1);
        act.setCanvasColors(Arrays.asList(255, 0, 0), null, null, Arrays.asList(1, 2, 3), 0, 3);
        // 0xE5 is 229: the red comes out a little darker than the 255 asked for.
        assertEquals(0xFFE50000, pixel(150, 90)); // the yellow star red, a shade darker
        act.setCanvasColors(Arrays.asList(20, 10, 10), null, null, Arrays.asList(1, 2, 3), 0, 3);
        // A dark target turns the star fully black.
        assertEquals(0xFF000000, pixel(150, 90));
        act.setCanvasColors(Arrays.asList(128, 128, 128), null, null, Arrays.asList(1, 2, 3), 0, 3);
        assertEquals(0xFF664D00, pixel(150, 90)); // a darker grey over the yellow, no green lost
    }

    @Test
    public void j20_noBackgroundLeavesNoEarlierFrame() throws Exception {
        // an own background that does not decode: the scene has no background to draw
        File broken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "broken.png");
        broken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // Bytes that no image decoder accepts.
            out.write("not a picture".getBytes());
        }
        tapItem(1, 0);
        pickFirstPicture(act);
        // 0 is a fully transparent pixel: nothing at all is drawn behind.
        assertEquals(0, pixel(560, 300)); // not the sky of the frame before
        tapItem(2, 1); // heart, then off again
        act.removeLayer(2, 2);
        assertEquals(0, pixel(430, 110));
    }

    @Test
    public void j19_restoreKeepsTheAutosaveWhenTheConfigIsSlow() throws Exception {
        tapItem(2, 1); // heart, on top of the default scene
        // The lock is held for 600 ms, past the restore's 500 ms, before the config thread may
        // run.
        synchronized (LitePal.class) { // the config thread waits here, past the restore's 500 ms
            controller.recreate();
            act = controller.get();
            idleFor(600);
        }
        waitFor(() -> act.pagerAdapter != null);
        idleFor(1000);
        // The heart placed before the recreate survives the slow config.
        assertTrue(onCanvas("txt/scene/heart.png"));
        assertEquals(0xFFE53935, pixel(430, 110));
    }
}
