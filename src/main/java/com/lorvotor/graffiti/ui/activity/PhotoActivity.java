/*
 * Shows the images saved in the "myFace2" folder under the app's files path as a grid, and acts on
 * the chosen one. A tap in onItemClick records selectedPos, loads a preview bitmap and opens a
 * dialog that is given this activity as its click listener. onClick handles the back, delete,
 * wallpaper, edit and share ids. Delete, edit and share read the path at selectedPos from the
 * adapter, while setting the wallpaper uses the bitmap of the last preview. A MessageEvent
 * received on the main thread lists the folder again; the EventBus registration in onCreate is
 * paired with the unregistration in onDestroy.
 */
package com.lorvotor.graffiti.ui.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.base.BaseActivity;
import com.lorvotor.graffiti.ui.adapter.PhotoAdapter;

import app.dialog.RelativeBackgroundDialog;
import app.dialog.ThrottledBitmapDialog;
import app.dialog.TopImageDialog;
import com.lorvotor.graffiti.event.MessageEvent;
import listeners.DeleteListener;
import util.BitmapLoader;
import util.FileUtils;
import app.util.ImageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;

public class PhotoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener  {

    /**
     * Created in onCreate and released in onDestroy; playSound checks for null before using it.
     */
    public SoundPool soundPool;// 声音池
    public int soundId;
    /**
     * Read in onCreate from the "bgIsSongClick" preference, default true, and passed to every
     * playSound call.
     */
    public Boolean bgSoundOn = false;

    public GridView gridView;

    /**
     * Index into the adapter, with -1 meaning nothing is chosen. It becomes 0 when the folder has
     * files at start, follows each tap, and is clamped after the folder is listed again.
     */
    public int selectedPos = -1;
    /**
     * Set only by showPreview, so the wallpaper action applies the last previewed image, and the
     * field is null until a preview has been opened.
     */
    public Bitmap bitmap;
    public PhotoAdapter adapter;
    public ThrottledBitmapDialog previewDialog;

    /**
     * Plays the sound at full volume on both channels, with priority 0, no loop and normal rate;
     * nothing plays when the pool is null or the flag is false.
     */
    public void playSound(Boolean isSong,int soundid){
        if (soundPool!=null&&isSong){
            soundPool.play(soundid, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Every click, back included, plays the click sound before its action runs.
        playSound(bgSoundOn,soundId);
        switch (view.getId()) {
            case R.id.act_photo_back: {
                finish();
                break;
            }
            case R.id.del: {
                // Looks up the path of the chosen item each time, so it follows whatever item was
                // tapped last; with nothing chosen the path is empty and the toast is shown.
                String filePath = selectedPos > -1 ? (String) adapter.getItem(selectedPos) : "";
                File file = new File(filePath);
                if (file.exists()) {
                    // Deletion goes through a confirmation dialog whose listener is built with the
                    // file path.
                    RelativeBackgroundDialog dialog = new RelativeBackgroundDialog(this);
                    dialog.backgroundRes = R.mipmap.dialog_delete_bg;//setting background
                    dialog.clickListener = new DeleteListener(this, filePath);
                    dialog.show();
                } else
                    Toast.makeText(this, "file not exist or not select", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.setWal: {
                TopImageDialog dialog = new TopImageDialog(this);
                dialog.imageRes = R.mipmap.dialog_wallpaper_top;
                // Only the dialog's own controls can close it; a tap on the save control sets the
                // wallpaper.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.save) {
                            Context context = PhotoActivity.this;
                            WallpaperManager instance = WallpaperManager.getInstance(context);
                            try {
                                instance.setBitmap(bitmap);
                                Toast.makeText(context, context.getResources().getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
                            } catch (IOException | NullPointerException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "set wallpaper failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                // Closing the dialog plays the click sound as well.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        playSound(bgSoundOn,soundId);
                    }
                });
                dialog.show();
            }
                break;
            case R.id.edit: {
                // With nothing chosen, the edit button does nothing.
                if (selectedPos > -1) {
                    // The caller reads "fromPhoto" and the path under "Key".
                    setResult(RESULT_OK, new Intent(this, MengActivity2.class).putExtra("fromPhoto", true).putExtra("Key", (String) adapter.getItem(selectedPos)));
                    // Finishing hands the result set just above back to the caller.
                    finish();
                }
                break;
            }
            case R.id.share: {
                // Like edit, sharing needs a chosen item.
                if (selectedPos > -1) {
                    String filePath = ((String) adapter.getItem(selectedPos));
                    ImageUtils.shareImage(filePath, this);
                }
                break;
            }
        }
    }

    /**
     * Decodes the file at the given position, with 600 as the loader's size argument, and shows it
     * in a single preview dialog that is created on first use and handed the new bitmap on later
     * calls.
     */
    public final void showPreview(int selectedPos) {

        String filepath = (String) adapter.getItem(selectedPos);
        // The new bitmap replaces the field without recycling the old one here; the dialog's
        // setBitmap recycles the one it showed.
        bitmap = BitmapLoader.loadBitmap(filepath,600);
        if(previewDialog==null) {
            previewDialog = new ThrottledBitmapDialog(this, bitmap);
            previewDialog.clickListener = this;
        }else {
            previewDialog.setBitmap(bitmap);
        }
        previewDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Allows up to four streams on the music stream. The sound loads asynchronously, so a
        // click made before loading finishes may stay silent.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
        soundId = soundPool.load(this, R.raw.a2, 1);
        bgSoundOn = getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE).getBoolean("bgIsSongClick", true);

        setContentView(R.layout.act_photo);

        findView(R.id.act_photo_back, true);

        gridView=findViewById(R.id.act_photo_gridView);
        TextView textView=findViewById(R.id.empty);

        // The length is read directly, so listFiles must return an array even when there are no
        // files.
        final String[] files = FileUtils.listFiles(ImageUtils.getFilesPath(getApplicationContext()) + "/myFace2");

        // With no files the grid is hidden and no adapter is created.
        if (files.length >0) {
            textView.setVisibility(View.GONE);
            adapter = new PhotoAdapter(this, files);
            gridView.setAdapter(adapter);
            gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
            // Taps on grid cells arrive at onItemClick.
            gridView.setOnItemClickListener(this);
            if (this.adapter.getCount() > -1)
                this.selectedPos = 0;
        }else {
            gridView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        soundPool.release();
        // 回收Bitmap对象
        // Recycles only a bitmap that exists and is not yet recycled, so a second call does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        System.gc();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // A work was deleted: the folder is listed again and the choice kept inside the new list;
        // an empty folder hides the grid and shows the empty text.
        String[] files = FileUtils.listFiles(ImageUtils.getFilesPath(getApplicationContext()) + "/myFace2");
        // setPaths clamps the adapter's own highlight in the same way and redraws the grid.
        adapter.setPaths(files);
        // Keeps the choice in range: a choice of 3 with two files left becomes 1, and an empty
        // folder gives -1, the nothing-chosen value.
        selectedPos = Math.min(selectedPos, files.length - 1);
        if (files.length == 0) {
            gridView.setVisibility(View.GONE);
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playSound(bgSoundOn,soundId);
        // selectedPos is set before the preview and the highlight, so both act on the tapped item;
        // setSelect then moves the highlight to this cell's select image.
        selectedPos = position;
        showPreview(position);
        adapter.setSelect(position, view.findViewById(R.id.list_item_select));
    }

    @Override
    public void onResume(){
        super.onResume();
    }
}
