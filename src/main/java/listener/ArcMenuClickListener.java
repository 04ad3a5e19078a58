package listener;

import com.lorvotor.graffiti.ui.activity.MengActivity2;
import com.lorvotor.graffiti.ui.view.capricorn.ArcMenu;

/**
 * Tap on the arc menu's centre button (the menu opens or closes itself): plays the click sound
 * when click sounds are on.
 */
public class ArcMenuClickListener implements ArcMenu.onArcLayoutClick {
    public final MengActivity2 activity;

    public ArcMenuClickListener(MengActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.clickSoundEnabled) {
            // Full volume on both channels, priority 0, no repeat (loop 0) and normal rate 1.0.
            activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
        }
    }
}
