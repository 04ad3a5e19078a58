/*
 * Saves a MengActivity2 image that did not come from a file, and only when it has edits or its
 * file is missing.
 */
package ui.listener;

import android.view.View;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.ui.activity.MengActivity2;

import java.io.File;

public class NewPhotoClickListener implements View.OnClickListener{
    public final MengActivity2 activity;
    public NewPhotoClickListener(MengActivity2 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                if (!activity.loadedFromFile) {
                    if (activity.dirty || !new File(activity.loadedFileKey).exists()) {
                        // The new path is kept in loadedFileKey, so the next click with no edits
                        // finds that file and skips saving.
                        activity.loadedFileKey = activity.appDir + "2" + "/photo" + System.currentTimeMillis() + ".jpg";
                        activity.saveImage(activity.loadedFileKey);
                        activity.dirty = false;
                    }
                }
                break;
        }
    }
}
