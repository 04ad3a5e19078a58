// Stand-in for the GDT (Tencent) ad SDK reward video listener.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onError(AdError error);

    void onADExpose();

    void onVideoCached();

    void onADShow();

    void onADClick();

    void onADClose();

    void onVideoComplete();

    void onReward(Map<String, Object> map);

    void onADLoad();
}
