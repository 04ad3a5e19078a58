/*
 * A layered picture editor screen. onCreate builds a canvas scaled from a 480x800 design grid, a
 * tab strip, a ViewPager of item lists and action icons. onResume loads the tab config on a worker
 * thread, then posts message 1 to LoadHandler. Message 1 builds the pager adapter and posts
 * message 2, which restores a saved scene, applies the defaults or picks at random. Item taps go
 * through onItemClick, handleNodeClick, applyNode and then addLayer or removeLayer, which keep
 * faceView and selectedItems in step. onStop stores selectedItems under "temp";
 * onSaveInstanceState and onRestoreInstanceState carry the rect cache and tabs through
 * PropertyStore.
 */
package com.lorvotor.graffiti.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import app.listener.ColorPickListener;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.app.BaseApplication;
import com.lorvotor.graffiti.base.BaseActivity;
import com.lorvotor.graffiti.bean.UnLock1DataSupport;
import com.lorvotor.graffiti.gson.ConfigTabFromData;
import com.lorvotor.graffiti.gson.DataNode;
import com.lorvotor.graffiti.ui.adapter.RecycleAdapter;
import com.lorvotor.graffiti.ui.adapter.ViewPageAdapter;
import com.lorvotor.graffiti.ui.fragment.ImageViewFragment;
import com.lorvotor.graffiti.ui.view.FaceChangView;

import ui.listener.CanvasTouchListener;
import ui.listener.ClosedSoundListener;
import ui.listener.ClosingSoundListener;
import ui.listener.EditorClickListener;
import ui.listener.RewardAdListener;
import ui.listener.SoundDismissListener;
import ui.listener.ThrottledClickListener;

import app.dialog.BackgroundDialog;
import app.dialog.BitmapDialog;
import app.dialog.CoinsDialog;
import app.dialog.ColorPickerDialog;
import app.dialog.TopImageDialog;

import app.util.AssetRectLoader;
import util.BitmapLoader;
import app.util.DisplayUtil;
import util.FileUtils;
import app.util.ImageUtils;
import app.util.PrefsUtil;
import app.util.PropertyStore;
import app.util.ScreenScaler;

import ads.mediation.UnionAdManager;
import callback.InterstitialCallback;
import callback.RewardCallback;
import event.RewardEvent;
import files.FilePathCheck;
import com.lorvotor.graffiti.listeber.BouncyGestureListener;
import initializer.ParticleConfig;
import particle.ParticleSystem;
import picker.TaskRunner;
import pickerconfig.ImagePicker;

import app.editor.model.ActionConfig;
import app.editor.model.ImageInfo;
import app.editor.model.SceneClip;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@SuppressLint("NewApi")
public class MengActivity1 extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, ColorPickListener,
        RecycleAdapter.OnItemClickListener {
    /**
     * Plays the short effects. The five sound ids below are the handles returned by load() and are
     * passed to play() in the click handlers.
     */
    public SoundPool soundPool;
    public int clickSoundId = 0;
    public int toggleSoundId = 0;
    public int otherSoundId = 0;
    public int clearSoundId = 0;
    public int doneSoundId = 0;
    public HorizontalScrollView tabScroll;
    /**
     * Scene position of the most recent addLayer call, or the first tips of the current page's
     * fragment after updateCurrentSelection; getCurrentColors looks up the clip with this
     * position.
     */
    public int selectedPos = -1;
    public RelativeLayout rootLayout;
    public ScreenScaler screenScaler;
    public RelativeLayout canvasLayout;
    public ImageView toggleButton;
    public String appDir;
    public ImageView[] tabIcons;
    public FaceChangView faceView;
    /**
     * One SceneClip per drawn layer, kept beside faceView's own layer state; it is what gets
     * written under "temp", under a save key, and copied into undoStack snapshots.
     */
    public ArrayList<SceneClip> selectedItems = new ArrayList<>();
    /**
     * Default layers from the config's def list; resetBtn replays them, and loadTabConfig appends
     * to this list rather than replacing it.
     */
    public ArrayList<ConfigTabFromData.ItemsBean.DefBean> defItems = new ArrayList<>();

    /**
     * 标签页
     */
    public ArrayList<ActionConfig> tabItems = new ArrayList<>();

    /**
     * Index of the tab whose icon currently shows the "_p" (selected) image; onPageSelected
     * restores the old one from this before moving it.
     */
    public int currentTab = 0;
    public ImageView selectedTab;
    public ImageView overlayView;
    public ViewPageAdapter pagerAdapter;
    public LinearLayout tabContainer;
    public ViewPager pager;
    /**
     * Set by a tab icon click so the next onPageSelected does not scroll the tab strip a second
     * time.
     */
    public Boolean skipPageChange = false;
    public Boolean songEnabled = false;
    public Boolean clickSoundEnabled = false;
    public RectF overlayBounds = new RectF();
    /**
     * timerActive and timerStart track the 300-second cooldown of the gold icon between onResume
     * and dispatchTouchEvent.
     */
    public Boolean timerActive = false;
    public long timerStart = 0L;
    public MediaPlayer bgMusic;
    public ImageView canvasView;
    public String currentLoadKey = null;
    public Boolean overDeleteZone = false;
    public ImageView loadingView;
    public Boolean fromMainFlag = false;
    public LinearLayout panelFirst;
    public LinearLayout panelSecond;
    public LinearLayout panelThird;
    public ArrayList<String> unlockedNames = new ArrayList<>();
    public GestureDetector gestureDetector;
    public Random random = new Random();
    public Handler handler;
    public ImageView timerIcon;
    /**
     * Page last reported by onPageSelected; new layers, backgrounds and colour changes are applied
     * to this page.
     */
    public int currentPage = 0;
    public float startX;
    public float startY;
    public float touchX;
    public float touchY;


    /**
     * Makes a bare clickable icon whose id selects a branch in onClick. A resource id of zero or
     * below leaves the image unset; the toggle button passes -1 and gets a background instead.
     */
    public final ImageView createIconButton(int id, int imageResource, View.OnClickListener listener) {
        ImageView imageView = new ImageView(this);
        imageView.setId(id);
        imageView.setOnClickListener(listener);
        if (imageResource > 0) imageView.setImageResource(imageResource);
        return imageView;
    }


    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meng1);
        EventBus.getDefault().register(this);
        // A null or empty rect cache makes the activity finish and reload the config. finish()
        // only schedules the close, so the rest of onCreate still runs in this call.
        if (
                AssetRectLoader.rectCache != null && !AssetRectLoader.rectCache.isEmpty()) {
        } else {
            finish();
            loadConfig();
        }
        appDir = ImageUtils.getFilesPath(getApplicationContext());
        appDir = appDir + "/myFace";

        // At most four streams play at once, on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
        clickSoundId = soundPool.load(this, R.raw.a2, 1);
        otherSoundId = soundPool.load(this, R.raw.a1, 1);
        toggleSoundId = soundPool.load(this, R.raw.switch_style, 1);
        clearSoundId = soundPool.load(this, R.raw.a, 1);
        doneSoundId = soundPool.load(this, R.raw.c, 1);

        // Both sound switches default to true when the preference file has no value; onResume
        // reads them again.
        songEnabled = getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE).getBoolean("bgIsSong", true);
        clickSoundEnabled = getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE).getBoolean("bgIsSongClick", true);

        bgMusic = MediaPlayer.create(this, R.raw.b);
        bgMusic.setLooping(true);

        setContentView(R.layout.activity_meng1);

        LinearLayout linearLayoutTopRadioGroup = findViewById(R.id.ll_top_radiogroup);

        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        screenScaler = new ScreenScaler(this);

        // Works out the canvas height in design units. For example, a 1080x1920 screen gives 1080
        // * 1.0 * 480 / 480 = 1080, then 1080 * 800 / 1920 = 450. The canvas takes 480x450 and the
        // bottom panel gets the remaining 350 rows.
        int width480 = 480;
        int height800 = 800;
        double deviceShortSide = screenScaler.shortSide;
        double baseBarHeightRatio = 1.0;
        double originalShortSide = width480;
        double displayedShortSize = deviceShortSide * baseBarHeightRatio * originalShortSide / 480.0;
        displayedShortSize = displayedShortSize * height800 / screenScaler.longSide;
        int canvasHeight = (int) displayedShortSize;
        canvasLayout = new RelativeLayout(this);
        // Arrays given to placeView hold width, height, left and top in 480x800 design units.
        screenScaler.placeView(canvasLayout, new int[]{width480, canvasHeight, 0, 0}, rootLayout);

        canvasLayout.setBackgroundColor(Color.parseColor("#FFF5E4"));
        //设置画布背景颜色
        canvasLayout.setBackgroundColor(Color.parseColor("#F2FAFF"));

        canvasView = new ImageView(this);
        canvasView.setScaleType(ImageView.ScaleType.FIT_XY);
        canvasView.setOnTouchListener(new CanvasTouchListener(this));

        RelativeLayout.LayoutParams canvasParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        canvasLayout.addView(canvasView, canvasParams);

        // faceView holds the layer state, and canvasView is handed to it through setShowView.
        // Every addLayer, removeLayer and colour call goes through faceView.
        faceView = new FaceChangView(getApplicationContext());
        faceView.setShowView(canvasView);


        // Frame animation laid over the canvas; onClick case 1005 shows it for 1.2 seconds while
        // the style switches.
        loadingView = new ImageView(this);
        loadingView.setBackgroundResource(R.drawable.frame_anim);
        loadingView.setVisibility(View.GONE);
        loadingView.setScaleType(ImageView.ScaleType.FIT_XY);

        canvasLayout.addView(loadingView, canvasParams);





        // Id 1005 sends clicks to the style toggle branch of onClick, which also plays the toggle
        // sound whatever the click-sound setting is.
        toggleButton = createIconButton(1005, -1, this);
        int[] toggleDims = new int[]{56, 56, 10, 420};
        int toggleWidth = screenScaler.scaleWidth(toggleDims[0]);
        int toggleHeight = screenScaler.scaleHeight(toggleDims[1]);
        int toggleLeft = screenScaler.scaleWidth(toggleDims[2]);
        int toggleTop = screenScaler.scaleWidth(toggleDims[3]);
        RelativeLayout.LayoutParams toggleParams = new RelativeLayout.LayoutParams(toggleWidth, toggleHeight);
        toggleParams.leftMargin = toggleLeft;
        toggleParams.topMargin = toggleTop;
        rootLayout.addView(toggleButton, toggleParams);

        boolean isToggleStyle = BaseApplication.instance.isToggleStyle();
        // The background shows which of the two styles is active; case 1005 swaps it each time.
        toggleButton.setBackgroundResource(isToggleStyle ? R.mipmap.toggle_style_b : R.mipmap.toggle_style_a);
        // Tag 1 means the button has been moved down (or starts in its initial state), and tag 0
        // means it is raised. The delayed runnable in onPageSelected reads and flips this tag.
        toggleButton.setTag(1);
        toggleButton.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View bottomPanelView = inflater.inflate(R.layout.meng1_tab_panel, null);
        pager = bottomPanelView.findViewById(R.id.viewpager);
        overlayView = bottomPanelView.findViewById(R.id.overlay_view);
        tabScroll = bottomPanelView.findViewById(R.id.tab_scroll);
        tabContainer = bottomPanelView.findViewById(R.id.tab_container);

        // The bottom panel starts right under the canvas, so in the 450 example it gets {480, 350,
        // 0, 450}.
        screenScaler.placeView(bottomPanelView, new int[]{width480, (height800 - canvasHeight), 0, canvasHeight}, rootLayout);
        // Pager moves other than down and up are handed to this detector (see onTouch). It works
        // on the tab strip's scroll view.
        gestureDetector = new GestureDetector(this, new BouncyGestureListener(tabScroll));

        pager.setOnTouchListener(this);

        // Ids 1001 to 1004 map to the cooldown reward, random, save and clear branches of onClick.
        timerIcon = createIconButton(1001, R.mipmap.ads_gold, this);
        ImageView randomIcon = createIconButton(1002, R.mipmap.btn_random, this);
        ImageView saveIcon = createIconButton(1003, R.mipmap.btn_save, this);
        ImageView clearIcon = createIconButton(1004, R.mipmap.share_seletor, this);

        screenScaler.placeViewAltMargins(timerIcon, new int[]{56, 56, 10, 5}, rootLayout);
        screenScaler.placeViewAltMargins(randomIcon, new int[]{56, 56, 414, 5}, rootLayout);
        screenScaler.placeViewAltMargins(saveIcon, new int[]{49, 34, 430, 228}, rootLayout);
        screenScaler.placeViewAltMargins(clearIcon, new int[]{56, 56, 414, 420}, rootLayout);


        linearLayoutTopRadioGroup.addView(rootLayout);
        tabItems.addAll(BaseApplication.instance.config1Tabs);
        tabIcons = new ImageView[tabItems.size()];

        // Each tab icon gets id 3000 + i. onClick turns that id back into a page, and
        // onPageSelected finds the icon with findViewById(position + 3000).
        for (int i = 0; i < tabItems.size(); i++) {
            View tabRow = inflater.inflate(R.layout.meng1_tab_item, null);
            tabRow.setBackgroundColor(ImageUtils.getColorCompat(this, R.color.st));

            ImageView tabIcon = tabRow.findViewById(R.id.src);
            tabIcon.setId(3000 + i);
            tabIcons[i] = tabIcon;
            tabIcon.setOnClickListener(this);
            // The outerwear and body tabs are found by their icon path, and their indexes are
            // passed to faceView.
            if ("icon/s_overcoat".equals(tabItems.get(i).getIcon())) {
                faceView.setClothesTab(i);
            } else if ("icon/s_body".equals(tabItems.get(i).getIcon())) {
                faceView.setBodysTab(i);
            }
            String iconName = tabItems.get(i).getLog();
            // Tab 0 starts selected, so it loads the "_p" variant: "icon/hat.png" becomes
            // "icon/hat_p.png".
            if (i == 0) iconName = tabItems.get(0).getLog().replace(".png", "_p.png");
            ImageUtils.loadImage(iconName, tabIcon);
            tabContainer.addView(tabRow);
            if (i == 0) {
                selectedTab = tabIcon;
            }
        }
        // After a plain onCreate tabItems is empty again, so onResume takes its branch that
        // reloads the config and sends message 1.
        tabItems.clear();


        panelFirst = findViewById(R.id.ll_top_half);
        panelSecond = findViewById(R.id.ll_top_radiogroup);
        panelThird = findViewById(R.id.top_half_block);
        panelFirst.setVisibility(View.VISIBLE);
        panelSecond.setVisibility(View.VISIBLE);
        panelThird.setVisibility(View.GONE);

        // Created here, before any onResume, because the config thread started there posts message
        // 1 to it.
        handler = new LoadHandler(this);
        helper = new RewardAdListener(this);
        FrameLayout ad = findViewById(R.id.ad_container);

        // The banner, interstitial and reward ads are requested from a worker thread; the reward
        // load reports to helper, the same listener used later by the coin dialog.
        Thread adLoadTask = new Thread(new Runnable() {
            @Override
            public void run() {
                UnionAdManager.showBannerAd(MengActivity1.this, ad);
                UnionAdManager.loadInterstitialAd(MengActivity1.this, false);

                UnionAdManager.loadRewardAd(MengActivity1.this, helper);
            }
        });

        adLoadTask.start();
    }

    /**
     * Undoes the EventBus registration made in onCreate and frees both players. It also drops the
     * canvas bitmap and faceView's layers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        selectedItems.clear();
        bgMusic.release();
        soundPool.release();

        canvasView.setImageBitmap(null);
        faceView.clear();
    }

    /**
     * Runs the two start-up steps on the main thread. It keeps only a WeakReference, so queued
     * messages do not hold the activity in memory. Message 1 builds the pager; message 2 picks the
     * first scene.
     */
    public static class LoadHandler extends Handler {
        private WeakReference<MengActivity1> activityRef;

        public LoadHandler(MengActivity1 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MengActivity1 activity = activityRef.get();
            switch (msg.what) {
                case 1:
                    buildPagerAdapter(activity);
                    break;
                case 2:
                    final Intent intent = activity.getIntent();
                    // Without "fromMain", the lowercase "key" extra chooses random or the
                    // defaults. With it, "create" and "random" extras are checked in that order,
                    // and otherwise the capital "Key" extra names the saved scene to load.
                    activity.fromMainFlag = intent.getBooleanExtra("fromMain", false);
                    if (!activity.fromMainFlag) {
                        // Resets the first tab's icon to its selected "_p" image before the scene
                        // is chosen.
                        Bitmap selected = BitmapLoader.loadPreviewBitmap(activity, activity.tabItems.get(0).getLog().replace(".png", "_p.png"));
                        activity.selectedTab.setImageBitmap(selected);

                        String key = intent.getStringExtra("key");
                        if ("random".equals(key)) {
                            activity.randomBtn(null);
                        } else {
                            activity.resetBtn(null);
                        }
                    } else {
                        Bitmap selected2 = BitmapLoader.loadPreviewBitmap(activity, activity.tabItems.get(0).getLog().replace(".png", "_p.png"));
                        activity.selectedTab.setImageBitmap(selected2);
                        final String key2 = intent.getExtras().getString("Key");
                        String create = intent.getStringExtra("create");
                        String random = intent.getStringExtra("random");
                        if ("create".equals(create)) {
                            activity.resetBtn(null);
                        } else if ("random".equals(random)) {
                            activity.randomBtn(null);
                        } else {
                            loadSavedLayers(activity, key2);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Message 1's work. It must follow the config load, because the adapter is built from tabItems
     * and the unlocked names that the onResume thread has filled.
     */
    private static void buildPagerAdapter(MengActivity1 activity) {
        activity.pagerAdapter = new ViewPageAdapter(activity.getSupportFragmentManager(), activity, activity, activity.tabItems);
        activity.pagerAdapter.setListUnLock(activity.unlockedNames);
        activity.pager.addOnPageChangeListener(activity);
        activity.pager.setAdapter(activity.pagerAdapter);
        // The style toggle is shown only when the config defines title style pairs. titleStyles
        // is set by loadTabConfig, which has run before message 1.
        if (null == titleStyles || titleStyles.size() < 1) {
            activity.toggleButton.setVisibility(View.GONE);
        } else activity.toggleButton.setVisibility(View.VISIBLE);

        if (activity.toggleButton.getVisibility() == View.VISIBLE) {
            // onPageSelected fires only when the page changes, so moving to page 1 and back to 0
            // makes it run for page 0. That sets up the icons and the toggle button's position for
            // the first page.
            activity.pager.setCurrentItem(1);
            activity.pager.setCurrentItem(0);
        }
        // Message 2 is sent only once the adapter exists, because resetBtn, randomBtn and
        // loadSavedLayers push selectedItems into pagerAdapter.
        activity.handler.sendEmptyMessage(2);
    }

    /**
     * Copies the picked image into the background folder as bg<current millis>.jpg. That file
     * becomes a layer at scene position 0 on the current page and a new entry in the adapter's
     * background list.
     */
    public final void addBackgroundImage(String imageToAddPath) {
        String bgDir = ImageUtils.getIconBgPath(this);
        String filename = bgDir + "/bg" + System.currentTimeMillis() + ".jpg";
        FileUtils.copyFile(new File(filename), new File(imageToAddPath));
        addLayer(filename, null, 0, currentPage, System.currentTimeMillis());
        pagerAdapter.addBgData(filename);
    }

    /**
     * If page i holds colours, the fragment of page i - 1 (the image page it belongs to) is used.
     * For example, a colour page 3 reads fragment 2. selectedPos becomes that fragment's first
     * tips.
     */
    public final void updateCurrentSelection(int i) {
        int currentPosition;
        if (pagerAdapter == null) {
            return;
        }

        if (pagerAdapter.getIsColor(i)){
            currentPosition = i - 1;
        } else {
            currentPosition = i;
        }
        Fragment fragment = pagerAdapter.getItem(currentPosition);
        if (fragment instanceof ImageViewFragment) {
            selectedPos = ((ImageViewFragment) fragment).getFirstTips();
        }
    }

    /**
     * Rebuilds a scene stored under key. Undo and redo history, faceView and selectedItems are
     * emptied first; then each stored clip is replayed through addLayer, which refills
     * selectedItems.
     */
    public static void loadSavedLayers(MengActivity1 activity, String key) {
        activity.currentLoadKey = key;
        activity.redoStack.clear();
        activity.undoStack.clear();
        activity.faceView.clear();
        activity.selectedItems.clear();

        try {
            PropertyStore instance = PropertyStore.getInstance(activity.getApplicationContext());

            // If read gives back null, the size() call below throws and the NullPointerException
            // branch applies the defaults instead.
            ArrayList<SceneClip> savedScenes = (ArrayList<SceneClip>) instance.read(key);

            for (int i1 = 0; i1 < savedScenes.size(); i1++) {
                SceneClip currentSceneClip = savedScenes.get(i1);
                activity.addLayer(currentSceneClip.Filename, currentSceneClip.colorFrom, currentSceneClip.sencePos, currentSceneClip.tabPos, currentSceneClip.time);

            }
            // Positions are restored only after every layer exists, so the move info has layers to
            // apply to.
            activity.faceView.setMoveInfo(savedScenes);

            // Colours are re-applied in a second pass, and only for clips that carry both colorTo
            // and sences. Each clip's own time is passed so that only the clip added at that
            // moment is recoloured.
            for (int i = 0; i < savedScenes.size(); i++) {

                SceneClip sceneClip = savedScenes.get(i);
                if (sceneClip.colorTo != null && sceneClip.sences != null)
                    activity.setColorsWithTime(sceneClip.colorTo, sceneClip.colorTos, sceneClip.colorFile, sceneClip.sences, sceneClip.sencePos, sceneClip.tabPos, sceneClip.time);
            }

        } catch (IOException e) {
            e.printStackTrace();
            activity.selectedItems = new ArrayList<>();
            activity.resetBtn(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            activity.selectedItems = new ArrayList<>();
            activity.resetBtn(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
            activity.selectedItems = new ArrayList<>();
            activity.resetBtn(null);
        }
        activity.updateCurrentSelection(activity.pager.getCurrentItem());
        if (activity.pagerAdapter != null)
            activity.pagerAdapter.setSelecteds(activity.selectedItems);
        // If the adapter's style differs from the stored one, the toggle's click runs. That flips
        // the stored preference and the adapter fragments the same way a user tap would.
        boolean isToggle = BaseApplication.instance.isToggleStyle();
        if (activity.pagerAdapter != null && activity.pagerAdapter.getIsToggle().booleanValue() != isToggle) {
            activity.toggleButton.performClick();
        }

    }

    /**
     * Rebuilds the default scene from defItems after emptying history and layers. When the stored
     * style is on and a def has a non-empty iconb, the "b" icon and colour are used for the def
     * and its children; otherwise the plain ones are.
     */
    public void resetBtn(View v) {

        redoStack.clear();
        undoStack.clear();
        selectedItems.clear();
        faceView.clear();
        Boolean isToggle = !BaseApplication.instance.isToggleStyle();
        for (int i = 0; i < defItems.size(); i++) {
            ConfigTabFromData.ItemsBean.DefBean ddf = defItems.get(i);
            Integer tab = Integer.parseInt(ddf.getTab());
            // Each def and its child items share one timestamp. setColorsWithTime later uses that
            // timestamp to tell this group apart from other clips at the same scene position.
            Long time = System.currentTimeMillis();
            if (isToggle || TextUtils.isEmpty(ddf.getIconb())) {
                addLayer(ddf.getIcon(), ddf.getColor(), ddf.getTips(), tab, time);
            } else {
                addLayer(ddf.getIconb(), ddf.getColorb(), ddf.getTips(), tab, time);
            }
            List<ConfigTabFromData.ItemsBean.DefBean.ItemBean> item = ddf.getItem();
            if (item != null && item.size() > 0) {
                for (int ik = 0; ik < item.size(); ik++) {
                    ConfigTabFromData.ItemsBean.DefBean.ItemBean iitem = item.get(ik);
                    if (isToggle || TextUtils.isEmpty(ddf.getIconb())) {
                        addLayer(iitem.getIcon(), iitem.getColor(), iitem.getTips(), tab, time);
                    } else {
                        addLayer(iitem.getIconb(), iitem.getColorb(), iitem.getTips(), tab, time);
                    }

                }
            }
        }
        // faceView is redrawn once after all default layers are added.
        faceView.Draw();

        if (pagerAdapter != null)
            pagerAdapter.setSelecteds(selectedItems);
    }


    /**
     * Builds a scene by taking one random node from each list in tabNodes, together with that
     * node's child nodes, all under one timestamp.
     */
    public void randomBtn(View v) {
        redoStack.clear();
        undoStack.clear();
        faceView.clear();
        selectedItems.clear();
        for (int i = 0; i < tabNodes.size(); i++) {
            ArrayList<DataNode> currentTabDataNodes = tabNodes.get(i);
            // tabIndexes runs parallel to tabNodes and gives the tab each list belongs to.
            Integer currentLayer = tabIndexes.get(i);
            int randomIndex;
            try {
                randomIndex = random.nextInt(currentTabDataNodes.size());
                // Index 0 on the tips-0 tab is the "add background" entry made by buildTabNodes,
                // and picking it would open the image picker. So it moves to 1: on a 6-node
                // background list, nextInt(6) giving 0 uses node 1.
                if (randomIndex == 0 && currentTabDataNodes.get(0).getTips() == 0) {
                    randomIndex = 1;
                }
            } catch (Exception e) {
                // nextInt throws on an empty list. The lists are then rebuilt from config1.json
                // and the defaults are applied instead. loadTabConfig refills defItems before
                // returning, while tabNodes refills on its own thread.
                tabNodes.clear();
                tabIndexes.clear();
                defItems.clear();
                loadTabConfig("config1.json");
                resetBtn(null);
                return;
            }

            long time = System.currentTimeMillis();
            DataNode childNode = currentTabDataNodes.get(randomIndex);
            addLayer(childNode.getIcon(), childNode.getColorNode(), childNode.getTips(), currentLayer, time);
            List<DataNode> dataNodeData = childNode.getDataNode();
            if (null != dataNodeData && dataNodeData.size() > 0) {
                for (int j = 0; j < dataNodeData.size(); j++) {
                    DataNode item = dataNodeData.get(j);
                    addLayer(item.getIcon(), item.getColorNode(), item.getTips(), currentLayer, time);
                }
            }
        }
        if (null != pagerAdapter)
            pagerAdapter.setSelecteds(selectedItems);
    }

    /**
     * Recolours every clip whose scene position is in positions, but only if faceView has at least
     * one of those scenes; otherwise a toast is shown. Null colours and name are what the clear
     * and deselect paths pass, and a clip left with a null colorTo is skipped by loadSavedLayers'
     * colour pass.
     */
    public void setColorsForSences(List<Integer> colorsFrom, List<List<Integer>> colorsTo, String name, List<Integer> positions, int page, int tabIndex) {
        if (faceView.containsSences(positions)) {
            faceView.setColors(colorsFrom, colorsTo, name, positions, page, tabIndex);
            for (int selectedIndices = 0; selectedIndices < selectedItems.size(); selectedIndices++) {
                if (positions.contains(selectedItems.get(selectedIndices).getSencePos())) {
                    selectedItems.get(selectedIndices).setColorTo(colorsFrom);
                    selectedItems.get(selectedIndices).setColorTos(colorsTo);
                    selectedItems.get(selectedIndices).setSences(positions);
                    selectedItems.get(selectedIndices).setColorFile(name);
                }
            }

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.hit_content), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as setColorsForSences, except that a clip must also have the given time. On tabs where
     * a scene position can hold several images, this recolours only the one image added at that
     * moment.
     */
    public void setColorsWithTime(List<Integer> colorsFrom, List<List<Integer>> colorsTo, String name, List<Integer> positions, int page, int tabIndex,long time) {
        if (faceView.containsSences(positions)) {
            faceView.setColors2(colorsFrom, colorsTo, name, positions, page, tabIndex,time);
            for (int selectedIndices = 0; selectedIndices < selectedItems.size(); selectedIndices++) {
                if (positions.contains(selectedItems.get(selectedIndices).getSencePos())&&time==selectedItems.get(selectedIndices).time) {
                    selectedItems.get(selectedIndices).setColorTo(colorsFrom);
                    selectedItems.get(selectedIndices).setColorTos(colorsTo);
                    selectedItems.get(selectedIndices).setSences(positions);
                    selectedItems.get(selectedIndices).setColorFile(name);
                }
            }

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.hit_content), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Rebuilds state after the process was recreated, from the lists written in
     * onSaveInstanceState. If any read throws, the lists not yet read stay empty.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ArrayList<ActionConfig> configs = new ArrayList<>();
        ArrayList<ImageInfo> rects = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();

        try {
            rects = (ArrayList<ImageInfo>) PropertyStore.getInstance().read("imgInfo");
            keys = (ArrayList<String>) PropertyStore.getInstance().read("imgInfoKey");
            configs = (ArrayList<ActionConfig>) PropertyStore.getInstance().read("layer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // keys.get(i) pairs with rects.get(i), the same order onSaveInstanceState used when it
        // flattened the cache.
        if (AssetRectLoader.rectCache.size() == 0) {
            SimpleArrayMap<String, ImageInfo> rectCache = AssetRectLoader.rectCache;
            for (int i = 0; i < rects.size(); i++) {
                rectCache.put(keys.get(i), rects.get(i));
            }
        }
        // Posted with delays so that the pager and tab views exist first. At 500 ms tab 0 is
        // selected and the "temp" scene saved by onStop is loaded; at 700 ms the pager's current
        // tab is selected again.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabIcons[0].performClick();
                updateCurrentSelection(0);
                loadSavedLayers(MengActivity1.this, "temp");
            }
        }, 500);

        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabIcons[pager.getCurrentItem()].performClick();
                updateCurrentSelection(pager.getCurrentItem());
            }
        }, 700);

        if (AssetRectLoader.rectCache.size() == 0) {
            tabItems.addAll(configs);
        }
        // The restored pager fragments have no adapter, so they are dropped and the pager makes
        // its pages anew. tabItems is still empty here; configs holds the tabs.
        dropRestoredFragments(pager, configs.size());
    }

    @SuppressLint("ResourceType")
    @Override
    public void onResume() {
        songEnabled = getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE).getBoolean("bgIsSong", true);
        clickSoundEnabled = getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE).getBoolean("bgIsSongClick", true);

        // Reloads the asset rects if they are gone, for example after the process was recreated.
        if (null == AssetRectLoader.rectCache || AssetRectLoader.rectCache.isEmpty()) {
            loadConfig();
        }
        if (null != tabItems && tabItems.size() > 0) {
        } else {
            // The config, the unlocked names and then message 1 are produced on a worker thread,
            // so the pager is built only after this data is ready.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    tabItems = loadTabConfig("config1.json");
                    unlockedNames.clear();
                    List<UnLock1DataSupport> list = LitePal.order("unLockTime desc").find(UnLock1DataSupport.class);
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        // Unlocks are read newest first, and ".png" becomes ".jpeg": "w/x.png" is
                        // stored as "w/x.jpeg".
                        String cs = list.get(i1).getName().replace(".png", ".jpeg");
                        unlockedNames.add(cs);
                    }

                    handler.sendEmptyMessage(1);
                }
            }).start();
        }
        // 开启音乐
        if (songEnabled) {
            bgMusic.start();
        } else if (bgMusic != null && bgMusic.isPlaying()) {
            bgMusic.pause();
        }
        // 定时
        long preClickTime = getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE).getLong("preClickTime", 0);
        long currentTime = System.currentTimeMillis();
        if ((currentTime - preClickTime) / 1000f > 300) {
            timerIcon.setImageResource(R.mipmap.ads_gold);
        } else {
            timerIcon.setImageResource(R.mipmap.ads_gold_disable);
            timerActive = true;
            timerStart = preClickTime;
        }
        super.onResume();

        // A reward flow still flagged as pending is finished by calling the reward listener's
        // onClosed here.
        if (adPending) {
            RewardCallback adCallback = helper;
            if (adCallback != null) {
                adCallback.onClosed();
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Music stops whenever the screen leaves the foreground; onResume restarts it if songs are
        // enabled.
        bgMusic.pause();
    }

    @Override
    public void onStop() {
        if (songEnabled && bgMusic.isPlaying()) {
            bgMusic.pause();
        }

        try {
            // The current layers are saved under "temp", the key onRestoreInstanceState loads.
            PropertyStore.getInstance(getApplicationContext()).write("temp", selectedItems);
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }


    /**
     * The static rect cache is written as two parallel lists, keys and values, next to the current
     * tabs. PropertyStore is used rather than the Bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        ArrayList<ImageInfo> rects = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        for (String key : AssetRectLoader.rectCache.keySet()) {
            rects.add(AssetRectLoader.rectCache.get(key));
            keys.add(key);
        }
        try {
            PropertyStore.getInstance().write("imgInfo", rects);
            PropertyStore.getInstance().write("imgInfoKey", keys);
            PropertyStore.getInstance().write("layer", tabItems);
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Restores the gold icon once the cooldown has passed, on whatever touch comes next.
        if (timerActive && (System.currentTimeMillis() - timerStart) / 1000f > 300) {
            timerIcon.setImageResource(R.mipmap.ads_gold);
            timerActive = false;
            timerStart = 0L;
        }
        // This and the return line repeat what Activity.dispatchTouchEvent does by default, with
        // the cooldown check and the particle effect added.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Every finger lift starts a short snow-image particle burst at the raw screen
            // position of the touch.
            ParticleSystem ps = new ParticleSystem(this, 1000, R.mipmap.snow, 300L);
            ps.setSpeedModuleAndAngleRange(0.05f, 0.2f, 0, 360);
            ps.mInitializers.add(new ParticleConfig(30f, 30f));
            ps.setAcceleration(0f, 90);
            ps.emit((int) motionEvent.getRawX(), (int) motionEvent.getRawY(), 200, 200);
        }
        return getWindow().superDispatchTouchEvent(motionEvent) || onTouchEvent(motionEvent);
    }

    public ObjectAnimator toggleAnimator = null;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onPageSelected(int position) {
        // Set before anything else because updateCurrentSelection and later item taps use the new
        // page.
        currentPage = position;

        if (skipPageChange) {
            skipPageChange = false;
        } else {
            // Scrolls the strip so the new tab sits at its left edge. Tab width is the container
            // width split evenly when tabs are known: a 1600 px container with 8 tabs gives 200,
            // so page 3 at scrollX 100 scrolls by 600 - 100 = 500.
            View currentTabView = findViewById(position + 3000);
            currentTabView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int current = currentTabView.getMeasuredWidth();
            if (tabContainer != null && tabItems != null && tabItems.size() > 0) {
                current = tabContainer.getWidth() / tabItems.size();
            }
            tabScroll.smoothScrollBy(position % 100 * current - tabScroll.getScrollX(), 0);
        }

        ImageView selected2 = findViewById(position + 3000);

        // The icon of the old currentTab goes back to its plain image before currentTab and
        // selectedTab move to the new page, so this order matters.
        Bitmap selected = BitmapLoader.loadPreviewBitmap(MengActivity1.this, tabItems.get(currentTab).getLog());
        selectedTab.setImageBitmap(selected);
        selectedTab.setBackground(null);
        selectedTab = selected2;

        currentTab = position;
        Bitmap bitmap = BitmapLoader.loadPreviewBitmap(MengActivity1.this, tabItems.get(position).getLog().replace(".png", "_p.png"));
        selectedTab.setImageBitmap(bitmap);
        updateCurrentSelection(position);

        // Half a second later the style toggle moves 80 dp (240 px at density 3) over 800 ms. It
        // rises when the page has a nextBUrl and drops when the page has none; the tag stops it
        // from animating twice in the same direction.
        toggleButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                int toggleTag = (int) toggleButton.getTag();
                float distance = DisplayUtil.dpToPx(getApplicationContext(), 80);
                if (TextUtils.isEmpty(tabItems.get(position).getNextBUrl())) {
                    if (toggleTag == 0) {
                        toggleButton.setTag(1);
                        toggleAnimator = ObjectAnimator.ofFloat(toggleButton, "translationY", 0, distance, distance);
                        toggleAnimator.setDuration(800);
                        toggleAnimator.start();
                    }
                } else {
                    if (toggleTag == 1) {
                        toggleButton.setTag(0);
                        toggleAnimator = ObjectAnimator.ofFloat(toggleButton, "translationY", distance, 0, 0);
                        toggleAnimator.setDuration(800);
                        toggleAnimator.start();
                    }
                }


            }
        }, 500);
    }


    /**
     * The overlay's real size and window position exist only after layout, so they are read here
     * into overlayBounds. After that the overlay is hidden.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int width = overlayView.getMeasuredWidth();
        int height = overlayView.getMeasuredHeight();
        int[] location = new int[2];
        overlayView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        overlayBounds.set(x, y, width + x, height + y);
        overlayView.setVisibility(View.GONE);
    }

    /**
     * Pager touches other than down and up feed the gesture detector on the tab strip. Down and up
     * scroll the strip to currentTab * 80 dp, so tab 2 at density 2 goes to 320 px.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return gestureDetector.onTouchEvent(motionEvent);
        }
        // 按下或抬起时把标签栏滚动到当前标签
        int scrollX = DisplayUtil.dpToPx(getApplication(), 80) * currentTab;
        tabScroll.smoothScrollTo(scrollX, 0);
        // Returns the activity's onTouchEvent result; when that is false, the pager still handles
        // the touch itself.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Records one layer. On tabs that are not multi-image tabs, a clip at the same scene position
     * is updated in place (file and base colours; its time is kept), so there is at most one clip
     * per position. Multi-image tabs always get a new clip.
     */
    public final void addLayer(String filename, List<Integer> colorsFrom, int sencePos, int tab, long time) {
        selectedPos = sencePos;

        Boolean addingToSelected = false;
        if (!faceView.isMoreImageTab(tab)) {
            for (int selectedIndices = 0; selectedIndices < selectedItems.size(); selectedIndices++) {
                if (selectedItems.get(selectedIndices).getSencePos() == sencePos) {
                    selectedItems.get(selectedIndices).setFilename(filename);
                    selectedItems.get(selectedIndices).setColorFrom(colorsFrom);
                    addingToSelected = true;
                    break;
                }
            }
        }
        if (!addingToSelected) {
            selectedItems.add(new SceneClip(sencePos, colorsFrom, tab, filename,time));
        }



        // Scene position 0 is the background. It is drawn through setBackground, not addSenceDraw.
        // The sentinel name "my_wp_add1" (the "add background" node from buildTabNodes) opens the
        // picker with request code 11 instead of drawing anything.
        if (sencePos == 0) {
            // 背景层：选中“添加背景”时打开图片选择
            if (filename.equals("my_wp_add1")) {
                // Crop and the camera button are offered only when the device reports a back or
                // front camera. The picker's result arrives in onActivityResult with request code
                // 11.
                PackageManager packageManager = this.getPackageManager();
                // 是否支持照相
                boolean isCameraSupported = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                        || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
                // 是否启用裁剪(当支持照相时才有裁剪选项)
                if (isCameraSupported) {
                    Log.i("camera", "support");
                } else {
                    Log.i("camera", "non-support");
                }
                ImagePicker imagePicker = new ImagePicker.Builder()
                        //设置是否多选
                        .multiSelect(false)
                        //设置已选择的路径是否需要记录在本地
                        .rememberSelected(false)
                        //设置Button按钮背景色
                        .btnBgColor(Color.GRAY)
                        //设置Button按钮文字色
                        .btnTextColor(Color.BLACK)
                        //设置状态栏颜色
                        .statusBarColor(getResources().getColor(android.R.color.darker_gray))
                        //设置标题文字
                        .title(getString(R.string.picker_title1))
                        //设置标题文字颜色
                        .titleColor(Color.BLACK)
                        //设置TitleBar背景色
                        .titleBgColor(getResources().getColor(android.R.color.darker_gray))
                        //设置全部文件的文字显示
                        .allImagesText(getString(R.string.text1))
                        //设置图片裁剪尺寸
                        .cropSize(FaceChangView.getWantH(), FaceChangView.getWantW(), FaceChangView.getWantH(), FaceChangView.getWantW())
                        //是否裁剪
                        .needCrop(isCameraSupported)
                        //是否显示相机
                        .needCamera(isCameraSupported)
                        //设置最大选择数量
                        .maxNum(4)
                        .build();
                TaskRunner.getInstance().openImagePicker(this, imagePicker, 11);
            } else {
                faceView.setBackground(filename);
            }
        } else {
            faceView.addSenceDraw(filename, colorsFrom, sencePos, tab, time);
        }
    }

    /**
     * faceView drops the scene first; then at most one clip, the first one with that scene
     * position, is removed from selectedItems.
     */
    public final void removeLayer(int sencePos, int tab) {
        faceView.deleteSence(sencePos, tab);
        int index = 0;
        while (true) {
            if (index >= selectedItems.size()) {
                break;
            } else if (selectedItems.get(index).getSencePos() == sencePos) {
                selectedItems.remove(index);
                break;
            } else {
                index++;
            }
        }
    }


    /**
     * Returns the colorTo of the first clip at selectedPos, or null if none; the colour picker
     * starts from this list.
     */
    public List<Integer> getCurrentColors() {
        for (int i = 0; i < selectedItems.size(); i++) {
            SceneClip clip = selectedItems.get(i);
            if (clip.getSencePos() == selectedPos) {
                return clip.getColorTo();
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 is this screen's image picker and may return a list of paths; code 12 gives a
        // single path. Each path becomes a background layer.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            for (String s : pathList) {
                addBackgroundImage(s);
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
            addBackgroundImage(data.getStringExtra("result"));
        }
        switch (requestCode) {
            // Another screen returns either "random" under "key" or a saved scene key under "Key".
            // The work is posted 20 ms later, after the activity has resumed.
            case 1:
                if (data != null) {
                    final String path = data.getExtras().getString("Key");
                    final String isShowRandom = data.getStringExtra("key");
                    canvasView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ("random".equals(isShowRandom)) {
                                randomBtn(null);
                            } else {
                                loadSavedLayers(MengActivity1.this, path);
                            }
                        }
                    }, 20);
                }
                break;
            // A crop result gives a file path that becomes a background layer 20 ms later.
            case 2:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Photo cropped!", Toast.LENGTH_LONG).show();
                    final String path = data.getExtras().getString("path");
                    Toast.makeText(this, "Photo:" + path, Toast.LENGTH_LONG).show();
                    canvasView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addBackgroundImage(path);
                        }
                    }, 20);
                    Log.d("Activity", "Crop Uri in path: data");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View view) {
        // The toggle plays its own sound every time; other buttons click only when click sounds
        // are enabled.
        if (view.getId() == 1005) {
            soundPool.play(toggleSoundId, 1, 1, 0, 0, 1);
        } else if (clickSoundEnabled) {
            soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
        }
        if (view.getId() >= 3000) {
            // 标签按钮：id = 3000 + 页码
            int page = view.getId() % 1000;
            // Setting skipPageChange stops onPageSelected from scrolling the strip, since this tab
            // was tapped directly.
            skipPageChange = true;
            pager.setCurrentItem(page);
        } else if (view.getId() >= 1000) {
            switch (view.getId()) {
                case 1001: {
                    long preClickTime = getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE).getLong("preClickTime", 0);
                    // Works only outside the 300-second cooldown. After the interstitial closes,
                    // the lottery screen opens, RESULT_OK is set and the next interstitial is
                    // loaded.
                    if ((System.currentTimeMillis() - preClickTime) / 1000f > 300) {
                        UnionAdManager.showInterstitialWithThrottle(this, new InterstitialCallback() {
                            @Override
                            public void onAdClosed() {
                                BaseActivity.launch(MengActivity1.this, LotteryActivity.class);
                                setResult(RESULT_OK);
                                UnionAdManager.loadInterstitialAd(MengActivity1.this, false);
                            }
                        });
                    }
                    break;
                }
                case 1002:
                    randomBtn(view);
                    break;
                case 1003: {
                    TopImageDialog dialog = new TopImageDialog(this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnClickListener(new EditorClickListener(this));
                    dialog.setOnDismissListener(new SoundDismissListener(this));
                    dialog.show();
                    break;
                }
                case 1004: {
                    TopImageDialog dialog = new TopImageDialog(this);
                    dialog.imageRes = R.mipmap.sharex;
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the dialog's save button clears. The clear runs 330 ms later,
                            // together with the clear sound.
                            if (v.getId() == R.id.save) {
                                canvasView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        clearBtn(null);
                                        soundPool.play(clearSoundId, 1, 1, 0, 0, 1);
                                    }
                                }, 330);
                            }
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (clickSoundEnabled) {
                                soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
                            }
                        }
                    });
                    dialog.show();
                    break;
                }
                case 1005: {
                    // Flips the stored style, its icon and the pager fragments. Then, for each tab
                    // with a nextBUrl, the matching tabNodes list is rebuilt so random picks use
                    // the new style's images. Lists are matched by the tips of their first node.
                    boolean toggleStyle = !BaseApplication.instance.isToggleStyle();
                    PrefsUtil.putBooleanPref(BaseApplication.instance.getApplicationContext(), "toggle_style", toggleStyle);
                    toggleButton.setBackgroundResource(toggleStyle ? R.mipmap.toggle_style_b : R.mipmap.toggle_style_a);
                    pagerAdapter.toggleFragments(this);
                    ArrayList<ActionConfig> configs = tabItems;
                    ArrayList<ArrayList<DataNode>> nodes = tabNodes;
                    for (int i = 0; i < configs.size(); i++) {
                        ActionConfig config = configs.get(i);
                        if (!TextUtils.isEmpty(config.getNextBUrl())) {
                            for (int j = 0; j < nodes.size(); j++) {
                                if (config.getTips() == nodes.get(j).get(0).getTips()) {
                                    nodes.get(j).clear();
                                    nodes.get(j).addAll(buildTabNodes(config));
                                    break;
                                }
                            }
                        }
                    }
                    final AnimationDrawable animation = (AnimationDrawable) loadingView.getBackground();
                    loadingView.setVisibility(View.VISIBLE);
                    animation.start();
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                            animation.stop();
                        }
                    }, 1200);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Handles a tap in any page's list. sameSelected compares the adapter's select and preSelect
     * after the new selection is set, and it decides toggling off below.
     */
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View v, int position, long id) {
        RecycleAdapter rel = (RecycleAdapter) adapter;
        rel.setSelect(position);
        rel.notifyDataSetChanged();//重置原来的颜色
        final Boolean sameSelected = (rel.getSelect() == rel.getPreSelect());

        final DataNode data = (DataNode) rel.getItem(position);
        selectedNode = data;
        int type = rel.getType();
        int tabPos = rel.getTabPos();
        if (clickSoundEnabled) {
            soundPool.play(clickSoundId, 1, 1, 0, 0, 1);//播放音效
        }

        // getMoveInfo first copies faceView's current positions into the clips. Each clip is then
        // cloned into an undo snapshot taken before this tap changes anything.
        ArrayList<SceneClip> snapshot = new ArrayList<>();
        faceView.getMoveInfo(selectedItems);
        for (int i1 = 0; i1 < selectedItems.size(); i1++) {
            snapshot.add(selectedItems.get(i1).clone());
        }
        undoStack.add(snapshot);
        // Type 1 is an image item and type 2 a colour item, as createNode assigns from the sign of
        // tips.
        if (type == 1) {
            if (data.isLock()) {
                // The tapped position is kept so applyNodeAndPlay can apply the same item once the
                // coin dialog unlocks it.
                pendingPos = position;

                CoinsDialog coinDialog = new CoinsDialog(this, UnionAdManager.isAnyAdReady());

                coinDialog.bitmap = BitmapLoader.loadBitmap(this, selectedNode.getLog());
                coinDialog.setOnClickListener(new ActionClickListener());

                coinDialog.setCanceledOnTouchOutside(false);
                coinDialog.show();
                return;
            }
            handleNodeClick(sameSelected, data, position, currentPage);
        } else {
            if (type == 2) {
                int tabIndex = currentPage;
                // Position 0 of a colour list opens the free colour picker, starting from the
                // current colours and the tapped node's scenes; applyColors receives the result.
                if (position == 0) {
                    ColorPickerDialog cpd = new ColorPickerDialog(this);
                    cpd.pickerListener = this;
                    cpd.selectedColors = getCurrentColors();
                    cpd.recentColors = getSelectedSenceNode();
                    cpd.setOnDismissListener(new ClosedSoundListener(MengActivity1.this));
                    cpd.show();
                } else {
                    if (data.getLog().endsWith("/clear.png")) {
                        setColorsForSences(null, null, null, data.getSenceNode(), 0, tabIndex);
                    } else {
                        // Tapping the selected colour again removes the colour and clears the
                        // list's selection.
                        if (sameSelected) {
                            setColorsForSences(null, null, null, data.getSenceNode(), 0, tabIndex);
                            Fragment fragment = pagerAdapter.getItem(tabIndex);
                            RecycleAdapter record = ((ImageViewFragment) fragment).getAdapter();
                            record.setSelect(-1);
                            record.notifyDataSetChanged();
                        } else {
                            // tabIndex - 1 is the image page before this colour page. If it allows
                            // several images per scene, faceView finds the time of the image to
                            // recolour.
                            if (faceView.isMoreImageTab(tabIndex - 1)) {
                                long setTime = faceView.getColorsImageTime(data.getSenceNode(), tabIndex);
                                setColorsWithTime(data.getColorNode(), data.getColorNodes(), data.getLog(), data.getSenceNode(), 0, tabIndex, setTime);

                            } else {
                                setColorsForSences(data.getColorNode(), data.getColorNodes(), data.getLog(), data.getSenceNode(), 0, tabIndex);
                            }

                        }
                    }
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Positions are pulled from faceView before the clips are written under uri, the same key
     * loadSavedLayers reads. The picture is then written as PNG and copied to the gallery on a
     * worker thread.
     */
    public void saveImage(final String uri) {
        try {
            faceView.getMoveInfo(selectedItems);
            PropertyStore.getInstance(getApplicationContext()).write(uri, selectedItems);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageUtils.saveBitmapAsPng(faceView.getBitmap(), uri);
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveImageToGallery(MengActivity1.this, uri);
            }
        }).start();
    }

    /**
     * Inserts a copy in MediaStore titled photo<millis>.jpg and broadcasts a media scan for the
     * file. Any exception is printed and ignored.
     */
    public void saveImageToGallery(Context context, String fullPath) {
        try {
            String timeStamp = "photo" + System.currentTimeMillis() + ".jpg";
            // 把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), fullPath, timeStamp, null);
            // 通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fullPath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 参与随机的各标签页的可选节点
     */
    public ArrayList<ArrayList<DataNode>> tabNodes = new ArrayList<>();
    /**
     * 对应的标签页位置
     */
    public ArrayList<Integer> tabIndexes = new ArrayList<>();

    /**
     * Builds the list of picks for one tab. For the tips-0 background tab the list is the "add
     * background" entry, then the configured images, then one entry per file in the background
     * folder. With 10 images and 2 saved backgrounds that is 13 nodes, with the add entry at index
     * 0.
     */
    public final ArrayList<DataNode> buildTabNodes(ActionConfig tabitem) {
        ArrayList<DataNode> dataNodes = new ArrayList<>();
        if (tabitem.getTips() == 0) {
            //第一个特殊处理，第一项为“添加背景”
            DataNode data = createNode(tabitem);
            data.setLog("icon/f_add_dir.png");
            data.setIcon("my_wp_add1");
            data.setType(1);
            dataNodes.add(data);
        }
        List<DataNode> imgNodes;
        if (BaseApplication.instance.isCached(tabitem)) {
            imgNodes = BaseApplication.instance.getCachedNodes(tabitem);
        } else {
            imgNodes = BaseApplication.instance.loadImageNodes(tabitem);
        }
        dataNodes.addAll(imgNodes);

        if (tabitem.getTips() == 0) {
            //第一个特殊处理，加载已添加的背景
            ArrayList<DataNode> nodes = new ArrayList<>();
            String bgPath = ImageUtils.getIconBgPath(this);
            // The folder is created if missing, so listFiles reads a real directory.
            if (!FilePathCheck.exists(bgPath)) {
                File fileFolder = new File(bgPath);
                fileFolder.mkdirs();
            }
            File file = new File(bgPath);
            File[] files = file.listFiles();
            if (null != files && files.length > 0) {
                for (File file1 : files) {
                    DataNode data = createNode(tabitem);
                    data.setLog(file1.getPath());
                    data.setIcon(file1.getPath());
                    data.setNextUrl("addBg");
                    data.setType(1);
                    nodes.add(data);
                }
            }
            dataNodes.addAll(nodes);
        }

        return dataNodes;
    }

    /**
     * Copies the tab's shared attributes into a new node. Negative tips make a colour node (type
     * 2), so tips -3 gives type 2 and tips 4 gives type 1.
     */
    public final DataNode createNode(ActionConfig tabitem) {
        DataNode data = new DataNode();
        data.setNextUrl(tabitem.getNextUrl());
        data.setEdit(tabitem.getEdit());
        data.setTips(tabitem.getTips());
        data.setDelete(tabitem.getDelete());
        data.setType(tabitem.getTips() < 0 ? 2 : 1);
        return data;
    }


    /**
     * Reads the decrypted "xml/" + configName asset and builds one ActionConfig per config item,
     * with its layer set to the item's index. It also loads FaceChangView's scene-position tables
     * and defItems. If anything throws, it returns the tabs built so far.
     */
    public final ArrayList<ActionConfig> loadTabConfig(String configName) {
        final ArrayList<ActionConfig> items = new ArrayList<>();
        final ArrayList<String> tabKeys = new ArrayList<>();
        try {
            ConfigTabFromData bean = ConfigTabFromData.objectFromData(AssetRectLoader.readDecryptedAsset(this, "xml/" + configName));
            ConfigTabFromData.ItemsBean bean2 = bean.getItems();
            FaceChangView.setInitSencePos(bean2.getSencePosYanBai(), bean2.getSencePosYanZhu(), bean2.getSencePosAndColoursImage(), bean2.getListFairbChange(), bean2.getListFairbChangeHsb());
            FaceChangView.setInitSencePos(bean2.getListTabSenceMoreThanOne(), bean2.getListTabSenceSenceMoreThanOne());
            // titleStyles is static, so it stays in place across activity instances. It is read in
            // buildPagerAdapter (message 1) to decide whether the style toggle is shown.
            titleStyles = bean2.getListTitleStyle();
            final List<ConfigTabFromData.ItemsBean.DefBean> itemsDef = bean2.getDef();
            defItems.addAll(itemsDef);
            // Collects the distinct tab strings used by the default layers, in order of first
            // appearance.
            for (int i = 0; i < defItems.size(); i++) {
                if (!tabKeys.contains(defItems.get(i).getTab())) {
                    tabKeys.add(defItems.get(i).getTab());
                }
            }

            List<ConfigTabFromData.ItemsBean.ItemBeanX> itr = bean2.getItem();
            for (int i2 = 0; i2 < itr.size(); i2++) {
                ConfigTabFromData.ItemsBean.ItemBeanX obj2 = itr.get(i2);
                ActionConfig tabConfig = new ActionConfig();
                tabConfig.setTitle(obj2.getIcon());
                tabConfig.setIcon(obj2.getIcon());
                tabConfig.setLog(obj2.getLog());
                tabConfig.setNextUrl(obj2.getNexturl());
                tabConfig.setNextBUrl(obj2.getNextBurl());
                tabConfig.setEdit(Boolean.parseBoolean(obj2.getEdit()));
                tabConfig.setDelete(Boolean.parseBoolean(obj2.getDelete()));
                tabConfig.setTips(Integer.parseInt(obj2.getTips()));
                tabConfig.setLayer(i2);
                items.add(tabConfig);
            }

            // tabNodes and tabIndexes are filled on this thread after the method returns. With tab
            // keys ["0","3"], lists are built for items 0 and 3, and tabIndexes becomes [0, 3].
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i4 = 0; i4 < tabKeys.size(); i4++) {
                        for (int i3 = 0; i3 < items.size(); i3++) {
                            if (tabKeys.get(i4).equals("" + i3)) {
                                tabNodes.add(buildTabNodes(items.get(i3)));
                                tabIndexes.add(i3);
                            }
                        }

                    }
                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return items;
    }


    /**
     * The scene positions of the most recently tapped node, or null before any tap.
     */
    @Override
    public List<Integer> getSelectedSenceNode() {
        if (selectedNode != null) {
            return selectedNode.getSenceNode();
        }
        return null;
    }

    /**
     * Stores the unlock with the current time in the LitePal table read by onResume, and tells the
     * adapter at once.
     */
    public final void saveUnlock(String uriLocal) {
        UnLock1DataSupport time = new UnLock1DataSupport();
        time.setName(uriLocal);
        time.setUnLockTime(System.currentTimeMillis());
        time.save();
        pagerAdapter.addUnLock(uriLocal);
    }


    /**
     * Like resetBtn but leaves the canvas empty instead of applying the defaults.
     */
    public void clearBtn(View view) {

        redoStack.clear();
        undoStack.clear();
        faceView.clear();
        selectedItems.clear();
        if (null != pagerAdapter)
            pagerAdapter.setSelecteds(selectedItems);
    }

    public static void showRewardDialog(MengActivity1 activity, final int reward) {

        BackgroundDialog dialog = new BackgroundDialog(activity);
        // A positive reward selects the "saved" artwork, otherwise "unsaved". onEvent truncates
        // the coin amount first, so 0.5 becomes 0 and gives the unsaved one.
        dialog.backgroundRes = reward > 0 ? R.mipmap.dialog_saved : R.mipmap.dialog_unsaved;

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnClickListener(new ThrottledClickListener(activity));
        dialog.setOnDismissListener(new ClosingSoundListener(activity));
        // The dialog is skipped while the activity is finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Colour picker callback. The picked colours become the base colours of the scenes of the last
     * tapped node on the current page; colorFrom is not used.
     */
    @Override
    public void applyColors(List<Integer> colorTo, List<Integer> colorFrom) {
        setColorsForSences(colorTo, null, null, getSelectedSenceNode(), 0, currentPage);

    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so the dialog can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RewardEvent e) {
        showRewardDialog(this, (int) e.getCoins2());
    }

    /**
     * adPending is read in onResume to finish an interrupted reward flow. undoStack gets a
     * snapshot per item tap, and both stacks are emptied whenever a whole scene is replaced.
     */
    public boolean adPending = false;
    public ArrayList<ArrayList<SceneClip>> undoStack = new ArrayList<>();
    public ArrayList<ArrayList<SceneClip>> redoStack = new ArrayList<>();
    public DataNode selectedNode = null;
    public int pendingPos = 0;
    public static long startTime;
    public float coins = (float) 0.0;
    public Boolean lockedFlag = false;
    /**
     * Pairs of path prefixes for the two styles, set from the config in loadTabConfig;
     * buildPagerAdapter and unlockCurrent read them.
     */
    public static List<List<String>> titleStyles;

    /**
     * Saves the unlock for the selected node and for its counterpart in every two-entry style
     * pair. With the pair ["a/", "b/"], unlocking "a/x.png" also unlocks "b/x.png". Afterwards the
     * current page's list refreshes.
     */
    public static void unlockCurrent(MengActivity1 activity) {
        activity.saveUnlock(activity.selectedNode.getLog());
        activity.selectedNode.setLock(false);
        if (null != titleStyles) {
            for (int i = 0; i < titleStyles.size(); i++) {
                List<String> str = titleStyles.get(i);
                if (str.size() == 2) {
                    if (activity.selectedNode.getLog().startsWith(str.get(0))) {
                        activity.saveUnlock(activity.selectedNode.getLog().replace(str.get(0), str.get(1)));
                    } else if (activity.selectedNode.getLog().startsWith(str.get(1))) {
                        activity.saveUnlock(activity.selectedNode.getLog().replace(str.get(1), str.get(0)));
                    }
                }
            }
        }
        ((ImageViewFragment) activity.pagerAdapter.getItem(activity.currentPage)).notifyDataChanged();
    }

    /**
     * Handles the coin dialog's buttons. "ads" plays a reward ad through helper. "key" spends one
     * coin when at least one is stored, unlocks and applies the item, and shows its picture 200 ms
     * later; 2.5 coins become 1.5, and with under one coin nothing happens.
     */
    public class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (clickSoundEnabled) {
                soundPool.play(clickSoundId, 1, 1, 0, 0, 1);//播放音效
            }
            switch (v.getId()) {
                case R.id.ads: {
                    UnionAdManager.showRewardAdAlternate(MengActivity1.this, helper);
                    break;
                }
                case R.id.key: {
                    coins = PrefsUtil.getFloatPref(getApplicationContext(), "Coins", 0);
                    if (coins >= 1) {
                        coins = coins - 1;
                        PrefsUtil.putFloatPref(getApplicationContext(), "Coins", coins);
                        unlockCurrent(MengActivity1.this);
                        applyNodeAndPlay(MengActivity1.this);
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showInfoDialog(MengActivity1.this, 2131623963);
                            }
                        }, 200);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Applies the just-unlocked node at pendingPos on the current page as a fresh pick, with the
     * completion sound.
     */
    public static void applyNodeAndPlay(MengActivity1 activity) {
        activity.handleNodeClick(false, activity.selectedNode, activity.pendingPos, activity.currentPage);
        activity.soundPool.play(activity.doneSoundId, 1, 1, 0, 0, 1);

    }

    /**
     * Nodes with deleteAdd act as on/off on single-image tabs: tapping the selected one removes
     * its layer and its children's layers and clears the list selection. Every other case applies
     * the node.
     */
    public final void handleNodeClick(Boolean sameSelected, DataNode node, int position, int tabIndex) {
        if (node.getDeleteAdd()) {
            if (sameSelected && !faceView.isMoreImageTab(tabIndex)) {
                removeLayer(node.getTips(), tabIndex);
                List<DataNode> item2 = node.getDataNode();
                if (null != item2 && item2.size() > 0) {
                    for (int k = 0; k < item2.size(); k++) {
                        DataNode data2 = item2.get(k);
                        removeLayer(data2.getTips(), tabIndex);
                    }
                }

                Fragment fragment = pagerAdapter.getItem(tabIndex);
                RecycleAdapter record = ((ImageViewFragment) fragment).getAdapter();
                record.setSelect(-1);
                record.notifyDataSetChanged();
            } else {
                System.out.println("data.getType()==1");
                applyNode(node, position, tabIndex);
            }
        } else {
            applyNode(node, position, tabIndex);
        }
    }

    /**
     * Adds the node and its children under one timestamp, but only when the node has an icon.
     * Then, on single-image tabs, the scenes faceView reports for this node's tips, tab and time
     * are removed. On multi-image tabs, the clear item removes every scene faceView reports for
     * its tips and tab.
     */
    public void applyNode(DataNode data, int position, int tabIndex) {
        long time = System.currentTimeMillis();
        if (null != data.getIcon() && data.getIcon().length() > 0) {
            addLayer(data.getIcon(), data.getColorNode(), data.getTips(), tabIndex, time);
            List<DataNode> item = data.getDataNode();
            if (null != item && item.size() > 0) {
                for (int j = 0; j < item.size(); j++) {
                    DataNode data1 = item.get(j);
                    addLayer(data1.getIcon(), data1.getColorNode(), data1.getTips(), tabIndex, time);
                }
            }
        }
        ArrayList<Integer> otherSences = faceView.getSence(data.getTips(), tabIndex, time);

        if (!faceView.isMoreImageTab(tabIndex)) {
            for (int i1 = 0; i1 < otherSences.size(); i1++) {
                removeLayer(otherSences.get(i1), tabIndex);
            }
        }
        if (faceView.isMoreImageTab(tabIndex) && "icon/clear.png".equals(data.getLog())) {
            ArrayList<Integer> tabSences = faceView.getSence(data.getTips(), tabIndex);
            for (int i1 = 0; i1 < tabSences.size(); i1++) {
                removeLayer(tabSences.get(i1), tabIndex);
            }
        }
    }


    /**
     * Shows the selected node's picture; it is shown after a coin unlock. Closing it plays the
     * click sound when clicks are enabled.
     */
    public static void showInfoDialog(MengActivity1 activity, int reward) {

        BitmapDialog dialog = new BitmapDialog(activity);
        dialog.bitmap = BitmapLoader.loadBitmap(activity, activity.selectedNode.getLog());

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener((s) -> {
            if (activity.clickSoundEnabled) {
                activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);//播放音效
            }
        });
        dialog.show();
    }
}
