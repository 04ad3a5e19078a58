/*
 * Sets MengActivity2's current drawing as the device wallpaper on a worker thread and reports
 * success with a toast.
 */
package ui.listener;

import android.app.WallpaperManager;
import android.widget.Toast;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.ui.activity.MengActivity2;

import java.io.IOException;
import java.util.TimerTask;

public class SetWallpaperTask extends TimerTask {
    public final MengActivity2 activity;
    public SetWallpaperTask(MengActivity2 activity) {
        this.activity = activity;
    }
    

    @Override
    public void run() {
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        try {
            // drawView is static. If it is null, the NullPointerException below is caught, and
            // neither failure shows a toast.
            manager.setBitmap(MengActivity2.drawView.getBitmap());
            // The toast is posted to canvasLayout so that it is made on the UI thread, not on this
            // worker thread.
            activity.canvasLayout.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
