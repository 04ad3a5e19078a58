package com.lorvotor.graffiti.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

import app.util.PrefsUtil;
import event.RewardEvent;

/**
 * Draws a prize of coins, adds it to the "Coins" balance, starts the 300 s lottery cool-down
 * ("preClickTime", read by the editors) and posts a RewardEvent for the editor's reward dialog.
 */
public class LotteryActivity extends Activity {
    /** Coins a draw can give; 0 means no prize. */
    private static final int[] PRIZES = {0, 1, 1, 2, 3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each entry is equally likely: 0 with chance 1/5, 1 with 2/5, 2 and 3 with 1/5 each.
        int prize = PRIZES[new Random().nextInt(PRIZES.length)];
        // Coins are stored as a float; the int prize is widened before adding.
        PrefsUtil.putFloatPref(this, "Coins", PrefsUtil.getFloatPref(this, "Coins", 0.0F) + prize);
        PrefsUtil.putLongPref(this, "preClickTime", System.currentTimeMillis());
        EventBus.getDefault().post(new RewardEvent(prize));
        finish();
    }
}
