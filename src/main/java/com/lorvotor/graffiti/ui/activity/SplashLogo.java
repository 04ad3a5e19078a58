/*
 * Configures the base splash screen before its onCreate runs. The ad is skipped when the
 * "protocol" preference is still 0 or the "isADS_Splash" preference is false, and MainActivity is
 * set as the screen to open next.
 */
package com.lorvotor.graffiti.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.lorvotor.graffiti.R;
import com.qz.unionads.SplashActivity;

import app.util.PrefsUtil;

public class SplashLogo extends SplashActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Boolean notAgreed = false;
        //QQ渠道如果没有同意协议则，直接跳转到mainactivity，关闭启动页展示功能
        if (getString(R.string.channel).equals("QQ") && PrefsUtil.getIntPref(getBaseContext(), "protocol", 0)==0) {
            notAgreed = true;
        }
        //未同意协议，直接跳转到mainactivity，关闭启动页展示功能
        if(PrefsUtil.getIntPref(getBaseContext(), "protocol",0) == 0 ){
            notAgreed = true;
        }
        Boolean isADS_splash = getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getBoolean("isADS_Splash", false);
        mainActivityClass = MainActivity.class;
        // The ad shows only when protocol is nonzero and isADS_Splash is true.
        skipSplashAd = notAgreed || !isADS_splash;//关闭启动页展示功能，直接进入mainactivity
        super.onCreate(savedInstanceState);
    }
}
