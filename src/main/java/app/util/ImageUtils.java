package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.github.piasy.biv.view.BigImageView;

import animation.NoAnimation;
import bigimage.BigImageLoader;
import bigimage.DownloadTarget;
import cache.CacheStrategy;
import files.FilePathCheck;
import glideloader.ImageConfig;
import glideloader.ImageTarget;
import listener.RequestListener;
import loader.GlobalConfig;
import loader.ImageRequest;
import provider.FixedLoadProvider;
import provider.LoadProvider;
import request.Priority;
import request.RequestBuilder;
import request.RequestFactory;
import request.RequestManager;
import request.TranscodeRequest;
import request.TypedRequest;
import transcode.UnitTranscoder;
import urls.UrlUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageUtils {
  public static int sdkVersion = Build.VERSION.SDK_INT;

  public static void loadImage(String url, final ImageView imageView) {

    Context context = imageView.getContext();

    ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(context);

    if (url.startsWith("http://") || url.startsWith("https://")) {
      imageRequestBuilder.url = url;
      if (url.contains("gif")) {
        imageRequestBuilder.isGif = true;
      }
    } else if (url.contains(imageView.getContext().getPackageName())) {
      if (url.startsWith("content:")) {
        imageRequestBuilder.contentPath = url;
      } else if (!FilePathCheck.exists(url)) {
        Log.e("imageloader", "文件不存在");
      } else {
        imageRequestBuilder.filePath = url;
        if (url.contains("gif")) {
          imageRequestBuilder.isGif = true;
        }
      }
    } else {
      imageRequestBuilder.contentPath = "file:///android_asset/" + url;
    }

    imageRequestBuilder.target = imageView;
    ImageRequest imageRequest = new ImageRequest(imageRequestBuilder);

    ImageConfig imageConfig = (ImageConfig) GlobalConfig.loader;
    View targetView = imageRequest.target;
    if (targetView instanceof BigImageView) {
      BigImageView bigImageView = (BigImageView) targetView;
      Uri uri = null;
      Log.e("builduri:", "url: " + imageRequest.url + " ---filepath:" + imageRequest.filePath + "--content:" + imageRequest.contentPath);
      File imageFile;
      if (!TextUtils.isEmpty(imageRequest.url)) {
        uri = Uri.parse(UrlUtil.normalize(imageRequest.url));
      } else if (!TextUtils.isEmpty(imageRequest.filePath) && (imageFile = new File(imageRequest.filePath)).exists()) {
        uri = Uri.fromFile(imageFile);
      } else if (!TextUtils.isEmpty(imageRequest.contentPath)) {
        String contentUrl = imageRequest.contentPath;
        if (!contentUrl.startsWith("content")) {
          contentUrl = "content://" + imageRequest.contentPath;
        }
        uri = Uri.parse(contentUrl);
      }
      Uri emptyUri = Uri.EMPTY;
      // local files are shown directly, already downloaded images are reused, anything else is downloaded to a file first
      if ((bigImageView.m = uri.toString()).startsWith("file:///")) {
        bigImageView.a();
        bigImageView.b(new File(bigImageView.m.substring(8)));
      } else if (bigImageView.f.containsKey(bigImageView.m)) {
        Log.e("dd", "mTempImages.containsKey(this.url),show content");
        bigImageView.b(bigImageView.f.get(bigImageView.m));
      } else {
        bigImageView.a();
        BigImageLoader bigImageLoader = (BigImageLoader) bigImageView.e;
        RequestManager requestManager = bigImageLoader.requestManager;
        TypedRequest uriRequest = requestManager.loadFrom(Uri.class);
        uriRequest.model = uri;
        uriRequest.modelSet = true;
        DownloadTarget downloadTarget = new DownloadTarget(bigImageLoader, uri);
        RequestManager.Options options = uriRequest.options;
        TranscodeRequest transcodeRequest = new TranscodeRequest<>(File.class, uriRequest, uriRequest.modelLoader, InputStream.class, File.class, options);
        UnitTranscoder transcoder = UnitTranscoder.INSTANCE;
        LoadProvider loadProvider = transcodeRequest.registry.buildProvider(transcodeRequest.dataClass, File.class);
        FixedLoadProvider fixedLoadProvider = new FixedLoadProvider<>(transcodeRequest.modelLoader, transcoder, loadProvider);
        RequestBuilder fileRequest = new RequestBuilder<>(fixedLoadProvider, File.class, transcodeRequest);
        fileRequest.priority = Priority.LOW;
        fileRequest.cacheStrategy = CacheStrategy.SOURCE;
        fileRequest.cacheable = false;
        fileRequest.into(downloadTarget);
      }
    } else {

      TypedRequest requestBuilder = imageConfig.buildRequest(imageRequest, RequestFactory.with(imageRequest.getContext()));
      if (requestBuilder == null) {
        return;
      }

      if (imageRequest.getWidth() > 0 && imageRequest.getHeight() > 0) {
        requestBuilder.override(imageRequest.getWidth(), imageRequest.getHeight());
        Log.e("glideloader:", "to overrided-w:" + imageRequest.getWidth() + "--h:" + imageRequest.getHeight());
      }

      ArrayList<RequestListener> requestListeners = new ArrayList<>();
      if (requestListeners.size() > 0) {
        RequestListener[] requestListenerArray = new RequestListener[requestListeners.size()];
        for (int i = 0; i < requestListeners.size(); i++) {
          requestListenerArray[i] = requestListeners.get(i);
        }
        requestBuilder.listeners(requestListenerArray);
      }

      if (imageRequest.target instanceof ImageView){
        ImageView targetContainer = (ImageView) imageRequest.target;
        ImageTarget imageTarget = new ImageTarget(imageConfig, targetContainer, imageRequest, targetContainer);
        requestBuilder.animation = NoAnimation.FACTORY;
        requestBuilder.into(imageTarget);
      }
    }
  }


  @RequiresApi(api = Build.VERSION_CODES.M)
  public static int getColorCompat(Context context, int id) {
    if (sdkVersion < Build.VERSION_CODES.M) {
      return context.getResources().getColor(id);
    } else {
      return context.getColor(id);
    }
  }


  public static String getFilesPath(Context context) {
    return (context.getExternalFilesDir(null) == null ? context.getFilesDir() : context.getExternalFilesDir(null)).getPath();
  }

  public static String getIconBgPath(Context context) {
    return (context.getExternalFilesDir(null) == null ? context.getFilesDir() : context.getExternalFilesDir((
        null))).getPath() + "/icon/icon/bg";
  }

  public static Boolean saveBitmapAsPng(Bitmap bmp, String filePath) {
    try {
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath, false));// 默认覆盖写
      bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
      bos.flush();
      bos.close();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public static void shareImage(String FileName, Activity act) {
    File file = new File(FileName);
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    Uri contentUri;
    if (Build.VERSION.SDK_INT > 23) {
      contentUri = FileProvider
          .getUriForFile(act, act.getPackageName() + ".fileprovider", file);
    } else {
      contentUri = Uri.fromFile(file);
    }
    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
    shareIntent.setType("image/jpeg");
    act.startActivity(Intent.createChooser(shareIntent, "share"));
  }

  public static Bitmap scaleBitmap(Bitmap srcBmp, int maxWidth, int maxHeight) {
    if (srcBmp == null) {
      return null;
    }
    float widthScale = maxWidth * 1.0f / srcBmp.getWidth();
    float heightScale = maxHeight * 1.0f / srcBmp.getHeight();

    Matrix matrix = new Matrix();
    matrix.postScale(widthScale, heightScale);

    Bitmap newBmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
    if (newBmp.hashCode() != srcBmp.hashCode()) {
      srcBmp.recycle();
    }
    return newBmp;
  }

}
