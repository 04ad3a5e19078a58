package ui.listener;

import android.Manifest;
import android.view.View;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.ui.activity.MengActivity1;

import permission.PermissionHandler;

/**
 * Handles the two load buttons: plain load and save-then-load.
 */
public class EditorClickListener implements View.OnClickListener{
    public final MengActivity1 activity;
    public EditorClickListener(MengActivity1 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                MengActivity1.showRewardDialog(activity, -1);
                break;
            case R.id.save:
                // Request code 1. Saving runs in onDismissed, which this callback uses as the
                // point to continue after the request.
                PermissionHandler.requestPermissions(activity, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionHandler.PermissionCallback() {
                            @Override
                            public void showDialog() {
                            }
            
                            @Override
                            public void onDismissed() {
                                MengActivity1 editor = activity;
                                String loadKey = editor.currentLoadKey;
                                // Reuses the current load key as the save path when one is set;
                                // otherwise saves to a new time-stamped photo file in appDir.
                                if (loadKey != null) {
                                    editor.saveImage(loadKey);
                                } else {
                                    editor.saveImage(activity.appDir + "/photo" + System.currentTimeMillis() + ".jpg");
                                }
                                // The reward dialog's second argument is 1 after saving and -1 for
                                // a plain load.
                                MengActivity1.showRewardDialog(activity, 1);
                            }
                        });

                break;
        }
    }
}
