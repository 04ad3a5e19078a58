/*
 * Handles the reply to an HTTP request for ad settings. On success the reply is parsed into
 * CtrGdtAds and its four ad-type flags are stored as boolean preferences. isShow is set to true
 * only when all four are on, and is never set false here. Both success and error end by
 * initializing UnionAdManager and Bugly with the application instance, so startup continues
 * whether or not the request worked.
 */
package support;

import com.lorvotor.graffiti.app.BaseApplication;
import com.lorvotor.graffiti.gson.CtrGdtAds;
import com.zhy.http.okhttp.callback.StringCallback;

import ads.mediation.UnionAdManager;

import app.util.BuglyInitializer;
import app.util.PrefsUtil;

import okhttp3.Call;


public class AdsConfigCallback extends StringCallback {

    public AdsConfigCallback(BaseApplication application) {

    }

    @Override
    public void onError(Call call, Exception e, int id) {

        UnionAdManager.init(BaseApplication.instance);
        BuglyInitializer.initBugly(BaseApplication.instance);
    }

    @Override
    public void onResponse(String response, int id) {
        CtrGdtAds ctrGdtAds = CtrGdtAds.objectFromData(response);
        PrefsUtil.putBooleanPref(BaseApplication.instance, "isADS_Banner", ctrGdtAds.isADS_Banner());
        PrefsUtil.putBooleanPref(BaseApplication.instance, "isADS_Interstitial", ctrGdtAds.isADS_Interstitial());
        PrefsUtil.putBooleanPref(BaseApplication.instance, "isADS_Reward", ctrGdtAds.isADS_Reward());
        PrefsUtil.putBooleanPref(BaseApplication.instance, "isADS_Splash", ctrGdtAds.isADS_Splash());
        if (ctrGdtAds.isADS_Banner() && ctrGdtAds.isADS_Interstitial() && ctrGdtAds.isADS_Reward() && ctrGdtAds.isADS_Splash()) {
            PrefsUtil.putBooleanPref(BaseApplication.instance, "isShow", true);
        }
        UnionAdManager.init(BaseApplication.instance);
        BuglyInitializer.initBugly(BaseApplication.instance);
    }
}
