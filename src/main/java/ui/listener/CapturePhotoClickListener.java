/*
 * Saves the MengActivity2 image from a dialog: save_new writes a fresh timestamped file, and save
 * overwrites the loaded file. Both save only when there are unsaved edits or the loaded file is
 * missing, and both clear dirty afterwards, so a repeat click with no new edits does nothing.
 */
package ui.listener;

import android.view.View;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.ui.activity.MengActivity2;

import java.io.File;

public class CapturePhotoClickListener implements View.OnClickListener{
    public final MengActivity2 activity;
    public CapturePhotoClickListener(MengActivity2 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_new:
                // 另存为新文件
                if (activity.dirty || !new File(activity.loadedFileKey).exists()) {
                    // The 2 is appended to the directory string itself: with appDir /a/pics the
                    // path becomes /a/pics2/photo plus the current millis plus .jpg.
                    activity.saveImage(activity.appDir + "2" + "/photo" + System.currentTimeMillis() + ".jpg");
                    activity.dirty = false;
                }
                break;
            case R.id.save:
                if (activity.dirty || !new File(activity.loadedFileKey).exists()) {
                    activity.saveImage(activity.loadedFileKey);
                    activity.dirty = false;
                }
                break;
        }
    }
}
