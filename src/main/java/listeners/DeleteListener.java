package listeners;

import android.view.View;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.event.MessageEvent;
import com.lorvotor.graffiti.ui.activity.PhotoActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Confirm button of the gallery's delete dialog: deletes the work's picture, closes the preview
 * and tells the gallery to list its folder again.
 */
public class DeleteListener implements View.OnClickListener {
    public final PhotoActivity activity;
    public final String path;

    public DeleteListener(PhotoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // Other buttons sharing this listener do nothing here.
        if (v.getId() == R.id.dialog_btn_ok) {
            new File(path).delete();
            if (activity.previewDialog != null) {
                activity.previewDialog.dismiss();
            }
            // The gallery is told to list the folder again even when delete returns false.
            EventBus.getDefault().post(new MessageEvent());
        }
    }
}
