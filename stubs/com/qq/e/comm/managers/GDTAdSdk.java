// Stand-in for the GDT (Tencent) ad SDK entry point GDTAdSdk: no network, nothing to set up.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
