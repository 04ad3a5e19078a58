/*
 * Drags an item on the current page of MengActivity1's face view and deletes it when it is dropped
 * on an overlay zone. Down records the touch point and asks the face view to start a drag. Move
 * stores the latest pointer position and moves the item. Up hides the overlay, deletes the item if
 * it was dropped inside, and ends the drag. All this state lives on the activity: touchX/touchY
 * from down, startX/startY from the latest move, and overDeleteZone.
 */
package ui.listener;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import app.editor.model.ActionConfig;
import app.editor.model.SceneClip;
import com.lorvotor.graffiti.ui.activity.MengActivity1;

import java.util.ArrayList;
import java.util.List;

public class CanvasTouchListener implements View.OnTouchListener{
    public final MengActivity1 activity;
    public CanvasTouchListener(MengActivity1 activity) {
        this.activity = activity;
    }
    

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ArrayList<ActionConfig> tabItems = activity.tabItems;

        // No touch handling without a tab item for the current page, so the event is left to
        // other handlers.
        if (tabItems == null || tabItems.size() <= activity.currentPage) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                System.out.println("---action down-----");
                activity.touchX = event.getX();
                activity.touchY = event.getY();
                // Returning grabbed matters: when down returns false, Android sends no further
                // move or up events of that gesture to this listener, so dragging and deleting can
                // only follow a successful grab.
                Boolean grabbed = activity.faceView.setLocationStart(activity.tabItems.get(activity.currentPage).getTips(), activity.currentPage, activity.startX - activity.touchX, activity.startY - activity.touchY, activity.touchX, activity.touchY);

                if (grabbed) {//判断是不是边缘
                    activity.overlayView.setVisibility(View.VISIBLE);
                    activity.overlayView.setBackgroundColor(Color.parseColor("#EEFFAEB9"));
                } else {

                    // A touch that grabs nothing is reported as a click instead.
                    v.performClick();
                }

                return grabbed;
            case MotionEvent.ACTION_MOVE:
                System.out.println("---action move-----");
                // startX/startY hold the latest pointer. After a down at x=100 and a move to
                // x=130, the item is moved by 130-100=30.
                activity.startX = event.getX();
                activity.startY = event.getY();


                // The zone test uses raw screen coordinates, unlike the view-local x and y stored
                // above.
                Boolean inside = activity.overlayBounds.contains(event.getRawX(), event.getRawY());
                // The colour changes only when the pointer crosses the overlay edge; overDeleteZone
                // holds the last inside state.
                if (inside != activity.overDeleteZone) {

                    if (inside) {
                        activity.overlayView.setBackgroundColor(Color.parseColor("#EEFF4040"));
                    } else {
                        activity.overlayView.setBackgroundColor(Color.parseColor("#EEFFAEB9"));
                    }
                    activity.overDeleteZone = inside;
                }
                /**
                 * 页面内对象随之移动
                 */
                activity.faceView.setLocationMove(activity.tabItems.get(activity.currentPage).getTips(), activity.currentPage, (activity.startX - activity.touchX), (activity.startY - activity.touchY));


                break;
            case MotionEvent.ACTION_UP:
                System.out.println("---action up-----");

                Boolean in = activity.overlayBounds.contains(event.getRawX(), event.getRawY());
                activity.overlayView.setVisibility(View.GONE);
                if (in) {
                    // deleteClickSence returns a time, and every selected item with that same time
                    // is dropped, so times [5, 7, 5] with 5 deleted leave [7]. Matches are
                    // gathered first and removed together, so the list is never changed while it
                    // is being indexed.
                    long deletedTime = activity.faceView.deleteClickSence();

                    List<SceneClip> matches = new ArrayList<>();

                    for (int si = 0; si < activity.selectedItems.size(); si++) {

                        if (activity.selectedItems.get(si).time == deletedTime) {
                            matches.add(activity.selectedItems.get(si));
                        }
                    }
                    activity.selectedItems.removeAll(matches);
                    // The other sound plays only when something was deleted.
                    activity.soundPool.play(activity.otherSoundId, 1, 1, 0, 0, 1);

                }
                // setLocationEnd runs on every up, whether or not the item was deleted.
                activity.faceView.setLocationEnd(activity.tabItems.get(activity.currentPage).getTips(), activity.currentPage, (activity.startX - activity.touchX), (activity.startY - activity.touchY));


                break;
        }
        // Move, up and any other action are consumed.
        return true;
    }
}
