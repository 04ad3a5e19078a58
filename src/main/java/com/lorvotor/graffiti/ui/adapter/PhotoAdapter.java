/*
 * Supplies the photo grid's cells from an array of image paths. Each cell decodes its thumbnail on
 * a new thread, keeps it in a synchronized map keyed by path, and posts it to the image view on
 * the UI thread, guarded by the path tag. The highlighted cell is tracked in two ways: as pre_pos,
 * which each bind reads, and as selectedView, which setSelect repaints at once. The activity calls
 * setSelect on taps and setPaths after listing the folder again.
 */
package com.lorvotor.graffiti.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvotor.graffiti.R;

import util.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private String[] pathRes;
    /**
     * Highlighted position, with -1 for none; it starts at 0 when there are paths.
     */
    private int pre_pos = -1;
    /**
     * Target thumbnail width passed to the loader, recomputed from the screen size in the
     * constructor.
     */
    private int wantW=300;
    /**
     * Synchronized because loader threads write to it while the UI thread reads it; entries are
     * keyed by path and kept across setPaths.
     */
    private Map<String, Bitmap> thumbnails = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * The map is also held by the thumbnails field, so this soft reference is never cleared while
     * the adapter lives.
     */
    private SoftReference<Map<String, Bitmap>> softReference = new SoftReference<Map<String, Bitmap>>(thumbnails);
    /**
     * First set to the select image of the first cell built, so setSelect can clear it before any
     * tap.
     */
    private View selectedView;

    public PhotoAdapter(Context context, String[] paths) {
        this.context = context;
        this.pathRes = paths;
        mInflater = LayoutInflater.from(context);
        if (context == null) {
            throw new RuntimeException("the arguments is null");
        }
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // Thumbnail width is a third of the long side in landscape and of the
        // width otherwise; for example 1080 px gives 360 px.
        wantW = (context.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? displayMetrics.heightPixels : displayMetrics.widthPixels) / 3;
        if (pathRes.length > 0)
            pre_pos = 0;
    }

    @Override
    public int getCount() {
        return pathRes.length;
    }

    @Override
    public Object getItem(int position) {
        // An index outside the array returns the exception's text instead of a path.
        try {
            return pathRes[position];
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.photo_list_item, parent, false);
        }
        final ImageView imageView = convertView.findViewById(R.id.list_item_image);
        final ImageView imageViewSelect = convertView.findViewById(R.id.list_item_select);

        if (selectedView == null)
            selectedView = imageViewSelect;
        // The cell remembers its path, so a load that ends after the cell was reused is not shown.
        final String path = pathRes[position];
        imageView.setTag(R.id.list_item_image, path);
        // A path not yet cached is loaded off the UI thread; a cached one is shown at once.
        if (!softReference.get().containsKey(path)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapLoader.loadBitmap(path, wantW);
                    softReference.get().put(path, bitmap);
                        // The image is set on the UI thread, only while the cell still shows this path.
                        imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (path.equals(imageView.getTag(R.id.list_item_image)))
                                imageView.setImageBitmap(softReference.get().get(path));
                        }
                    });
                }
            }).start();
        } else
            imageView.setImageBitmap(softReference.get().get(path));
        // The highlight is chosen from pre_pos on each bind, so a reused cell does not keep
        // another item's state.
        if (pre_pos == position)
            imageViewSelect.setBackgroundResource(R.drawable.item_select);
        else
            imageViewSelect.setBackgroundResource(R.drawable.item_unselect);
        return convertView;
    }

    public void setPaths(String[] files) {
        this.pathRes = files;
        // Clamps the highlight: position 4 with three files becomes 2, and no files gives -1.
        if (this.pre_pos >= files.length)
            this.pre_pos = files.length - 1;
        notifyDataSetInvalidated();
    }

    public void setSelect(int position, View view) {

        // Clears the previous highlight only when one exists, then marks the tapped cell and
        // remembers it.
        if ((pre_pos > -1) && selectedView != null)
            selectedView.setBackgroundResource(R.drawable.item_unselect);
        view.setBackgroundResource(R.drawable.item_select);
        pre_pos = position;
        selectedView = view;
    }

    public void setSelect(int position) {
        // Records the position only; cells change at their next bind.
        pre_pos = position;
    }

}
