package listener;

import android.view.MotionEvent;
import android.view.View;

import com.lorvotor.graffiti.ui.activity.MengActivity2;

import app.editor.model.SceneClip;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag on the scene canvas: a finger down on a sticker of the current tab grabs it (with its
 * group), moving drags it, and lifting it over the bin (anchorView, at clickBounds) deletes it.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public final MengActivity2 activity;

    public ImageTouchListener(MengActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Before the tabs are loaded there is nothing to grab.
        if (activity.tabItems == null || activity.tabItems.size() <= activity.currentPageIndex) {
            // An index past the end of the list also counts as not loaded.
            return false;
        }
        int tips = activity.tabItems.get(activity.currentPageIndex).getTips();
        int tab = activity.currentPageIndex;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Local coordinates are for the hit test; the raw screen ones are the origin for
                // offsets and for the bin check.
                activity.touchX = event.getX();
                activity.touchY = event.getY();
                activity.touchRawX = event.getRawX();
                activity.touchRawY = event.getRawY();
                // Without a hit the gesture is left to others and no further events come here.
                if (!MengActivity2.drawView.onClick(tips, tab, activity.touchX, activity.touchY)) {
                    return false;
                }
                // The bin shows only while a sticker is held.
                activity.anchorView.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is the whole way from the finger down.
                MengActivity2.drawView.setLocationMove(tips, tab, event.getRawX() - activity.touchRawX, event.getRawY() - activity.touchRawY);
                break;
            case MotionEvent.ACTION_UP:
                activity.anchorView.setVisibility(View.GONE);
                // clickBounds is compared against raw screen coordinates, so it must be kept in
                // screen space.
                if (activity.clickBounds.contains(event.getRawX(), event.getRawY())) {
                    // The deleted layers share one time; their records go with them.
                    long time = MengActivity2.drawView.deleteClickSence();
                    List<SceneClip> removed = new ArrayList<>();
                    for (SceneClip clip : MengActivity2.moveRecords) {
                        if (clip.time == time) {
                            removed.add(clip);
                        }
                    }
                    // Removed after the loop, because removing from moveRecords while iterating it
                    // would throw ConcurrentModificationException.
                    MengActivity2.moveRecords.removeAll(removed);
                    activity.dirty = true;
                    if (activity.clickSoundEnabled) {
                        activity.soundPool.play(activity.tapSoundId, 1, 1, 0, 0, 1);
                    }
                } else {
                    MengActivity2.drawView.setLocationEnd(tips, tab, event.getRawX() - activity.touchRawX, event.getRawY() - activity.touchRawY);
                    MengActivity2.drawView.getMoveInfo(MengActivity2.moveRecords);
                    activity.dirty = true;
                }
                break;
        }
        // Any other action, such as a second finger, is consumed without effect.
        return true;
    }
}
