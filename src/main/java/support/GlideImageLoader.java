/*
 * Implements ImageLoader by having Glide, bound to the given context, load the path or URL into
 * the view. The stored application is not used by displayImage.
 */
package support;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvotor.graffiti.app.BaseApplication;

import gallery.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    public final BaseApplication application;



    public GlideImageLoader(BaseApplication application){
        this.application = application;
    }

    @Override
    public void displayImage(Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
