import static com.lorvotor.graffiti.AppTestSupport.idle;
import static com.lorvotor.graffiti.AppTestSupport.idleFor;
import static com.lorvotor.graffiti.AppTestSupport.mediaPlays;
import static com.lorvotor.graffiti.AppTestSupport.saveScene;
import static com.lorvotor.graffiti.AppTestSupport.touch;
import static com.lorvotor.graffiti.AppTestSupport.waitForStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.ui.activity.MainActivity;
import com.lorvotor.graffiti.ui.activity.MengActivity1;
import com.lorvotor.graffiti.ui.activity.MengActivity2;
import com.lorvotor.graffiti.ui.activity.SplashLogo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.privacy.PrivacyDialog;
import configserver.AdsConfigServer;

/**
 * Starts the app under Robolectric (mvn -q test -Dtest=Launch): SplashLogo, then every screen it
 * opens, with a PNG of each screen and dialog under target/screens/. Where a screen starts nothing
 * by itself it goes on as a person would: on the start screen it allows storage, reads the consent,
 * agrees and taps the start button; in the avatar editor it saves the avatar and goes on to the
 * scene editor; there it opens the toolbar, saves the scene and opens the album. The ad-config
 * server is the stand-in configserver.AdsConfigServer on this machine, answering every ad flag on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w400dp-h800dp")
public class Launch {
    /**
     * Static, so one server serves the whole class; it is started before all tests and stopped
     * after them.
     */
    static final AdsConfigServer adsConfig = new AdsConfigServer(true, true, true, true);
    File dir = new File("target/screens");
    int shot;

    /** Before the application starts, so that its first fetch reaches the stand-in. */
    @BeforeClass
    public static void startAdsConfig() throws Exception {
        adsConfig.start();
        adsConfig.redirect("www.appvendor.example");
    }

    @AfterClass
    public static void stopAdsConfig() {
        System.out.println("ad-config requests answered: " + adsConfig.getRequests().size());
        adsConfig.stop();
    }

    @Test
    public void launch() throws Exception {
        dir.mkdirs();
        // Set before the splash starts, so media it prepares can play.
        mediaPlays();
        // setup() alone gives no window focus, so focus is sent here as a device would send it.
        Activity activity = Robolectric.buildActivity(SplashLogo.class).setup().windowFocusChanged(true).get();
        // Each turn saves the screen and opens what it started. The walk ends when a screen starts
        // nothing or its class cannot be loaded.
        while (activity != null) {
            idle();
            save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            Intent next = nextScreen(activity);
            if (next == null) {
                if (activity instanceof MainActivity) startScreen(activity);
                if (activity instanceof MengActivity1) avatarEditor((MengActivity1) activity);
                if (activity instanceof MengActivity2) sceneEditor((MengActivity2) activity);
                next = nextScreen(activity);
            }
            activity = next == null ? null : open(next);
        }
    }

    /** Allow on the storage request, consent dialog -> privacy dialog -> agree, then the start button. */
    void startScreen(Activity main) {
        // The start screen must have asked for storage by now; otherwise ask is null.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // Granted in the shadow first, so later checkSelfPermission calls agree with the result
        // delivered next.
        shadowOf(main.getApplication()).grantPermissions(ask.requestedPermissions);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Where consent is not asked, this goes straight to the start button.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), "consent");
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // The privacy dialog must be the latest dialog now, or the cast fails.
            PrivacyDialog privacy = (PrivacyDialog) ShadowDialog.getLatestDialog();
            save(privacy.getWindow().getDecorView(), "privacy");
            privacy.agreeButton.performClick();
            idle();
        }
        Button start = main.findViewById(R.id.main_start);
        start.performClick();
        idle();
    }

    /** Save (1003) and confirm; the "saved" dialog's button goes on through the interstitial to the scene editor. */
    void avatarEditor(MengActivity1 editor) throws Exception {
        editor.findViewById(1003).performClick();
        idle();
        // This save confirms the first dialog. The "saved" dialog that follows has a button with
        // the same id.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        idle();
        Dialog done = ShadowDialog.getLatestDialog();
        save(done.getWindow().getDecorView(), "saved");
        done.findViewById(R.id.save).performClick();
        waitForStarted(editor, MengActivity2.class);
    }

    /** A tap opens the arc toolbar; its save item keeps the scene, its album item opens the gallery. */
    void sceneEditor(MengActivity2 editor) {
        View control = editor.arcMenu.findViewById(R.id.control_layout);
        // Dispatched as touches rather than performClick: a DOWN and an UP at 5,5 inside the
        // centre button.
        touch(editor, control, MotionEvent.ACTION_DOWN, 5, 5);
        touch(editor, control, MotionEvent.ACTION_UP, 5, 5);
        // Half a second of looper time lets the menu open before the shot.
        idleFor(500);
        save(editor.getWindow().getDecorView(), "toolbar");
        saveScene(editor);
        idle();
        editor.arcMenu.findViewById(R.id.item_layout).findViewById(3).performClick();
    }

    /** The next activity of the app that this one started (system screens, e.g. permission requests, are passed over). */
    static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            // getNextStartedActivity takes each intent off the queue. Intents without a component,
            // i.e. implicit ones, are dropped.
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        } catch (ClassNotFoundException e) {
            System.out.println("not in this build: " + intent.getComponent().getClassName());
            return null;
        }
    }

    void save(View view, String name) {
        // A dialog's window or a fresh view may not be laid out yet, so it is measured to fit the
        // screen.
        if (view.getWidth() == 0) {
            DisplayMetrics m = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap rejects a zero width or height, hence at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Numbered in the order taken, with 01-SplashLogo.png first.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println("screen: " + file);
    }
}
