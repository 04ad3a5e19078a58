/*
 * Shows loaded drawables in image views. onResourceReady applies the request's scale type and the
 * drawable to the base view. setResourceObject shows a BitmapDrawableWrapper's bitmap, or starts
 * an AnimatedImageData, in the separately stored imageView.
 */
package imageloader;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import animation.Transition;

import bitmap.BitmapDrawableWrapper;

import drawable.AnimatedDrawable;

import gif.AnimatedImageData;

import imaging.ImageUtils;

import params.ImageRequest;

import target.Target;

public class DrawableImageTarget extends Target {
    public final ImageRequest request;
    public final ImageView imageView;

    /**
     * view goes to the base Target, which the other methods reach as this.view; imageView is kept
     * apart and only setResourceObject draws into it.
     */
    public DrawableImageTarget(ImageConfig imageConfig, ImageView view, ImageRequest parram, ImageView imageView) {
        super(view);
        this.request = parram;
        this.imageView = imageView;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public void onError(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResourceReady(Drawable drawable) {
        // Dereferences request so that a null request fails here, before the view is changed.
        request.getClass();
        ((ImageView) this.view).setScaleType(ImageUtils.toScaleType(request.scale, false));
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public void setResourceObject(Object resource) {
        // A resource that is not an AnimatedDrawable throws ClassCastException. One of neither
        // handled subtype only gets the scale type set.
        AnimatedDrawable drawable = (AnimatedDrawable)resource;
        ((ImageView) view).setScaleType(ImageUtils.toScaleType(0, true));
        if(drawable instanceof BitmapDrawableWrapper) {
            BitmapDrawableWrapper bitmapDrawable = (BitmapDrawableWrapper)drawable;
            Log.e("glideloader:", "overrided-w:" + bitmapDrawable.resource.bitmap.getWidth() + "--h:" + bitmapDrawable.resource.bitmap.getHeight());
            imageView.setImageBitmap(bitmapDrawable.resource.bitmap);
        } else if(drawable instanceof AnimatedImageData) {
            AnimatedImageData animated = (AnimatedImageData)drawable;
            this.imageView.setImageDrawable(animated);
            animated.start();
        }
    }

    @Override
    public void setResource(Object resource, Transition animation) {
        // The cast makes a resource that is not an AnimatedDrawable fail here, before it reaches
        // the base class.
        super.setResource((AnimatedDrawable)resource, animation);
    }
}
