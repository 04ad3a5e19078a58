/*
 * On the dialog's save button, resets MengActivity2 after 330 ms and plays the swipe sound. Other
 * buttons are ignored.
 */
package ui.listener;

import android.view.View;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.ui.activity.MengActivity2;

public class ResetClickListener implements View.OnClickListener{
    public final MengActivity2 activity;
    public ResetClickListener(MengActivity2 activity) {
        this.activity = activity;
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Posting on previewImage runs the reset on the UI thread after the delay.
                // previewImage is static and must be set when the button is clicked.
                MengActivity2.previewImage.postDelayed(new Runnable() {    //使用postDelayed方法
                    @Override
                    public void run() {
                        activity.resetBtn(null);
                        activity.soundPool.play(activity.swipeSoundId, 1, 1, 0, 0, 1);
                    }
                }, 330);
                break;
        }
    }
}
