import static com.lorvotor.graffiti.AppTestSupport.idle;
import static com.lorvotor.graffiti.AppTestSupport.mediaPlays;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.ui.activity.SplashLogo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.privacy.PrivacyDialog;

/**
 * Starts the app under Robolectric (mvn -q test -Dtest=Launch): SplashLogo, then every screen it
 * opens, with a PNG of each screen and dialog under target/screens/. On the start screen it reads
 * the consent, agrees and taps the start button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w400dp-h800dp")
public class Launch {
    File dir = new File("target/screens");
    int shot;

    @Test
    public void launch() throws Exception {
        dir.mkdirs();
        mediaPlays();
        Activity activity = Robolectric.buildActivity(SplashLogo.class).setup().get();
        while (activity != null) {
            idle();
            save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            Intent next = nextScreen(activity);
            if (next == null && activity instanceof com.lorvotor.graffiti.ui.activity.MainActivity) {
                startScreen(activity);
                next = nextScreen(activity);
            }
            activity = next == null ? null : open(next);
        }
    }

    /** Consent dialog -> privacy dialog -> agree, then the start button. */
    void startScreen(Activity main) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), "consent");
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            PrivacyDialog privacy = (PrivacyDialog) ShadowDialog.getLatestDialog();
            save(privacy.getWindow().getDecorView(), "privacy");
            privacy.agreeButton.performClick();
            idle();
        }
        Button start = main.findViewById(R.id.main_start);
        start.performClick();
        idle();
    }

    /** The next activity of the app that this one started (system screens, e.g. permission requests, are passed over). */
    static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("not in this build: " + intent.getComponent().getClassName());
            return null;
        }
    }

    void save(View view, String name) {
        if (view.getWidth() == 0) {
            DisplayMetrics m = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println("screen: " + file);
    }
}
