/*
 * Application subclass that starts app-wide services at launch and loads the editor's tab and item
 * configuration from decrypted assets into in-memory lists and caches. onCreate does one of two
 * things: while the "isShow" preference is false it posts the package name and version code, and
 * AdsConfigCallback handles the reply; once "isShow" is set and "protocol" is nonzero it starts
 * the ad and crash-report libraries instead. It then starts a background thread that fills
 * config1Tabs and config2Tabs through loadTabs and loads each tab's items. Tabs with negative tips
 * are parsed by loadColorNodes, the rest by loadImageNodes, and both share nodeCache, reached
 * through the static instance.
 */
package com.lorvotor.graffiti.app;

import strings.CacheKeys;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.editor.model.ActionConfig;
import app.util.AssetRectLoader;
import app.util.BuglyInitializer;
import app.util.PrefsUtil;
import app.util.PropertyStore;

import com.bumptech.glide.Glide;
import com.lorvotor.graffiti.gson.ConfigColorFromData;
import com.lorvotor.graffiti.gson.ConfigImageFromData;
import com.lorvotor.graffiti.gson.ConfigTabFromData;
import com.lorvotor.graffiti.gson.DataNode;
import com.zhy.http.okhttp.OkHttpUtils;

import ads.mediation.UnionAdManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

import picker.TaskRunner;
import support.AdsConfigCallback;
import support.AppTracker;
import support.GlideImageLoader;

public class BaseApplication extends MultiDexApplication {
    /**
     * Thread count of the former image loader; unused now that Glide sizes its own pools.
     */
    public int threadCount = 16;
    /**
     * Set lazily by initStorage; each method here that reads it calls initStorage first.
     */
    public PropertyStore dataStore;
    /**
     * Assigned at the start of onCreate; the loaders use it, so they need onCreate to have run.
     */
    public static BaseApplication instance;
    public HashMap<String, ArrayList<DataNode>> configCache = new HashMap<>();
    /**
     * Parsed item lists. loadColorNodes keys them by the tab's nextUrl, while cacheNodes keys them
     * by the resolved URL joined with the version name through CacheKeys.
     */
    public HashMap<String, ArrayList<DataNode>> nodeCache = new HashMap<>();
    /**
     * Replaced by the background thread started in onCreate; it stays empty until config1.json has
     * been parsed.
     */
    public ArrayList<ActionConfig> config1Tabs = new ArrayList<>();
    public ArrayList<ActionConfig> config2Tabs = new ArrayList<>();


    /**
     * Returns null if the package lookup throws; the error is logged.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Returns the version code as a decimal string, so code 42 gives "42"; a failed lookup gives
     * "0".
     */
    public static String getVersionCode(Context context) {

        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode+"";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Until "isShow" is true, every launch repeats this post with the package name, version
        // code and a fixed device string.
        if (!PrefsUtil.getBooleanPref(instance, "isShow", false)) {
            String url = "http://www.appvendor.example/info/ads1.php";
            String packageName = instance.getPackageName();
            String versionCode = BaseApplication.getVersionCode(instance);
            String phone = "OPPO";
            OkHttpUtils.post().url(url).addParams("PG", packageName).addParams("VER", versionCode).addParams("PHONE", phone).build().execute(
                    new AdsConfigCallback(this));
        } else {
            //获取广告数据信息
            if (PrefsUtil.getIntPref(instance, "protocol", 0) != 0) {
                // Ad and crash-report setup runs here only when "isShow" is true and the stored
                // "protocol" value is nonzero.
                UnionAdManager.init(instance);
                BuglyInitializer.initBugly(instance);
            }
        }

        //增加对P和9P的数据支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, WebView data in a second process of the same app needs its own
            // directory, so the process name is used as the suffix. A throw, such as when a
            // WebView already exists, is ignored.
            String processName = Application.getProcessName();
            try {
                WebView.setDataDirectorySuffix(processName);
            } catch (Throwable e) {
                // ignore
            }
        }

        AppTracker.getInstance().init(this);
        LitePal.initialize(instance);
        TaskRunner.getInstance().execute(new GlideImageLoader(this));
        new DensityHelper(instance, 1080f).adapt();
        // Asset reading and JSON parsing run off the main thread. Each tab list is assigned before
        // its items load, so readers can see tabs whose items are not yet cached.
        new Thread(new Runnable() {
            @Override
            public void run() {
                config1Tabs = loadTabs("config1.json");
                config2Tabs = loadTabs("config2.json");
                //需要子线程中加载dataitem内容
                for (int i = 0; i < config1Tabs.size(); i++) {
                    // A negative tips value marks a color tab and zero or more marks an image tab,
                    // the same test createNode uses to choose type 2 or 1.
                    if (config1Tabs.get(i).getTips() < 0) {
                        loadColorNodes(config1Tabs.get(i));
                    } else {
                        loadImageNodes(config1Tabs.get(i));
                    }
                }

                for (int i = 0; i < config2Tabs.size(); i++) {
                    if (config2Tabs.get(i).getTips() < 0) {
                        loadColorNodes(config2Tabs.get(i));
                    } else {
                        loadImageNodes(config2Tabs.get(i));
                    }
                }
            }
        }).start();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Returns a new list on every call, copied from nodeCache when the tab's nextUrl is already
     * there. Otherwise it reads the decrypted asset at that path and makes one type-2 node per
     * item, with the item's r, g, b as a three-element color list. The group's scenes, URLs, edit
     * flag and tips are copied into every node.
     */
    public ArrayList<DataNode> loadColorNodes(ActionConfig config) {
        String key = config.getNextUrl();
        ArrayList<DataNode> list = new ArrayList<>();
        if (nodeCache.containsKey(key)) {
            list.addAll(nodeCache.get(key));
        } else {
            try {
                String result = AssetRectLoader.readDecryptedAsset(instance, key);
                ConfigColorFromData configColorFromData = ConfigColorFromData.objectFromData(result);
                ConfigColorFromData.ItemsBean items = configColorFromData.getItems();
                List<ConfigColorFromData.ItemsBean.ItemBean> item = items.getItem();
                int size = item.size();
                for (int i = 0; i < size; i++) {
                    ConfigColorFromData.ItemsBean.ItemBean itemBean = item.get(i);
                    DataNode dataNode = new DataNode();
                    dataNode.setIcon(itemBean.getIcon());
                    dataNode.setLog(itemBean.getLog());
                    ArrayList<Integer> colors = new ArrayList<>();
                    colors.add(itemBean.getColor().getR());
                    colors.add(itemBean.getColor().getG());
                    colors.add(itemBean.getColor().getB());
                    dataNode.setColorNode(colors);
                    //设置数据源
                    dataNode.setColorNodes(itemBean.getColors());
                    dataNode.setSenceNode(items.getSences());
                    dataNode.setPreUrl(items.getPreurl());
                    dataNode.setNextUrl(items.getNexturl());
                    dataNode.setEdit(Boolean.parseBoolean(items.getEdit()));
                    // Integer.parseInt throws on missing or non-numeric tips text; the catch ends
                    // the loop, so only the nodes added before it remain.
                    dataNode.setTips(Integer.parseInt(items.getTips()));
                    dataNode.setType(2);
                    //添加dataitem
                    list.add(dataNode);
                }
            } catch (IOException e) {
                // Both catches fall through to the store into nodeCache, so an unreadable or
                // malformed asset is cached as an empty or partial list and is not read again.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //进行数据的添加操作
            nodeCache.put(key, list);
        }
        return list;
    }

    /**
     * Builds type-1 nodes for an image tab from the asset at resolveUrl, which may switch to the
     * tab's nextBUrl; each item can carry one level of child nodes set through setDataNode. The
     * cache check goes through isCached and getCachedNodes, and a new parse is stored with
     * cacheNodes. nodes joins list only after the whole loop, so any thrown exception leaves the
     * result empty and nothing cached.
     */
    public ArrayList<DataNode> loadImageNodes(ActionConfig config) {
        String key = resolveUrl(config);
        ArrayList<DataNode> list = new ArrayList<>();
        if (instance.isCached(config)) {
            list.addAll(instance.getCachedNodes(config));
        } else {
            try {
                ArrayList<DataNode> nodes = new ArrayList<>();
                String result = AssetRectLoader.readDecryptedAsset(instance, key);
                ConfigImageFromData configImageFromData = ConfigImageFromData.objectFromData(result);
                List<ConfigImageFromData.ItemsBean> items = configImageFromData.getItems();
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    ConfigImageFromData.ItemsBean itemsBean = items.get(i);
                    // createNode fills in the tab's defaults, and the item's own tips then replace
                    // them; the type ends as 1 even when the tab's tips are negative.
                    DataNode child = createNode(config);
                    ArrayList<Integer> colors = new ArrayList<>();
                    colors.addAll(itemsBean.getColor());
                    child.setLog(itemsBean.getLog());
                    child.setIcon(itemsBean.getIcon());
                    child.setTips(itemsBean.getTips());
                    // The lock flag is compared as text, so any value whose text form is "true"
                    // locks the node; null becomes "null" and stays unlocked.
                    child.setLock("true".equals(itemsBean.getIslock() + ""));
                    child.setType(1);
                    child.setColorNode(colors);
                    child.setDelete(configImageFromData.isDelete());
                    List<ConfigImageFromData.ItemsBean.ItemBean> itemBeanList = itemsBean.getItem();
                    // Items with a null or empty item list get no child list.
                    if (itemBeanList != null && itemBeanList.size() > 0) {
                        ArrayList<DataNode> subNodes = new ArrayList<>();
                        int itemBeanSize = itemBeanList.size();
                        for (int j = 0; j < itemBeanSize; j++) {
                            ConfigImageFromData.ItemsBean.ItemBean subBean = itemBeanList.get(j);
                            ArrayList<Integer> subColors = new ArrayList<>();
                            subColors.addAll(subBean.getColor());
                            DataNode subNode = createNode(config);
                            subNode.setIcon(subBean.getIcon());
                            subNode.setTips(subBean.getTips());
                            subNode.setColorNode(subColors);
                            subNode.setEdit(subBean.isEdit());
                            subNode.setType(1);
                            subNode.setDelete(configImageFromData.isDelete());
                            //添加dataitem
                            subNodes.add(subNode);
                        }
                        child.setDataNode(subNodes);
                    }
                    //添加dataitem
                    nodes.add(child);
                }
                list.addAll(nodes);
                //进行数据的添加操作
                instance.cacheNodes(config, nodes);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * The node's type is 2 for negative tips and 1 otherwise; tips -1 gives 2 and tips 0 gives 1.
     * The tab's delete flag is stored as deleteAdd.
     */
    public final DataNode createNode(ActionConfig config) {
        DataNode child = new DataNode();
        child.setNextUrl(config.getNextUrl());
        child.setEdit(config.getEdit());
        child.setTips(config.getTips());
        child.setDeleteAdd(config.getDelete());
        child.setType(config.getTips() < 0 ? 2 : 1);
        return child;
    }

    /**
     * First looks in nodeCache under the CacheKeys form of the URL plus version name. On a miss it
     * reads the persistent store under the URL concatenated with the version name, puts the result
     * into nodeCache under that concatenated string and returns it. It returns an empty list if
     * the read throws.
     */
    public ArrayList<DataNode> getCachedNodes(ActionConfig config) {
        String url = resolveUrl(config);
        if (nodeCache.containsKey(CacheKeys.of(url).append(getVersionName(instance)).toString())) {
            return nodeCache.get(CacheKeys.of(url).append(getVersionName(instance)).toString());
        }
        initStorage();
        try {
            ArrayList<DataNode> result = (ArrayList<DataNode>) dataStore.read(url + getVersionName(instance));
            nodeCache.put(url + getVersionName(instance), result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Reads the decrypted asset xml/<fileName> and makes one tab per item, with layer set to the
     * item's position (0, 1, 2 and so on); both title and icon take the item's icon. A throw
     * partway returns the tabs built before it.
     */
    public final ArrayList<ActionConfig> loadTabs(String fileName) {
        ArrayList<ActionConfig> tabs = new ArrayList<>();
        ConfigTabFromData configTabFromData = null;
        try {
            String result = AssetRectLoader.readDecryptedAsset(this, "xml/" + fileName);
            configTabFromData = ConfigTabFromData.objectFromData(result);
            ConfigTabFromData.ItemsBean items = configTabFromData.getItems();
            List<ConfigTabFromData.ItemsBean.ItemBeanX> item = items.getItem();
            int size = item.size();
            for (int i = 0; i < size; i++) {
                ConfigTabFromData.ItemsBean.ItemBeanX itemBeanX = item.get(i);
                ActionConfig tab = new ActionConfig();
                tab.setTitle(itemBeanX.getIcon());
                tab.setIcon(itemBeanX.getIcon());
                tab.setLog(itemBeanX.getLog());
                tab.setNextUrl(itemBeanX.getNexturl());
                tab.setNextBUrl(itemBeanX.getNextBurl());
                // Boolean.parseBoolean gives false for null or for any text other than "true"
                // ignoring case, but Integer.parseInt below throws on non-numeric tips.
                tab.setEdit(Boolean.parseBoolean(itemBeanX.getEdit()));
                tab.setDelete(Boolean.parseBoolean(itemBeanX.getDelete()));
                tab.setTips(Integer.parseInt(itemBeanX.getTips()));
                tab.setLayer(i);
                tabs.add(tab);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tabs;
    }

    /**
     * Uses nextBUrl only when the "toggle_style" preference is on and nextBUrl is non-empty; with
     * the toggle on and nextBUrl "", nextUrl is still used. All image-cache keys derive from this
     * result, so flipping the preference selects different cache entries.
     */
    public final String resolveUrl(ActionConfig config) {
        //默认检测
        boolean toggleStyle = isToggleStyle();
        String url = config.getNextUrl();
        if (toggleStyle && !TextUtils.isEmpty(config.getNextBUrl())) {
            //默认检测
            url = config.getNextBUrl();
        }
        return url;
    }

    /**
     * Answers from the persistent store, not nodeCache. The version-name suffix keeps entries
     * written by another app version from matching.
     */
    public Boolean isCached(ActionConfig config) {
        String url = resolveUrl(config);
        initStorage();
        return dataStore.containsKey(CacheKeys.of(url).append(getVersionName(instance)).toString());
    }

    public Boolean isToggleStyle() {
        return PrefsUtil.getBooleanPref(getApplicationContext(), "toggle_style", false);
    }

    /**
     * Fetches the shared PropertyStore only on the first call; later calls do nothing.
     */
    public final void initStorage() {
        if (dataStore == null) {
            dataStore = PropertyStore.getInstance();
        }
    }

    /**
     * Stores the list by reference in nodeCache under the key getCachedNodes checks first, and
     * always returns true.
     */
    public Boolean cacheNodes(ActionConfig config, ArrayList<DataNode> dataNodes) {
        initStorage();
        String url = resolveUrl(config);
        nodeCache.put(CacheKeys.of(url).append(getVersionName(instance)).toString(), dataNodes);
        return true;
    }


    /**
     * 此函数在系统内存不足的时候执行，一般需要回收内存
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory image caches.
        Glide.get(this).clearMemory();
    }

    /**
     * 基本不会调用
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 运行在低内存的时候
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Glide trims its memory caches according to the level the system passes.
        Glide.get(this).trimMemory(level);
    }
}
