package adsupport;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Logs the outcome of the CSJ SDK init.
 */
public class CsjInitCallback implements TTAdSdk.InitCallback {
    @Override
    public void success() {
        Log.i("AD_DEMO", "CSJ init success");
    }

    @Override
    public void fail(int code, String msg) {
        // Failure is only logged here; the code and message are not stored.
        Log.i("AD_DEMO", "CSJ init fail: " + code + ", " + msg);
    }
}
