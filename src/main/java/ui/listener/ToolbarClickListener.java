/*
 * Handles MengActivity2's toolbar buttons by id: the wallpaper dialog, share, save, the photo
 * picker, and toggles for click sound and background music. Every click first plays the click
 * sound if it is enabled. The toggles save their new state in preferences and swap the button
 * icon.
 */
package ui.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.ui.activity.MengActivity2;
import com.lorvotor.graffiti.ui.activity.PhotoActivity;

import app.dialog.TopImageDialog;
import app.util.PrefsUtil;

public class ToolbarClickListener implements View.OnClickListener{
    public final MengActivity2 activity;
    public ToolbarClickListener(MengActivity2 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onClick(View v) {
        // The check uses the value from before any toggle, so turning click sounds off still
        // clicks once and turning them on is silent.
        if (activity.clickSoundEnabled) {
            activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
        }
        // 工具栏按钮以 0-5 作为 id
        switch (v.getId()) {
            case 0:
                TopImageDialog dialog = new TopImageDialog(activity);
                dialog.imageRes = R.mipmap.dialog_wallpaper_top;
                // Touches outside the wallpaper dialog do not close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {

                            case R.id.save:
                                // The wallpaper is set on a thread of its own, which ends with the
                                // task, to keep the slow call off the UI thread.
                                new Thread(new SetWallpaperTask(activity)).start();
                                break;
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (activity.clickSoundEnabled) {
                            activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
                        }
                    }
                });
                dialog.show();
                break;
            case 1:
                activity.shareBtn(null);
                break;
            case 2:
                activity.saveBtn(null);
                break;
            case 3:
                // PhotoActivity is opened with request code 1.
                activity.startActivityForResult(new Intent(activity, PhotoActivity.class), 1);
                break;
            case 4:
                activity.clickSoundEnabled = !activity.clickSoundEnabled;
                PrefsUtil.putBooleanPref(activity.getApplicationContext(),
                        "bgIsSongClick", activity.clickSoundEnabled);
                ((ImageView) v).setImageResource(activity.clickSoundEnabled ?
                        R.mipmap.iv_btn_song_on_selector : R.mipmap.iv_btn_song_off_selector);
                break;
            case 5:
                activity.bgSongEnabled = !activity.bgSongEnabled;
                PrefsUtil.putBooleanPref(activity.getApplicationContext(),
                        "bgIsSong", activity.bgSongEnabled);
                ((ImageView) v).setImageResource(activity.bgSongEnabled ?
                        R.mipmap.iv_btn_bg_on_selector : R.mipmap.iv_btn_bg_off_selector);
                // Turning music on calls start. Turning it off pauses the player only if it is
                // currently playing.
                if (activity.bgSongEnabled) {
                    activity.bgMusic.start();
                } else {
                    if (activity.bgMusic.isPlaying()) {
                        activity.bgMusic.pause();
                    }
                }
                break;
        }
    }
}
