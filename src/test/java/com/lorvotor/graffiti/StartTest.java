/*
 * Robolectric tests drive the app's start-up paths under a zh-CN locale: the launch from the
 * splash through the main screen to the editor, the consent and privacy dialogs, the storage
 * permission rationale, the ad flags fetched from a local config server, and the crash log written
 * by the uncaught-exception handler. Each test reads the "ANDROID_UTIL_CODE" shared preferences
 * where the app is expected to store its "protocol" consent value and ad flags. A test that needs
 * consent already given writes that value before building any screen. The helpers startMain,
 * openPrivacy and refuse build the main activity or step through its dialogs, then call idle so
 * posted work runs before the next assertion.
 */
package com.lorvotor.graffiti;

import static com.lorvotor.graffiti.AppTestSupport.idle;
import static com.lorvotor.graffiti.AppTestSupport.waitFor;
import static com.lorvotor.graffiti.AppTestSupport.waitForConfigs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.lorvotor.graffiti.app.BaseApplication;
import com.lorvotor.graffiti.ui.activity.MainActivity;
import com.lorvotor.graffiti.ui.activity.SplashLogo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.security.Permission;

import app.privacy.PrivacyDialog;
import app.util.ImageUtils;
import configserver.AdsConfigServer;

/** Start-up jobs J1-J5, each through the app's own screens and callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StartTest {
    /**
     * j4 points this host at a local port through the okhttputils.host.<HOST> system property, and
     * restores the old value when it ends.
     */
    static final String HOST = "www.appvendor.example";
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE; this is the file whose "protocol", "isADS_*" and "isShow" keys
        // the tests assert on.
        prefs = app.getSharedPreferences("ANDROID_UTIL_CODE", 0);
    }

    MainActivity startMain() {
        // setup() runs create, start, postCreate and resume, and idle then flushes posted tasks,
        // so the consent dialog or permission request is already up when this returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void j1_launchGoesFromSplashToMainToEditor() throws Exception {
        waitForConfigs();
        // Start-up must have installed support.AppTracker as the default handler; j5 calls that
        // handler directly.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof support.AppTracker);

        SplashLogo splash = Robolectric.buildActivity(SplashLogo.class).setup().get();
        // The splash is expected to start MainActivity during setup and finish itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Main is built from the splash's own intent, so it sees whatever extras the splash put
        // there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Main's start-up must create the myFace folder under the files path and the icon
        // background folder.
        assertTrue(new File(ImageUtils.getFilesPath(app) + "/myFace").isDirectory());
        assertTrue(new File(ImageUtils.getIconBgPath(app)).isDirectory());
        main.findViewById(R.id.main_start).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals("com.lorvotor.graffiti.ui.activity.MengActivity1", editor.getComponent().getClassName());
        // The editor must be told that it was opened from the main screen.
        assertTrue(editor.getBooleanExtra("fromMain", false));
    }

    @Test
    public void j2_consentDialogDeclineFinishesAgreeStoresProtocol() {
        MainActivity main = startMain();
        PrivacyDialog privacy = openPrivacy();
        // the policy phrase opens the policy text
        Spanned text = (Spanned) privacy.policyText.getText();
        // Exactly two clickable spans are expected, and links[0] is the policy phrase; clicking it
        // opens an AlertDialog that its negative button closes.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(privacy.policyText);
        AlertDialog body = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(body.isShowing());
        body.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // Declining finishes Main and stores no consent; 0 is also the default, so an absent key
        // passes as well.
        privacy.cancelButton.performClick();
        assertTrue(main.isFinishing());
        assertEquals(0, prefs.getInt("protocol", 0));

        // The protocol value is still 0, so a fresh Main shows the consent dialog again, and
        // agreeing stores 1.
        startMain();
        privacy = openPrivacy();
        privacy.agreeButton.performClick();
        assertFalse(privacy.isShowing());
        assertEquals(1, prefs.getInt("protocol", 0));
    }

    PrivacyDialog openPrivacy() {
        // Precondition: the newest dialog is the consent AlertDialog, and its positive button
        // opens the PrivacyDialog.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        return (PrivacyDialog) privacy;
    }

    @Test
    public void j3_refusedStoragePermissionShowsRationale() {
        // With consent stored as 1, Main is expected to ask for WRITE_EXTERNAL_STORAGE on start
        // rather than show consent.
        prefs.edit().putInt("protocol", 1).commit();
        MainActivity main = startMain();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The negative button of the rationale finishes Main; the positive one, below, opens this
        // app's details page in Settings.
        refuse(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());

        main = startMain();
        refuse(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    AlertDialog refuse(MainActivity main) {
        // The request code Main itself used is replayed, so its onRequestPermissionsResult treats
        // the denial as the answer to its own request.
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        main.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        return rationale;
    }

    @Test
    public void j4_adFlagsFetchedFromConfigServerAndKeptOnError() throws Exception {
        // The old property value is kept because system properties outlive this test in the JVM.
        String setting = System.getProperty("okhttputils.host." + HOST);
        AdsConfigServer server = new AdsConfigServer(true, true, true, true);
        int port = server.start();
        try {
            // Clearing first means the contains checks only see keys written by the onCreate
            // below.
            prefs.edit().clear().commit();
            server.redirect(HOST);
            ((BaseApplication) app).onCreate();
            // The splash ad flag appearing marks that the fetch answer has been stored.
            waitFor(() -> prefs.contains("isADS_Splash"));
            // The first request must carry the package name as the PG parameter.
            assertTrue(server.getRequests().get(0).contains("PG=com.lorvotor.graffiti"));
            assertTrue(prefs.getBoolean("isADS_Interstitial", false) && prefs.getBoolean("isShow", false));

            // server gone: the error path writes no flag
            server.stop();
            prefs.edit().clear().commit();
            // The host now maps to the port of the stopped server, so the fetch fails.
            System.setProperty("okhttputils.host." + HOST, "127.0.0.1:" + port);
            ((BaseApplication) app).onCreate();
            // deviceCountryInCn is expected to be written even when the fetch fails, so its
            // appearance shows that start-up has run.
            waitFor(() -> prefs.contains("deviceCountryInCn"));
            assertFalse(prefs.contains("isADS_Banner") || prefs.contains("isShow"));
        } finally {
            // This runs whether or not the asserts pass, so neither the server nor the property
            // carries over into later tests.
            server.stop();
            if (setting != null) System.setProperty("okhttputils.host." + HOST, setting);
            else System.clearProperty("okhttputils.host." + HOST);
        }
    }

    @Test
    public void j5_uncaughtExceptionWritesCrashLog() {
        // External storage is reported as mounted and the write permission is granted before the
        // crash is replayed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.UncaughtExceptionHandler tracker = support.AppTracker.getInstance();
        SecurityManager before = System.getSecurityManager();
        // Every permission check passes, but System.exit becomes a SecurityException, so the
        // handler's exit returns control here instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            tracker.uncaughtException(Thread.currentThread(), new IllegalStateException("crash-marker"));
        } catch (SecurityException expected) {
            // the handler ends the process after writing the log
        } finally {
            // The old manager is back in place before any assertion can fail.
            System.setSecurityManager(before);
        }
        // listFiles gives null when the crash folder does not exist, hence the null check before
        // counting exactly one log.
        File[] logs = new File(ImageUtils.getFilesPath(app) + "/crash").listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("crash-"));
        assertTrue(read(logs[0]).contains("crash-marker"));
    }

    /**
     * Reads the whole file as UTF-8; an IOException becomes an AssertionError, so a failed read
     * fails the test instead of having to be declared.
     */
    static String read(File f) {
        try {
            return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
