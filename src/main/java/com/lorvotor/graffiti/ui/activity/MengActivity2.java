/*
 * Runs a picture-composition screen: a canvas at the top (previewImage, drawn through the static
 * drawView) and a pager of tabs below, whose items add, remove or recolour layers. Layer and
 * colour changes are also recorded as SceneClip entries in the static moveRecords list, which
 * onStop writes under "temp", saveImage writes under a chosen name, and loadProject replays.
 * onCreate builds the views, sounds and ad buttons; onResume parses the tab config on a worker
 * thread and sends message 1 to UiHandler, which creates the pager adapter and then, on message 2,
 * picks the starting scene from the launch intent. List taps arrive in onItemClick, which pushes
 * an undo snapshot and then opens the coin dialog for locked items, opens the colour picker, or
 * applies the item through handleNodeClick, addLayer and removeLayer.
 */
package com.lorvotor.graffiti.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ads.mediation.UnionAdManager;

import callback.InterstitialCallback;

import app.listener.ColorPickListener;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.app.BaseApplication;
import com.lorvotor.graffiti.base.BaseActivity;
import com.lorvotor.graffiti.bean.UnLock2DataSupport;
import com.lorvotor.graffiti.gson.ConfigImageFromData;
import com.lorvotor.graffiti.gson.ConfigTabFromData;
import com.lorvotor.graffiti.gson.DataNode;
import com.lorvotor.graffiti.ui.adapter.RecycleAdapter;
import com.lorvotor.graffiti.ui.adapter.ViewPageAdapter;
import com.lorvotor.graffiti.ui.fragment.ImageViewFragment;
import com.lorvotor.graffiti.ui.view.FaceChangViewAll;
import com.lorvotor.graffiti.ui.view.capricorn.ArcMenu;

import app.dialog.BitmapDialog;
import app.dialog.CoinsDialog;
import app.dialog.ColorPickerDialog;
import app.dialog.TopButtonsDialog;
import app.dialog.TopImageDialog;

import particle.ParticleSystem;

import com.lorvotor.graffiti.event.MessageEvent;

import files.FilePathCheck;

import com.lorvotor.graffiti.listeber.BouncyGestureListener;

import pickerconfig.ImagePicker;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import listener.ArcMenuClickListener;
import ui.listener.CapturePhotoClickListener;
import ui.listener.ExitDismissListener;
import ui.listener.ExitRewardListener;
import listener.ImageTouchListener;
import ui.listener.NewPhotoClickListener;
import ui.listener.PlayOnDismissListener;
import ui.listener.ResetClickListener;
import ui.listener.ResetDismissListener;
import ui.listener.SaveDismissListener;
import ui.listener.ShareDismissListener;
import ui.listener.ToolbarClickListener;

import app.editor.model.ActionConfig;
import app.editor.model.ImageInfo;
import app.editor.model.SceneClip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import initializer.ParticleConfig;

import permission.PermissionHandler;

import picker.TaskRunner;

import app.util.AppInfo;
import app.util.AssetRectLoader;
import util.BitmapLoader;
import app.util.DisplayUtil;
import util.FileUtils;
import app.util.ImageUtils;
import app.util.PrefsUtil;
import app.util.PropertyStore;
import app.util.ScreenScaler;

/**
 * The activity is its own listener for page changes, the tab and top-button clicks, touches on the
 * viewPager, colour picks from ColorPickerDialog and item clicks from every RecycleAdapter in the
 * pager.
 */
@SuppressLint("NewApi")
public class MengActivity2 extends BaseActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnTouchListener, ColorPickListener, RecycleAdapter.OnItemClickListener {

    /**
     * The ImageView that drawView renders into. It is static so the static loadProject and
     * saveImage can reach it, and its postDelayed is used to defer work after activity results.
     */
    public static ImageView previewImage;
    /**
     * Holds the layers of the current picture and draws them into previewImage. It is created in
     * onCreate with the application context and the screen's short side.
     */
    @SuppressLint("StaticFieldLeak")
    public static FaceChangViewAll drawView;
    /**
     * One SceneClip per layer added through addLayer: scene slot (tips), colours, tab index, icon
     * file and creation time. Being static, it is shared by every instance of the activity, and
     * onStop, saveImage and the undo snapshots all read it.
     */
    public static ArrayList<SceneClip> moveRecords = new ArrayList<>();
    /**
     * Entries of the config's "def" list; resetBtn draws them as the default scene and parses each
     * entry's tab string as a tab index.
     */
    public ArrayList<ConfigTabFromData.ItemsBean.DefBean> defTabs = new ArrayList<>();
    public RelativeLayout contentLayout;
    public RelativeLayout canvasLayout;
    public DataNode selectedNode;
    public LinearLayout leftPanel;
    public LinearLayout rootPanel;
    public LinearLayout hiddenPanel;
    public String appDir;
    public MediaPlayer bgMusic;
    public SoundPool soundPool;
    /**
     * Sound ids returned by soundPool.load in onCreate; a play call with an id whose load has not
     * finished plays nothing.
     */
    public int unlockSoundId;
    public int clickSoundId;
    public int tapSoundId;
    public int swipeSoundId;
    /**
     * Read from the "ANDROID_UTIL_CODE" preferences in onCreate; both default to true and choose
     * the music and click-sound icons of the arc menu.
     */
    public Boolean bgSongEnabled;
    public Boolean clickSoundEnabled;
    /**
     * One icon per tab, whose view id is 3000 plus the tab index, so onClick and onPageSelected
     * can map between ids and pages.
     */
    public ImageView[] tabViews;
    public ScreenScaler screenHelper;
    public ViewPager viewPager;
    public HorizontalScrollView tabScroll;
    public LinearLayout tabContainer;
    public ImageView anchorView;
    public ArcMenu arcMenu;
    public GestureDetector gestureDetector;
    public float touchRawX;
    public float touchRawY;
    public float touchX;
    public float touchY;
    /**
     * Set by loadProject and cleared by resetBtn and randomBtn; saveBtn picks its dialog by it,
     * and UiHandler message 2 keeps a loaded project instead of drawing the default scene.
     */
    public Boolean loadedFromFile = false;
    public String loadedFileKey = null;
    /**
     * Scene slot of the latest addLayer call, or the first tips of the current page after
     * updateFragmentSelection; findSelectedColors looks up records at this slot.
     */
    public int currentSencePos = -1;
    public Boolean dirty = true;
    /**
     * Set by a tab icon click so that the onPageSelected it triggers does not also scroll the tab
     * strip.
     */
    public Boolean skipScrollOnPage = false;
    /**
     * Tab configs. onCreate fills it from BaseApplication only to build the tab icons and then
     * clears it, so onResume finds it empty and loads the config, whose result replaces it.
     */
    public ArrayList<ActionConfig> tabItems = new ArrayList();
    public Boolean isRandomMode = false;
    public Boolean editMode = false;
    /**
     * Tab whose icon shows the "_p.png" variant; onPageSelected uses the old value to restore that
     * tab's normal icon before switching.
     */
    public int currentTabIndex = 0;
    public ImageView selectedTab;
    public ViewPageAdapter pagerAdapter;
    public ImageView adButton;
    public Handler uiHandler;
    /**
     * Window bounds of anchorView, measured in onWindowFocusChanged just before the view is
     * hidden.
     */
    public RectF clickBounds = new RectF();
    /**
     * Ad-button cooldown: while true, every touch compares now with timestamp and restores the
     * gold ad icon after 300 seconds.
     */
    public Boolean timerActive = Boolean.valueOf(false);
    public long timestamp = 0L;
    public Boolean launchedFromMain = false;
    public ArrayList<String> unlockedNames = new ArrayList();
    public Random random = new Random();
    /**
     * Page shown by the viewPager; colour changes, background photos and unlock refreshes act on
     * this page.
     */
    public int currentPageIndex = 0;
    /**
     * Parallel to tabIndexes: tabNodes entry k holds the items of the tab whose position in
     * tabItems is tabIndexes entry k. randomBtn draws one item from each pair.
     */
    public ArrayList<ArrayList<DataNode>> tabNodes = new ArrayList();
    public ArrayList<Integer> tabIndexes = new ArrayList();
    /**
     * Snapshots of moveRecords pushed before each list tap; loading, random and reset clear both
     * stacks.
     */
    public ArrayList<ArrayList<SceneClip>> undoStack = new ArrayList();
    public ArrayList<ArrayList<SceneClip>> redoStack = new ArrayList();
    /**
     * List position of the locked item shown in the coin dialog, used by confirmSelection after
     * the item is unlocked.
     */
    public int pendingLockPos = 0;
    /**
     * Copy of the "Coins" float preference, re-read on each unlock attempt.
     */
    public float coinCount = 0.0F;
    public Boolean savePending = false;
    /** True while onResume's config thread runs, so a second resume starts no second one. */
    public Boolean configLoading = false;

    /**
     * 加载指定key的保存工程
     */
    public static void loadProject(MengActivity2 act, String key) {
        // The history, canvas and records are cleared first, so the replay below rebuilds the
        // picture from the saved records alone.
        act.redoStack.clear();
        act.undoStack.clear();
        drawView.clear();
        moveRecords.clear();
        try {
            // Set before the read; when the read or replay fails, the catch blocks call resetBtn,
            // which clears this flag again.
            act.loadedFromFile = true;
            act.loadedFileKey = key;
            moveRecords.clear();
            // If the stored value is null, the size() call below throws NullPointerException,
            // which the last catch turns into the default scene.
            ArrayList<SceneClip> savedRecords = (ArrayList<SceneClip>) PropertyStore.getInstance(act.getApplicationContext()).read(key);
            List<Integer> colorTo;
            long timestamp;
            // First pass: re-adds every saved layer with its original colorFrom and timestamp.
            // addLayer appends a fresh record for each, so moveRecords ends with records whose
            // times match the saved ones.
            for (int i = 0; i < savedRecords.size(); i++) {
                SceneClip record = savedRecords.get(i);
                int position = record.sencePos;
                colorTo = record.colorFrom;
                String fileName = record.Filename;
                timestamp = record.time;
                act.addLayer(fileName, colorTo, position, record.tabPos, timestamp);
            }
            // Called after the first pass, once every saved layer exists on drawView.
            drawView.setMoveInfo(savedRecords);

            // Second pass: reapplies recolours. Only records carrying both colorTo and a scene
            // list are replayed, and the timed call updates just the record whose time matches, so
            // two saved layers in the same slot keep their own colours.
            for (int i = 0; i < savedRecords.size(); i++) {
                SceneClip record = savedRecords.get(i);
                int position = record.sencePos;
                colorTo = record.colorTo;
                String colorFile = record.colorFile;
                List<Integer> sences = record.sences;
                int tabPos = record.tabPos;
                timestamp = record.time;
                if (colorTo != null && sences != null) {
                    act.setCanvasColorsTimed(colorTo, record.colorTos, colorFile, sences, position, tabPos, timestamp);
                }
            }
        } catch (IOException e) {
            // Each failure clears the partial replay through resetBtn and shows the default scene
            // instead.
            e.printStackTrace();
            moveRecords = new ArrayList<>();
            act.resetBtn(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            moveRecords = new ArrayList<>();
            act.resetBtn(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
            moveRecords = new ArrayList<>();
            act.resetBtn(null);
        }
        // Recomputes currentSencePos for the page on screen and marks the items now on the canvas
        // as selected in the pager; before the adapter exists, both steps do nothing.
        act.updateFragmentSelection(act.viewPager.getCurrentItem());
        if (act.pagerAdapter != null) {
            act.pagerAdapter.setSelecteds(moveRecords);
        }
    }

    /**
     * Stores an unlock record named by the selected item's log path and stamped with the current
     * time, then clears the item's lock and redraws the current page. onResume later reads these
     * records, newest first, into unlockedNames.
     */
    public static void unlockSelectedItem(MengActivity2 act) {
        UnLock2DataSupport item = new UnLock2DataSupport();
        item.setName(act.selectedNode.getLog());
        item.setUnLockTime(System.currentTimeMillis());
        item.save();
        act.selectedNode.setLock(false);
        ((ImageViewFragment) act.pagerAdapter.getItem(act.currentPageIndex)).notifyDataChanged();
    }

    /**
     * Applies the just-unlocked item as a normal selection (not a second-tap removal) at the list
     * position stored when the coin dialog opened, then plays the unlock sound.
     */
    public static void confirmSelection(MengActivity2 act) {
        Boolean remove = Boolean.valueOf(false);
        act.handleNodeClick(remove, act.selectedNode, act.pendingLockPos, act.currentPageIndex);
        act.soundPool.play(act.unlockSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
    }

    /**
     * Shows the unlocked item's picture in a dialog that cannot be closed by touching outside;
     * ExitDismissListener handles its dismissal.
     */
    public static void showLockedDialog(MengActivity2 act, int str) {
        BitmapDialog dialog = new BitmapDialog(act);
        dialog.bitmap = BitmapLoader.loadBitmap(act, act.selectedNode.getLog());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new ExitDismissListener(act));
        dialog.show();
    }

    /**
     * Called by the colour picker: recolours the selected item's scene slots with the first colour
     * list only, on layer 0 of the current page.
     */
    @Override
    public void applyColors(List<Integer> selectedColorsOne, List<Integer> selectedColorsAll) {
        setCanvasColors(selectedColorsOne, null, null, getSelectedSenceNode(), 0, currentPageIndex);
    }

    /**
     * Scene slots of the item last tapped in any list, or null before any tap.
     */
    @Override
    public List<Integer> getSelectedSenceNode() {
        if (selectedNode != null) {
            return selectedNode.getSenceNode();
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: a last ad click at time t and a touch at t plus 301 seconds give 301 > 300, so
        // the gold icon returns and the timer stops.
        if (timerActive) {
            long available = System.currentTimeMillis();
            float elapsedSeconds = (float) (available - timestamp) / 1000.0F;
            if (elapsedSeconds > 300.0F) {
                adButton.setImageResource(R.drawable.ads_gold);
                timerActive = false;
                timestamp = 0L;
            }
        }
        // On up, a snow particle burst is drawn at the raw screen point.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onUserInteraction();
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getRawX();
                float y = event.getRawY();
                // A new particle system is built for every release, at the raw screen point of the
                // touch.
                ParticleSystem effect = new ParticleSystem(this, 1000, R.drawable.snow, 300L);
                effect.setSpeedModuleAndAngleRange(0.05f, 0.2f, 0, 360);
                effect.mInitializers.add(new ParticleConfig(30f, 30f));
                effect.setAcceleration(0f, 90);
                effect.emit((int) x, (int) y, 200, 200);
                break;
        }

        // The window's views get the event first; only an unhandled event reaches onTouchEvent, as
        // in the default Activity dispatch.
        Window window = getWindow();
        boolean isDis = window.superDispatchTouchEvent(event);
        if (isDis) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * All layers of the item and its sub-items share one timestamp, which is what
     * drawView.getSence matches below to find the layers added by this call.
     */
    public final void applyNodeToCanvas(DataNode data, int position, int tabIndex) {
        long timestamp = System.currentTimeMillis();
        // Items without an icon add no layer; that is how the "clear" item reaches only the
        // removal step.
        if (data.getIcon() != null && data.getIcon().length() > 0) {
            addLayer(data.getIcon(), data.getColorNode(), data.getTips(), tabIndex, timestamp);
            ArrayList<DataNode> subItems = data.getDataNode();
            if (subItems != null && subItems.size() > 0) {
                for (int i = 0; i < subItems.size(); i++) {
                    DataNode subItem = subItems.get(i);
                    addLayer(subItem.getIcon(), subItem.getColorNode(), subItem.getTips(), tabIndex, timestamp);
                }

            }
        }

        // The clear item removes every scene that drawView reports for its slot and tab at this
        // time.
        if ("icon/clear.png".equals(data.getLog())) {
            List<Integer> sences = drawView.getSence(data.getTips(), tabIndex, timestamp);
            for (int i = 0; i < sences.size(); i++) {
                removeLayer(sences.get(i), tabIndex);
            }
        }
    }

    /**
     * Records a layer in moveRecords and draws it. tips 0 is the single background slot: older
     * background records are removed first, so at most one remains. The add-photo item
     * "my_wp_add1" only opens the picker and leaves the records as they are.
     */
    public final void addLayer(String icon, List<Integer> colorNode, int tips, int tabIndex, long timestamp) {
        currentSencePos = tips;
        // The add-photo item is recognised by its icon name, which buildTabNodes sets on the first
        // entry of the background tab.
        boolean addPhoto = icon.equals("my_wp_add1");
        // Example: two earlier background records at slot 0 are both collected and removed here
        // before the new one is added.
        if (tips == 0 && !addPhoto) {
            ArrayList<SceneClip> tmp = new ArrayList<>();
            for (int i = 0; i < moveRecords.size(); i++) {
                if (moveRecords.get(i).sencePos == 0) {
                    tmp.add(moveRecords.get(i));
                }
            }
            moveRecords.removeAll(tmp);
        }
        // No record for "my_wp_add1": that icon opens the image picker rather than drawing anything.
        if (!addPhoto) {
            moveRecords.add(new SceneClip(tips, colorNode, tabIndex, icon, timestamp));
        }
        if (tips == 0) {
            if (addPhoto) {
                PackageManager pm = getPackageManager();
                Boolean needCropAndCamera = false;
                // Cropping and the camera button are offered only when the device reports any
                // camera or a front camera.
                if (!pm.hasSystemFeature("android.hardware.camera.any") && !pm.hasSystemFeature("android.hardware.camera.front")) {
                    needCropAndCamera = false;
                    Log.i("camera", "non-support");
                } else {
                    needCropAndCamera = true;
                    Log.i("camera", "support");
                }
                // The crop size comes from the canvas's wanted height and width, so the picked
                // photo fits the background.
                ImagePicker imagePicker = new ImagePicker.Builder().multiSelect(false).rememberSelected(false).btnBgColor(Color.GRAY).btnTextColor(Color.BLACK).statusBarColor(getResources().getColor(android.R.color.darker_gray)).title(getString(R.string.picker_title1)).titleColor(Color.BLACK).titleBgColor(getResources().getColor(android.R.color.darker_gray)).allImagesText(getString(R.string.text1)).cropSize(FaceChangViewAll.getWantH(), FaceChangViewAll.getWantW(), FaceChangViewAll.getWantH(), FaceChangViewAll.getWantW()).needCrop(needCropAndCamera).needCamera(needCropAndCamera).maxNum(4).build();
                // Request code 11 is handled in onActivityResult, where each picked path becomes a
                // background through addBackgroundFromFile.
                TaskRunner.getInstance().openImagePicker(this, imagePicker, 11);
                return;
            }
            // The background is set on drawView directly; only other slots go through
            // addSenceDraw.
            drawView.setBackground(icon);
            return;
        }
        drawView.addSenceDraw(icon, colorNode, tips, tabIndex, timestamp);
    }

    /**
     * Ids 1001 to 1003 given to these buttons select the branches of onClick.
     */
    public final ImageView createIconButton(int id, int iconRes, View.OnClickListener handler) {
        ImageView view = new ImageView(this);
        view.setId(id);
        view.setOnClickListener(handler);
        view.setImageResource(iconRes);
        return view;
    }

    /**
     * Removes the scene of this tab from the canvas and every record of it from moveRecords, as
     * deleteSence removes every such layer.
     */
    public final void removeLayer(int tips, int tabIndex) {
        drawView.deleteSence(tips, tabIndex);
        // Walking backwards keeps the indexes of unvisited records valid while matches are
        // removed.
        for (int i = moveRecords.size() - 1; i >= 0; i--) {
            if (moveRecords.get(i).getSencePos() == tips && moveRecords.get(i).getTabPos() == tabIndex) {
                moveRecords.remove(i);
            }
        }
    }

    /**
     * Returns the target colours of the first record at the current scene slot, or null when no
     * record matches; the colour picker shows them as already chosen.
     */
    public List<Integer> findSelectedColors() {
        for (int i = 0; i < moveRecords.size(); i++) {
            SceneClip rec = moveRecords.get(i);
            if (rec.getSencePos() == this.currentSencePos) {
                return rec.getColorTo();
            }
        }
        return null;
    }

    /**
     * Builds the item list of one tab: an add-photo entry for the background tab, then the items
     * of the tab's config file (from BaseApplication's cache when present, else parsed from the
     * asset named by nextUrl), then, for the background tab, one entry per saved background file.
     */
    public final ArrayList<DataNode> buildTabNodes(ActionConfig tab) {
        ArrayList<DataNode> result = new ArrayList<>();
        // Slot 0 is the background tab; its first entry opens the image picker, which is why
        // randomBtn never picks index 0 of such a row.
        if (tab.getTips() == 0) {
            DataNode camera = createNodeFromTab(tab);
            camera.setLog("icon/f_add_dir.png");
            camera.setIcon("my_wp_add1");
            camera.setType(1);
            result.add(camera);
        }
        if (BaseApplication.instance.isCached(tab)) {
            result.addAll(BaseApplication.instance.getCachedNodes(tab));
        } else {
            try {
                // The tab's nextUrl names the asset holding its item list, read through
                // AssetRectLoader and parsed into ConfigImageFromData.
                String json = AssetRectLoader.readDecryptedAsset(this, tab.getNextUrl());
                ConfigImageFromData image = ConfigImageFromData.objectFromData(json);
                List<ConfigImageFromData.ItemsBean> children = image.getItems();
                String name = "";
                for (int j = 0; j < children.size(); j++) {
                    ConfigImageFromData.ItemsBean item = children.get(j);
                    DataNode data = createNodeFromTab(tab);
                    ArrayList<Integer> senceNode = new ArrayList<>();
                    senceNode.addAll(item.getColor());
                    data.setLog(item.getLog());
                    data.setIcon(item.getIcon());
                    data.setTips(item.getTips());
                    data.setLock("true".equals(item.getIslock() + name));
                    data.setColorNode(senceNode);
                    data.setType(1);
                    // Sub-items carry their own icon, slot, colours and edit flag, and are drawn
                    // together with their parent by applyNodeToCanvas.
                    List<ConfigImageFromData.ItemsBean.ItemBean> subsets = item.getItem();
                    if (subsets != null && subsets.size() > 0) {
                        ArrayList<DataNode> subNodes = new ArrayList<>();
                        for (int k = 0; k < subsets.size(); k++) {
                            ConfigImageFromData.ItemsBean.ItemBean subsetItem = subsets.get(k);
                            ArrayList<Integer> subsetSenceNode = new ArrayList<>();
                            subsetSenceNode.addAll(subsetItem.getColor());
                            DataNode subsetData = createNodeFromTab(tab);
                            subsetData.setIcon(subsetItem.getIcon());
                            subsetData.setTips(subsetItem.getTips());
                            subsetData.setColorNode(subsetSenceNode);
                            subsetData.setEdit(subsetItem.isEdit());
                            subsetData.setType(1);
                            subNodes.add(subsetData);
                        }
                        data.setDataNode(subNodes);
                    }
                    result.add(data);
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        // Backgrounds saved by addBackgroundFromFile live in this folder; each file becomes an
        // item whose log and icon are its path and whose nextUrl is "addBg". The folder is created
        // on first use.
        if (tab.getTips() == 0) {
            ArrayList<DataNode> extras = new ArrayList<>();
            String bgPath = ImageUtils.getIconBgPath(this);
            if (!FilePathCheck.exists(bgPath)) {
                new File(bgPath).mkdirs();
            }
            File[] files = new File(bgPath).listFiles();
            if (files != null && files.length > 0) {
                for (int m = 0; m < files.length; m++) {
                    DataNode item = createNodeFromTab(tab);
                    item.setLog(files[m].getPath());
                    item.setIcon(files[m].getPath());
                    item.setNextUrl("addBg");
                    item.setType(1);
                    extras.add(item);
                }
            }
            result.addAll(extras);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 (picker): every chosen path becomes a background. Request 12
        // gives one path. Request 13 refreshes the adapter.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            List<String> pickedPaths = data.getStringArrayListExtra("result");
            Iterator path = pickedPaths.iterator();
            while (path.hasNext()) {
                addBackgroundFromFile((String) path.next());
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
            addBackgroundFromFile(data.getStringExtra("result"));
        } else if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
            this.pagerAdapter.flushPs();
        }

        // Request 1 returns the key of a saved project; loading waits 20 ms on previewImage's
        // queue before replaying it.
        if (requestCode == 1) {
            if (data != null) {
                String key = data.getStringExtra("Key");
                Log.e("onActivityResult", "key:" + key);
                previewImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadProject(MengActivity2.this, key);
                    }
                }, 20);
            }
        } else if (requestCode == 2) {
            // Request 2 returns a cropped image path, which becomes the background 20 ms later.
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Photo cropped!", Toast.LENGTH_LONG).show();
                final String croppedPath = data.getExtras().getString("path");
                Toast.makeText(this, "Photo:" + croppedPath, Toast.LENGTH_LONG).show();
                previewImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addBackgroundFromFile(croppedPath);
                    }
                }, 20);

                Log.d("Activity", "Crop Uri in path: data");
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View v) {
        // Every click plays the click sound first when that sound is on.
        if (clickSoundEnabled) {
            soundPool.play(this.clickSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
        }
        // Tab icons have ids from 3000 upwards; id % 1000 gives the page, for example 3004 % 1000
        // = 4. The arc menu items (ids 0 to 5) use ToolbarClickListener and do not come here.
        if (v.getId() >= 3000) {
            int tabPosition = v.getId() % 1000;
            skipScrollOnPage = true;
            viewPager.setCurrentItem(tabPosition);
        } else if (v.getId() >= 1000) {
            long timestamp;
            long sencePos;
            switch (v.getId()) {
                case 1001:
                    // "preClickTime" stores the last ad click in milliseconds. Within 300 s of it,
                    // the tap does nothing.
                    timestamp = PrefsUtil.getLongPref(getApplicationContext(), "preClickTime", 0L);
                    sencePos = System.currentTimeMillis();
                    if ((float) (sencePos - timestamp) / 1000.0F > 300.0F) {
                        UnionAdManager.showInterstitialWithThrottle(this, new InterstitialCallback() {
                            @Override
                            public void onAdClosed() {
                                launch(MengActivity2.this, LotteryActivity.class);
                                setResult(-1);
                                UnionAdManager.loadInterstitialAd(MengActivity2.this, false);
                            }
                        });
                    }
                    break;
                // Share dialog: ResetClickListener handles its buttons and ShareDismissListener
                // its dismissal.
                case 1002:
                    TopImageDialog topImageDialog = new TopImageDialog(this);
                    topImageDialog.setCanceledOnTouchOutside(false);
                    topImageDialog.setOnClickListener(new ResetClickListener(this));
                    topImageDialog.setOnDismissListener(new ShareDismissListener(this));
                    topImageDialog.imageRes = R.drawable.sharex;
                    topImageDialog.show();
                    break;
                // After an interstitial closes, opens MengActivity1, returns result code 13 and
                // finishes this screen.
                case 1003:
                    UnionAdManager.showInterstitialWithThrottle(this, new InterstitialCallback() {
                        @Override
                        public void onAdClosed() {
                            launch(MengActivity2.this, MengActivity1.class);
                            setResult(13);
                            finish();
                            UnionAdManager.loadInterstitialAd(MengActivity2.this, false);
                        }
                    });
                    break;
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With an empty rect cache the activity is finished and the inherited loadConfig is
        // called; the rest of onCreate still runs in that case.
        if (AssetRectLoader.rectCache == null || AssetRectLoader.rectCache.isEmpty()) {
            this.finish();
            loadConfig();

        }
        setContentView(R.layout.image_list1);
        EventBus.getDefault().register(this);
        // Folder under the app's files path, used as the prefix of the share file in shareBtn.
        this.appDir = ImageUtils.getFilesPath(getApplicationContext());
        this.appDir += "/myFace";
        // 4 streams at most, on the music stream, with quality 2.
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
        this.clickSoundId = this.soundPool.load(this, R.raw.a2, 1);
        this.tapSoundId = this.soundPool.load(this, R.raw.a1, 1);
        this.swipeSoundId = this.soundPool.load(this, R.raw.a, 1);
        this.unlockSoundId = this.soundPool.load(this, R.raw.c, 1);
        SharedPreferences prefs = this.getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE);
        this.bgSongEnabled = prefs.getBoolean("bgIsSong", true);
        this.clickSoundEnabled = prefs.getBoolean("bgIsSongClick", true);
        // The background song loops and is started in onResume only when bgSongEnabled is true.
        this.bgMusic = MediaPlayer.create(this, R.raw.b);
        this.bgMusic.setLooping(true);

        int pixelPadding = 0;
        setContentView(R.layout.image_list1);
        LinearLayout previewRoot = this.findViewById(R.id.drawPanel);

        contentLayout = new RelativeLayout(this);
        contentLayout.setBackgroundColor(Color.WHITE);

        // Positions are laid out on a 480 by 800 grid that ScreenScaler maps to the screen.
        this.screenHelper = new ScreenScaler(this);
        int baseWidth = 480;
        int baseHeight = 800;
        int deviceShortSide = this.screenHelper.shortSide;
        int deviceLongSide = this.screenHelper.longSide;
        double keepRatio = 1.0D;
        // Keeps the canvas at the screen's short-to-long ratio. Example: 1080 by 1920 gives 1080 ×
        // 1.0 × 480 / 480 × 800 / 1920 = 450, so the canvas takes 450 units and the bottom host
        // the remaining 350 of the 800.
        int realCanvasHeight = (int) (deviceShortSide * keepRatio * baseWidth / baseWidth * baseHeight / deviceLongSide);

        this.canvasLayout = new RelativeLayout(this);
        this.screenHelper.placeView(this.canvasLayout, new int[]{baseWidth, realCanvasHeight,
                0, pixelPadding}, this.contentLayout);
        this.canvasLayout.setBackgroundColor(Color.parseColor("#F2FAFF"));

        previewImage = new ImageView(this);
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        previewImage.setOnTouchListener(new ImageTouchListener(this));
        RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.canvasLayout.addView(previewImage, imageLayout);
        // drawView draws into previewImage from here on; loadProject, resetBtn and the click
        // handlers all go through it.
        drawView = new FaceChangViewAll(getApplicationContext(), this.screenHelper.shortSide);
        drawView.setShowView(previewImage);
        File dir = new File(appDir);
        if (dir.list() != null && dir.list().length > 0) {
        }

        int padding = DisplayUtil.dpToPx(this, 30);
        this.arcMenu = new ArcMenu(this);

        this.arcMenu.setMove(this.screenHelper.scaleWidth(baseWidth), this.screenHelper.scaleHeight(realCanvasHeight));

        // Six arc menu items with ids 0 to 5; the fifth and sixth icons show the click-sound and
        // music settings read above.
        int[] toolbarDrawables = new int[]{R.drawable.iv_btn_save_selector, R.drawable.iv_btn_share_selector,
                R.drawable.iv_btn_reset_selector, R.drawable.iv_btn_random_selector,
                this.clickSoundEnabled ?
                        R.drawable.iv_btn_song_on_selector : R.drawable.iv_btn_song_off_selector,
                this.bgSongEnabled ?
                        R.drawable.iv_btn_bg_on_selector : R.drawable.iv_btn_bg_off_selector};

        for (int item = 0; item < 6; item++) {
            ImageView menuItem = new ImageView(this);
            menuItem.setImageResource(toolbarDrawables[item]);
            menuItem.setId(item);
            this.arcMenu.addItem(menuItem, new ToolbarClickListener(this));
        }
        this.arcMenu.setDegrees(270, 360, 38);
        this.arcMenu.setGravityDegree(53);
        int halfWidth = this.screenHelper.scaleWidth(baseWidth) / 2;
        padding += 20;
        // padding is now 30 dp in pixels plus 20 pixels; menuX and menuY place the menu inward
        // from the canvas centre by that amount.
        float menuX = halfWidth - padding;
        float menuY = -this.screenHelper.scaleHeight(realCanvasHeight) / 2 + padding;
        // Zero-length animators set the menu's x and y at once.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.arcMenu, "x", new float[]{menuX, menuX});
        animatorX.setDuration(0L);
        animatorX.start();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.arcMenu, "y", new float[]{menuY, menuY});
        animatorY.setDuration(0L);
        animatorY.start();


        this.arcMenu.setOnClick(new ArcMenuClickListener(this));
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View bottomHost = inflater.inflate(R.layout.tab_image, null);

        this.viewPager = bottomHost
                .findViewById(R.id.pInner);
        this.anchorView = bottomHost
                .findViewById(R.id.ivBtnPuzzle);
        this.tabScroll = bottomHost
                .findViewById(R.id.fl_tag_body);
        this.tabContainer = bottomHost
                .findViewById(R.id.ll_video_tag_list);

        this.screenHelper.placeView(bottomHost, new int[]{baseWidth, 800 - realCanvasHeight,
                0, realCanvasHeight}, this.contentLayout);
        // Touches on the viewPager other than down and up go through this detector (see onTouch),
        // which drives the tab strip.
        this.gestureDetector = new GestureDetector(this, new BouncyGestureListener(this.tabScroll));
        this.viewPager.setOnTouchListener(this);
        this.screenHelper.placeView(this.arcMenu, new int[]{baseWidth,
                        realCanvasHeight, 0, pixelPadding},
                this.contentLayout);

        ImageView adButton0 = createIconButton(1001, R.drawable.ads_gold, this);
        ImageView adButton2 = createIconButton(1003, R.drawable.pwmm, this);
        ImageView adButton1 = createIconButton(1002, R.drawable.share_seletor, this);

        // The three top buttons are placed on the same 480 by 800 grid; adButton keeps the ad
        // button for the cooldown icon changes.
        this.screenHelper.placeView(adButton0, new int[]{56, 56, 10, 5}, this.contentLayout);
        this.screenHelper.placeViewAltMargins(adButton1, new int[]{56, 56, 414, 420}, this.contentLayout);
        this.screenHelper.placeViewAltMargins(adButton2, new int[]{56, 56, 10, 420}, this.contentLayout);
        this.adButton = adButton0;

        previewRoot.addView(this.contentLayout);
        // The tab icons are built from the application's preloaded tab list; the first tab starts
        // selected and shows its "_p.png" image.
        this.tabItems.addAll(BaseApplication.instance.config2Tabs);
        this.tabViews = new ImageView[this.tabItems.size()];
        int i = 0;
        while (i < this.tabItems.size()) {
            View tabItem = inflater.inflate(R.layout.layout_tab, null);
            tabItem.setBackgroundColor(ImageUtils.
                    getColorCompat(this, R.color.st));
            ImageView tabIcon = tabItem
                    .findViewById(R.id.tab_iv);
            // Ids start at 3000 so onClick can tell tab icons from the 1001 to 1003 buttons.
            tabIcon.setId(i + 3000);
            this.tabViews[i] = tabIcon;
            tabIcon.setOnClickListener(this);
            String iconUrl = this.tabItems.get(i).getLog();
            if (i == 0) {
                iconUrl = this.tabItems.get(0).getLog().replace(".png", "_p.png");
            }
            ImageUtils.loadImage(iconUrl, tabIcon);
            this.tabContainer.addView(tabItem);
            if (i == 0) {
                this.selectedTab = tabIcon;
            }
            i++;
        }
        // Clearing tabItems here is what makes onResume load and parse the tab config.
        tabItems.clear();
        this.leftPanel = findViewById(R.id.left_panel);
        this.rootPanel = findViewById(R.id.drawPanel);
        this.hiddenPanel = findViewById(R.id.hidePanel);
        this.leftPanel.setVisibility(View.VISIBLE);
        this.rootPanel.setVisibility(View.VISIBLE);
        this.hiddenPanel.setVisibility(View.GONE);
        // UiHandler keeps a weak reference to the activity; helper is the reward listener used by
        // the coin dialog's ad button.
        this.uiHandler = new UiHandler(this);
        this.helper = new ExitRewardListener(this);
        final FrameLayout mContainer = this.findViewById(R.id.fl_container);
        // Banner, interstitial and reward ads are requested from a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UnionAdManager.showBannerAd(MengActivity2.this, mContainer);
                UnionAdManager.loadInterstitialAd(MengActivity2.this, false);
                UnionAdManager.loadRewardAd(MengActivity2.this, helper);
            }
        }).start();

    } // end on create

    @Override
    public void onDestroy() {
        super.onDestroy();
        // moveRecords is static, so it is cleared here rather than left for the next instance.
        EventBus.getDefault().unregister(this);
        moveRecords.clear();
        this.bgMusic.release();
        this.soundPool.release();
        previewImage.setImageBitmap(null);
        drawView.clear();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
    }

    @Override
    public void onItemClick(RecyclerView.Adapter parent, View view, int position, long id) {

        RecycleAdapter mAdapter = (RecycleAdapter) parent;
        mAdapter.setSelect(position);
        mAdapter.notifyDataSetChanged();
        // A second tap on the item already selected counts as a removal.
        Boolean delete = mAdapter.getSelect() == mAdapter.getPreSelect();
        DataNode data = (DataNode) mAdapter.getItem(position);
        selectedNode = data;
        int type = mAdapter.getType();
        int tabPos = mAdapter.getTabPos();
        if (clickSoundEnabled) {
            soundPool.play(clickSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
        }
        ArrayList<SceneClip> tmpRecords = new ArrayList<>();
        // drawView first writes its current state into moveRecords; the snapshot then holds a
        // clone of each record.
        drawView.getMoveInfo(moveRecords);
        for (int i = 0; i < moveRecords.size(); i++) {
            tmpRecords.add(moveRecords.get(i).clone());
        }
        this.undoStack.add(tmpRecords);
        // Type 1 items are images and type 2 items are colours; createNodeFromTab sets type 2 for
        // tabs with a negative tips value.
        if (type == 1) {
            // The first item of an editable ("isPs") list leaves for MengActivity1 after an
            // interstitial, with result code 13.
            if (data.isPs && position == 0) {
                UnionAdManager.showInterstitialWithThrottle(this, new InterstitialCallback() {
                    @Override
                    public void onAdClosed() {
                        launch(MengActivity2.this, MengActivity1.class);
                        setResult(13);
                        finish();
                        UnionAdManager.loadInterstitialAd(MengActivity2.this, false);
                    }
                });
            } else if (this.selectedNode.isLock()) {
                this.pendingLockPos = position;
                CoinsDialog coinsDialog = new CoinsDialog(this, UnionAdManager.isAnyAdReady());
                coinsDialog.bitmap = BitmapLoader.loadBitmap(this, selectedNode.getLog());
                coinsDialog.setOnClickListener(new CoinClickListener());
                coinsDialog.setCanceledOnTouchOutside(false);
                coinsDialog.show();
                return;
            } else {
                handleNodeClick(delete, data, position, currentPageIndex);
            }
        } else if (type == 2) {
            // The first colour item opens the picker, preset with the current slot's colours and
            // the selected item's scene slots.
            if (position == 0) {
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this);
                colorPickerDialog.pickerListener = this;
                colorPickerDialog.selectedColors = this.findSelectedColors();
                colorPickerDialog.recentColors = this.getSelectedSenceNode();
                colorPickerDialog.setOnDismissListener(new SaveDismissListener(this));
                colorPickerDialog.show();
            } else if (data.getLog().endsWith("/clear.png")) {
                setCanvasColors(null, null, null, data.getSenceNode(), 0, currentPageIndex);
            } else {
                if (delete) {
                    setCanvasColors(null, null, null, data.getSenceNode(), 0, currentPageIndex);
                    RecycleAdapter adapter = ((ImageViewFragment) this.pagerAdapter.getItem(currentPageIndex)).getAdapter();
                    adapter.setSelect(-1);
                    adapter.notifyDataSetChanged();
                } else {
                    this.setCanvasColors(data.getColorNode(), data.getColorNodes(), data
                                    .getLog(), data.getSenceNode(), 0,
                            currentPageIndex);
                }
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        this.currentPageIndex = index;
        View selectedIcon;
        int param;
        // A page change started by a tap on a tab icon skips scrolling, because the tapped icon is
        // already visible.
        if (this.skipScrollOnPage) {
            this.skipScrollOnPage = false;
        } else {
            selectedIcon = findViewById(index + 3000);
            selectedIcon.measure(0, 0);
            int textWidth = selectedIcon.getMeasuredWidth();
            if (this.tabContainer != null && this.tabItems != null && this.tabItems.size() > 0) {
                // With tabs known, each tab is assumed to take an equal share of the strip.
                // Example: a strip of 800 px and 10 tabs give 80 px, so page 3 scrolls to 240 px
                // by the difference from the current scroll.
                textWidth = this.tabContainer.getWidth() / this.tabItems.size();
            }
            param = (index % 100) * textWidth;
            this.tabScroll.smoothScrollBy(param - this.tabScroll.getScrollX(), 0);
        }
        // The previously selected tab gets its normal icon back, and the new one gets the "_p.png"
        // variant.
        selectedIcon = findViewById(index + 3000);
        ImageView selectedIconTab = (ImageView) selectedIcon;
        Bitmap selectedBitmap = BitmapLoader.loadPreviewBitmap(this, this.tabItems.get(this.currentTabIndex).getLog());
        this.selectedTab.setImageBitmap(selectedBitmap);
        this.selectedTab.setBackground(null);
        this.selectedTab = selectedIconTab;
        this.currentTabIndex = index;
        selectedBitmap = BitmapLoader.loadPreviewBitmap(this, this.tabItems.get(index).getLog().replace(".png", "_p.png"));
        this.selectedTab.setImageBitmap(selectedBitmap);
        // Updates currentSencePos for the new page.
        this.updateFragmentSelection(index);
    }

    @Override
    public void onPause() {
        super.onPause();
        bgMusic.pause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the rect cache and tab list written in onSaveInstanceState; a failed read
        // leaves empty lists.
        Object imgConfig = new ArrayList<ActionConfig>();
        ArrayList<ImageInfo> imgConfigValue = new ArrayList<>();
        ArrayList<String> imgConfigKey = new ArrayList<>();
        try {
            imgConfigValue = (ArrayList<ImageInfo>) PropertyStore.getInstance().read("imgInfo");
            imgConfigKey = (ArrayList<String>) PropertyStore.getInstance().read("imgInfoKey");
            imgConfig = (ArrayList<ActionConfig>) PropertyStore.getInstance().read("layer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cache is refilled only when it is empty, pairing each key with the value at the same
        // index.
        if (AssetRectLoader.rectCache.size() == 0) {
            SimpleArrayMap<String, ImageInfo> cache = AssetRectLoader.rectCache;
            for (int i = 0; i < imgConfigValue.size(); i++) {
                cache.put(imgConfigKey.get(i), imgConfigValue.get(i));
            }
        }
        // After 500 ms the first tab is clicked and the "temp" autosave written in onStop is
        // replayed; after 700 ms the current page is selected again.
        this.contentLayout.postDelayed(new Runnable() {
            public void run() {
                MengActivity2.this.tabViews[0].performClick();
                MengActivity2.this.updateFragmentSelection(0);
                loadProject(MengActivity2.this, "temp");
            }
        }, 500L);
        this.contentLayout.postDelayed(new Runnable() {
            public void run() {

                MengActivity2.this.tabViews[MengActivity2.this.viewPager.getCurrentItem()].performClick();
                MengActivity2.this.updateFragmentSelection(viewPager.getCurrentItem());
            }
        }, 700L);
        if (AssetRectLoader.rectCache.size() == 0) {
            this.tabItems.addAll((ArrayList<ActionConfig>) imgConfig);
        }
        // Passes the viewPager and the restored tab count to the inherited dropRestoredFragments.
        this.dropRestoredFragments(this.viewPager, ((ArrayList<ActionConfig>) imgConfig).size());


    }

    @Override
    public void onResume() {
        if (this.bgSongEnabled) {
            this.bgMusic.start();
        }
        // An empty tabItems means the tab config has not been loaded yet. It is parsed off the
        // main thread, and the handler builds the pager afterwards. Because tabItems is set before
        // message 1, and configLoading holds while the thread runs, this runs only once.
        if (!configLoading && (this.tabItems == null || this.tabItems.size() <= 0)) {
            configLoading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ActionConfig> urls = new ArrayList<>();
                    ArrayList<String> tabs = new ArrayList<>();
                    try {
                        String content = AssetRectLoader.readDecryptedAsset(MengActivity2.this, "xml/config2.json");
                        ConfigTabFromData configTabFromData = ConfigTabFromData.objectFromData(content);
                        ConfigTabFromData.ItemsBean configTabFromDataItems = configTabFromData.getItems();
                        FaceChangViewAll.setInitSencePos(configTabFromDataItems.getSencePosYanBai(),
                                configTabFromDataItems.getSencePosYanZhu(),
                                configTabFromDataItems.getSencePosAndColoursImage(),
                                configTabFromDataItems.getListFairbChange(),
                                configTabFromDataItems.getListFairbChangeHsb(),
                                configTabFromDataItems.getListTabSenceOnLast());
                        // tabs collects the distinct tab strings of the default entries, in
                        // first-seen order.
                        List<ConfigTabFromData.ItemsBean.DefBean> defTabsx = configTabFromDataItems.getDef();
                        defTabs.addAll(defTabsx);
                        for (int i = 0; i < defTabs.size(); i++) {
                            if (!tabs.contains(defTabs.get(i).getTab())) {
                                tabs.add(defTabs.get(i).getTab());
                            }
                        }
                        List<ConfigTabFromData.ItemsBean.ItemBeanX> items = configTabFromDataItems.getItem();
                        for (int k = 0; k < items.size(); k++) {
                            ConfigTabFromData.ItemsBean.ItemBeanX item = items.get(k);

                            ActionConfig tab = new ActionConfig();
                            tab.setTitle(item.getIcon());
                            tab.setIcon(item.getIcon());
                            tab.setLog(item.getLog());
                            tab.setNextUrl(item.getNexturl());
                            tab.setEdit(Boolean.parseBoolean(item.getEdit()));
                            tab.setDelete(Boolean.parseBoolean(item.getDelete()));
                            tab.setTips(Integer.parseInt(item.getTips()));
                            // The layer is the item's index in the config list, so tab string "2"
                            // matches the third item below.
                            tab.setLayer(k);
                            urls.add(tab);
                        }
                        // Example: default tabs "0" and "2" build item lists for urls entries 0
                        // and 2 and store indexes 0 and 2, which randomBtn uses as tab positions.
                        for (int i = 0; i < tabs.size(); i++) {
                            for (int j = 0; j < urls.size(); j++) {
                                if (tabs.get(i).equals(j + "")) {
                                    tabNodes.add(buildTabNodes(urls.get(j)));
                                    tabIndexes.add(j);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // tabItems is assigned even after a parse failure, possibly with a partial
                    // list.
                    tabItems = urls;
                    unlockedNames.clear();
                    // Unlock records, newest first, with ".png" changed to ".jpeg" in each name,
                    // are handed to the adapter in message 1.
                    List<UnLock2DataSupport> items = LitePal.order("unLockTime desc").find(UnLock2DataSupport.class);
                    for (int i = 0; i < items.size(); i++) {
                        String log = ((UnLock2DataSupport) items.get(i)).getName();
                        log = log.replace(".png", ".jpeg");
                        unlockedNames.add(log);
                    }
                    configLoading = false;
                    uiHandler.sendEmptyMessage(1);
                }
            }).start();
        }
        // Same cooldown as in dispatchTouchEvent: within 300 seconds of the last ad click the
        // button shows its disabled icon and the timer starts.
        long previousClickTimeL = PrefsUtil.getLongPref(this.getApplicationContext(), "preClickTime", 0L);
        long currentTime = System.currentTimeMillis();
        float timeDiff = (float) (currentTime - previousClickTimeL) / 1000.0F;
        if (timeDiff > 300.0F) {
            this.adButton.setImageResource(R.drawable.ads_gold);
        } else {
            this.adButton.setImageResource(R.drawable.ads_gold_disable);
            this.timerActive = Boolean.valueOf(true);
            this.timestamp = previousClickTimeL;
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The rect cache is flattened into two parallel lists, keys and values in the same order,
        // because it is written as plain lists.
        ArrayList<ImageInfo> imgConfigValue = new ArrayList<>();
        ArrayList<String> imgConfigKey = new ArrayList<>();
        Iterator keys = AssetRectLoader.rectCache.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            imgConfigValue.add(AssetRectLoader.rectCache.get(key));
            imgConfigKey.add(key);
        }

        try {
            PropertyStore.getInstance().write("imgInfo", imgConfigValue);
            PropertyStore.getInstance().write("imgInfoKey", imgConfigKey);
            PropertyStore.getInstance().write("layer", this.tabItems);
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        // The song is paused only when it is playing.
        if (this.bgSongEnabled && bgMusic.isPlaying()) {
            this.bgMusic.pause();
        }
        try {
            // The records are autosaved under "temp", the key onRestoreInstanceState loads after a
            // restore.
            PropertyStore.getInstance(this.getApplicationContext()).write("temp", moveRecords);
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                // On down and up the tab strip scrolls to the selected tab at 80 dp per tab; other
                // actions go to the gesture detector.
                int scrollToX = DisplayUtil.dpToPx(getApplication(), 80) * currentTabIndex;
                tabScroll.smoothScrollTo(scrollToX, 0);
                return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bounds are read before the view is hidden, while it still has its measured size and
        // position.
        int width = this.anchorView.getMeasuredWidth();
        int height = this.anchorView.getMeasuredHeight();
        int[] location = new int[2];
        this.anchorView.getLocationInWindow(location);
        this.clickBounds.set(location[0], location[1], location[0] + width, location[1] + height);
        this.anchorView.setVisibility(View.GONE);
    }

    public final DataNode createNodeFromTab(ActionConfig tab) {
        DataNode data = new DataNode();
        data.setNextUrl(tab.getNextUrl());
        data.setEdit(tab.getEdit());
        data.setTips(tab.getTips());
        data.setDelete(tab.getDelete());
        // Tabs with negative tips give colour items (type 2); all others give image items (type
        // 1).
        data.setType(tab.getTips() < 0 ? 2 : 1);
        return data;
    }

    public final void updateFragmentSelection(int position) {
        if (this.pagerAdapter == null) {
            return;
        }
        // Colour pages are served by the fragment before them. Example: if page 4 is a colour
        // page, fragment 3 supplies currentSencePos.
        int adjustedPos = this.pagerAdapter.getIsColor(position) ? position - 1 : position;
        Fragment fragment = pagerAdapter.getItem(adjustedPos);
        if (fragment instanceof ImageViewFragment) {
            ImageViewFragment imageFragment = (ImageViewFragment) fragment;
            currentSencePos = imageFragment.getFirstTips();
        }
    }

    public final void handleNodeClick(Boolean toggled, DataNode data, int index, int tabIndex) {
        dirty = true;
        // Items that allow deletion and are tapped a second time are removed with all their
        // sub-items, and the list selection is cleared; otherwise the item is drawn.
        if (data.getDeleteAdd()) {
            if (toggled) {
                removeLayer(data.getTips(), tabIndex);
                ArrayList subItems = data.getDataNode();
                if (subItems != null && subItems.size() > 0) {

                    for (int i = 0; i < subItems.size(); i++) {
                        DataNode subItem = (DataNode) subItems.get(i);
                        removeLayer(subItem.getTips(), tabIndex);
                    }
                }
                ImageViewFragment fragment = (ImageViewFragment) this.pagerAdapter.getItem(tabIndex);
                RecycleAdapter adapter = fragment.getAdapter();
                adapter.setSelect(-1);
                adapter.notifyDataSetChanged();
                return;
            }
            System.out.println("data.getType()==1");
            applyNodeToCanvas(data, index, tabIndex);

            return;
        }
        applyNodeToCanvas(data, index, tabIndex);
    }

    public void randomBtn(View v) {
        dirty = true;

        // Starts from an empty canvas and history, then adds one random item per configured tab,
        // all with the same timestamp.
        redoStack.clear();
        undoStack.clear();
        this.loadedFromFile = false;
        drawView.clear();
        moveRecords.clear();
        long operationTime = System.currentTimeMillis();
        int k;
        for (k = 0; k < this.tabNodes.size(); k++) {
            ArrayList<DataNode> row = this.tabNodes.get(k);
            int tabIdx = this.tabIndexes.get(k);
            // Each row must be non-empty, since nextInt rejects a bound of zero.
            int idx = this.random.nextInt(row.size());
            // Index 0 of the background row is the add-photo entry, so it is replaced by index 1.
            if (idx == 0 && row.get(0).getTips() == 0) {
                idx = 1;
            }
            DataNode selected = row.get(idx);
            addLayer(selected.getIcon(), selected.getColorNode(), selected.getTips(), tabIdx, operationTime);

            ArrayList<DataNode> subItems = selected.getDataNode();
            if (subItems != null && subItems.size() > 0) {
                for (int i = 0; i < subItems.size(); i++) {
                    DataNode subItem = subItems.get(i);
                    addLayer(subItem.getIcon(), subItem.getColorNode(), subItem.getTips(), tabIdx, operationTime);
                }

            }
        }

        // The pager marks the chosen items as selected.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.setSelecteds(moveRecords);
        }
    }

    public void resetBtn(View v) {
        // Clears history and canvas, then draws every default entry and its sub-items at the tab
        // parsed from the entry's tab string.
        redoStack.clear();
        undoStack.clear();
        loadedFromFile = false;
        moveRecords.clear();
        drawView.clear();
        long operationTime = System.currentTimeMillis();

        for (int k = 0; k < this.defTabs.size(); k++) {
            ConfigTabFromData.ItemsBean.DefBean data = this.defTabs.get(k);
            Integer seq = Integer.parseInt(data.getTab());
            addLayer(data.getIcon(), data.getColor(), data.getTips(), seq, operationTime);
            ArrayList<ConfigTabFromData.ItemsBean.DefBean.ItemBean> subItems = (ArrayList<ConfigTabFromData.ItemsBean.DefBean.ItemBean>) data.getItem();
            if (subItems != null && subItems.size() > 0) {
                for (int i = 0; i < subItems.size(); i++) {
                    ConfigTabFromData.ItemsBean.DefBean.ItemBean subItem = subItems.get(i);
                    addLayer(subItem.getIcon(), subItem.getColor(), subItem.getTips(), seq, operationTime);
                }

            }
        }
        // A single redraw after all default layers have been added.
        drawView.Draw();
        if (this.pagerAdapter != null) {
            this.pagerAdapter.setSelecteds(moveRecords);
        }
    }

    public final void addBackgroundFromFile(String filePath) {
        // Each photo gets its own file name from the current time, in the folder that
        // buildTabNodes lists for the background tab.
        String photoPath = ImageUtils.getIconBgPath(this) + "/bg" + System.currentTimeMillis() + ".jpg";
        FileUtils.copyFile(new File(photoPath), new File(filePath));
        long operationTime = System.currentTimeMillis();
        int seq = currentPageIndex;
        // Added as the slot 0 background on the current page, replacing any earlier background
        // record, and shown in the adapter at once.
        addLayer(photoPath, null, 0, seq, operationTime);
        pagerAdapter.addBgData(photoPath);
    }

    public void saveBtn(View v) {
        // Dialogs open from the permission callback: a new picture gets TopImageDialog, a loaded
        // project TopButtonsDialog.
        PermissionHandler.requestPermissions(this, 1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new PermissionHandler.PermissionCallback() {
                    @Override
                    public void onDismissed() {
                        if (!loadedFromFile) {
                            TopImageDialog dialog = new TopImageDialog(MengActivity2.this);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnClickListener(new NewPhotoClickListener(MengActivity2.this));
                            dialog.setOnDismissListener(new PlayOnDismissListener(MengActivity2.this));
                            dialog.show();
                        } else {
                            TopButtonsDialog dialog = new TopButtonsDialog(MengActivity2.this);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnClickListener(new CapturePhotoClickListener(MengActivity2.this));
                            dialog.setOnDismissListener(new ResetDismissListener(MengActivity2.this));
                            dialog.show();
                        }
                    }

                    @Override
                    public void showDialog() {
                    }
                });
    }

    public void shareBtn(View v) {
        // The canvas bitmap is written to a file in appDir, then shared from that path.
        String filePath = this.appDir + "image.jpg";
        ImageUtils.saveBitmapAsPng(drawView.getBitmap(), filePath);
        ImageUtils.shareImage(filePath, this);

    }

    public void saveImage(final String fileName) {
        try {
            // The records are stored under the same string as the image path, so that path serves
            // as the project's key.
            drawView.getMoveInfo(moveRecords);
            PropertyStore.getInstance(this.getApplicationContext()).write(fileName, moveRecords);
        } catch (IOException e) {
            e.printStackTrace();
        }

        int screenWidth = AppInfo.appContext.getResources().getDisplayMetrics().widthPixels;
        int wantW = FaceChangViewAll.getWantW();
        // On screens wider than the canvas's wanted width, the picture is taken from
        // previewImage's drawing cache; otherwise drawView's bitmap is saved.
        if (screenWidth > wantW) {
            final View imgView = MengActivity2.previewImage;
            Boolean sd = false;

            imgView.setDrawingCacheEnabled(true);

            Bitmap imgSd = imgView.getDrawingCache();
            if (imgSd != null) {
                sd = ImageUtils.saveBitmapAsPng(imgSd, fileName);
            }

            imgView.destroyDrawingCache();
            imgView.setDrawingCacheEnabled(false);
            Log.e("showSaveedAlert", "saveViewPNG：" + sd + "," + fileName);

        } else {
            Boolean pngImage = ImageUtils.saveBitmapAsPng(drawView.getBitmap(), fileName);
            Log.e("showSaveedAlert", "saveImagePNG：" + pngImage + "," + fileName);
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Copies the picture into the gallery off the main thread, then sends the
                    // system media scanner its scan broadcast.
                    MediaStore.Images.Media.insertImage(MengActivity2.this.getContentResolver(), fileName, "photo" + System.currentTimeMillis() + ".jpg", null);
                    MengActivity2.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + fileName)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setCanvasColors(List<Integer> colorRanges, List<List<Integer>> colorArray, String file, List<Integer> indices, int layer, int index) {
        // The recolour applies only when drawView holds every listed scene; otherwise a hint toast
        // is shown. Every record whose slot is listed gets the new colours, for example slots 5
        // and 6 for indices [5, 6].
        if (drawView.containsSences(indices)) {
            dirty = true;
            drawView.setColors(colorRanges, colorArray, file, indices, layer, index);
            for (int i = 0; i < moveRecords.size(); ++i) {
                if (indices.contains(moveRecords.get(i).getSencePos())) {
                    moveRecords.get(i).setColorTo(colorRanges);
                    moveRecords.get(i).setColorTos(colorArray);
                    moveRecords.get(i).setSences(indices);
                }
            }

        } else {
            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.hit_content), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like setCanvasColors, but only records created at timeStamp are updated, which lets
     * loadProject target individual layers during replay.
     */
    public void setCanvasColorsTimed(List<Integer> colorRanges, List<List<Integer>> colorArray, String file, List<Integer> indices, int layer, int index, long timeStamp) {
        if (drawView.containsSences(indices)) {
            dirty = true;
            drawView.setColors(colorRanges, colorArray, file, indices, layer, index, timeStamp);
            for (int i = 0; i < moveRecords.size(); ++i) {
                if (indices.contains(moveRecords.get(i).getSencePos()) && timeStamp == moveRecords.get(i).time) {
                    moveRecords.get(i).setColorTo(colorRanges);
                    moveRecords.get(i).setColorTos(colorArray);
                    moveRecords.get(i).setSences(indices);
                }
            }
        } else {
            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.hit_content), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Buttons of the coin dialog: the key button spends one coin, and the ads button shows a
     * reward ad.
     */
    public class CoinClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (MengActivity2.this.clickSoundEnabled) {
                MengActivity2.this.soundPool.play(MengActivity2.this.clickSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
            }

            switch (view.getId()) {
                case R.id.key:
                    MengActivity2.this.coinCount = PrefsUtil.getFloatPref(MengActivity2.this.getApplicationContext(), "Coins", 0.0F);
                    // Example: 2.5 coins become 1.5; with less than 1 coin nothing happens. The
                    // item is then unlocked, applied and shown in the unlocked dialog, in that
                    // order.
                    if (MengActivity2.this.coinCount >= 1.0F) {
                        MengActivity2.this.coinCount -= 1.0F;
                        PrefsUtil.putFloatPref(MengActivity2.this.getApplicationContext(), "Coins", MengActivity2.this.coinCount);
                        MengActivity2.unlockSelectedItem(MengActivity2.this);
                        MengActivity2.confirmSelection(MengActivity2.this);
                        MengActivity2.showLockedDialog(MengActivity2.this, R.string.str_art_unlocked);
                    }
                    break;
                case R.id.ads:
                    BaseActivity activity = MengActivity2.this;
                    UnionAdManager.showRewardAdAlternate(activity, activity.helper);
                    break;
            }

        }
    }

    /**
     * Carries worker-thread results to the main thread. The weak reference lets the activity be
     * collected while messages wait.
     */
    public static class UiHandler extends Handler {
        public WeakReference<MengActivity2> activityRef;

        public UiHandler(MengActivity2 activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MengActivity2 act = this.activityRef.get();
            switch (msg.what) {
                case 1:
                    // Message 1 comes after onResume's thread has filled tabItems and
                    // unlockedNames; the adapter is built from them, and message 2 then picks the
                    // starting scene.
                    act.pagerAdapter = new ViewPageAdapter(act.getSupportFragmentManager(), act, act, act.tabItems);
                    act.pagerAdapter.setListUnLock(act.unlockedNames);
                    act.viewPager.addOnPageChangeListener(act);
                    act.viewPager.setAdapter(act.pagerAdapter);
                    act.uiHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    Intent intent = act.getIntent();
                    act.launchedFromMain = intent.getBooleanExtra("fromMain", false);
                    // The launch intent decides the start: "fromMain" loads the project under
                    // "Key", otherwise "random" fills a random scene and anything else shows the
                    // default one, unless a project (the autosave a restore loads) is on the
                    // canvas already.
                    if (!act.launchedFromMain) {
                        if ("random".equals(intent.getStringExtra("key"))) {
                            act.randomBtn(null);
                        } else if (!act.loadedFromFile) {
                            act.resetBtn(null);
                        }
                    } else {
                        String key = intent.getExtras().getString("Key");
                        loadProject(act, key);
                    }
                    break;
            }

        }
    }


}
