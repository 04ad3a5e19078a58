package com.lorvotor.graffiti.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.base.BaseActivity;

import java.io.File;

import app.util.ImageUtils;
import app.util.PrefsUtil;
import permission.PermissionHandler;
import ui.listener.ConsentClickListener;
import ui.listener.RationaleDialogListener;

/**
 * Start screen: asks for consent on the first run, asks for the storage permission, makes the
 * folders the editors write into, and opens the avatar editor from its button.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The editors place their layers from this table (config1.txt).
        loadConfig();
        String filesPath = ImageUtils.getFilesPath(getApplicationContext());
        // mkdirs returns false when the folder exists or can't be made; the result isn't checked
        // here.
        new File(filesPath + "/myFace").mkdirs();
        new File(filesPath + "/myFace2").mkdirs();
        new File(ImageUtils.getIconBgPath(this)).mkdirs();
        findViewById(R.id.main_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar editor starts with the default avatar.
                Intent intent = new Intent();
                // Started by class name, not a class literal, so renaming MengActivity1 isn't
                // caught at compile time.
                intent.setClassName(MainActivity.this, "com.lorvotor.graffiti.ui.activity.MengActivity1");
                intent.putExtra("fromMain", true);
                intent.putExtra("create", "create");
                startActivity(intent);
            }
        });
        // Shown while "protocol" is still 0. It can't be cancelled, so only its button closes it.
        if (PrefsUtil.getIntPref(this, "protocol", 0) == 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.consent_title)
                    .setMessage(R.string.consent_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.consent_read, new ConsentClickListener(this))
                    .show();
        }
        // Asked on every start, right after the consent dialog is shown, not after it is answered.
        PermissionHandler.requestPermissions(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new RationaleDialogListener(this));
    }
}
