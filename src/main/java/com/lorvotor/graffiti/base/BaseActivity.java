/*
 * Base activity for the app's screens. In onCreate each instance sets the path of a myFace folder
 * under the app files directory, builds a four-stream SoundPool and registers a receiver for the
 * close-system-dialogs broadcast; onDestroy releases the pool and the receiver. It also offers
 * view lookup with click wiring, an activity launcher, removal of fragments restored into a
 * ViewPager and loading of a rect file into AssetRectLoader's shared cache. Permission results are
 * forwarded to PermissionHandler.
 */
package com.lorvotor.graffiti.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lorvotor.graffiti.R;

import app.util.AssetRectLoader;
import app.util.ImageUtils;

import callback.RewardCallback;

import permission.PermissionHandler;

public class BaseActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public HomeWatcherReceiver homeWatcher = null;

    /**
     * When click is true the activity becomes the click listener, so a subclass must implement
     * View.OnClickListener or the cast throws. The return is an unchecked cast to whatever T the
     * caller expects.
     */
    public <T extends View> T findView(int id, Boolean click) {
        View view = findViewById(id);
        if (click) {
            view.setOnClickListener((View.OnClickListener) this);
        }
        return (T) view;
    }

    /**
     * 界面开始跳转
     */
    public static void launch(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    /**
     * Drops the fragments restored with a recreate: they have no adapter, and the pager makes its
     * pages anew. getFragments returns a copy and leaves out the pages the pager had detached, so
     * each of the pageCount pages is also looked up by its pager tag.
     */
    public void dropRestoredFragments(ViewPager pager, int pageCount) {
        FragmentTransaction dropRestored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) dropRestored.remove(fragment);
        for (int i = 0; i < pageCount; i++) {
            // This is the tag FragmentPagerAdapter gives its pages: the pager's view id and the
            // page position.
            Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            if (page != null && page.isDetached()) dropRestored.remove(page);
        }
        // The removals run at once, before the pager's adapter adds new pages, and the commit does
        // not throw when state has already been saved.
        dropRestored.commitNowAllowingStateLoss();
    }

    public RewardCallback helper;

    public void loadConfig() {
        try {
            long now = System.currentTimeMillis();
            // Replaces the static rectCache used by every screen; if parsing throws, the previous
            // cache stays. The elapsed milliseconds are printed.
            AssetRectLoader.rectCache = new AssetRectLoader(this).parseRectFile(this, "config1.txt");
            long next = System.currentTimeMillis();
            System.out.println(next - now);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String faceDir;
    public SoundPool sp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faceDir = ImageUtils.getFilesPath(getApplicationContext()) + "/myFace";
        // Up to four sounds can play at once on the music stream.
        sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);

        // Unregistered in onDestroy, so each activity instance registers exactly once; the system
        // sends this broadcast, so the receiver is registered with the context.
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);//ACTION_CLOSE_SYSTEM_DIALOGS广播接收关闭系统窗口的广播
        registerReceiver(homeWatcher, mFilter);
    }

    @Override
    public void onDestroy() {
        //销毁回收操作
        super.onDestroy();
        if (homeWatcher != null) {
            //解绑定操作
            unregisterReceiver(homeWatcher);
        }
        // A new pool is made on every onCreate, so each one is released here.
        sp.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON);
                TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        getResources().getColor(R.color.status_bar_color);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home key events that reach this method are consumed; all other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_HOME)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHandler receives the results before super dispatches them to fragments.
        PermissionHandler.onResult(requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
