package com.qz.unionads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;

import ads.mediation.SplashListener;

/**
 * Launch screen of the ad module: a subclass sets mainActivityClass and skipSplashAd before
 * onCreate. With skipSplashAd it goes straight on to the main class; otherwise it shows a GDT
 * splash ad (SplashListener) and goes on through next() when the ad is dismissed.
 */
public class SplashActivity extends Activity {
    /**
     * Must be set before onCreate whenever next() starts it.
     */
    public Class<?> mainActivityClass;
    /** Skip the splash ad and go straight on. */
    public boolean skipSplashAd;
    public boolean needStartMainActivity = true;
    public SplashAD splashAD;
    public TextView skipView;
    public long fetchSplashADTime;
    public long minSplashTimeWhenNoAD = 2000L;
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so with skipSplashAd no layout is inflated and no ad is
        // fetched.
        if (skipSplashAd) {
            next();
            return;
        }
        setContentView(R.layout.activity_splash);
        skipView = findViewById(R.id.skipView);
        FrameLayout container = findViewById(R.id.splash_ad_container);
        fetchSplashADTime = System.currentTimeMillis();
        // The listener gets this activity so it can call next() once the ad is dismissed.
        splashAD = new SplashAD(this, skipView, getString(R.string.GDT_Splash_AD_ID), new SplashListener(this), 0);
        splashAD.fetchAndShowIn(container);
    }

    /** Starts the main class (when asked to) and closes the splash. */
    public void next() {
        // With needStartMainActivity false the splash only closes.
        if (needStartMainActivity) {
            startActivity(new Intent(this, mainActivityClass));
        }
        finish();
    }
}
