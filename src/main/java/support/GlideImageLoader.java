package support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lorvotor.graffiti.app.BaseApplication;

import drawable.AnimatedDrawable;

import gallery.ImageLoader;

import request.RequestBuilder;
import request.RequestManager;

import target.GifImageTarget;
import target.ImageViewTarget;
import target.Target;

import util.StrictModeHelper;

public class GlideImageLoader implements ImageLoader {

    public final BaseApplication application;



    public GlideImageLoader(BaseApplication application){
        this.application = application;
    }

    @Override
    public void displayImage(Context context, String url, final ImageView imageView) {
        // The model is set directly on builder fields; modelSet is raised even when url is null.
        RequestBuilder builder = RequestManager.with(context).forModel(String.class);
        builder.model = url;
        builder.modelSet = true;
        StrictModeHelper.checkThread();
        if (imageView == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        // Maps the view's scale type to a transformation only when none was set on the builder.
        if (!builder.transformationSet && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    builder.centerCrop();
                    break;
                // CENTER_INSIDE, FIT_XY and MATRIX leave the image untransformed.
                case CENTER_INSIDE:
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    builder.fitCenter();
                    break;
                case FIT_XY:
                    break;
                case MATRIX:
                default:
                    // Do nothing.
            }
        }
                Class transcodeClass = builder.transcodeClass;
        Target target;
        // The target type follows the builder's transcode class; any other class is rejected.
        if (AnimatedDrawable.class.isAssignableFrom(transcodeClass)) {
            target= new GifImageTarget(imageView);
        } else if (Bitmap.class.equals(transcodeClass)) {
            // 0 selects the bitmap mode of the target.
            target= new ImageViewTarget(imageView, 0);
        } else if (Drawable.class.isAssignableFrom(transcodeClass)) {
            // 1 selects the drawable mode of the target.
            target= new ImageViewTarget(imageView, 1);
        } else {
            throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                    + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
        builder.into(target);
    }
}
