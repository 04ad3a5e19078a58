/*
 * Static helpers for images: picking a Glide source from a path, resolving app storage
 * directories, saving and scaling bitmaps, and sharing an image file through a chooser.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import files.FilePathCheck;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
  public static int sdkVersion = Build.VERSION.SDK_INT;

  public static void loadImage(String url, final ImageView imageView) {

    Context context = imageView.getContext();

    // Glide takes http(s) urls, file paths, content: uris and file:///android_asset/ uris as strings.
    String model = null;

    if (url.startsWith("http://") || url.startsWith("https://")) {
      model = url;
    } else if (url.contains(imageView.getContext().getPackageName())) {
      if (url.startsWith("content:")) {
        model = url;
      } else if (!FilePathCheck.exists(url)) {
        Log.e("imageloader", "文件不存在");
      } else {
        model = url;
      }
    } else {
      model = "file:///android_asset/" + url;
    }

    if (model == null) {
      return;
    }
    Glide.with(context).load(model).into(imageView);
  }


  @RequiresApi(api = Build.VERSION_CODES.M)
  public static int getColorCompat(Context context, int id) {
    // Below API 23 the resources lookup is used; from 23 the Context method resolves the color
    // against the current theme.
    if (sdkVersion < Build.VERSION_CODES.M) {
      return context.getResources().getColor(id);
    } else {
      return context.getColor(id);
    }
  }


  public static String getFilesPath(Context context) {
    // Prefers the app's external files directory and falls back to internal storage when external
    // storage is unavailable and the call returns null.
    return (context.getExternalFilesDir(null) == null ? context.getFilesDir() : context.getExternalFilesDir(null)).getPath();
  }

  public static String getIconBgPath(Context context) {
    // Same base directory as getFilesPath with "/icon/icon/bg" appended; the directory is not
    // created here.
    return (context.getExternalFilesDir(null) == null ? context.getFilesDir() : context.getExternalFilesDir((
        null))).getPath() + "/icon/icon/bg";
  }

  public static Boolean saveBitmapAsPng(Bitmap bmp, String filePath) {
    // Overwrites any existing file; any exception, including a missing parent directory, yields
    // false.
    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath, false))) {// 默认覆盖写
      // PNG is lossless, so the quality value of 100 has no effect.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
      bos.flush();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public static void shareImage(String fileName, Activity act) {
    File file = new File(fileName);
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    Uri contentUri;
    // Above API 23 a content URI from FileProvider is used, whose authority package +
    // ".fileprovider" must match a provider declared in the manifest; older versions share a plain
    // file URI.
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
    // Width and height are scaled independently, so the aspect ratio is not kept: a 1000x500
    // bitmap scaled to 500x500 uses factors 0.5 and 1.0.
    float widthScale = maxWidth * 1.0f / srcBmp.getWidth();
    float heightScale = maxHeight * 1.0f / srcBmp.getHeight();

    Matrix matrix = new Matrix();
    matrix.postScale(widthScale, heightScale);

    Bitmap newBmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
    // createBitmap can return the source itself when nothing changes; the source is recycled only
    // when the hash codes differ, so callers must not use srcBmp after a scaled copy is returned.
    if (newBmp.hashCode() != srcBmp.hashCode()) {
      srcBmp.recycle();
    }
    return newBmp;
  }

}
