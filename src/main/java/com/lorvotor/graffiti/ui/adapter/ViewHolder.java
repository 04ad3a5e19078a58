/*
 * Looks up a cell's views once, when the holder is made. The main image is always found, and the
 * other fields are filled by ItemType: person holders get the operate panel with its delete and
 * edit controls, and image or color holders get the ads badge.
 */
package com.lorvotor.graffiti.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.graffiti.R;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageAds = null;
    public RelativeLayout relativeLayout = null;
    public ImageView imageDel = null;
    public ImageView imageEdit = null;
    public ImageView imageView;

    public ViewHolder(View view, RecycleAdapter.ItemType holderType) {
        super(view);
        this.imageView = view.findViewById(R.id.item_image);

        switch(holderType) {
            case ITEM_TYPE_PERSON:
                this.relativeLayout = view.findViewById(R.id.item_operate);
                this.imageDel = view.findViewById(R.id.item_del);
                this.imageEdit = view.findViewById(R.id.item_rotation);
                break;
            case ITEM_TYPE_IMAGE:
            case ITEM_TYPE_COLOR:
                this.imageAds = view.findViewById(R.id.item_image_ads);
                break;
            // Fields for the other types stay null, so binding may only touch the fields of its
            // own type.
            default:
                break;
        }

    }
}
