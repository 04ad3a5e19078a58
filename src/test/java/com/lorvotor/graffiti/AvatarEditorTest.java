/*
 * Drives the avatar editor activity under Robolectric with native graphics, checking its default
 * layers, grid picks, colouring, random avatar, drag-to-bin deletion, own backgrounds, saving,
 * clearing, style toggle, sounds, restore after recreate, lottery cool-down and blink redraws.
 * Each test calls open() to build a fresh activity and waits until the pager adapter exists and
 * three clips are selected. Helpers switch pages through tab views whose ids are 3000 plus the
 * page index, fetch grid cells from the page's RecyclerView, and idle the main looper after each
 * click. Layers are found by scene position (0 background, 1 face, 2 hair) through clipAt, and
 * pixels are read from the bitmap behind canvasView.
 */
package com.lorvotor.graffiti;

import static com.lorvotor.graffiti.AppTestSupport.afterMain;
import static com.lorvotor.graffiti.AppTestSupport.event;
import static com.lorvotor.graffiti.AppTestSupport.idle;
import static com.lorvotor.graffiti.AppTestSupport.idleFor;
import static com.lorvotor.graffiti.AppTestSupport.pickFirstPicture;
import static com.lorvotor.graffiti.AppTestSupport.png;
import static com.lorvotor.graffiti.AppTestSupport.prefs;
import static com.lorvotor.graffiti.AppTestSupport.waitFor;
import static com.lorvotor.graffiti.AppTestSupport.waitForConfigs;
import static com.lorvotor.graffiti.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.graffiti.app.BaseApplication;
import com.lorvotor.graffiti.ui.activity.MengActivity1;
import com.lorvotor.graffiti.ui.activity.MengActivity2;
import com.lorvotor.graffiti.ui.fragment.ImageViewFragment;
import com.lorvotor.graffiti.ui.view.FaceChangView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.editor.model.SceneClip;
import app.util.ImageUtils;
import app.util.PropertyStore;

/** Avatar editor jobs J6-J14, J17, J18 through MengActivity1's own views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarEditorTest {
    /**
     * Page indexes of the pager and the tab strip; tab views carry ids 3000 plus these. The first
     * three match the scene positions of the default clips, so clipAt(HAIR) finds the hair layer;
     * the colour page has no clip of its own.
     */
    static final int BG = 0, FACE = 1, HAIR = 2, COLOUR = 3;
    BaseApplication app;
    ActivityController<MengActivity1> controller;
    MengActivity1 act;

    @Before
    public void setUp() throws Exception {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Only shared preparation runs here; the editor is opened by each test, so tests can write
        // preferences or pictures before open() reads them.
        waitForConfigs();
        afterMain();
    }

    void open() throws Exception {
        // setup() takes the activity through create, start, resume and visible, but the pager
        // adapter and the default clips are only polled for afterwards.
        controller = Robolectric.buildActivity(MengActivity1.class).setup();
        act = controller.get();
        // Three selected clips mean the default background, face and hair are all in place; tests
        // that call clipAt right after open rely on this.
        waitFor(() -> act.pagerAdapter != null && act.selectedItems.size() == 3);
    }

    SceneClip clipAt(int scene) {
        // Linear scan returning the first clip with a matching sencePos, or null when that scene
        // has no layer, which the removal tests assert.
        for (SceneClip c : act.selectedItems) {
            if (c.sencePos == scene) return c;
        }
        return null;
    }

    /** The grid cell at pos of the page, after switching the pager to it by its tab icon. */
    View cell(int page, int pos) throws Exception {
        // Clicking the tab switches the pager; idle lets the switch run before the page's fragment
        // view is read as a grid.
        act.findViewById(3000 + page).performClick();
        idle();
        RecyclerView grid = (RecyclerView) act.pagerAdapter.getItem(page).getView();
        // The cell at pos may not be laid out right after the switch, so findViewByPosition is
        // polled until it returns a view.
        waitFor(() -> grid.getLayoutManager().findViewByPosition(pos) != null);
        return grid.getLayoutManager().findViewByPosition(pos);
    }

    Bitmap canvas() {
        // Assumes the canvas drawable is a BitmapDrawable; tests read pixels such as (1,1), which
        // the background covers.
        return ((BitmapDrawable) act.canvasView.getDrawable()).getBitmap();
    }

    void tap(int page, int pos) throws Exception {
        // Each tap switches to the page first, so a tap on another page's cell needs no separate
        // tab click.
        cell(page, pos).performClick();
        idle();
    }

    @Test
    public void j6_opensWithDefaultAvatarTabsAndGrids() throws Exception {
        open();
        assertEquals("icon/bg/bg1.png", clipAt(0).Filename);
        assertEquals("icon/face/a/face1.png", clipAt(1).Filename);
        assertEquals("icon/hair/hair1.png", clipAt(2).Filename);
        assertNotNull(act.canvasView.getDrawable());
        // Four tabs, one for each page from BG to COLOUR.
        assertEquals(4, act.tabContainer.getChildCount());
        // the hair grid: its items' icons come through Glide, the locked one carries the badge
        View locked = cell(HAIR, 2);
        ImageView icon = locked.findViewById(R.id.item_image);
        waitFor(() -> icon.getDrawable() != null);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.item_image_ads).getVisibility());
    }

    @Test
    public void j7_pickPartThenTapAgainRemovesIt() throws Exception {
        open();
        // Hair cell 1 replaces the default hair1 with hair2; tapping the same cell again removes
        // the hair layer rather than going back to hair1.
        tap(HAIR, 1);
        assertEquals("icon/hair/hair2.png", clipAt(2).Filename);
        tap(HAIR, 1);
        assertNull(clipAt(2));
    }

    @Test
    public void j8_colourSwatchClearSwatchAndFreePicker() throws Exception {
        open();
        // Colour cells act on the hair clip: cell 2 sets colorTo to the RGB triple 229, 57, 53,
        // cell 1 clears it to null, and cell 0 opens a picker dialog.
        tap(COLOUR, 2);
        assertEquals(java.util.Arrays.asList(229, 57, 53), clipAt(2).colorTo);
        tap(COLOUR, 1);
        assertNull(clipAt(2).colorTo);
        tap(COLOUR, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View field = ((LinearLayout) picker.findViewById(R.id.colorLayout01)).getChildAt(0);
        // Touches x 1, three quarters down the first child of colorLayout01; only that some RGB
        // triple gets set is checked, not its value.
        field.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, field.getHeight() * 3 / 4f));
        // the colour applies live, while the dialog is still open
        assertTrue(picker.isShowing());
        assertNotNull(clipAt(2).colorTo);
        assertEquals(3, clipAt(2).colorTo.size());
    }

    @Test
    public void j9_randomAvatar() throws Exception {
        open();
        // Every nextInt returns its bound minus one, the last index; for a bound of 3 it gives 2.
        // With this, the random button must yield face2 and hair3.
        act.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        };
        act.findViewById(1002).performClick();
        idle();
        // Randomising keeps exactly three clips, replacing layers rather than adding or dropping
        // any.
        assertEquals(3, act.selectedItems.size());
        assertEquals("icon/face/a/face2.png", clipAt(1).Filename);
        assertEquals("icon/hair/hair3.png", clipAt(2).Filename);
    }

    @Test
    public void j10_dragPartOntoBinDeletesIt() throws Exception {
        open();
        // Window focus is given so overlayBounds gets filled in; the drag below needs a non-empty
        // rectangle to drop onto.
        controller.windowFocusChanged(true);
        idle();
        assertFalse(act.overlayBounds.isEmpty());
        // Switches the pager to the hair page before the drag; the returned cell is not used.
        cell(HAIR, 0);
        // the hair image lies at x 90..510, y 60..280 of the 600 x 600 picture
        float k = act.canvasView.getHeight() / 600f;
        // The down event must be consumed and must show overlayView before the move and up events
        // are sent.
        assertTrue(act.canvasView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300 * k, 150 * k)));
        assertEquals(View.VISIBLE, act.overlayView.getVisibility());
        // The move and the release both happen at the centre of overlayBounds; that removes the
        // hair layer while the face stays.
        float binX = act.overlayBounds.centerX(), binY = act.overlayBounds.centerY();
        act.canvasView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, binX, binY));
        act.canvasView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, binX, binY));
        idle();
        assertNull(clipAt(2));
        assertNotNull(clipAt(1));
    }

    @Test
    public void j11_ownBackgroundAddedAndDeleted() throws Exception {
        // A magenta picture is written to the public Pictures folder for pickFirstPicture to
        // choose from the picker.
        png(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/mine.png", 0xFFFF00FF);
        open();
        // twice: the second picture replaces the first, which was scaled to the canvas
        for (int i = 0; i < 2; i++) {
            tap(BG, 0);
            pickFirstPicture(act);
        }
        // The picked picture is copied under the own-background folder with a name starting with
        // bg, and its colour fills canvas pixel (1,1).
        String bg = clipAt(0).Filename;
        assertTrue(bg.startsWith(ImageUtils.getIconBgPath(app) + "/bg"));
        assertTrue(new File(bg).length() > 0);
        assertEquals(0xFFFF00FF, canvas().getPixel(1, 1));
        ImageViewFragment page = (ImageViewFragment) act.pagerAdapter.getItem(BG);
        // The new background is the last entry of the background page's list, and its icon is the
        // copied file's path.
        int last = page.dataNodes.size() - 1;
        assertEquals(bg, page.dataNodes.get(last).getIcon());
        // a long press on it offers "delete"
        cell(BG, last).performLongClick();
        idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the long-press menu deletes: the file is removed and the list shrinks by one,
        // so its size equals the old last index.
        shadowOf(menu).clickOnItem(0);
        idle();
        assertFalse(new File(bg).exists());
        assertEquals(last, page.dataNodes.size());
    }

    @Test
    public void j12_saveWritesPngAndSceneThenGoesOn() throws Exception {
        // Write permission is granted before open so the save path can write the picture.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // View 1003 opens a confirm dialog, and only its save button writes; one file then exists
        // in appDir and reads back through PropertyStore as three clips.
        act.findViewById(1003).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.save).performClick();
        idle();
        File[] saved = new File(act.appDir).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        ArrayList<SceneClip> scene = (ArrayList<SceneClip>) PropertyStore.getInstance(app).read(saved[0].getPath());
        assertEquals(3, scene.size());
        // After saving, a second, different dialog shows; its save button goes on to
        // MengActivity2.
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotEquals(confirm, done);
        assertTrue(done.isShowing());
        done.findViewById(R.id.save).performClick();
        waitForStarted(act, MengActivity2.class);
    }

    @Test
    public void j13_clearEmptiesTheCanvas() throws Exception {
        open();
        // View 1004 clears after confirmation; idleFor(400) gives delayed work time to run before
        // the layers and the canvas are checked.
        act.findViewById(1004).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        idleFor(400);
        assertTrue(act.selectedItems.isEmpty());
        assertEquals(0, canvas().getPixel(1, 1)); // the background went with the layers
    }

    @Test
    public void j14_styleToggleShowsAndSwitchesToStyleB() throws Exception {
        // toggle_style is written as false before open, so the editor starts in style A and shows
        // toggle view 1005.
        prefs().edit().putBoolean("toggle_style", false).commit();
        open();
        View toggle = act.findViewById(1005);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // Switches to the face page so its adapter can be checked after the toggle; a click moves
        // both the face clip and grid icon 0 from the a to the b folder.
        cell(FACE, 0);
        toggle.performClick();
        idle();
        assertTrue(prefs().getBoolean("toggle_style", false));
        assertEquals("icon/face/b/face1.png", clipAt(1).Filename);
        ImageViewFragment face = (ImageViewFragment) act.pagerAdapter.getItem(FACE);
        assertEquals("icon/face/b/face1.png", face.getAdapter().getIcon(0));
        toggle.performClick(); // and back
        idle();
        assertEquals("icon/face/a/face1.png", clipAt(1).Filename);
    }

    @Test
    public void j17_soundsFollowPrefsAndLiftsBurstParticles() throws Exception {
        open();
        // With default preferences, music is playing and a tab click plays R.raw.a2 through
        // soundPool.
        assertTrue(act.bgMusic.isPlaying());
        act.findViewById(3000 + HAIR).performClick();
        assertTrue(shadowOf(act.soundPool).wasResourcePlayed(R.raw.a2));
        ViewGroup content = act.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // A down and up on the activity must add exactly one view to the content frame.
        act.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        act.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 50, 50));
        assertEquals(views + 1, content.getChildCount());
        controller.pause().stop().destroy();

        // Both sound preferences are written between destroy and the second open, which reads
        // them; then there is no music and no click sound.
        prefs().edit()
                .putBoolean("bgIsSong", false).putBoolean("bgIsSongClick", false).commit();
        open();
        assertFalse(act.bgMusic.isPlaying());
        act.findViewById(3000 + HAIR).performClick();
        assertFalse(shadowOf(act.soundPool).wasResourcePlayed(R.raw.a2));
    }

    @Test
    public void j18_avatarComesBackAfterStopAndRestore() throws Exception {
        open();
        tap(FACE, 1);
        tap(HAIR, 1);
        // recreate rebuilds the activity with saved state, so act has to be fetched again;
        // idleFor(600) lets the restore finish before the clips are checked.
        controller.recreate();
        act = controller.get();
        waitFor(() -> act.pagerAdapter != null);
        idleFor(600);
        assertEquals("icon/hair/hair2.png", clipAt(2).Filename);
        // it stays in style A, and the pager's grids list their items again
        assertEquals("icon/face/a/face2.png", clipAt(1).Filename);
        assertFalse(prefs().getBoolean("toggle_style", false));
        // The hair grid lists its four items again after the restore.
        assertEquals(4, ((RecyclerView) cell(HAIR, 1).getParent()).getAdapter().getItemCount());
        // the page the pager had detached (tab 0) comes back with its cells, and so do the others
        act.findViewById(3000 + BG).performClick();
        idle();
        for (int page = BG; page <= COLOUR; page++) {
            act.pager.setCurrentItem(page, false);
            idle();
            // Pages are looked up by the tag a FragmentPagerAdapter gives its fragments,
            // android:switcher:pagerId:position, so the fragments actually attached are checked.
            RecyclerView shown = (RecyclerView) act.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + act.pager.getId() + ":" + page).getView();
            assertNotNull("page " + page, shown.getAdapter());
            assertTrue("page " + page, shown.getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void j16_lotteryCoolDownCountsFromTheExactClickTime() throws Exception {
        open();
        // a draw 290 s ago still cools down, one 310 s ago is over
        prefs().edit().putLong("preClickTime", System.currentTimeMillis() - 290_000).commit();
        // pause then resume makes the activity read preClickTime again; the icon is identified by
        // the resource id it was created from, so the cool-down limit lies between 290 and 310
        // seconds.
        controller.pause().resume();
        assertEquals(R.mipmap.ads_gold_disable, shadowOf(act.timerIcon.getDrawable()).getCreatedFromResId());
        prefs().edit().putLong("preClickTime", System.currentTimeMillis() - 310_000).commit();
        controller.pause().resume();
        assertEquals(R.mipmap.ads_gold, shadowOf(act.timerIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void j18_beforeTheTabsLoadTouchAndSavedSceneWork() throws Exception {
        open();
        controller.pause().stop().destroy(); // stores the scene under "temp"
        // created, but the loader has not built the tabs and the pager yet
        controller = Robolectric.buildActivity(MengActivity1.class).create().start();
        act = controller.get();
        assertFalse(act.canvasView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10)));
        // The static loader restores the scene stored under "temp" even in this state, bringing
        // back the default hair1.
        MengActivity1.loadSavedLayers(act, "temp");
        assertEquals("icon/hair/hair1.png", clipAt(2).Filename);
    }

    @Test
    public void j7_bodyWhosePairedImageIsMissingStillDraws() throws Exception {
        String dir = ImageUtils.getFilesPath(app) + "/body";
        png(dir + "/a.png", 0xFF00FF00);
        png(dir + "/ar.png", 0xFF0000FF);
        png(dir + "/c.png", 0xFFFF0000); // no cr.png
        open();
        // The hair page is marked as the body tab, then a.png and c.png go on scene 2 in turn;
        // c.png, added last, must still show red at (1,1).
        act.faceView.setBodysTab(HAIR);
        act.addLayer(dir + "/a.png", null, 2, HAIR, 1);
        act.addLayer(dir + "/c.png", null, 2, HAIR, 2);
        idle();
        assertEquals(0xFFFF0000, canvas().getPixel(1, 1));
    }

    @Test
    public void j8_blackOnAnHsbPartColoursItBlack() throws Exception {
        open();
        // listFairbChangeHsb is static and outlives the activity, so scene 2 is added for HSB
        // colouring and removed again in finally.
        FaceChangView.listFairbChangeHsb.add(2);
        try {
            // Black RGB is applied to scene list [2]; pixel (300,150) lies on the hair image (x
            // 90..510, y 60..280) and must turn opaque black.
            act.setColorsForSences(java.util.Arrays.asList(0, 0, 0), null, null, java.util.Arrays.asList(2), 0, COLOUR);
            idle();
            assertEquals(0xFF000000, canvas().getPixel(300, 150));
        } finally {
            FaceChangView.listFairbChangeHsb.clear();
        }
    }

    @Test
    public void j6_blinkRedrawsStopWhenTheEditorCloses() throws Exception {
        open();
        int[] draws = {0};
        // Counts redraws: five idle seconds must bring at least one while the editor is open, and
        // none after destroy.
        act.faceView.setDrawListener(bitmap -> draws[0]++);
        idleFor(5000);
        assertTrue(draws[0] > 0);
        controller.pause().stop().destroy();
        draws[0] = 0;
        idleFor(5000);
        assertEquals(0, draws[0]);
    }
}
