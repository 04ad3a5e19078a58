/*
 * Gathers device, network, screen, battery and telephony state, either persisting numeric readings
 * to LocalStore or packing them into one JSONObject snapshot. saveDynamicInfo writes the persisted
 * readings, while collectDeviceInfo builds the snapshot from the getters here and helpers such as
 * PhoneInfo, DeviceStats and TelephonyInfo. Static fields hold shared state. The screen flag is
 * fed by ScreenStateReceiver once registerScreenReceiver runs, and isScreenOn re-polls it. The
 * cellular signal value is fed by the listener that listenSignalStrength installs on first use.
 * The MAC address is cached in memory and through SdkSettings. Registration methods use static
 * flags so that a successful registration is not repeated.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.JProtect;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.ControllerHolder;
import com.bytedance.sdk.openadsdk.core.GlobalInfo;
import com.bytedance.sdk.openadsdk.core.LocalStore;
import com.bytedance.sdk.openadsdk.core.PhoneInfo;
import com.bytedance.sdk.openadsdk.core.SdkSettings;
import com.bytedance.sdk.openadsdk.core.SessionInfo;
import com.bytedance.sdk.openadsdk.core.apps.AppList;
import com.bytedance.sdk.openadsdk.core.strings.ErrorStrings;
import com.bytedance.sdk.openadsdk.core.strings.ServiceNames;
import com.bytedance.sdk.openadsdk.core.strings.StringTable;

import keys.DeviceKeys;

import textpool.FormatStrings;
import textpool.StorageKeys;

import utils.Logger;
import utils.NetworkUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * In-memory copy of the MAC string; once non-empty it short-circuits getMacAddress for the
     * rest of the process.
     */
    private static String cachedMacAddress;
    /**
     * Integer.MIN_VALUE means no signal callback has arrived yet; getSignalStrength checks for
     * this sentinel before converting.
     */
    private static int signalStrength = Integer.MIN_VALUE;
    /**
     * Set before the PhoneStateListener is installed, so later calls to listenSignalStrength never
     * add a second listener.
     */
    private static boolean signalListening;
    /**
     * Despite its name, this flag guards registerScreenReceiver and is set only after
     * registerReceiver succeeds, so a failed attempt can be retried.
     */
    private static volatile boolean batteryReceiverRegistered;
    private static volatile boolean packageReceiverRegistered;
    /**
     * Starts true so that the screen counts as on until PowerManager or the screen receiver says
     * otherwise.
     */
    private static volatile boolean screenOn = true;
    /**
     * elapsedRealtime of the last PowerManager poll in isScreenOn, used to space polls at least
     * ten seconds apart.
     */
    private static long lastScreenCheckTime;

    /**
     * Takes a snapshot of counters, boot time, free disk, memory and charging state and writes
     * each one to LocalStore under its own key; it does nothing when no application context is
     * available.
     */
    public static void saveDynamicInfo() {
        Context context = AppContext.get();
        if (context == null) {
            return;
        }

        int requestTime = DeviceStats.getRequestTime();
        LocalStore.of(context)
                .putInt(StorageKeys.Table.decode(""), requestTime);

        // getRequestTime is called again here and passed as the argument, so the CPU count and
        // frequency readings are taken against a fresh request-time value.
        int cpuCount = DeviceStats.getCpuCount(DeviceStats.getRequestTime());
        LocalStore.of(context)
                .putInt(StorageKeys.Table.decode(""), cpuCount);

        int freqList = DeviceStats.getCpuFrequency(DeviceStats.getRequestTime());
        LocalStore.of(context)
                .putInt(StorageKeys.Table.decode(""), freqList);

        String wifiBssid = DeviceStats.getWifiBssid(context,
                StorageKeys.Table.decode(""));
        // The BSSID is written only when one was read, so a previously stored value survives a
        // failed read.
        if (wifiBssid != null) {
            LocalStore.of(context)
                    .putString(StorageKeys.Table.decode(""), wifiBssid);
        }

        long boottime = DeviceStats.getBootTime();
        LocalStore.of(context)
                .putLong(StorageKeys.Table.decode(""), boottime);

        // Free space on the data partition is available blocks times block size, for example
        // 1,000,000 blocks × 4096 bytes = 4,096,000,000 bytes; it stays 0 if StatFs throws.
        long diskAvailableSpace = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            diskAvailableSpace = availableBlocks * blockSize;
        } catch (Throwable ignored) {
        }
        LocalStore.of(context)
                .putLong(StorageKeys.Table.decode(""),
                        diskAvailableSpace);

        long realMemory = DeviceStats.getRealMemory();
        LocalStore.of(context)
                .putLong(StorageKeys.Table.decode(""), realMemory);

        // Charging state is stored as 1 for charging and 0 otherwise.
        int charge = DeviceStats.isCharging() ? 1 : 0;
        LocalStore.of(context)
                .putInt(StorageKeys.Table.decode(""), charge);

    }

    /**
     * Written by the PhoneStateListener callback with the raw GSM signal value, and returns the
     * value it stored.
     */
    public static int setSignalStrength(int strength) {
        signalStrength = strength;
        return signalStrength;
    }

    /**
     * Returns the signal strength as a string. Network type 4 reads the Wi-Fi RSSI through
     * WifiManager when type is 0 and the custom controller is absent or allows Wi-Fi state. Other
     * network types need phone permission and use the cached cellular value, and only type 1
     * converts it.
     */
    public static String getSignalStrength(Context context, int type) {
        String res;
        int networkType = NetworkUtils.getNetworkType(AppContext.get());
        // Every branch under this test returns directly, so res is only used on the cellular path
        // when no callback value exists yet.
        if (networkType == 4) {
            try {
                if (type == 0 && (ControllerHolder.customController == null || ControllerHolder.customController.isCanUseWifiState())) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(StringTable.decode(""));
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo == null) {
                        return StringTable.decode("");
                    } else {
                        //Wifi信号强度直接回传RSSI的值
                        return wifiInfo.getRssi() + StringTable.decode("");
                    }
                } else {
                    return StringTable.decode("");
                }
            } catch (Throwable e) {
                //获取wifi信息异常
                return ErrorStrings.decode("");
            }
        } else {
            //非wifi网络
            if (!TelephonyInfo.hasPhonePermission()) {
                //无权限时直接返回
                return StringTable.decode("");
            }
            // Installs the listener on the first call, so the very first request usually still
            // sees the MIN_VALUE sentinel and returns the default string.
            listenSignalStrength(context);
            if (type == 1) {
                //得到最近手机信号强度的回调
                if(Integer.MIN_VALUE == signalStrength){
                    res = StringTable.decode("");
                }else {
                    switch (networkType) {
                        case 1:
                        case 5:
                        case 6:
                            // Cellular types 1, 5 and 6 subtract 140 from the raw value, for
                            // example 50 gives -90.
                            return signalStrength - 140 + StringTable.decode("");
                        case 2:
                            // Type 2 uses 2 × value − 113, the usual GSM conversion from a 0–31
                            // value to dBm, for example 20 gives -73.
                            return 2 * signalStrength - 113 + StringTable.decode("");
                        case 3:
                            // Type 3 uses the same 140 offset as types 1, 5 and 6.
                            return signalStrength - 140 + StringTable.decode("");
                        default:
                            return StringTable.decode("");
                    }
                }
            } else {
                return StringTable.decode("");
            }
        }
        return res;
    }

    /**
     * 获取MAC地址
     *
     * @param interfaceName 网卡名，为null时取第一个网卡
     */
    @SuppressLint("NewApi")
    @Keep
    @JProtect
    private static String readMacAddress(String interfaceName) {
        // Walks the interfaces in enumeration order and stops at the first one whose name matches
        // case-insensitively. If that interface has no hardware address it returns "" without
        // trying the rest.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (interfaceName == null || intf.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) return "";
                    StringBuilder buf = new StringBuilder();
                    // Each byte is formatted and followed by a separator, and the line below
                    // removes the extra character left after the final byte.
                    for (byte aMac : mac) buf.append(String.format(FormatStrings.decode(""), aMac));
                    if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                    return buf.toString();
                }
            }
        } catch (Throwable t) {
            return "";
        }
        return "";
    }

    /**
     * 获取IP地址
     *
     * @param useIPv4 是否使用IPv4
     */
    @Keep
    @JProtect
    public static String getIpAddress(boolean useIPv4) {
        // Returns the first non-loopback address of the requested family across all interfaces in
        // enumeration order, uppercased; it gives "" when none matches or enumeration throws.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = addr instanceof Inet4Address;
                        if (useIPv4) {
                            if (isIPv4) return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // An IPv6 zone suffix is cut at '%', for example "FE80::1%WLAN0"
                                // becomes "FE80::1".
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            return "";
        }
        return "";
    }

    /**
     * Seeds screenOn from PowerManager before registering, so the flag is correct even before the
     * first screen broadcast arrives.
     */
    public static void registerScreenReceiver(Context context) {
        if (batteryReceiverRegistered) {
            return;
        }

        try {
            PowerManager manager = (PowerManager) context.getSystemService(StringTable.decode(""));
            if (manager != null) {
                screenOn = manager.isScreenOn();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            ScreenStateReceiver receiver = new ScreenStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringTable.decode(""));
            filter.addAction(StringTable.decode(""));
            context.registerReceiver(receiver, filter);
            // The flag is set only after registerReceiver returns, so an exception leaves it false
            // and a later call tries again.
            batteryReceiverRegistered = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否亮屏
     *
     * @return true为亮屏状态
     */
    public static boolean isScreenOn() {
        // Only a cached false value is re-checked, and at most once every 10,000 ms. For example,
        // after a poll at 5,000 ms the next poll can happen at 15,000 ms or later, while a true
        // value is returned without polling.
        if (!screenOn && SystemClock.elapsedRealtime() - lastScreenCheckTime >= 10 * 1000) {
            lastScreenCheckTime = SystemClock.elapsedRealtime();
            try {
                Context context = AppContext.get();
                PowerManager manager = (PowerManager) context.getSystemService(ServiceNames.decode(""));
                if (manager != null) {
                    // isInteractive is used from API 20 onward and isScreenOn on older versions.
                    screenOn = Build.VERSION.SDK_INT >= 20 ? manager.isInteractive() : manager.isScreenOn();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return screenOn;
    }

    /**
     * Called by ScreenStateReceiver and returns the value it stored.
     */
    public static boolean setScreenOn(boolean newValue) {
        screenOn = newValue;
        return screenOn;
    }

    /**
     * 获取Mac地址
     *
     * @return Mac地址
     */
    @Keep
    @NonNull
    @JProtect
    public static String getMacAddress() {
        // Lookup order is the memory cache, then the SdkSettings cache, then a live read from the
        // network interfaces, then a default string; whatever is chosen is cached in both places.
        if (!TextUtils.isEmpty(cachedMacAddress)) {
            return cachedMacAddress;
        }
        // 缓存有效期两天
        cachedMacAddress = SdkSettings.getCached(StringTable.decode(""), 2 * 24 * 3600 * 1000L);
        if (!TextUtils.isEmpty(cachedMacAddress)) {
            return cachedMacAddress;
        }
        String macAddress = StringTable.decode("");
        TTCustomController controller = SdkSettings.getInstance().getCustomController();
        // Unlike getSignalStrength, a null controller blocks the live read here, and both Wi-Fi
        // state and location must be allowed.
        if (controller != null && controller.isCanUseWifiState() && controller.isCanUseLocation()) {
            macAddress = readMacAddress(StringTable.decode(""));
            if (TextUtils.isEmpty(macAddress)) {
                // A second interface name is tried only when the first read gives an empty string.
                macAddress = readMacAddress(FormatStrings.decode(""));
            }
        }
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = StringTable.decode("");
        }
        cachedMacAddress = macAddress;
        SdkSettings.saveCached(StringTable.decode(""), cachedMacAddress);
        return cachedMacAddress;
    }

    /**
     * 手机语言
     *
     * @return 手机语言
     */
    public static String getLanguage2() {
        // From Lollipop the result is a full BCP 47 tag such as "zh-CN"; older versions return
        // only the language code, such as "zh".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            String language = Locale.getDefault().toLanguageTag();
            if (!TextUtils.isEmpty(language)) {
                return language;
            } else {
                return "";
            }
        } else {
            return Locale.getDefault().getLanguage();
        }
    }

    /**
     * 是否是平板设备
     */
    public static boolean isLargeScreen(Context context) {
        try {
            int screenLayout = context.getResources().getConfiguration().screenLayout;
            // Masking keeps only the size bits, so large and xlarge layouts both count as large.
            screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

            return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * 当前是否是TV模式
     */
    public static boolean isTvMode(Context context) {
        try {
            int uiMode = context.getResources().getConfiguration().uiMode;
            // Masking keeps only the UI mode type bits, so night-mode bits do not affect the
            // result.
            return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Throwable e) {
            // not TV
        }
        return false;
    }

    /**
     * Returns 3 for TV, 2 for a large screen and 1 otherwise; the TV check comes first, so a
     * large-screen TV reports 3.
     */
    public static int getDeviceType(Context context) {
        if (isTvMode(context)) {
            return 3;
        }
        if (isLargeScreen(context)) {
            return 2;
        }
        return 1;
    }

    /**
     * Reads the 0–255 system brightness and scales it to one decimal place. For example 128 gives
     * 128/255 ≈ 0.502, and rounding 5.02 gives 0.5, while 200 gives 0.8. A missing setting or a
     * negative value yields -1.
     */
    public static float getScreenBrightness() {
        int result = -1;
        try {
            Context context = AppContext.get();
            if (context != null) {
                result = Settings.System.getInt(context.getContentResolver(), ServiceNames.Extra.decode(""), -1);
            }
        } catch (Throwable e) {
            Logger.warn(ServiceNames.Extra.decode(""), e.getMessage());
        }
        if (result < 0) {
            return -1;
        } else {
            return Math.round(result / 255f * 10) / 10f;
        }
    }

    /**
     * Returns 1 when accessibility is enabled, 0 when disabled and -1 when the service is
     * unavailable.
     */
    public static int getAccessibilityState() {
        String accessibilityService = ServiceNames.Extra.decode("");
        AccessibilityManager accessibilityManager = (AccessibilityManager) AppContext.get().getSystemService(accessibilityService);
        if (accessibilityManager == null) {
            return -1;
        } else {
            boolean enable = accessibilityManager.isEnabled();
            return enable ? 1 : 0;
        }
    }

    /**
     * 收集设备信息
     *
     * @param context 上下文
     * @return 设备信息
     */
    @Keep
    @JProtect
    public static JSONObject collectDeviceInfo(Context context) {
        // Every put runs inside one try block, so the first Throwable stops filling and the
        // partially built object is still returned.
        JSONObject object = new JSONObject();
        try {

            object.put(DeviceKeys.decode(""), PhoneInfo.getDeviceId(context));
            object.put(DeviceKeys.decode(""), PhoneInfo.getImei(context));
            object.put(DeviceKeys.decode(""), PhoneInfo.getImsi(context));
            object.put(DeviceKeys.decode(""), PhoneInfo.getSimOperator(context));
            object.put(DeviceKeys.decode(""), PhoneInfo.getNetworkOperator(context));
            object.put(DeviceKeys.decode(""), PhoneInfo.getMeid(context));
            // Boot time is derived as wall clock minus elapsed realtime, for example 1,700,000 ms
            // − 400,000 ms = 1,300,000 ms, and is stored as a string.
            object.put(DeviceKeys.decode(""), System.currentTimeMillis() - SystemClock.elapsedRealtime() + "");
            object.put(DeviceKeys.decode(""), SystemClock.elapsedRealtime() + "");
            object.put(DeviceKeys.decode(""), BootInfo.getBootId());
            object.put(DeviceKeys.decode(""), PhoneInfo.getCarrierName(context));
            object.put(DeviceKeys.decode(""), getDeviceType(context));//手机、平板、电视
            object.put(DeviceKeys.decode(""), 1);
            object.put(DeviceKeys.decode(""), Build.VERSION.SDK_INT);
            object.put(DeviceKeys.decode(""), Build.VERSION.RELEASE + "");
            object.put(DeviceKeys.decode(""), Build.MANUFACTURER);
            object.put(DeviceKeys.decode(""), Build.MODEL);

            object.put(DeviceKeys.decode(""), Locale.getDefault().getLanguage());
            object.put(DeviceKeys.decode(""), NetworkUtils.getNetworkTypeName(context));
            object.put(DeviceKeys.decode(""), getMacAddress());
            object.put(DeviceKeys.decode(""), AndroidIds.getAndroidId(context));
            object.put(DeviceKeys.decode(""), AndroidIds.getAndroidIdHash(context));
            object.put(DeviceKeys.decode(""), RomInfo.getRomVersion());
            object.put(DeviceKeys.decode(""), SdkInfo.version);
            object.put(DeviceKeys.decode(""), GlobalInfo.getInstance().getValue());
            object.put(DeviceKeys.decode(""), SessionInfo.getInstance().getValue());
            object.put(DeviceKeys.decode(""), getLanguage2());
            float brightness = getScreenBrightness();
            //屏幕亮度 0~1(0-100%)
            object.put(DeviceKeys.decode(""), Math.ceil(brightness * 10) / 10);
            //锁屏状态
            object.put(DeviceKeys.decode(""),
                    isScreenOn() ? 0 : 1);
            object.put(DeviceKeys.decode(""), DeviceStats.getCpuInfo(context));
            object.put(DeviceKeys.decode(""), DeviceStats.getCpuFreqInfo(context));

            object.put(DeviceKeys.decode(""), DeviceStats.getLoadAverage(context));

            object.put(DeviceKeys.decode(""), (int) BatteryInfo.getBatteryLevel(context));
            object.put(DeviceKeys.decode(""), BatteryInfo.getBatteryStatus(context));
            String RAMAvailableSpace = DeviceStats.getRamAvailableSpace(context);
            // The string is parsed and multiplied by 1024, for example "2048" becomes "2097152"; a
            // non-numeric string throws here and skips every later key.
            object.put(DeviceKeys.decode(""), String.valueOf(Long.parseLong(RAMAvailableSpace) * 1024L));

            object.put(DeviceKeys.decode(""), String.valueOf(DeviceStats.getTotalMemory(context)));
            object.put(DeviceKeys.decode(""), String.valueOf(DeviceStats.getTotalStorage(context)));
            object.put(DeviceKeys.decode(""), String.valueOf(DeviceStats.getAvailableStorage(context)));
            object.put(DeviceKeys.decode(""), DeviceStats.getWifiSignal(context));

            // 1--开启状态，0--关闭状态
            object.put(DeviceKeys.decode(""), getAccessibilityState());

            object.put(DeviceKeys.decode(""), TelephonyInfo.getSimState());
            object.put(DeviceKeys.decode(""), TelephonyInfo.getPhoneType());
            object.put(DeviceKeys.decode(""), AppList.getPackages(context));

            object.put(DeviceKeys.decode(""), GlobalInfo.getInstance().getValue());
            object.put(DeviceKeys.decode(""), SessionInfo.getInstance().getValue());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The flag is set only after successful registration, so a failure allows a retry on the next
     * call.
     */
    public static void registerPackageReceiver(final Context context) {
        if (packageReceiverRegistered) {
            return;
        }

        try {
            PackageChangeReceiver receiver = new PackageChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringTable.decode(""));
            // Package broadcasts carry a data URI, and a filter without a data scheme would not
            // match them.
            filter.addDataScheme(StringTable.decode(""));
            context.registerReceiver(receiver, filter);
            packageReceiverRegistered = true;
        } catch (Throwable ignored) {
        }
    }

    /**
     * On the matching action, appends an entry with the intent's data string and the current time
     * to a JSON array stored in LocalStore, then writes the array back. A null action or
     * unparsable stored JSON throws, and the event is dropped.
     */
    public static class PackageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(StorageKeys.Table.decode(""))) {
                    JSONObject object = new JSONObject();
                    String packagePath = intent.getDataString();
                    object.put(StorageKeys.Table.decode(""), packagePath);
                    object.put(StorageKeys.Table.decode(""), System.currentTimeMillis());
                    String appListJson =
                            LocalStore.of(context)
                                    .getString(StorageKeys.Table.decode(""), "");
                    JSONArray appListArray;
                    // An empty stored string starts a new array instead of parsing.
                    if (!TextUtils.isEmpty(appListJson)) {
                        appListArray = new JSONArray(appListJson);
                    } else {
                        appListArray = new JSONArray();
                    }
                    appListArray.put(object);
                    LocalStore.of(context)
                            .putString(StorageKeys.Table.decode(""), appListArray.toString());
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Maps one action to screen-on and the other to screen-off through setScreenOn; any other
     * action leaves the state unchanged.
     */
    public static class ScreenStateReceiver extends BroadcastReceiver {

        public ScreenStateReceiver() {
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            if (ServiceNames.Extra.decode("").equals(intent.getAction())) {
                setScreenOn(true);
                Logger.info(ServiceNames.Extra.decode(""), ServiceNames.Extra.decode(""));
            } else if (ServiceNames.Extra.decode("").equals(intent.getAction())) {
                setScreenOn(false);
                Logger.info(ServiceNames.Extra.decode(""), ServiceNames.Extra.decode(""));
            }
        }

    }

    public static class BatteryInfo {
        /**
         * Built once and reused. Passing it with a null receiver to registerReceiver returns the
         * current sticky battery intent without registering anything.
         */
        private static final IntentFilter batteryFilter;

        static {
            batteryFilter = new IntentFilter(FormatStrings.decode(""));
        }


        /**
         * 当前电量
         */
        public static float getBatteryLevel(Context context) {
            // The percentage is level × 100 / scale, for example level 45 with scale 100 gives
            // 45.0; it returns 0 when no battery intent is available or reading throws.
            try {

                Intent batteryIntent = context.registerReceiver(null, batteryFilter);
                if (batteryIntent != null) {
                    int level = batteryIntent.getIntExtra(FormatStrings.decode(""), -1);
                    int scale = batteryIntent.getIntExtra(FormatStrings.decode(""), -1);
                    return (float) (level * 100) / scale;
                }
            } catch (Throwable th) {
            }
            return 0;
        }

        /**
         * 电池充电状态
         *
         */
        public static int getBatteryStatus(Context context) {
            // Returns 1 while charging, 0 for any other reported status, and -1 when the status
            // extra is missing, no intent is available, or reading throws.
            try {
                Intent batteryIntent = context.registerReceiver(null, batteryFilter);
                if (batteryIntent != null) {
                    int batteryStatus = batteryIntent.getIntExtra(FormatStrings.decode(""), -1);
                    if (batteryStatus == -1) {
                        return batteryStatus;
                    } else if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                        // Charging
                        return 1;
                    } else {
                        // Not charging
                        return 0;
                    }
                }
            } catch (Throwable th) {
            }
            return -1;
        }

    }

    /**
     * 监听手机的信号强度
     */
    public static void listenSignalStrength(Context context) {
        try {
            // A null controller permits listening here; otherwise phone state must be allowed.
            if (ControllerHolder.customController == null || ControllerHolder.customController.isCanUsePhoneState()) {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(StringTable.decode(""));
                // One listener serves every later call.
                if (mTelephonyManager != null && !signalListening) {
                    signalListening = true;
                    mTelephonyManager.listen(new PhoneStateListener() {
                        @Override
                        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                            super.onSignalStrengthsChanged(signalStrength);
                            if (signalStrength != null) {
                                // Only the GSM value is kept; getSignalStrength converts it
                                // according to the current network type.
                                int gsmLevel = signalStrength.getGsmSignalStrength();
                                setSignalStrength(gsmLevel);
                            }

                        }
                    }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

                }
            }
        } catch (Throwable e) {
        }
    }


}
