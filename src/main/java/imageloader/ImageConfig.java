/*
 * Turns an ImageRequest into a RequestBuilder from the first non-empty of path, url and uri, in
 * that order. A path is converted to a Uri and loaded with the SOURCE disk strategy, and a url
 * string is loaded as is. A uri gets a builder assembled by hand from the context's parts, with
 * separate loaders for streams and file descriptors.
 */
package imageloader;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import creator.RequestCreator;

import engine.DiskCacheStrategy;

import imaging.ImageUtils;

import modelloader.ModelLoader;

import params.ImageRequest;

import request.RequestBuilder;
import request.RequestContext;
import request.RequestManager;

import uriloader.UriLoader;

import java.io.InputStream;

public class ImageConfig implements RequestCreator {

    @Nullable
    public final RequestBuilder createRequest(ImageRequest params, RequestContext requestContext) {
        RequestBuilder builder = null;
        // Checked first, so when both path and url are set the path wins.
        if (!TextUtils.isEmpty(params.path)) {
            builder = requestContext.load(ImageUtils.toUri(params.path));
            builder.strategy = DiskCacheStrategy.SOURCE;
        } else if (!TextUtils.isEmpty(params.url)) {
            builder = requestContext.load(params.url);
        } else if (!TextUtils.isEmpty(params.uri)) {
            Uri uri = Uri.parse(params.uri);

            // stream loading goes through a UriLoader, file descriptors use the plain loader
            ModelLoader streamLoader = RequestManager.buildModelLoader(Uri.class, InputStream.class, requestContext.context);
            UriLoader uriLoader = new UriLoader(requestContext.context, streamLoader);
            ModelLoader fileDescriptorLoader = RequestManager.buildModelLoader(Uri.class, ParcelFileDescriptor.class, requestContext.context);
            // Carries over the context's tracker, lifecycle and options, which load would
            // otherwise supply.
            builder = new RequestBuilder(Uri.class, uriLoader, fileDescriptorLoader, requestContext.context, requestContext.requestTracker, requestContext.lifecycle, requestContext.glide, requestContext.options);
            builder.useUri = true;
            builder.uri = uri;
        }

        // Null when path, url and uri are all empty, so callers must check before using the
        // builder.
        return builder;
    }
}
