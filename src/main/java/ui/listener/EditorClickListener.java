/*
 * Runs MengActivity1's save dialog. Cancel goes straight to the reward dialog. Save asks for
 * storage-write permission and then, from the permission callback, writes the image before showing
 * the reward dialog.
 */
package ui.listener;

import android.Manifest;
import android.view.View;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.ui.activity.MengActivity1;

import permission.PermissionHandler;

/**
 * Handles the save dialog's two buttons: cancel (nothing is saved) and save.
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
                // Request code 1 identifies this request. The save happens only when
                // PermissionHandler calls onDismissed, and the empty showDialog shows no
                // rationale.
                PermissionHandler.requestPermissions(activity, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionHandler.PermissionCallback() {
                            @Override
                            public void showDialog() {
                            }
            
                            @Override
                            public void onDismissed() {
                                String loadKey = activity.currentLoadKey;
                                // An image that was loaded is overwritten under its own key.
                                // Otherwise a new file named photo plus millis plus .jpg is made
                                // directly under appDir, with no 2 appended, unlike the
                                // MengActivity2 saves.
                                if (loadKey != null) {
                                    activity.saveImage(loadKey);
                                } else {
                                    activity.saveImage(activity.appDir + "/photo" + System.currentTimeMillis() + ".jpg");
                                }
                                // The reward dialog's second argument is 1 after saving and -1 on
                                // cancel.
                                MengActivity1.showRewardDialog(activity, 1);
                            }
                        });

                break;
        }
    }
}
